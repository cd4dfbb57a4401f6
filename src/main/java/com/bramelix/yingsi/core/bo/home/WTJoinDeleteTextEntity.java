/*
 * Serializable holder of one text value, exposed through getText.
 */
package com.bramelix.yingsi.core.bo.home;

import java.io.Serializable;

/**
 * 删除参与内容时的提示文字
 */
public class WTJoinDeleteTextEntity implements Serializable {
    public String text;

    public String getText() {
        return text;
    }
}
