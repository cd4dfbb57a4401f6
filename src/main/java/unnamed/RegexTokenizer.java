/*
 * Abstract base that keeps a label and a span callback and offers regex splitting helpers;
 * subclasses implement process.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则分析字符器
 */
public abstract class RegexTokenizer {

    public StringBuilder mBuffer = new StringBuilder();

    public SpanBuilder callback;

    public String label;

    public abstract void process();

    public RegexTokenizer(String label, SpanBuilder callback) {
        this.label = label;
        this.callback = callback;
    }

    /**
     * 根据 pattern 分割目的 str
     */
    public List<String> splitByPattern(String str, Pattern pattern) {
        List<String> list = new ArrayList<>();
        Matcher matcher;

        // Each found match is cut out of str through the shared buffer, and matching restarts on
        // the shorter string. For example, "a1b2" with \d yields "1", then str "ab2" yields "2",
        // ending at "ab".
        while ((matcher = pattern.matcher(str)).find()) {
            int start = matcher.start();
            int end = matcher.end();
            list.add(str.substring(start, end));
            mBuffer.delete(0, mBuffer.length());
            mBuffer.append(str);
            str = mBuffer.delete(start, end).toString();
        }
        removeDuplicates(list);
        return list;
    }

    /**
     * 去除重复项
     */
    public List<String> removeDuplicates(List<String> list) {
        // Duplicates collapse through a HashSet, so the returned order does not follow the match
        // order.
        Set<String> set = new HashSet<>(list);
        list.clear();
        list.addAll(set);
        return list;
    }


    public interface OnItemClickListener {
        void onClick(int type, String label);
    }

}
