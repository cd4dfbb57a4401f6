/*
 * Compiles a caller-given regex on each call and collects every match in order; MENTION_PATTERN is
 * the usual argument.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds @user mentions in a text.
 */
public class MentionMatcher {

    /**
     * An @ followed by the name, which ends at a space, @, #, colon or comma.
     */
    public static final String MENTION_PATTERN = "@[^\\s@#:：,，]+";

    /**
     * The matches of regex in text, in order (with their @); empty for a null text.
     */
    public static List<String> extractMentions(String text, String regex) {
        List<String> mentions = new ArrayList<>();
        if (text == null) {
            return mentions;
        }
        Matcher matcher = Pattern.compile(regex).matcher(text);
        // Matches never overlap, and each starts after the previous one. With MENTION_PATTERN, "hi
        // @amy, @bob：x" gives "@amy" and "@bob", because the full-width comma and colon also end a
        // name.
        while (matcher.find()) {
            mentions.add(matcher.group());
        }
        return mentions;
    }
}
