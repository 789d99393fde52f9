/*
 * Tests FloodTool inside one embedded OSGi framework that starts once per class: creating floods
 * through the name dialog, resizing them from the property sheet, saving and loading them as
 * DBNodes, unloading, and drawing the flood layer offscreen. The tests share the static context,
 * the camera, DataObject.selectedObjects and every service left registered by earlier tests. Each
 * test therefore checks only the newest service or objects it holds itself, and it clears the
 * shared selection after use.
 */
package com.belteza.flood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.belteza.Belteza;
import com.belteza.api.data.DataObject;
import com.belteza.api.data.management.DBNode;
import com.belteza.api.rendering.RenderSettings;
import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLCapabilities;
import com.jogamp.opengl.GLDrawableFactory;
import com.jogamp.opengl.GLProfile;
import com.l2fprod.common.propertysheet.Property;

import gov.nasa.worldwind.geom.Vec4;

import java.awt.Window;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.BundleContext;

public class FloodToolTest {

    private static BundleContext context;
    private final FloodTool tool = new FloodTool(context);
    private final Vec4 place = new Vec4(0, 0, 3);

    @BeforeClass
    public static void startFramework() throws Exception {

        context = Belteza.startFramework();
        // Puts the eye on the z axis, 27 units beyond place.
        RenderSettings.camera.eye = new Vec4(0, 0, 30);
    }

    /**
     * A ServiceReference compares greater when it has a higher ranking or, at equal ranking, a
     * lower service id. So with the default ranking, the minimum is the reference with the highest
     * id: the service registered last.
     */
    private DataObject newest() throws Exception { return (DataObject)context.getService(Collections.min(context.getServiceReferences(DataObject.class, null))); }

    private DataObject create(String answer) throws Exception {

        // loadData shows a modal dialog, so this timer answers it every 20 ms on the event thread.
        // It takes each showing window to be a JDialog holding a JOptionPane, types the answer and
        // sets value 0, which is OK_OPTION.
        Timer timer = new Timer(20, event -> Arrays.stream(Window.getWindows()).filter(Window::isShowing).forEach(window -> {

            JOptionPane pane = (JOptionPane)((JDialog)window).getContentPane().getComponent(0);
            pane.setInputValue(answer);
            pane.setValue(0);
        }));
        timer.start();
        // The modal dialog runs its own event loop inside invokeAndWait, which lets the timer
        // fire; the call returns once the dialog has closed.
        SwingUtilities.invokeAndWait(() -> tool.loadData(null, place));
        timer.stop();
        return newest();
    }

    @Test
    public void theDialogsAnswerNamesTheNewFlood() throws Exception {

        FloodObject flood = (FloodObject)create("Lake");
        flood.setRadius(1);
        // History holds the snapshot from before setRadius(1), so its diameter is still the
        // default 2 × 4.5 = 9.0, without tracking ever being switched on here.
        assertEquals(List.of("Lake", place, true, "9.0"), List.of(flood.name, flood.getLocationAsVec4(), flood.isEnabled(), flood.history.get(0).getProperty("Diameter")));
        DataObject unnamed = create("");
        // An empty answer falls back to the name "Flood".
        assertEquals("Flood", unnamed.name);
        // A null answer creates nothing, so the newest service is still the unnamed flood.
        assertSame(unnamed, create(null));
    }

    @Test
    public void aRadiusEditedInTheSheetResizesTheSelectedFloods() {

        // Only flood has history tracking on, so only its snapshot is checked.
        FloodObject flood = new FloodObject(context, place, "Lake"), peer = new FloodObject(context, place, "Pond");
        flood.enableHistoryTracking(true);
        // flood comes first in the selection, which makes it the object that passes the change on
        // to its selected peers.
        DataObject.selectedObjects.addAll(List.of(flood, peer));
        Property radius = flood.sheet.getProperties()[1];
        // Setting the value fires the sheet's change listener, which writes 40.0 into flood; flood
        // then resizes peer as well.
        radius.setValue(40.0);
        // The selection is static and shared, so it is cleared before any assertion can fail and
        // leave it dirty.
        DataObject.selectedObjects.clear();
        assertEquals(List.of("Radius", "Advanced", 40.0, 40.0, "9.0"), List.of(radius.getDisplayName(), radius.getCategory(), flood.getRadius(), peer.getRadius(), flood.history.get(0).getProperty("Diameter")));
    }

    @Test
    public void aSavedFloodLoadsBack() throws Exception {

        DBNode node = new FloodObject(context, place, "Lake").toDBNode();
        FloodObject flood = (FloodObject)tool.createObjectDBNode(node);
        // A saved flood has the default radius 4.5, and loading it registers it as the newest
        // service.
        assertEquals(List.of("Lake", place, 4.5, flood), List.of(flood.name, flood.getLocationAsVec4(), flood.getRadius(), newest()));
        node.setTagID("Forest");
        // A node with any tag other than a flood's gives null.
        assertNull(tool.createObjectDBNode(node));
    }

    @Test
    public void unloadDropsOnlyFloods() throws Exception {

        DataObject other = new DataObject(context, null);
        context.registerService(DataObject.class.getName(), other, null);
        // The flood is created and unloaded at once, so its service is gone again.
        tool.unload(tool.createObjectDBNode(new FloodObject(context, place, "Lake").toDBNode()));
        tool.unload(other);
        // other was registered outside the tool and is not a flood, so unloading it leaves its
        // service; it is then the newest again.
        assertSame(other, newest());
    }

    @Test
    public void theFloodLayerDrawsEnabledFloodsAsBlueDisks() {

        GLProfile profile = GLProfile.get(GLProfile.GL2);
        // A 64×64 offscreen surface, so the test needs no window.
        GLAutoDrawable drawable = GLDrawableFactory.getFactory(profile).createOffscreenAutoDrawable(null, new GLCapabilities(profile), null, 64, 64);
        drawable.display();
        // Makes the GL context current on the test thread so that the direct gl calls below work.
        drawable.getContext().makeCurrent();
        GL2 gl = drawable.getGL().getGL2();

        FloodObject saved = new FloodObject(context, place, "Lake");
        saved.setEnabled(true);
        saved.setRadius(0.5);
        // Loading through the tool puts the flood where the "Flood" layer draws it; radius 0.5
        // keeps the disk narrow.
        DataObject flood = tool.createObjectDBNode(saved.toDBNode());
        ByteBuffer pixels = draw(gl);
        // Bytes are signed, so full blue reads as -1 and is tested with != 0. At the centre pixel
        // (index 32 × 3) red is 0 and blue is set, while pixel 52, away from the centre, has no
        // blue.
        assertEquals(List.of(0, true, 0), List.of((int)pixels.get(32 * 3), pixels.get(32 * 3 + 2) != 0, (int)pixels.get(52 * 3 + 2)));
        flood.setEnabled(false);
        // Once disabled, the flood is no longer drawn, so the centre pixel has no blue.
        assertEquals(0, draw(gl).get(32 * 3 + 2));
    }

    private ByteBuffer draw(GL2 gl) {

        // One row of 64 RGB pixels is 192 bytes.
        ByteBuffer pixels = ByteBuffer.allocateDirect(64 * 3);
        gl.glClear(GL2.GL_COLOR_BUFFER_BIT);
        RenderSettings.layers.get("Flood").render(gl, place, false);
        // Reads row 32, counted from the bottom, which is the middle row of the 64-pixel surface.
        gl.glReadPixels(0, 32, 64, 1, GL2.GL_RGB, GL2.GL_UNSIGNED_BYTE, pixels);
        return pixels;
    }
}
