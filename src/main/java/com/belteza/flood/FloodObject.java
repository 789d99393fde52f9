/*
 * Models a flood as a translucent disk at a world position, drawn with GLU relative to the eye
 * point and saved to a DBNode under the "Flood" tag with its diameter. The constructor sizes the
 * disk from its distance to the camera eye, then binds the object to its property sheet through
 * FloodBeanInfo, which adds the radius property. Radius edits record history, convert through
 * SystemSettings and, when peer notification is on, copy to other selected FloodObjects.
 */
package com.belteza.flood;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.glu.GLU;
import com.jogamp.opengl.glu.GLUquadric;
import com.l2fprod.common.beans.BaseBeanInfo;
import com.l2fprod.common.demo.BeanBinder;
import com.belteza.api.Language;
import com.belteza.api.SystemSettings;
import com.belteza.api.data.DataObject;
import com.belteza.api.data.management.DBNode;
import com.belteza.api.rendering.RenderSettings;

import gov.nasa.worldwind.geom.Vec4;

import javax.swing.ImageIcon;

import org.osgi.framework.BundleContext;

public class FloodObject extends DataObject {

    /**
     * Created on the first render call and reused for every later disk.
     */
    private GLUquadric quadric;
    private static final GLU glu = new GLU();

    public FloodObject(BundleContext context, Vec4 position, String name) {

        super(context, new ImageIcon(FloodObject.class.getClassLoader().getResource("icons/flood.png")), true, true, true, true);

        setLocationAsVec4(position);
        // The starting size is a third of the distance to the camera eye, so an object placed 300
        // units away gets a diameter of 100.
        diameter = position.distanceTo3(RenderSettings.camera.eye) / 3;

        this.name = name;
        
        new BeanBinder(this, sheet, new FloodBeanInfo());
    }
    
    public static String getXMLTag() { return "Flood"; }
    
    /**
     * The radius is half the stored diameter, converted with the true flag; setRadius doubles its
     * input and converts with false before storing.
     */
    public double getRadius() { return SystemSettings.convertMeasurement(diameter, true) / 2; }

    public void setRadius(double radius) {

        // The snapshot is taken before diameter changes, so history holds the earlier value.
        historySnapshot();

        diameter = SystemSettings.convertMeasurement(radius * 2, false);

        if (getNotifySelectedPeers()) {

            for (DataObject object : selectedObjects) {

                // Excluding this object keeps it from calling setRadius on itself, and selected
                // objects that are not floods are left alone.
                if (!object.equals(this) && object instanceof FloodObject) {

                    ((FloodObject)object).setRadius(radius);
                }
            }
        }

        firePropertyChanged();
    }

    public void render(GL2 gl, Vec4 eyePoint, boolean picking) {
        
        preRender(gl);

        if (quadric == null) { quadric = glu.gluNewQuadric(); }

        gl.glMatrixMode(GL2.GL_MODELVIEW);
        gl.glPushMatrix();

        // Drawing is relative to the given eye point, so the translation is the object location
        // minus the eye.
        Vec4 offset = getLocationAsVec4().subtract3(eyePoint);
        gl.glTranslated(offset.x, offset.y, offset.z);

        gl.glRotated(getRotationQuaternion().getAngle().degrees, getRotationQuaternion().getAxis().x, getRotationQuaternion().getAxis().y, getRotationQuaternion().getAxis().z);

        // Half-transparent blue; FloodLayer enables the blending that makes the alpha take effect.
        gl.glColor4f(0.0f, 0.5f, 1.0f, 0.5f);
        // A solid disk from radius 0 out to getRadius, split into 50 slices and 1 ring.
        glu.gluDisk(quadric, 0, getRadius(), 50, 1);

        // Resets the colour to opaque white so later drawing does not inherit the flood tint.
        gl.glColor4f(1f, 1f, 1f, 1f);

        gl.glPopMatrix();
        
        postRender(gl);
    }

    @Override
    public DBNode toDBNode() {

        DBNode node = super.toDBNode();

        node.setTagID(getXMLTag());
        // Stored as a decimal string that fromDBNode reads back with Double.parseDouble.
        node.setProperty("Diameter", ""+diameter);

        return node;
    }

    @Override
    public void fromDBNode(DBNode node) {

        super.fromDBNode(node);

        diameter = Double.parseDouble(node.getProperty("Diameter"));
    }
    
    public class FloodBeanInfo extends BaseBeanInfo {

        public FloodBeanInfo() {

            super(FloodObject.class);
            
            FloodObject.this.populateBeanInfo(this);

            // The radius property is bound through getRadius and setRadius and shown under the
            // translated "advanced" category.
            addProperty("radius").setCategory(Language.getTranslatedText(Activator.LANGUAGE_FILE_NAME, "advanced"));
        }
    }
}
