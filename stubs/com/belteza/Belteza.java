// Stand-in for the Belteza application: starts the bundle in an embedded OSGi framework.
package com.belteza;

import com.belteza.api.data.DataObjectHandlerInterface;
import com.belteza.flood.Activator;

import java.util.Map;

import org.apache.felix.framework.FrameworkFactory;
import org.osgi.framework.BundleContext;
import org.osgi.framework.launch.Framework;

public class Belteza {

    public static BundleContext startFramework() throws Exception {

        Framework framework = new FrameworkFactory().newFramework(Map.of("org.osgi.framework.storage", "target/felix", "org.osgi.framework.storage.clean", "onFirstInit"));
        framework.start();
        return framework.getBundleContext();
    }

    public static void main(String[] args) throws Exception {

        BundleContext context = startFramework();
        Activator activator = new Activator();
        activator.start(context);
        System.out.println("Tools registered: " + context.getServiceReferences(DataObjectHandlerInterface.class, null).size());
        activator.stop(context);
        context.getBundle().stop();
    }
}
