/*
 * Serializable wrapper for one YingSiPackEntity, which getPack returns as is.
 */
package com.bramelix.yingsi.core.bo.home;

import java.io.Serializable;

/**
 * 影思红包信息
 */
public class YingSiPackDataEntity implements Serializable {
    public YingSiPackEntity pack;

    public YingSiPackEntity getPack() {
        return pack;
    }
}
