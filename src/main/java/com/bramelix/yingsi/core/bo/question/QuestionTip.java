/*
 * Serializable holder of one question prompt string, read through getText.
 */
package com.bramelix.yingsi.core.bo.question;

import java.io.Serializable;

/**
 * 提问提示语
 */
public class QuestionTip implements Serializable {
    public String text;

    public String getText() {
        return text;
    }
}
