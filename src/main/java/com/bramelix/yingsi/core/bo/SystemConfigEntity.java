/*
 * Carries the app-wide settings as one serializable value: display texts, help and agreement page
 * addresses, a content template address with its version number, numeric bounds for creating
 * packs, cash-outs, rewards and questions, an on/off flag for each cash-out kind, and nested
 * face-merge and lottery settings. Every field is public and every accessor only reads or assigns
 * it, so nothing here validates, copies or derives a value; callers that enforce a bound or a flag
 * must read both ends themselves.
 */
package com.bramelix.yingsi.core.bo;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance succeeds only if every non-null object it reaches is also
 * serializable, which covers the list held in createReleaseTextList and the nested
 * FaceMergeTplEntity and ConfigLottery values.
 */
public class SystemConfigEntity implements Serializable {
    /**
     * Stored and returned as the same list reference, so a caller that edits the list it got from
     * the getter changes this config too; null when never set.
     */
    public List<String> createReleaseTextList;
    public String createPackGuideText;
    /**
     * Nested settings object; it and lottery stay null until assigned, so readers must test for
     * null before reaching into them.
     */
    public FaceMergeTplEntity faceMergeTpl;
    public String bestCandidateListText;
    public String createPackReleaseText;
    public String bestCandidateListEmptyText;
    public String faceHowImproveText;
    public String sharePackInviteText;
    public String feedbackUrl;//意见反馈URL
    public String helpUseUrl;//帮助URL
    public String contentTplUrl;//模板接口地址
    public int contentTplVersion;//模板版本号
    /**
     * Each Max/Min pair is two independent fields: nothing checks that min is at most max, and an
     * unset pair reads 0 and 0, which a check such as min <= v && v <= max passes only for v == 0.
     * With min 3.0 and max 9.5, for example, a score of 9.6 fails the upper test.
     */
    public float createFaceScoreMax;//创建礼包颜值
    public float createFaceScoreMin;

    /**
     * Integer bounds, unlike the float face-score pair above; with min 1 and max 100 a value of
     * 100 passes an inclusive check and 101 fails, but whether checks are inclusive is decided by
     * the code that reads these fields.
     */
    public int createPackRmbMax;//创建礼包价格
    public int createPackRmbMin;
    public int createPackTimeMax;//创建礼包时间
    public int createPackTimeMin;
    public float orePrice; //颜币价格
    /**
     * Cash-out bounds come in three kinds (RMB, coins and vouchers), each with its own max/min
     * pair and its own status field declared further down; all six bounds are ints.
     */
    public int cashRmbMax;//提现人民币上线
    public int cashRmbMin;//提现人民币下限

    public int cashOreMax;//提现颜币上线
    public int cashOreMin;//提现颜币下限

    public int cashVoucherMax;//提现投票卷上线
    public int cashVoucherMin;//提现投票卷下限

    public int rewardPackRmbMax;//悬赏问答人民币上线
    public int rewardPackRmbMin;//悬赏问答人民币下限
    /**
     * The question-reward bounds are long while every other bound here is int, so code comparing
     * against them must widen to long; they are declared min first, the reverse of the surrounding
     * pairs.
     */
    public long qaQuestionMoneyMin;//提问题悬赏下限
    public long qaQuestionMoneyMax;//提问题悬赏上线

    /**
     * Upper limits only; neither of these two counts has a matching minimum field.
     */
    public int fieldCreateNumMax;//创建领域数
    public int fieldSelectNumMax;//选择领域数
    public int captchaReg;//注册发送验证码
    public int captchaSignIn;//登录发送验证码
    public int qaAnswerVideoTime;//视频最大时长
    public String oreRateUrl;
    /**
     * A float with no unit fixed in this class; how a value such as 0.05 is applied is up to the
     * code that reads it.
     */
    public float oreRate;//提现手续费
    public String urlRegAgreement;//注册协议
    public String urlPrivacy;//隐私政策
    public String slaveMyCoinUrl;//我的颜币
    public String slaveMyApprenticeUrl;//我的徒弟
    public String slaveOtherApprenticeUrl;//他人徒弟榜
    /**
     * Last object field; the three int status flags below it have no named constants here, so
     * which number means enabled is fixed only by the code that reads them.
     */
    public ConfigLottery lottery;

    /**
     * 提现RMB 开关
     */
    public int cashRmbStatus;

    /**
     * 提现颜币开关
     */
    public int cashOreStatus;

    /**
     * 提现投票券开关
     */
    public int cashVoucherStatus;

    /**
     * Every getter and setter below returns or assigns its field as is, with no null defaulting,
     * range check or copying.
     */
    public String getBestCandidateListEmptyText() {
        return bestCandidateListEmptyText;
    }

    public String getBestCandidateListText() {
        return bestCandidateListText;
    }

    public int getCaptchaReg() {
        return captchaReg;
    }

    public int getCaptchaSignIn() {
        return captchaSignIn;
    }

