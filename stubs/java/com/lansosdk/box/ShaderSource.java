/** Stand-in for the LanSong SDK's ShaderSource (not served by the registry): the names of the shader programs. */
package com.lansosdk.box;

public final class ShaderSource {

    public static final String TEXTURE_2D = "texture_2d";
    public static final String TEXTURE_EXTERNAL = "texture_external";
    public static final String VIDEO_SHADER = "video";

    private ShaderSource() {
    }
}
