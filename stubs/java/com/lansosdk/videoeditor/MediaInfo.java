/** Stand-in for the LanSong SDK's MediaInfo (not served by the registry): what a media file holds (size, rotation, durations), read with android.media.MediaMetadataRetriever. */
package com.lansosdk.videoeditor;

import com.lansosdk.box.BoxMediaInfo;

public class MediaInfo extends BoxMediaInfo {

    public MediaInfo(String filePath) {
        super(filePath);
    }
}
