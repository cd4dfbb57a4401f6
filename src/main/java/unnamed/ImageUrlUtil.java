/*
 * Every method funnels into appendParam, several of them under two names. Sizes are written as
 * plain digits, and two values are written as width x height.
 */
package unnamed;

import android.text.TextUtils;

/**
 * Adds a size hint to a remote image URL as a query parameter (thumb, crop, compress or resize),
 * e.g. "http://h/a.jpg" with getThumbUrl(url, 200) gives "http://h/a.jpg?thumb=200". The server
 * may honour or ignore the hint. Empty URLs and local paths (not http/https) are returned as
 * they are.
 */
public class ImageUrlUtil {

    public static String getThumbnailUrl(String url, int size) {
        return getThumbUrl(url, size);
    }

    public static String getThumbUrl(String url, int width) {
        return appendParam(url, "thumb", String.valueOf(width));
    }

    public static String getThumbUrl(String url, int width, int height) {
        return appendParam(url, "thumb", width + "x" + height);
    }

    /**
     * A square crop of size x size.
     */
    public static String getCropUrl(String url, int size) {
        return appendParam(url, "crop", size + "x" + size);
    }

    public static String cropUrl(String url, int size) {
        return getCropUrl(url, size);
    }

    public static String compressUrl(String url, int size) {
        return appendParam(url, "compress", String.valueOf(size));
    }

    public static String getResizedUrl(String url, int width) {
        return appendParam(url, "resize", String.valueOf(width));
    }

    public static String getResizedUrl(String url, int width, int height) {
        return appendParam(url, "resize", width + "x" + height);
    }

    public static String resize(String url, int width) {
        return getResizedUrl(url, width);
    }

    private static String appendParam(String url, String name, String value) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        return url + (url.indexOf('?') < 0 ? "?" : "&") + name + "=" + value;
    }
}
