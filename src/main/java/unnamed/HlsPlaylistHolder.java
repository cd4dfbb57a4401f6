/*
 * Its constructor takes two arguments and keeps neither, so instances carry no state.
 */
package unnamed;

import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;

public final class HlsPlaylistHolder {

    public HlsPlaylistHolder(g30 dataSpec, HlsMediaPlaylist playlist) {
    }
}
