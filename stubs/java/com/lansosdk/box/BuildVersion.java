/** Stand-in for the LanSong SDK's BuildVersion (not served by the registry): the SDK's version string. */
package com.lansosdk.box;

public final class BuildVersion {

    public static final String VERSION = "stand-in";

    private BuildVersion() {
    }
}
