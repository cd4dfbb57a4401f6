/*
 * One lazily made instance; the five url methods all end in getProxyUrl, so changing it changes
 * every caller at once, while getCacheUri works on its own from a hash of the address.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * Turns a video's address into the one the player is given. Callers use several names for that
 * one step (getProxyUrl, getPlayUrl, resolve, getUrl, getCachedUrl). There is no local caching
 * proxy in this build, so the address comes back unchanged; getCacheUri names the file where a
 * cached copy of a video is kept, which MediaSaver copies instead of downloading when it is
 * complete.
 */
public class VideoUrlCache {

    public static VideoUrlCache instance;

    public static synchronized VideoUrlCache getInstance() {
        if (instance == null) {
            instance = new VideoUrlCache();
        }
        return instance;
    }

    public String getProxyUrl(String url) {
        return url;
    }

    public String getPlayUrl(String url) {
        return getProxyUrl(url);
    }

    public String resolve(String url) {
        return getProxyUrl(url);
    }

    public String getUrl(String url) {
        return getProxyUrl(url);
    }

    public String getCachedUrl(String url) {
        return getProxyUrl(url);
    }

    /**
     * file:// URI of the cache file for the address: cache directory/video-cache/md5(url).mp4.
     */
    public String getCacheUri(String url) {
        // A null or empty address is hashed as the empty string, so all such addresses share one
        // file name; equal addresses always map to the same file.
        String name = Md5Utils.md5(TextUtils.isEmpty(url) ? "" : url) + ".mp4";
        // Only builds the path; nothing here creates the directory or checks that the file exists.
        File file = new File(new File(FileUtils.getCacheDirectory(), "video-cache"), name);
        return Uri.fromFile(file).toString();
    }
}
