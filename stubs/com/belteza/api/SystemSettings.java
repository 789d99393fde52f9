// Stand-in for the Belteza host's system settings: no professional licence, metres.
package com.belteza.api;

public class SystemSettings {

    static boolean professional;

    public static boolean isProfessional() { return professional; }

    public static double convertMeasurement(double value, boolean toDisplay) { return value; }
}
