package com.lansosdk.LanSongFilter;

/** Various ways media content should be rotated. */
public enum Rotation {
    /**
     * NORMAL applies no rotation; the others name the rotation angle in degrees.
     */
    NORMAL,
    ROTATION_90,
    ROTATION_180,
    ROTATION_270
}
