/*
 * Creates and draws flood objects. The constructor names the tool from the Flood language file,
 * adds a FloodLayer to the render settings and registers the tool as a DataObjectHandlerInterface
 * service. Objects come from loadData, which asks the user for a name, or from stored nodes in
 * createObjectDBNode. Both paths register each object as a DataObject service and keep it in the
 * objects map. Each frame, FloodLayer goes through that map and draws the enabled objects with
 * lighting and alpha blending.
 */
package com.belteza.flood;

import com.jogamp.opengl.GL2;
import com.belteza.api.Api;
import com.belteza.api.Language;
import com.belteza.api.data.DataObject;
import com.belteza.api.data.DataObjectHandler;
import com.belteza.api.data.DataObjectHandlerInterface;
import com.belteza.api.data.management.DBNode;
import com.belteza.api.rendering.RenderSettings;
import com.belteza.api.rendering.BeltezaRenderLayer;
import com.belteza.api.ui.helpers.LayoutHelper;
import com.belteza.api.ui.helpers.LocationHelper;

import gov.nasa.worldwind.geom.Vec4;
import gov.nasa.worldwind.util.OGLStackHandler;

import java.io.File;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.osgi.framework.BundleContext;

public class FloodTool extends DataObjectHandler {

    /**
     * Created with the tool and added to the render settings in the constructor.
     */
    private final FloodLayer floodLayer = new FloodLayer();

    public FloodTool(BundleContext context) {
        
        super(context);

        name = Language.getTranslatedText(Activator.LANGUAGE_FILE_NAME, "flood");
        // englishName is always read from the English locale, while name follows the current
        // locale.
        englishName = Language.getTranslatedText(Activator.LANGUAGE_FILE_NAME, "flood", Locale.ENGLISH);
        icon = new ImageIcon(FloodTool.class.getClassLoader().getResource("icons/flood.png"));

        floodLayer.setName("Flood");
        RenderSettings.addRenderLayer(floodLayer);

        context.registerService(DataObjectHandlerInterface.class.getName(), this, null);
    }

    public boolean isWorldWindOnly() {

        return false;
    }

    protected void loadData(File[] files, Vec4 selectedPosition) {

        String name = (String)JOptionPane.showInputDialog(LayoutHelper.getMainFrame(), Language.getTranslatedText("Api", "name")+":\n", Language.getTranslatedText("Api", "create") + " " + this.name, JOptionPane.PLAIN_MESSAGE, Api.resizeIcon(icon, 32), null, this.name);
        // An empty entry falls back to the tool's translated name, while null returns without
        // creating an object.
        if (name == null || name.isEmpty()) {

            if (name == null) { return; }//dialog cancelled

            name = this.name;
        }
            
        FloodObject fo = new FloodObject(context, selectedPosition, name);
        fo.setEnabled(true);

        // The map value is the service registration, and FloodLayer draws from this map's keys.
        objects.put(fo, context.registerService(DataObject.class.getName(), fo, null));
        // History tracking is turned on last, after the object is set up and registered.
        fo.enableHistoryTracking(true);
    }

    public boolean supports(DataObject object) {

        if (object instanceof FloodObject) { return true; }

        return false;
    }

    @Override
    public void unload(DataObject object) {

        // Only flood objects reach the base unload; other objects are ignored.
        if (supports(object)) { super.unload(object); }
    }

    public DataObject createObjectDBNode(DBNode node) {

        // The check uses contains, so any tag that includes "Flood" is accepted.
        if (node.getTagID().contains(FloodObject.getXMLTag())) {

            DataObject object = new FloodObject(context, LocationHelper.getCursorPositionAsVector(), name);

            // The stored node then sets Diameter, which replaces the size taken from the camera
            // distance.
            object.fromDBNode(node);

            objects.put(object, context.registerService(DataObject.class.getName(), object, null));

            object.enableHistoryTracking(true);

            return object;
        }

        // Null tells the caller that this handler does not handle the node.
        return null;
    }


    private class FloodLayer extends BeltezaRenderLayer {

        public FloodLayer() {

            super(3, false, false);
        }

        public void render(GL2 gl, Vec4 eyePoint, boolean picking) {

            // The handler records the pushed attributes so that pop in the finally block restores
            // them even if rendering throws.
            OGLStackHandler ogsh = new OGLStackHandler();

            try {

                ogsh.pushAttrib(gl, GL2.GL_ENABLE_BIT | GL2.GL_COLOR_BUFFER_BIT | GL2.GL_CURRENT_BIT | GL2.GL_LINE_BIT | GL2.GL_DEPTH_BUFFER_BIT);

                    gl.glEnable(GL2.GL_COLOR_MATERIAL);

                    // The fourth component stays 0, which OpenGL treats as a directional light
                    // aimed along the light camera eye vector.
                    float[] lightPos = new float[4];

                    lightPos[0] = (float)RenderSettings.lightCamera.eye.x;
                    lightPos[1] = (float)RenderSettings.lightCamera.eye.y;
                    lightPos[2] = (float)RenderSettings.lightCamera.eye.z;

                    gl.glLightfv(GL2.GL_LIGHT0, GL2.GL_POSITION, lightPos, 0);
                    gl.glEnable(GL2.GL_LIGHTING);
                    gl.glEnable(GL2.GL_LIGHT0);

                    // Standard alpha blending, so a disk with alpha 0.5 mixes half and half with
                    // what lies behind it.
                    gl.glBlendFunc(GL2.GL_SRC_ALPHA, GL2.GL_ONE_MINUS_SRC_ALPHA);
                    gl.glEnable(GL2.GL_BLEND);

                    // The cast holds because both places in this class that add to objects store
                    // FloodObjects.
                    for (DataObject dob : FloodTool.this.objects.keySet()) {

                        if (dob.isEnabled()) {

                            ((FloodObject)dob).render(gl, eyePoint, picking);
                        }
                    }


            } finally {

                ogsh.pop(gl);

                // These capabilities are turned off again so later layers start without them.
                gl.glDisable(GL2.GL_COLOR_MATERIAL);
                gl.glDisable(GL2.GL_LIGHTING);
                gl.glDisable(GL2.GL_LIGHT0);
                gl.glDisable(GL2.GL_BLEND);
            }
        }
    }
}
