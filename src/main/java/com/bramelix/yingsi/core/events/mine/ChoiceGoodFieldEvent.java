/*
 * Carries a chosen list of GoodFieldBo and can join their names into one string, with TAG between
 * names.
 */
package com.bramelix.yingsi.core.events.mine;

import com.bramelix.yingsi.core.bo.mine.GoodFieldBo;

import java.util.List;

import unnamed.CollectionUtils;

public class ChoiceGoodFieldEvent {
    public static String TAG = "、";



    public final List<GoodFieldBo> list;
    public ChoiceGoodFieldEvent(List<GoodFieldBo> list) {
        this.list = list;
    }

    public List<GoodFieldBo> getList() {
        return list;
    }

    public String getAllGoodFieldText() {
        return getAllGoodFieldText(list);
    }

    public static String getAllGoodFieldText(List<GoodFieldBo> list) {
        // A null or empty list gives an empty string, so the loop and the trim below only run when
        // there is at least one item.
        if (CollectionUtils.isEmpty(list)) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (GoodFieldBo fieldBo : list) {
            stringBuilder.append(fieldBo.getFdnName()).append(TAG);
        }
        // Drops the separator that the loop leaves after the last name; for names A and B the
        // builder holds A、B、 and becomes A、B. Removing a single char matches TAG being one
        // character long.
        if (stringBuilder.indexOf(TAG) != -1) {
            stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(TAG));
        }
        return stringBuilder.toString();
    }
}
