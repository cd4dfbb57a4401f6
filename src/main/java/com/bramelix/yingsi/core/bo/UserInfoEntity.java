/*
 * Holds one user's profile as public fields (identity, avatar, int flags, nested face, title,
 * extension, relation, statistics and remark objects, Q&A counters and location) plus helpers that
 * turn raw values into what screens show. Equality and hash code rest on uId alone, so two
 * instances with the same id count as equal whatever else differs. Relation flags are read and
 * written through the nested relation object, falling back to 0 or doing nothing when it is null.
 * The display name prefers a non-empty remark nickname, and isSelf compares uId with the id kept
 * by UserInfoSp.
 */
package com.bramelix.yingsi.core.bo;

import android.text.TextUtils;

import com.bramelix.yingsi.core.bo.mine.GoodFieldBo;
import com.bramelix.yingsi.core.bo.mine.UserVIPGradeEntity;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.weitu666.weitu.R;

import java.io.Serializable;
import java.util.List;

import unnamed.AppUtils;
import unnamed.ImageUrlUtil;
import unnamed.NumberFormatter;

/**
 * Serializable; every non-null nested object and the field list must be serializable too for
 * serialization to succeed.
 */
public class UserInfoEntity implements Serializable {
    /**
     * 用户ID
     */
    public int uId;
    /**
     * 用户昵称
     */
    public String nickName;
    public String avatar;
    /**
     * isAnonym, isV and isSys count as true only when exactly 1 (see isAnonym(), isV(), isSys()),
     * while isFirstLogin counts as true for any value above 0.
     */
    public int isAnonym;
    public int gender;
    public int age;
    public int isV;
    /**
     * 认证描述
     */
    public String vDesc;
    /**
     * 72变脸型
     */
    public FaceEntity face;
    /**
     * 颜值称号
     */
    public UserInfoGloryEntity glory;
    /**
     * 号码扩展
     */
    public UserInfoExtEntity ext;
    /**
     * 关系信息
     */
    public UserInfoRelationEntity relation;

    /**
     * 数据统计
     */
    public UserInfoStatEntity stat;

    /**
     * 用户备注
     */
    public UserRemarkInfoEntity userRemark;
    public String idNum;
    public String inviteCode;

    /**
     * Accessors for field sit above its declaration; the list is returned and stored by reference,
     * not copied.
     */
    public List<GoodFieldBo> getField() {
        return field;
    }

    public void setField(List<GoodFieldBo> field) {
        this.field = field;
    }

    public List<GoodFieldBo> field;
    public long qaMoneyNum;

    public long qaAnswerNum;

    public long qaQuestionNum;

    public long qaVoucherNum;
    public long useVoucher;

    public long useMoney;

    public long getUseVoucher() {
        return useVoucher;
    }

    public void setUseVoucher(long useVoucher) {
        this.useVoucher = useVoucher;
    }


    public long getUseMoney() {
        return useMoney;
    }

    public void setUseMoney(long useMoney) {
        this.useMoney = useMoney;
    }


    public long getGiveVoucher() {
        return giveVoucher;
    }

    public void setGiveVoucher(long giveVoucher) {
        this.giveVoucher = giveVoucher;
    }

    public long giveVoucher;


    public long getQaVoucherNum() {
        return qaVoucherNum;
    }

    public void setQaVoucherNum(long qaVoucherNum) {
        this.qaVoucherNum = qaVoucherNum;
    }

    public long getQaQuestionNum() {

        return qaQuestionNum;
    }

    public void setQaQuestionNum(long qaQuestionNum) {
        this.qaQuestionNum = qaQuestionNum;
    }

    public long getQaAnswerNum() {
        return qaAnswerNum;
    }

    public void setQaAnswerNum(long qaAnswerNum) {

        this.qaAnswerNum = qaAnswerNum;
    }

    public long getQaMoneyNum() {
        return qaMoneyNum;
    }

