/** Stand-in for ExoPlayer 2.8's DefaultDataSourceFactory (not served by the registry): reads files and http(s) with a user agent. */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final Context context;
    private final String userAgent;
    private final BandwidthMeter listener;

    /**
     * The arguments are only stored, and no data source is ever created, unlike in ExoPlayer.
     */
    public DefaultDataSourceFactory(Context context, String userAgent, BandwidthMeter listener) {
        this.context = context;
        this.userAgent = userAgent;
        this.listener = listener;
    }
}
