/*
 * Holds the sensitive word list as parsed; getList returns the field itself, null until it is set.
 */
package com.bramelix.yingsi.core.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 敏感词
 */
public class SensitiveWordEntity implements Serializable {
    public List<String> list;

    public List<String> getList() {
        return list;
    }
}
