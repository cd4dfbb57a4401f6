/** Stand-in for the LanSong SDK's ShaderProgram (not served by the registry): a shader program by name; this stand-in compiles nothing. */
package com.lansosdk.box;

public class ShaderProgram {

    public final String source;

    public ShaderProgram(String source) {
        this.source = source;
    }
}
