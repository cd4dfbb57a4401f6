/** Stand-in for the LanSong SDK's LayerShader (not served by the registry): the shared shaders of the layers; this stand-in compiles none. */
package com.lansosdk.box;

public final class LayerShader {

    private LayerShader() {
    }

    public static void buildLayer(int x, int y, int width, int height, int mode) {
    }

    public static void destoryLayer() {
    }

    public static void setEditMode() {
    }
}
