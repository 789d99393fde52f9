// Stand-in for the Belteza host's render settings: cameras and layers.
package com.belteza.api.rendering;

import gov.nasa.worldwind.geom.Vec4;

import java.util.HashMap;
import java.util.Map;

public class RenderSettings {

    public static final Camera camera = new Camera(), lightCamera = new Camera();
    public static final Map<String, BeltezaRenderLayer> layers = new HashMap<>();

    public static void addRenderLayer(BeltezaRenderLayer layer) { layers.put(layer.name, layer); }

    public static class Camera { public Vec4 eye = Vec4.ZERO; }
}
