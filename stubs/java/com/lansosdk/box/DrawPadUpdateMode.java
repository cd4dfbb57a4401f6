/** Stand-in for the LanSong SDK's DrawPadUpdateMode (not served by the registry): when a drawing pad draws the next frame. */
package com.lansosdk.box;

public enum DrawPadUpdateMode {
    ALL_VIDEO_READY,
    AUTO_FLUSH
}
