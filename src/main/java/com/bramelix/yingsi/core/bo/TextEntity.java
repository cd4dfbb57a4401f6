/*
 * Wraps one text value, returned unchanged by getText.
 */
package com.bramelix.yingsi.core.bo;

import java.io.Serializable;

/**
 * 一段文本（如协议页的 html）
 */
public class TextEntity implements Serializable {
    public String text;

    public String getText() {
        return text;
    }
}
