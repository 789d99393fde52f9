/*
 * Checks that the flood tool's activator registers its tool service only while the professional
 * setting is on, and that stopping the activator removes the flood objects that tool created.
 */
package com.belteza.api;

import static org.junit.Assert.assertNull;

import com.belteza.Belteza;
import com.belteza.api.data.DataObject;
import com.belteza.api.data.DataObjectHandlerInterface;
import com.belteza.flood.Activator;
import com.belteza.flood.FloodObject;
import com.belteza.flood.FloodTool;

import gov.nasa.worldwind.geom.Vec4;

import org.junit.Test;
import org.osgi.framework.BundleContext;

public class ActivatorTest {

    @Test
    public void theFloodToolStartsOnlyWithTheLicenceAndStopsWithItsFloods() throws Exception {

        BundleContext context = Belteza.startFramework();
        Activator activator = new Activator();
        // With the professional setting still off, this first start must leave no tool service
        // behind.
        activator.start(context);
        assertNull(context.getServiceReference(DataObjectHandlerInterface.class));

        // The test sits in the same package as SystemSettings, which is why it can set this
        // package-private static flag directly.
        SystemSettings.professional = true;
        activator.start(context);
        // The flag is reset right after the second start so later tests run without it, while the
        // tool registered here stays in place.
        SystemSettings.professional = false;
        FloodTool tool = (FloodTool)context.getService(context.getServiceReference(DataObjectHandlerInterface.class));
        // Loading a flood through the tool registers it as a DataObject service, so the assertion
        // after stop has something to remove.
        tool.createObjectDBNode(new FloodObject(context, Vec4.ZERO, "Lake").toDBNode());
        activator.stop(context);
        assertNull(context.getServiceReference(DataObject.class));
    }
}
