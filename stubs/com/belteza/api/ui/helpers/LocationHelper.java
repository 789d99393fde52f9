// Stand-in for the Belteza host's location helper: the cursor rests on the globe's centre.
package com.belteza.api.ui.helpers;

import gov.nasa.worldwind.geom.Vec4;

public class LocationHelper {

    public static Vec4 getCursorPositionAsVector() { return Vec4.ZERO; }
}
