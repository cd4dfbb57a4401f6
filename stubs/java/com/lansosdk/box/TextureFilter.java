/** Stand-in for the LanSong SDK's TextureFilter (not served by the registry): draws an external (camera or video) texture; this stand-in draws nothing. */
package com.lansosdk.box;

public class TextureFilter {
}
