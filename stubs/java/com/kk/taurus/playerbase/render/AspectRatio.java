/** Stand-in for playerbase's AspectRatio (not served by the registry): how the picture fits its container. */
package com.kk.taurus.playerbase.render;

/**
 * Only three of playerbase's ratios are defined in this stub.
 */
public enum AspectRatio {
    AspectRatio_FILL_PARENT,
    AspectRatio_FILL_WIDTH,
    AspectRatio_FIT_PARENT
}
