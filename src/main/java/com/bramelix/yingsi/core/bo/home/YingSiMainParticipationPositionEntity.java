/*
 * Serializable shooting location whose getTextContainCity joins city and name into one display
 * string.
 */
package com.bramelix.yingsi.core.bo.home;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 参与内容的拍摄位置
 */
public class YingSiMainParticipationPositionEntity implements Serializable {
    public String city;
    public String name;

    /**
     * "city·name"; either part may be missing.
     */
    public String getTextContainCity() {
        if (TextUtils.isEmpty(city)) {
            // With no city, a null name becomes an empty string, so the result is never null.
            return name == null ? "" : name;
        }
        // A name equal to the city is shown once: city "A" with name "A" gives "A", while "A" with
        // "B" gives "A·B".
        if (TextUtils.isEmpty(name) || name.equals(city)) {
            return city;
        }
        return city + "·" + name;
    }
}
