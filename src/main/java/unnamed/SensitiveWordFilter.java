/*
 * Detects banned words with a character trie built from nested HashMaps: each node maps a
 * Character to its child node and holds the String key "isEnd", set to "1" where a word ends and
 * "0" otherwise. loadSensitiveWords fetches the word list once the user is logged in, and
 * buildTrie replaces trieRoot with a trie of those words. findSensitiveWords scans text left to
 * right and takes the longest match at each position through countSensitiveMatch, and
 * containsSensitiveWord reports the first hit to the user with a toast.
 */
package unnamed;

import android.text.TextUtils;

import com.bramelix.yingsi.core.bo.SensitiveWordEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 敏感词过滤（基于 Trie 树）
 */
public class SensitiveWordFilter {

    /**
     * Set true once a non-empty list arrives; later loadSensitiveWords calls then return without
     * fetching.
     */
    public static boolean loading = false;

    /**
     * Root of the trie, replaced as a whole by buildTrie; a fetch that brings no words leaves the
     * previous trie in place.
     */
    public static HashMap<?, ?> trieRoot = new HashMap<>();

    /**
     * @param text 文本
     * @param from 开始位置
     * @param type 1：最小结束 2：最大结束
     * @return 匹配到的敏感词长度
     */
    public static int countSensitiveMatch(String text, int from, int type) {

        boolean is_match = false;
        int match_word_len = 0;
        Map tempMap = trieRoot;

        // Walks down the trie from position from, recording the length at each node marked as a
        // word end. Example with words "ab" and "abc" on "abcd": type 1 returns 2 at the first
        // end, type 2 keeps going and returns 3. The walk stops at the first character without a
        // child.
        for (int i = from; i < text.length(); i++) {
            char word = text.charAt(i);
            if(word == '\u5a4a'){
                System.out.println(word);
            }
            // The char is autoboxed to Character, matching the keys buildTrie stored; the String
            // key "isEnd" can never be hit by this lookup.
            tempMap = (Map) tempMap.get(word);
            if (tempMap != null) { // 目前中Trie 树中存在
                String is_end = (String) tempMap.get("isEnd"); // 判断是否是敏感词的结尾
                if ("1".equals(is_end)) { // 表示对应的词语已结束
                    is_match = true;
                    match_word_len = i - from + 1;
                    if (1 == type) { // 判断匹配到最小的词语
                        break;
                    }
                }
            } else {
                break;
            }
        }

        // A path that never reached an end marker, such as only "a" of "ab", counts as no match.
        if (is_match) {
            return match_word_len; // 返回匹配的长度
        } else {
            return 0;
        }
    }

    /**
     * 加载敏感词
     */
    public static void loadSensitiveWords() {
        // The flag is set only after a successful non-empty fetch, so after a failed or empty
        // fetch a later call tries again.
        if (loading) {
            return;
        }

        if(!LoginHelper.isLoggedInNow()){
            return;
        }

        WeiTuApi.fetchSensitiveWords(new ResultCallback2<SensitiveWordEntity>() {
            @Override
            public void onSuccess(int status, String requestId, SensitiveWordEntity sensitiveWordEntity) {
                // A null or empty list leaves both the trie and the flag untouched, and onFailure
                // ignores errors the same way.
                if(sensitiveWordEntity==null||CollectionUtils.isEmpty(sensitiveWordEntity.getList())){
                    return;
                }else{
                    setLoading(true);
                    setSensitiveWords(new HashSet<>(sensitiveWordEntity.getList()));
                }
            }

            @Override
            public void onFailure(Throwable error) {
            }
        });
    }

    public static void setSensitiveWords(Set<String> sensitiveWords) {
        buildTrie(sensitiveWords);
    }

    /**
     * 检测内容是否含有敏感词
     */
    public static boolean containsSensitiveWord(String text) {
        // Null or empty text is never flagged, and only the first word found is named in the
        // toast.
        if(!TextUtils.isEmpty(text)){
            List<String> sensitiveWords = findSensitiveWords(text);

            if (!CollectionUtils.isEmpty(sensitiveWords)) {
                ToastUtils.show(String.format("内容含「%s」敏感词，请修改后发布",sensitiveWords.get(0)));
                return true;
            }
        }
        return false;
    }

    public static boolean setLoading(boolean loading) {
        SensitiveWordFilter.loading = loading;
        return loading;
    }

    /**
     * @param sensitiveWordSet 敏感词集合
     */
    public static void buildTrie(Set<String> sensitiveWordSet) {
        // Building starts from a fresh root, so words from an earlier set are dropped.
        trieRoot = new HashMap<>(sensitiveWordSet.size());
        Map nowMap;
        Map<String, String> newWorldMap;
        for (String key : sensitiveWordSet) {
            nowMap = trieRoot;
            for (int i = 0; i < key.length(); i++) {
                char keyChar = key.charAt(i);
                Object wordMap = nowMap.get(keyChar);
                // Shared prefixes reuse existing nodes, and a new node starts as a non-end.
                // Existing nodes are never reset to "0", so inserting "ab" and "abc" in either
                // order leaves both ends marked.
                if (wordMap != null) { // 如果存在该key，直接赋值
                    nowMap = (Map) wordMap;
                } else { // 不存在则，则构建一个map，同时将isEnd设置为0,因为他不是最后一个
                    newWorldMap = new HashMap<>(10);
                    // 不是最后一个，赋值最后一个标识符0表示否
                    newWorldMap.put("isEnd", "0");
                    nowMap.put(keyChar, newWorldMap);
                    nowMap = newWorldMap;
                }

                if (i == key.length() - 1) {
                    // 最后一个，赋值最后一个标识符1表示是
                    nowMap.put("isEnd", "1");
                }
            }
        }
    }

    public static List<String> findSensitiveWords(String text) {
        List<String> keywordList = new ArrayList<>();
        for (int i = 0; i < text.length(); i++) {
            //统计敏感词逻辑
            int length = countSensitiveMatch(text, i, 2);
            // Matches do not overlap, since after a hit the index jumps past it. Example: with
            // "ab" and "abc", the text "xabcab" yields ["abc", "ab"].
            if (length > 0) {
                keywordList.add(text.substring(i, i + length));
                //减一是因为循环会自增
                i = i + length - 1;
            }
        }
        return keywordList;
    }
}
