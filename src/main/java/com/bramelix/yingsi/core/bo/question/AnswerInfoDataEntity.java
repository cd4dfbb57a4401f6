/*
 * Wraps one answer's question styling and its media list and flattens them for callers. The colour
 * getters forward to the question or fall back to an empty string, and the media getters read the
 * first list entry or fall back to null or false. Every media accessor goes through
 * getAnswerInfoDataMediaEntity, so only index 0 of the list is ever read.
 */
package com.bramelix.yingsi.core.bo.question;

import java.io.Serializable;
import java.util.List;

import unnamed.CollectionUtils;

public class AnswerInfoDataEntity implements Serializable{

    public AnswerInfoDataQuestionEntity question;
    public List<AnswerInfoDataMediaEntity> mediaList;

    /**
     * Returns the first media item, or null when CollectionUtils.isEmpty reports the list as
     * empty.
     */
    public AnswerInfoDataMediaEntity getAnswerInfoDataMediaEntity() {

        if (!CollectionUtils.isEmpty(mediaList)) {
            return mediaList.get(0);
        }

        return null;

    }

    public String getBgOpacityColor(){

        if(question != null){
            return question.getBgOpacityColor();
        }

        // Returns an empty string rather than null when the question is missing, unlike the media
        // getters below, which return null.
        return "";
    }

    public String getFontColor(){
        if(question != null){
            return question.getFontColor();
        }

        return "";
    }

    public List<AnswerInfoDataMediaEntity> getMediaList() {
        return mediaList;
    }

    public String getMediaUrl(){

        AnswerInfoDataMediaEntity entity = getAnswerInfoDataMediaEntity();

        if(entity != null){
            return  entity.getMediaUrl();
        }

        // Returns null here, whereas AnswerInfoEntity turns a missing data object into an empty
        // string instead.
        return null;
    }

    public AnswerInfoDataQuestionEntity getQuestion() {
        return question;
    }

    public String getUrl(){
        AnswerInfoDataMediaEntity entity = getAnswerInfoDataMediaEntity();

        if(entity != null){
            return  entity.getUrl();
        }

        return null;
    }

    public boolean isVideo(){

        AnswerInfoDataMediaEntity entity = getAnswerInfoDataMediaEntity();
        if(entity != null){
            return  entity.isVideo();
        }

        return false;
    }

    public void setMediaList(List<AnswerInfoDataMediaEntity> mediaList) {
        this.mediaList = mediaList;
    }

    public void setQuestion(AnswerInfoDataQuestionEntity question) {
        this.question = question;
    }


}
