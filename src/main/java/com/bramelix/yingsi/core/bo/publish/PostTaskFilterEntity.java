/*
 * Filter option with an id, a key, a display name and a selection flag. Equality and the hash use
 * only the id, key and name, so the selection state does not affect set or map lookups.
 */
package com.bramelix.yingsi.core.bo.publish;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Arrays;

public class PostTaskFilterEntity implements Serializable {
    public int cjcId;

    public String key;

    public String keyName;

    /**
     * Left out of equals and hashCode, so toggling it does not change where an entry sits in a
     * HashSet.
     */
    public boolean isSelected = false;

    public int getCjcId() {
        return cjcId;
    }

    public void setCjcId(int cjcId) {
        this.cjcId = cjcId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) return true;
        if (obj == null) return false;

        Class<?> cOther = obj.getClass();
        // Requires the exact class rather than using instanceof, so an instance of a subclass is
        // never equal to this class.
        if (PostTaskFilterEntity.class != cOther)
            return false;

        PostTaskFilterEntity other = (PostTaskFilterEntity) obj;
        return cjcId == other.cjcId &&
                TextUtils.equals(key, other.key) &&
                TextUtils.equals(keyName, other.keyName);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over the boxed id and the two strings; a null string hashes as 0, which
        // fits TextUtils.equals treating two nulls as equal.
        return hash(cjcId, key, keyName);
    }

    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }


}