    public int getCashOreMax() {
        return cashOreMax;
    }

    public int getCashOreMin() {
        return cashOreMin;
    }

    public int getCashOreStatus() {
        return cashOreStatus;
    }

    public int getCashRmbMax() {
        return cashRmbMax;
    }

    public int getCashRmbMin() {
        return cashRmbMin;
    }

    public int getCashRmbStatus() {
        return cashRmbStatus;
    }

    public int getCashVoucherMax() {
        return cashVoucherMax;
    }

    public int getCashVoucherMin() {
        return cashVoucherMin;
    }

    public int getCashVoucherStatus() {
        return cashVoucherStatus;
    }

    public String getContentTplUrl() {
        return contentTplUrl;
    }

    public int getContentTplVersion() {
        return contentTplVersion;
    }

    public float getCreateFaceScoreMax() {
        return createFaceScoreMax;
    }

    public float getCreateFaceScoreMin() {
        return createFaceScoreMin;
    }

    public String getCreatePackGuideText() {
        return createPackGuideText;
    }

    public String getCreatePackReleaseText() {
        return createPackReleaseText;
    }

    public int getCreatePackRmbMax() {
        return createPackRmbMax;
    }

    public int getCreatePackRmbMin() {
        return createPackRmbMin;
    }

    public int getCreatePackTimeMax() {
        return createPackTimeMax;
    }

    public int getCreatePackTimeMin() {
        return createPackTimeMin;
    }

    public List<String> getCreateReleaseTextList() {
        return createReleaseTextList;
    }

    public String getFaceHowImproveText() {
        return faceHowImproveText;
    }

    /**
     * May return null when no face-merge settings were set.
     */
    public FaceMergeTplEntity getFaceMergeTpl() {
        return faceMergeTpl;
    }

    public String getFeedbackUrl() {
        return feedbackUrl;
    }

    public int getFieldCreateNumMax() {
        return fieldCreateNumMax;
    }

    public int getFieldSelectNumMax() {
        return fieldSelectNumMax;
    }

    public String getHelpUseUrl() {
        return helpUseUrl;
    }

    /**
     * Returns the nested lottery settings by reference; null unless setLottery ran or the field
     * was filled directly.
     */
    public ConfigLottery getLottery() {
        return lottery;
    }

    public float getOrePrice() {
        return orePrice;
    }

    public float getOreRate() {
        return oreRate;
    }

    public String getOreRateUrl() {
        return oreRateUrl;
    }

    public int getQaAnswerVideoTime() {
        return qaAnswerVideoTime;
    }

    /**
     * Returns the long bound; assigning the result to an int needs an explicit cast that cuts off
     * values above Integer.MAX_VALUE.
     */
    public long getQaQuestionMoneyMax() {
        return qaQuestionMoneyMax;
    }

    public long getQaQuestionMoneyMin() {
        return qaQuestionMoneyMin;
    }

    public int getRewardPackRmbMax() {
        return rewardPackRmbMax;
    }

    public int getRewardPackRmbMin() {
        return rewardPackRmbMin;
    }

    public String getSharePackInviteText() {
        return sharePackInviteText;
    }

    public String getSlaveMyApprenticeUrl() {
        return slaveMyApprenticeUrl;
    }

    public String getSlaveMyCoinUrl() {
        return slaveMyCoinUrl;
    }

    public String getSlaveOtherApprenticeUrl() {
        return slaveOtherApprenticeUrl;
    }

    public String getUrlPrivacy() {
        return urlPrivacy;
    }

    public String getUrlRegAgreement() {
        return urlRegAgreement;
    }

    /**
     * Setters only assign; because the fields are public too, a value can also change without
     * passing through them, so no setter is a reliable hook for reacting to changes.
     */
    public void setBestCandidateListEmptyText(String bestCandidateListEmptyText) {
        this.bestCandidateListEmptyText = bestCandidateListEmptyText;
    }

    public void setBestCandidateListText(String bestCandidateListText) {
        this.bestCandidateListText = bestCandidateListText;
    }

    public void setCaptchaReg(int captchaReg) {
        this.captchaReg = captchaReg;
    }

    public void setCaptchaSignIn(int captchaSignIn) {
        this.captchaSignIn = captchaSignIn;
    }

    public void setCashOreMax(int cashOreMax) {
        this.cashOreMax = cashOreMax;
    }

    public void setCashOreMin(int cashOreMin) {
        this.cashOreMin = cashOreMin;
    }

    public void setCashOreStatus(int cashOreStatus) {
        this.cashOreStatus = cashOreStatus;
    }

    public void setCashRmbMax(int cashRmbMax) {
        this.cashRmbMax = cashRmbMax;
    }

    public void setCashRmbMin(int cashRmbMin) {
        this.cashRmbMin = cashRmbMin;
    }

    public void setCashRmbStatus(int cashRmbStatus) {
        this.cashRmbStatus = cashRmbStatus;
    }

