/*
 * Mutable holder for everything one post publish carries: the text, the files to upload, the
 * location, invite targets, a PostPocket, review and anonymity flags, a face score and the
 * question-mode settings. Every field is public and most also have a getter and setter over the
 * same field, so code that writes the field directly and code that calls the setter change the
 * same state. Nothing is validated or copied: lists and nested objects are stored by reference and
 * stay null until someone assigns them.
 */
package com.bramelix.yingsi.core.bo.cos;

import com.bramelix.yingsi.core.bo.publish.PostLocation;

import java.util.List;

public class PostBo {

    public long cid;
    public long cmid;
    public long ctId;
    public String title;// 帖子描述
    /**
     * Each UploadFileEntity here carries a local path plus its size, offset and geo data, and the
     * list is kept as the caller's own instance.
     */
    public List<UploadFileEntity> uploadList; // 上传文件配置
    public PostLocation publishLocation;//  发帖位置信息

    public List<Long> inviteList;
    public String inviteCode;

    public PostPocket pocket;
    public boolean autoReview;// 过自审
    /**
     * The accessors are isAnonym and setAnonym, so under the JavaBeans convention the property is
     * named anonym while the field is named isAnonym; tools that bind by accessor and tools that
     * bind by field will use different names.
     */
    public boolean isAnonym;// true、匿名发布, false、公开发布
    public float faceScore;// 本次发帖的特征点分数

    /**
     * It is a plain int with no constants declared in this class and is read alongside qaText and
     * isQuestionMode.
     */
    public int qaType;

    // 问题文案
    public String qaText;

    //  问题模式为开
    public boolean isQuestionMode;

    // 可邀请回贴的问题用户列表
    public List<Long> inviteReplyQuestionList;

    // 指定回贴用户的验证条件
    public List<String> joinCondition;

    // 拼图拍摄图片路径
    public String jigsawShotImagePath;

    /**
     * All fields keep Java defaults: the ids and qaType are 0, the flags are false, faceScore is
     * 0.0 and every reference, including id, is null.
     */
    public PostBo() {
    }

    /**
     * Only these three fields are set and the others keep defaults; the list is kept by reference,
     * so later changes to the caller's list show through here.
     */
    public PostBo(String title, List<UploadFileEntity> uploadList, PostLocation publishLocation) {
        this.title = title;
        this.uploadList = uploadList;
        this.publishLocation = publishLocation;
    }

    public long getCid() {
        return cid;
    }

    public long getCmid() {
        return cmid;
    }

    public long getCtId() {
        return ctId;
    }

    public float getFaceScore() {
        return faceScore;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public List<Long> getInviteList() {
        return inviteList;
    }

    public List<Long> getInviteReplyQuestionList() {
        return inviteReplyQuestionList;
    }

    public String getJigsawShotImagePath() {
        return jigsawShotImagePath;
    }

    public List<String> getJoinCondition() {
        return joinCondition;
    }

    public PostPocket getPocket() {
        return pocket;
    }

    public PostLocation getPublishLocation() {
        return publishLocation;
    }

    public String getQaText() {
        return qaText;
    }

    public int getQaType() {
        return qaType;
    }

    public String getTitle() {
        return title;
    }

    public List<UploadFileEntity> getUploadList() {
        return uploadList;
    }

    public boolean isAnonym() {
        return isAnonym;
    }

    public boolean isAutoReview() {
        return autoReview;
    }

    public boolean isQuestionMode() {
        return isQuestionMode;
    }

    public void setAnonym(boolean anonym) {
        isAnonym = anonym;
    }

    public void setAutoReview(boolean autoReview) {
        this.autoReview = autoReview;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public void setCmid(long cmid) {
        this.cmid = cmid;
    }

    public void setCtId(long ctId) {
        this.ctId = ctId;
    }

    public void setFaceScore(float faceScore) {
        this.faceScore = faceScore;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setInviteList(List<Long> inviteList) {
        this.inviteList = inviteList;
    }

    public void setInviteReplyQuestionList(List<Long> inviteReplyQuestionList) {
        this.inviteReplyQuestionList = inviteReplyQuestionList;
    }

    public void setJigsawShotImagePath(String jigsawShotImagePath) {
        this.jigsawShotImagePath = jigsawShotImagePath;
    }

    public void setJoinCondition(List<String> joinCondition) {
        this.joinCondition = joinCondition;
    }

    public void setPocket(PostPocket pocket) {
        this.pocket = pocket;
    }

    public void setPublishLocation(PostLocation publishLocation) {
        this.publishLocation = publishLocation;
    }

    public void setQaText(String qaText) {
        this.qaText = qaText;
    }

    public void setQaType(int qaType) {
        this.qaType = qaType;
    }

    /**
     * This writes the isQuestionMode field, so the JavaBeans property is questionMode while the
     * field name keeps the is prefix, as with anonym.
     */
    public void setQuestionMode(boolean questionMode) {
        isQuestionMode = questionMode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUploadList(List<UploadFileEntity> uploadList) {
        this.uploadList = uploadList;
    }


    /**
     * id is a boxed Long and stays null until assigned, while uid is an int that defaults to 0.
     * Neither has a getter or setter, so both are only reached through the public fields.
     */
    public Long id;
    public int uid;
    /**
     * title and inviteCode are printed inside single quotes and jigsawShotImagePath without them.
     * The question-mode fields, isAnonym, joinCondition and inviteReplyQuestionList are not part
     * of the output.
     */
    @Override
    public String toString() {
        return "PostBo{" +
                "cid=" + cid +
                ", cmid=" + cmid +
                ", ctId=" + ctId +
                ", title='" + title + '\'' +
                ", uploadList=" + uploadList +
                ", publishLocation=" + publishLocation +
                ", inviteList=" + inviteList +
                ", pocket=" + pocket +
                ", autoReview=" + autoReview +
                ", inviteCode='" + inviteCode + '\'' +
                ", faceScore=" + faceScore +
                ", id=" + id +
                ", jigsawShotImagePath=" + jigsawShotImagePath +
                ", uid=" + uid +
                '}';
    }
}
