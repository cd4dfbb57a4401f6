/*
 * Builds a map of zxing decode hints from an Intent's extras, using each hint's enum name as the
 * extra key. CHARACTER_SET, NEED_RESULT_POINT_CALLBACK and POSSIBLE_FORMATS are never read from
 * extras. Void-typed hints count as set when their key is present, and any other hint is kept only
 * if its value has the declared type.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.zxing.DecodeHintType;

import java.util.EnumMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 从 Intent 的 Extras 中读取解码提示
 */
public final class IntentHintsParser {

    public static final String LOG_TAG = "gb0";
    private static final Pattern COMMA = Pattern.compile(",");

    /**
     * 返回 Extras 中的所有解码提示，类型不匹配的值会被忽略；没有 Extras 时返回 null
     */
    public static Map<DecodeHintType, Object> parseHints(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null || extras.isEmpty()) {
            return null;
        }

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

        // Walks the hint types rather than the extras, so any extra whose key is not a hint name
        // is ignored.
        for (DecodeHintType hintType : DecodeHintType.values()) {
            if (hintType == DecodeHintType.CHARACTER_SET ||
                    hintType == DecodeHintType.NEED_RESULT_POINT_CALLBACK ||
                    hintType == DecodeHintType.POSSIBLE_FORMATS
            ) {
                continue;
            }
            String value = hintType.name();
            if (extras.containsKey(value)) {
                Object hintValue;
                if (hintType.getValueType().equals(Void.class)) {
                    // Void 类型的提示只表示存在，值记为 true
                    hintValue = Boolean.TRUE;
                } else {
                    // The stored value must be an instance of the hint's declared value type; for
                    // example, a String under an Integer-typed hint is logged and skipped, and the
                    // loop moves on.
                    hintValue = extras.get(value);
                    if (!(hintType.getValueType().isInstance(hintValue))) {
                        Log.w(LOG_TAG, "Ignoring hint " + hintType + " because it is not assignable from " + hintValue);
                        continue;
                    }
                }
                hints.put(hintType, hintValue);
            }
        }
        // Reaching this point returns a map even if no extra matched, so a caller gets null only
        // when the Intent has no extras at all.
        Log.i(LOG_TAG, "Hints from the Intent: " + hints);
        return hints;
    }
}
