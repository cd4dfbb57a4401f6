/*
 * Serializable input for posting a question: an uploaded file reference, the question text, an int
 * type and an anonymity flag.
 */
package com.bramelix.yingsi.core.bo.question;

import com.bramelix.yingsi.core.bo.cos.UploadFileEntity;

import java.io.Serializable;

public class PostQuestionData implements Serializable {

    public UploadFileEntity uploadFile;
    public String qaText;
    public int qaType;
    public boolean isAnonym;

    public String getQaText() {
        return qaText;
    }

    public int getQaType() {
        return qaType;
    }

    public UploadFileEntity getUploadFile() {
        return uploadFile;
    }

    public boolean isAnonym() {
        return isAnonym;
    }

    /**
     * The field is isAnonym, but the accessors are isAnonym and setAnonym, which follow the
     * boolean getter convention, so bean-style tools see a property named anonym.
     */
    public void setAnonym(boolean anonym) {
        isAnonym = anonym;
    }

    public void setQaText(String qaText) {
        this.qaText = qaText;
    }

    public void setQaType(int qaType) {
        this.qaType = qaType;
    }

    public void setUploadFile(UploadFileEntity uploadFile) {
        this.uploadFile = uploadFile;
    }
}
