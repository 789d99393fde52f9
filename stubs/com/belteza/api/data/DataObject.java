// Stand-in for the Belteza host's base object on the globe.
package com.belteza.api.data;

import com.belteza.api.data.management.DBNode;
import com.jogamp.opengl.GL2;
import com.l2fprod.common.beans.BaseBeanInfo;
import com.l2fprod.common.propertysheet.PropertySheetPanel;

import gov.nasa.worldwind.geom.Quaternion;
import gov.nasa.worldwind.geom.Vec4;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

import org.osgi.framework.BundleContext;

public class DataObject {

    public static final List<DataObject> selectedObjects = new ArrayList<>();
    public final PropertySheetPanel sheet = new PropertySheetPanel();
    public final List<DBNode> history = new ArrayList<>();
    public String name;
    protected double diameter;
    private Vec4 location;
    private boolean enabled, historyTracking;

    public DataObject(BundleContext context, ImageIcon icon, boolean... flags) {}

    public Vec4 getLocationAsVec4() { return location; }

    public void setLocationAsVec4(Vec4 location) { this.location = location; }

    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public void enableHistoryTracking(boolean on) { historyTracking = on; }

    protected void historySnapshot() { if (historyTracking) { history.add(toDBNode()); } }

    protected boolean getNotifySelectedPeers() { return selectedObjects.indexOf(this) == 0; }

    protected void firePropertyChanged() { sheet.readFromObject(this); }

    protected void populateBeanInfo(BaseBeanInfo info) { info.addProperty("enabled"); }

    protected Quaternion getRotationQuaternion() { return Quaternion.IDENTITY; }

    protected void preRender(GL2 gl) {}

    protected void postRender(GL2 gl) {}

    public DBNode toDBNode() {

        DBNode node = new DBNode();
        node.setProperty("Name", name);
        node.setProperty("Location", location.x + " " + location.y + " " + location.z);
        node.setProperty("Enabled", "" + enabled);
        return node;
    }

    public void fromDBNode(DBNode node) {

        name = node.getProperty("Name");
        String[] xyz = node.getProperty("Location").split(" ");
        location = new Vec4(Double.parseDouble(xyz[0]), Double.parseDouble(xyz[1]), Double.parseDouble(xyz[2]));
        enabled = Boolean.parseBoolean(node.getProperty("Enabled"));
    }
}