    public void setQaMoneyNum(long qaMoneyNum) {
        this.qaMoneyNum = qaMoneyNum;
    }

    public UserVIPGradeEntity vip;
    /**
     * 用户签名
     */
    public String signature;
    /**
     * Kept as raw text; nothing here parses it, so its format is whatever was assigned.
     */
    public String endTime;

    /**
     * 系统账号
     */
    public int isSys;

    public UserVIPGradeEntity getVip() {
        return vip;
    }

    public void setVip(UserVIPGradeEntity vip) {
        this.vip = vip;
    }

    /**
     * 用户生日
     */
    public String birthDayString;
    /**
     * 最后定位
     */
    public double lastLng;
    /**
     * 最后定位
     */
    public double lastLat;
    /**
     * 新人引导
     */
    public int isFirstLogin;

    public int getIsSys() {
        return isSys;
    }

    public void setIsSys(int isSys) {
        this.isSys = isSys;
    }

    /**
     * True when there is no remark object or the remark itself reports empty, so null and an empty
     * remark are treated alike.
     */
    public boolean isEmptyRemark(){
        return userRemark==null||userRemark.isEmptyRemark();
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes rather than using instanceof, so a subclass instance never equals
        // a UserInfoEntity even with the same uId, which keeps equals symmetric.
        if (o == null || UserInfoEntity.class != o.getClass()) return false;
        UserInfoEntity entity = (UserInfoEntity) o;
        // Only uId takes part; two copies of the same user with different nicknames or counters
        // are equal, so a set or map keeps just one of them.
        return uId == entity.uId;
    }

    @Override
    public int hashCode() {
        // Uses uId itself as the hash, matching equals; id 42 hashes to 42.
        return uId;
    }

    public String getCompressAvatar() {
        // Passes the raw avatar and 200 to ImageUrlUtil.compressUrl and returns its result; what
        // happens with a null avatar depends on that method.
        return ImageUrlUtil.compressUrl(getAvatar(), 200);
    }

    public boolean isFirstLogin() {
        // Any positive value counts as first login: 1 and 2 both give true, while 0 and negatives
        // give false.
        return isFirstLogin > 0;
    }

    public int getIsFirstLogin() {
        return isFirstLogin;
    }

    public void setIsFirstLogin(int isFirstLogin) {
        this.isFirstLogin = isFirstLogin;
    }

    public UserRemarkInfoEntity getUserRemark() {
        return userRemark;
    }

    public void setUserRemark(UserRemarkInfoEntity userRemark) {
        this.userRemark = userRemark;
    }

    /**
     * getuId/setuId and getUId/setUId are two pairs over the same field, so either spelling reads
     * or writes the one uId.
     */
    public int getuId() {
        return uId;
    }

    public void setuId(int uId) {
        this.uId = uId;
    }

    public int getUId() {
        return uId;
    }

