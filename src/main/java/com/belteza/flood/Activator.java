/*
 * Starts the flood tool only when SystemSettings reports a professional setup, and closes it when
 * the bundle stops.
 */
package com.belteza.flood;

import com.belteza.api.SystemSettings;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

    public static final String LANGUAGE_FILE_NAME = "Flood";
    private FloodTool floodTool;

    public void start(BundleContext context) throws Exception {
        
        if (SystemSettings.isProfessional()) {
            
            floodTool = new FloodTool(context);
            floodTool.open();
        }
    }

    public void stop(BundleContext context) throws Exception {

        // floodTool stays null when start skipped the professional branch, so stop closes only a
        // tool that was opened.
        if (floodTool != null) { floodTool.close(); }
    }

}
