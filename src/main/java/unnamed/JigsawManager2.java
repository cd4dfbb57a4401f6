/*
 * Holds one shared, versioned JigsawData and three lookup indexes built from its template list.
 * setData clears everything on null, and otherwise accepts new data only when its version is
 * higher than the current one; indexData then rebuilds the indexes by category, by id and by a
 * "c_n" key. The getters answer from the data and the indexes, and return null, 0 or an empty list
 * while no data is set.
 */
package unnamed;

import android.util.SparseArray;

import com.bramelix.yingsi.core.bo.jigsaw.JigsawCategory;
import com.bramelix.yingsi.core.bo.jigsaw.JigsawData;
import com.bramelix.yingsi.core.bo.jigsaw.JigsawTemplate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JigsawManager2 {

    public static final JigsawManager2 INSTANCE = new JigsawManager2();
    public JigsawData data;

    public SparseArray<List<JigsawTemplate>> templatesByCategory = new SparseArray<>();
    /**
     * Keyed by getI(); a later template with the same id replaces an earlier one.
     */
    public SparseArray<JigsawTemplate> templatesById = new SparseArray<>();
    /**
     * Maps a "c_n" key to the templates whose getU() equals 1, sorted by getS() ascending.
     */
    public HashMap<String, List<JigsawTemplate>> categoryCounts = new HashMap<>();

    public static JigsawManager2 getInstance() {
        return INSTANCE;
    }

    public JigsawTemplate getTemplate(int id) {
        if (isEmpty()) {
            return null;
        }
        return templatesById.get(id);
    }

    /**
     * For example c = 3 and n = 4 give "3_4".
     */
    public final String formatKey(int c, int n) {
        return String.format("%d_%d", c, n);
    }

    public final String keyOf(JigsawTemplate template) {
        return formatKey(template.getC(), template.getN());
    }

    public List<JigsawCategory> getCategories() {
        if (isEmpty()) {
            return null;
        }
        return data.getC();
    }

    /**
     * Builds the maps in local variables and assigns the fields only at the end, so an exception
     * in the loop leaves the previous indexes in place.
     */
    public final void indexData(JigsawData data) {
        Logger.log("initJigsawData: " + data.getV());
        final List<JigsawTemplate> l = data.getL();

        SparseArray<List<JigsawTemplate>> categoryMap = new SparseArray<>();
        SparseArray<JigsawTemplate> id2tplMap = new SparseArray<>();
        HashMap<String, List<JigsawTemplate>> categoryNumMap = new HashMap<>();

        for (JigsawTemplate tpl : l) {
            if (tpl.getA() >= 1) {
                Logger.log("新模板：" + tpl.toString());
            }
            id2tplMap.put(tpl.getI(), tpl);
            List<JigsawTemplate> teplsInCategory = categoryMap.get(tpl.getC());
            if (teplsInCategory == null) {
                teplsInCategory = new ArrayList<>();
                categoryMap.put(tpl.getC(), teplsInCategory);
            }
            teplsInCategory.add(tpl);

            final String key = keyOf(tpl);
            Logger.log("key: " + key);
            List<JigsawTemplate> tplsOfNum = null;
            // Templates with any other getU() are left out of the key index but still appear in
            // the category and id indexes.
            if (tpl.getU() == 1) {
                tplsOfNum = categoryNumMap.get(key);
                if (tplsOfNum == null) {
                    tplsOfNum = new ArrayList<>();
                    categoryNumMap.put(key, tplsOfNum);
                }
                tplsOfNum.add(tpl);
            }
        }

        for (Map.Entry<String, List<JigsawTemplate>> entry : categoryNumMap.entrySet()) {
            // Collections.sort is stable, so templates with equal getS() keep their list order.
            Collections.sort(entry.getValue(), new Comparator<JigsawTemplate>() {
                @Override
                public int compare(JigsawTemplate lhs, JigsawTemplate rhs) {
                    if (lhs.getS() < rhs.getS()) {
                        return -1;
                    } else if (lhs.getS() > rhs.getS()) {
                        return 1;
                    }
                    return 0;
                }
            });
        }

        templatesByCategory = categoryMap;
        templatesById = id2tplMap;
        categoryCounts = new HashMap<>(categoryNumMap);

        Logger.log("mCategoryMap: " + templatesByCategory.size());
        Logger.log("mId2tplMap: " + templatesById.size());
        Logger.log("mCategoryNumMap: " + categoryCounts.size());
    }


    public int getVersion() {
        if (isEmpty()) {
            return 0;
        }
        return data.getV();
    }

    /**
     * Returns null, not an empty list, when data is set but no template was indexed under the key.
     */
    public List<JigsawTemplate> getTemplates(int c, int n) {
        if (isEmpty()) {
            return new ArrayList<>();
        }
        final String key = formatKey(c, n);
        return categoryCounts.get(key);
    }

    public void setData(JigsawData data) {
        Logger.log("setJigsawData: " + data);

        if (data == null) {
            this.data = null;
            templatesByCategory = new SparseArray<>();
            templatesById = new SparseArray<>();
            categoryCounts = new HashMap<>();
        } else {
            Logger.log("tpl v: " + data.getV() + ", cur v: " + getVersion());
            // Equal or lower versions are skipped, and while no data is set the current version is
            // 0. Example: at version 5 an incoming 5 is ignored and a 6 is indexed.
            if (data.getV() > getVersion()) {
                this.data = data;
                indexData(this.data);
            }
        }
    }

    public boolean isEmpty() {
        return data == null;
    }
}
