/*
 * Models one notification list item carrying a numeric type, time, operator user, related users,
 * name-highlight data, question-and-answer info, media and text. Derived getters turn the type and
 * nested objects into display decisions: type 33 marks a question addressed to the user, type 1
 * shows a follow button, and cmtIdIsdel 1 marks deleted content. Accessors that reach into the
 * operator or qaInfo check for null and return -1, false or null rather than throwing. The
 * name-highlight list has two getter and setter pairs that read and write the same field.
 */
package com.bramelix.yingsi.core.bo.home;

import android.text.TextUtils;

import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.question.AnswerInfoEntity;
import com.bramelix.yingsi.core.bo.question.QaInfoEntity;
import com.bramelix.yingsi.core.bo.question.QuestionInfoEntity;

import java.util.List;

import unnamed.UserItem;

/**
 * 通知数据
 * uIdInfoOperator : 操作者信息
 * uIdInfoList : 相关人员
 * namePovideStyleDataList : 名字高亮
 * mediaKey : 水印ID
 * mediaInfo : 微图图片
 */

public class NewsNoticesEntity extends BaseMultiItemEntity {

    /**
     * The values acted on in this class are 1, which shows the follow button, and 33, which marks
     * a question to the user.
     */
    public int type; //通知类型
    public long firstTime;
    public List<UserInfoEntity> uIdInfoList; // 相关人员
    public List<UserItem> namePovideStyleDataList;//名字高亮
    public QaInfoEntity qaInfo;
    public String url;
    public YingSiMainMediaEntity mediaInfo;//微图图片
    public String qaText;

    public String mediaKey; //水印ID
    public String text;//内容

    public long unrId;//通知id

    public UserInfoEntity uIdInfoOperator;//操作者信息

    public int cmtIdIsdel;//是否删除

    public QaInfoEntity getQaInfo() {
        return qaInfo;
    }

    public void setQaInfo(QaInfoEntity qaInfo) {
        this.qaInfo = qaInfo;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public String getMediaKey() {
        return mediaKey;
    }

    public void setMediaKey(String mediaKey) {
        this.mediaKey = mediaKey;
    }

    public YingSiMainMediaEntity getMediaInfo() {
        return this.mediaInfo;
    }

    public void setMediaInfo(YingSiMainMediaEntity yingSiMainMediaEntity) {
        this.mediaInfo = yingSiMainMediaEntity;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    public void setUnrId(long unrId) {
        this.unrId = unrId;
    }

    public long getUnrId() {
        return this.unrId;
    }


    public void setuIdInfoOperator(UserInfoEntity userInfoEntity) {
        this.uIdInfoOperator = userInfoEntity;
    }

    public UserInfoEntity getuIdInfoOperator() {
        return this.uIdInfoOperator;
    }

    public int getCmtIdIsdel() {
        return cmtIdIsdel;
    }

    public void setCmtIdIsdel(int cmtIdIsdel) {
        this.cmtIdIsdel = cmtIdIsdel;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }

    public void setFirstTime(long firstTime) {
        this.firstTime = firstTime;
    }

    public long getFirstTime() {
        return this.firstTime;
    }

    public List<UserInfoEntity> getuIdInfoList() {
        return uIdInfoList;
    }

    public List<UserItem> getNamePovideStyleDataList() {
        return namePovideStyleDataList;
    }

    /**
     * Treats a missing list as empty and returns 0.
     */
    public int getUIdInfoListSize() {
        return uIdInfoList != null ? uIdInfoList.size() : 0;
    }

    /**
     * Highlighting depends only on there being at least one related user, not on the contents of
     * namePovideStyleDataList.
     */
    public boolean isNeedHighlight() {
        return getUIdInfoListSize() > 0;
    }

    /**
     * Returns the same list as getNamePovideStyleDataList.
     */
    public List<UserItem> getPovideStyleDataList() {
        return namePovideStyleDataList;
    }


    public void setuIdInfoList(List<UserInfoEntity> uIdInfoList) {
        this.uIdInfoList = uIdInfoList;
    }

    public void setNamePovideStyleDataList(List<UserItem> povideStyleDataList) {
        this.namePovideStyleDataList = povideStyleDataList;
    }

    /**
     * Writes the same field as setNamePovideStyleDataList, so the later call wins.
     */
    public void setPovideStyleDataList(List<UserItem> povideStyleDataList) {
        this.namePovideStyleDataList = povideStyleDataList;
    }

    public long getInfoOperatorUID() {
        // Gives -1 when no operator is attached.
        return this.uIdInfoOperator != null ? this.uIdInfoOperator.getUId() : -1;
    }

    public boolean isAnonym() {
        return uIdInfoOperator != null ? uIdInfoOperator.isAnonym() : false;
    }

    public void setQaText(String qaText) {
        this.qaText = qaText;
    }

    public String getQaText() {
        return qaText;
    }

    public boolean isQuestion() { //是否是问我的
        // Only type 33 counts as a question addressed to the user.
        if (type == 33)
            return true;
        return false;
    }


    public QuestionInfoEntity getQuestionInfo() {
        // Gives null when qaInfo is missing rather than throwing.
        return qaInfo != null ? qaInfo.getQuestionInfo() : null;
    }

    public AnswerInfoEntity getAnswerInfo() {
        return qaInfo != null ? qaInfo.getAnswerInfo() : null;
    }

    /**
     * Does nothing without an operator. Otherwise it changes the operator object itself, so any
     * other holder of that same UserInfoEntity sees the new follow state.
     */
    public void setInfoOperatorFollowByUID(int isFollow) {
        if (this.uIdInfoOperator == null) {
            return;
        }
        this.uIdInfoOperator.setIsFollow(isFollow);
    }

    // 是否显示关注按钮
    public boolean isShowFollowBtn() {
        return type == 1;
    }


    public boolean isFan() {
        // True only with an operator whose fans value is exactly 1.
        return this.uIdInfoOperator != null && uIdInfoOperator != null && this.uIdInfoOperator.getIsFans() == 1;
    }

    public boolean isFollow() {
        // True only with an operator whose follow value is exactly 1, the value
        // setInfoOperatorFollowByUID can write.
        return this.uIdInfoOperator != null && uIdInfoOperator != null && this.uIdInfoOperator.getIsFollow() == 1;
    }

    public boolean isMediaKeyEmpty() {
        // TextUtils.isEmpty treats both null and "" as empty.
        return TextUtils.isEmpty(mediaKey);
    }

    public boolean isCommentDeleted() {
        // Only the exact value 1 marks the comment as deleted.
        return cmtIdIsdel == 1;
    }
}
