/** Stand-in for ExoPlayer 2.8's DataSource (not served by the registry): reads media bytes; only its factory type is used. */
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    /**
     * This factory has no createDataSource(), unlike ExoPlayer's factory.
     */
    interface Factory {
    }
}
