/*
 * Computes MD5 digests as hex strings from text or bytes, plus a variant that hashes a rotated
 * copy of the first digest. Failures fall back to the original text or to null.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * Md5工具类
 */

public class Md5Utils {

    public static String md5(String txt) {
        String result;
        try {
            result = md5(txt.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 encoding is unavailable, the original text comes back unhashed rather than
            // a digest.
            result = txt;
        }
        return result;
    }

    public static String md5(byte[] data) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data);
            byte[] b = md.digest();
            return HexUtils.toHexString(b);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure yields null, so the String overload can also return null through this
            // path.
            return null;
        }
    }

    public static String md5Rotated(String txt) {
        String result;
        try {
            String md5 = md5(txt);
            // The first hex character of the digest sets a rotation amount from 0 to 15; parseInt
            // with radix 16 accepts either case.
            String str_key = md5.substring(0, 1);
            int key = Integer.parseInt(str_key, 16);
            // Moves the first key characters to the end, e.g. a digest starting with "a" gives key
            // 10, so characters 10 onward come first, followed by the first ten.
            String rotatedStr = md5.substring(key, md5.length()) + md5.substring(0, key);
            result = md5(rotatedStr);
        } catch (Exception e) {
            // Any exception, including a null digest reaching substring, returns the input text
            // unchanged.
            result = txt;
        }
        return result;
    }
}