    public void setCashVoucherMax(int cashVoucherMax) {
        this.cashVoucherMax = cashVoucherMax;
    }

    public void setCashVoucherMin(int cashVoucherMin) {
        this.cashVoucherMin = cashVoucherMin;
    }

    public void setCashVoucherStatus(int cashVoucherStatus) {
        this.cashVoucherStatus = cashVoucherStatus;
    }

    public void setContentTplUrl(String contentTplUrl) {
        this.contentTplUrl = contentTplUrl;
    }

    public void setContentTplVersion(int contentTplVersion) {
        this.contentTplVersion = contentTplVersion;
    }

    public void setCreateFaceScoreMax(float createFaceScoreMax) {
        this.createFaceScoreMax = createFaceScoreMax;
    }

    public void setCreateFaceScoreMin(float createFaceScoreMin) {
        this.createFaceScoreMin = createFaceScoreMin;
    }

    public void setCreatePackGuideText(String createPackGuideText) {
        this.createPackGuideText = createPackGuideText;
    }

    public void setCreatePackReleaseText(String createPackReleaseText) {
        this.createPackReleaseText = createPackReleaseText;
    }

    public void setCreatePackRmbMax(int createPackRmbMax) {
        this.createPackRmbMax = createPackRmbMax;
    }

    public void setCreatePackRmbMin(int createPackRmbMin) {
        this.createPackRmbMin = createPackRmbMin;
    }

    public void setCreatePackTimeMax(int createPackTimeMax) {
        this.createPackTimeMax = createPackTimeMax;
    }

    public void setCreatePackTimeMin(int createPackTimeMin) {
        this.createPackTimeMin = createPackTimeMin;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later edits to that list show through
     * getCreateReleaseTextList.
     */
    public void setCreateReleaseTextList(List<String> createReleaseTextList) {
        this.createReleaseTextList = createReleaseTextList;
    }

    public void setFaceHowImproveText(String faceHowImproveText) {
        this.faceHowImproveText = faceHowImproveText;
    }

    public void setFaceMergeTpl(FaceMergeTplEntity faceMergeTpl) {
        this.faceMergeTpl = faceMergeTpl;
    }

    public void setFeedbackUrl(String feedbackUrl) {
        this.feedbackUrl = feedbackUrl;
    }

    public void setFieldCreateNumMax(int fieldCreateNumMax) {
        this.fieldCreateNumMax = fieldCreateNumMax;
    }

    public void setFieldSelectNumMax(int fieldSelectNumMax) {
        this.fieldSelectNumMax = fieldSelectNumMax;
    }

    public void setHelpUseUrl(String helpUseUrl) {
        this.helpUseUrl = helpUseUrl;
    }

    public void setLottery(ConfigLottery lottery) {
        this.lottery = lottery;
    }

    public void setOrePrice(float orePrice) {
        this.orePrice = orePrice;
    }

    public void setOreRate(float oreRate) {
        this.oreRate = oreRate;
    }

    public void setOreRateUrl(String oreRateUrl) {
        this.oreRateUrl = oreRateUrl;
    }

    public void setQaAnswerVideoTime(int qaAnswerVideoTime) {
        this.qaAnswerVideoTime = qaAnswerVideoTime;
    }

    /**
     * Setting max before min or the other way round makes no difference, since neither setter
     * looks at the other field.
     */
    public void setQaQuestionMoneyMax(long qaQuestionMoneyMax) {
        this.qaQuestionMoneyMax = qaQuestionMoneyMax;
    }

    public void setQaQuestionMoneyMin(long qaQuestionMoneyMin) {
        this.qaQuestionMoneyMin = qaQuestionMoneyMin;
    }

    public void setRewardPackRmbMax(int rewardPackRmbMax) {
        this.rewardPackRmbMax = rewardPackRmbMax;
    }

    public void setRewardPackRmbMin(int rewardPackRmbMin) {
        this.rewardPackRmbMin = rewardPackRmbMin;
    }

    public void setSharePackInviteText(String sharePackInviteText) {
        this.sharePackInviteText = sharePackInviteText;
    }

    public void setSlaveMyApprenticeUrl(String slaveMyApprenticeUrl) {
        this.slaveMyApprenticeUrl = slaveMyApprenticeUrl;
    }

    public void setSlaveMyCoinUrl(String slaveMyCoinUrl) {
        this.slaveMyCoinUrl = slaveMyCoinUrl;
    }

    public void setSlaveOtherApprenticeUrl(String slaveOtherApprenticeUrl) {
        this.slaveOtherApprenticeUrl = slaveOtherApprenticeUrl;
    }

    public void setUrlPrivacy(String urlPrivacy) {
        this.urlPrivacy = urlPrivacy;
    }

    public void setUrlRegAgreement(String urlRegAgreement) {
        this.urlRegAgreement = urlRegAgreement;
    }
}
