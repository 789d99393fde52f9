// Stand-in for the Belteza host's base tool, which holds its objects' services.
package com.belteza.api.data;

import gov.nasa.worldwind.geom.Vec4;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

public abstract class DataObjectHandler implements DataObjectHandlerInterface {

    protected final BundleContext context;
    protected final Map<DataObject, ServiceRegistration<?>> objects = new HashMap<>();
    protected String name, englishName;
    protected ImageIcon icon;

    public DataObjectHandler(BundleContext context) { this.context = context; }

    protected abstract void loadData(File[] files, Vec4 position);

    public void open() {}

    public void close() {

        for (DataObject object : new ArrayList<>(objects.keySet())) { unload(object); }
    }

    public void unload(DataObject object) { objects.remove(object).unregister(); }
}
