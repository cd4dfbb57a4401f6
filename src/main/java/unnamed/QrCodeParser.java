/*
 * Pulls the id that follows "/card/" from scanned text with one regex; any other text gives null.
 */
package unnamed;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the user ID number from the content of a user-card QR code, which is the card's URL
 * ending in "card/" and the ID number, e.g. "http://host/card/800001" gives "800001".
 */
public class QrCodeParser {

    /**
     * The id is letters and digits, and only a trailing slash plus a query or fragment may follow
     * it. "…/card/ab12/?x=1" gives "ab12", while "…/card/ab12/more" gives null.
     */
    private static final Pattern CARD_URL = Pattern.compile("/card/([0-9A-Za-z]+)/?(?:[?#].*)?$");

    /**
     * Null when the content is not a user-card URL.
     */
    public static String parseIdNum(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // Surrounding spaces and line breaks are trimmed first.
        Matcher matcher = CARD_URL.matcher(content.trim());
        return matcher.find() ? matcher.group(1) : null;
    }

    public static String parseUserId(String content) {
        return parseIdNum(content);
    }
}
