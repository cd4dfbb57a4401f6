/** Stand-in for ExoPlayer 2.8's VideoListener (not served by the registry): the size of the video and its first frame. */
package com.google.android.exoplayer2.video;

public interface VideoListener {

    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

    void onRenderedFirstFrame();
}