    public void setUId(int uId) {
        this.uId = uId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIsAnonym() {
        return isAnonym;
    }

    public void setIsAnonym(int isAnonym) {
        this.isAnonym = isAnonym;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getIsV() {
        return isV;
    }

    public void setIsV(int isV) {
        this.isV = isV;
    }

    public String getvDesc() {
        return vDesc;
    }

    public void setvDesc(String vDesc) {
        this.vDesc = vDesc;
    }

    public FaceEntity getFace() {
        return face;
    }

    public void setFace(FaceEntity face) {
        this.face = face;
    }

    public UserInfoGloryEntity getGlory() {
        return glory;
    }

    public void setGlory(UserInfoGloryEntity glory) {
        this.glory = glory;
    }

    public UserInfoExtEntity getExt() {
        return ext;
    }

    public void setExt(UserInfoExtEntity ext) {
        this.ext = ext;
    }

    public UserInfoRelationEntity getRelation() {
        return relation;
    }

    public void setRelation(UserInfoRelationEntity relation) {
        this.relation = relation;
    }

    public UserInfoStatEntity getStat() {
        return stat;
    }

    public void setStat(UserInfoStatEntity stat) {
        this.stat = stat;
    }

    public int getIsFans() {
        // Reads through relation and returns 0 when it is null, so a missing relation looks the
        // same as a stored 0.
        return relation == null ? 0 : relation.getIsFans();
    }

    public void setIsFans(int isFans) {
        // Silently drops the value when relation is null; nothing here creates a relation object,
        // so a later getIsFans still returns 0. The follow, disabled and fans-disabled pairs below
        // handle null the same way.
        if (relation != null) {
            relation.setIsFans(isFans);
        }
    }

    public int getIsFollow() {
        return relation == null ? 0 : relation.getIsFollow();
    }

    public void setIsFollow(int isFollow) {
        if (relation != null) {
            relation.setIsFollow(isFollow);
        }
    }

    public int getIsBeDisabled() {
        return relation == null ? 0 : relation.getIsBeDisabled();
    }

    public void setIsBeDisabled(int isBeDisabled) {
        if (relation != null) {
            relation.setIsBeDisabled(isBeDisabled);
        }
    }

    public int getIsFansDisabled() {
        return relation == null ? 0 : relation.getIsFansDisabled();
    }

    public void setIsFansDisabled(int isFansDisabled) {
        if (relation != null) {
            relation.setIsFansDisabled(isFansDisabled);
        }
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public boolean isSelf() {
        // True only when uId equals the id currently held by the UserInfoSp singleton, so the
        // answer can change once that stored id changes.
        return UserInfoSp.getInstance().getUid() == uId;
    }

    public boolean isAnonym() {
        return isAnonym == 1;
    }

    public boolean isV() {
        return isV == 1;
    }

    public boolean isSys() {
        return isSys == 1;

    }

    public boolean isBeDisabled() {
        // Goes through getIsBeDisabled, so a null relation gives false.
        return getIsBeDisabled() == 1;
    }

    public boolean isFollowEach() {
        // Mutual follow needs both flags equal to 1: follow 1 with fans 0 gives false, and a null
        // relation yields 0 for both and so false.
        return getIsFollow() == 1 && getIsFans() == 1;
    }

    public String getBirthDayString() {
        return birthDayString;
    }

    public void setBirthDayString(String birthDayString) {
        this.birthDayString = birthDayString;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getFaceTitleUrl() {
        // Returns an empty string rather than null when face is null; otherwise the face entity's
        // own value is passed through.
        return face!=null ?face.getFaceTitleUrl(): "";
    }


    public double getLastLng() {
        return lastLng;
    }

    public void setLastLng(double lastLng) {
        this.lastLng = lastLng;
    }

    public double getLastLat() {
        return lastLat;
    }

    public void setLastLat(double lastLat) {
        this.lastLat = lastLat;
    }

    public String getUseVoucherFormatText() {
        // Formats useVoucher only; giveVoucher and qaVoucherNum have no formatted counterpart
        // here.
        return NumberFormatter.formatVoucher(useVoucher);
    }

    public String getShowUserName() {
        // Falls back to nickName when there is no remark or its nickname is null or empty
        // (TextUtils.isEmpty covers both); for example, a remark of "" with nickName "abc" gives
        // "abc".
        if (userRemark != null) {
            String name = userRemark.getNickName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        return nickName;
    }

    public String getUserNickNameRemark() {
        // Unlike getShowUserName, returns the remark nickname as is, including null or empty, with
        // no fallback.
        return userRemark != null ? userRemark.getNickName() : null;
    }

    public String getQaTipsText() {
        // Fills the string resource with qaAnswerNum then qaVoucherNum as format arguments, in
        // that order; swapping them would swap the numbers in the text.
        return AppUtils.getFormattedString(R.string.mwt_answer_earn_money_txt,
                new Object[]{qaAnswerNum, qaVoucherNum});
    }
}
