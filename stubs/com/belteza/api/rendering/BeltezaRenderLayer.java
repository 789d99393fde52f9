// Stand-in for the Belteza host's render layer, drawn each frame.
package com.belteza.api.rendering;

import com.jogamp.opengl.GL2;

import gov.nasa.worldwind.geom.Vec4;

public abstract class BeltezaRenderLayer {

    String name;

    public BeltezaRenderLayer(int order, boolean... flags) {}

    public void setName(String name) { this.name = name; }

    public abstract void render(GL2 gl, Vec4 eyePoint, boolean picking);
}
