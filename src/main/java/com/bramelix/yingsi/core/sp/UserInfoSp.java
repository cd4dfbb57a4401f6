/*
 * Keeps the signed-in user's profile, balances, counters, settings and sign-in time in the
 * key-value store inherited from BaseSp, one key per field, through one shared instance from
 * getInstance. Simple values go straight through put and the typed getters, each with a default
 * for keys never written. The face, stat, glory and VIP objects and the good-field list are stored
 * as Gson JSON strings, and the four objects are also cached in fields so later reads skip
 * parsing. saveUserInfo spreads a UserInfoEntity over these setters and getUserInfo rebuilds one
 * from the getters, so a new field must be added to both.
 */
package com.bramelix.yingsi.core.sp;

import android.text.TextUtils;

import com.bramelix.yingsi.App;
import com.bramelix.yingsi.core.bo.FaceEntity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.UserInfoExtEntity;
import com.bramelix.yingsi.core.bo.UserInfoGloryEntity;
import com.bramelix.yingsi.core.bo.UserInfoStatEntity;
import com.bramelix.yingsi.core.bo.mine.GoodFieldBo;
import com.bramelix.yingsi.core.bo.mine.UserVIPGradeEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import unnamed.BaseSp;
import unnamed.CollectionUtils;
import unnamed.Logger;

public class UserInfoSp extends BaseSp {

    /**
     * Key names under which each value is written; renaming one orphans values already stored
     * under the old name, because the getters then fall back to their defaults.
     */
    public final static String KEY_NICKNAME = "nickname";
    public final static String KEY_AVATAR = "avatar";
    public final static String KEY_GENDER = "key_gender";
    public static final String KEY_USER_INFO_STAT = "user_info_stat";
    public static final String KEY_USER_INFO_GLORY = "user_info_glory";
    public static final String KEY_USER_INFO_VIP_GRADE = "user_info_vip_grade";
    public static final String KEY_BIRTHDAY = "key_birthday";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_REG_TYPE = "reg_type";
    public static final String KEY_SIGNATURE = "signature";
    public static final String KEY_FACE_DATA = "key_face_data";
    public static final String KEY_MSG_UNREAD_NUM = "msg_unread_num";
    public static final String KEY_SWITCH_MESSAGE = "switch_message";
    public static final String KEY_UID = "uid";
    public static final String KEY_USE_VOUCHER = "useVoucher";
    public static final String KEY_USE_MONEY = "useMoney";
    public static final String KEY_MONEY = "money";
    public static final String KEY_GIVE_VOUCHER = "giveVoucher";

    public static final String KEY_qaAnswerNum = "qaAnswerNum";
    public static final String KEY_qaVoucherNum = "qaVoucherNum";
    public static final String KEY_qaQuestionNum = "qaQuestionNum";
    public static final String KEY_qaMoneyNum = "qaMoneyNum";

    public static final String KEY_DEFAULT_EXPRESS = "key_defalut_express";
    public static final String KEY_GOOD_FIELD = "good_field";

    public static final String KEY_IDNUM = "idnum";
    public static final String KEY_FIRST_LOGIN = "first_login";
    public static final String KEY_SAVE_PROVINCE = "key_save_province";
    public static final String KEY_SAVE_CITY = "key_save_city";
    public static final String KEY_SAVE_COUNTY = "key_save_county";
    public static final String KEY_SYSTEM_CONFIG = "key_system_config";
    public static final String KEY_WEIXIN_APPID = "weixin_appid";
    public static final String KEY_PUNCH_CARD_ADD_TIME = "punch_card_add_time";
    public static final String KEY_isV = "isV";
    public static final String KEY_vDesc = "vDesc";
    public static final String KEY_USER_INVITE_CODE = "key_invite_code";

    /**
     * Shared instance created on the first getInstance call; the cached entity fields below live
     * on it, so they last as long as it does.
     */
    public static UserInfoSp sInstance;

    /**
     * In-memory copies of the last entity set or parsed; each getter returns the object itself
     * when non-null, so a caller that changes it changes what later reads see, without the change
     * being written to the store.
     */
    public FaceEntity mFaceEntity;
    public UserInfoStatEntity mUserInfoStat;
    public UserInfoGloryEntity mUserInfoGlory;
    public UserVIPGradeEntity mUserVIPGrade;

    /**
     * Creates the instance at most once under the class lock; the outer null check skips locking
     * once it exists.
     */
    public static UserInfoSp getInstance() {
        if (sInstance == null) {
            synchronized (UserInfoSp.class) {
                if (sInstance == null) {
                    sInstance = new UserInfoSp();
                }
            }
        }
        return sInstance;
    }

    public UserInfoSp() {
        // Passes the application context from App to BaseSp, so callers need not supply a context.
        super(App.getContext());
    }

    /**
     * 设置用户的默认省
     */
    public void setDefautProvince(String province) {
        // Each default-address setter overwrites what was saved before under its key.
        put(KEY_SAVE_PROVINCE, province);
    }

    /**
     * 设置用户的默认城市
     */
    public void setDefautCity(String city) {
        put(KEY_SAVE_CITY, city);
    }

    /**
     * 设置用户的默认县市
     */
    public void setDefautCounty(String county) {
        put(KEY_SAVE_COUNTY, county);
    }

    /**
     * 获取用户的默认省
     */
    public String getDefaultProvince() {
        // Each default-address getter returns an empty string when nothing has been saved.
        return getString(KEY_SAVE_PROVINCE, "");
    }

    /**
     * 获取用户的默认城市
     */
    public String getDefaultCity() {
        return getString(KEY_SAVE_CITY, "");
    }

    /**
     * 获取用户的默认县市
     */
    public String getDefaultCounty() {
        return getString(KEY_SAVE_COUNTY, "");
    }

    /**
     * 保存用户的昵称
     */
    public void setNickname(String nickname) {
        put(KEY_NICKNAME, nickname);
    }

    /**
     * 获取用户voucher数量
     */
    public long getUseVoucher() {
        // Balance and count getters return 0 for a key never written.
        return getLong(KEY_USE_VOUCHER, 0L);
    }

    /**
     * 设置用户voucher数量
     */
    public void setUseVoucher(long useVoucher) {
        put(KEY_USE_VOUCHER, useVoucher);
    }

    /**
     * 获得用户的money
     */
    public long getUseMoney() {
        return getLong(KEY_USE_MONEY, 0L);
    }

    /**
     * 设置用户的money
     */
    public void setUseMoney(long useMoney) {
        put(KEY_USE_MONEY, useMoney);
    }

    /**
     * 获取money数目
     */
    public long getMoney() {
        return getLong(KEY_MONEY, 0L);
    }

    /**
     * 设置money数目
     */
    public void setMoney(long money) {
        put(KEY_MONEY, money);
    }

    /**
     * 获得用户的赠送voucher数目
     */
    public long getGiveVoucher() {
        return getLong(KEY_GIVE_VOUCHER, 0L);
    }

    /**
     * 设置用户的赠送voucher数目
     */
    public void setGiveVoucher(long giveVolume) {
        put(KEY_GIVE_VOUCHER, giveVolume);
    }

    /**
     * 获取用户的问答回答数目
     */
    public long getQaAnswerNum() {
        return getLong(KEY_qaAnswerNum, 0L);
    }

    /**
     * 设置用户的问答回答数目
     */
    public void setQaAnswerNum(long qaAnswerNum) {
        put(KEY_qaAnswerNum, qaAnswerNum);
    }

    /**
     * 获取用户问答的voucher数目
     */
    public long getQaVoucherNum() {
        return getLong(KEY_qaVoucherNum, 0L);
    }

    /**
     * 设置用户问答的voucher数目
     */
    public void setQaVoucherNum(long qaVoucherNum) {
        put(KEY_qaVoucherNum, qaVoucherNum);
    }

    /**
     * 获取用户的qa数目
     */
    public long getQaQuestionNum() {
        return getLong(KEY_qaQuestionNum, 0L);
    }

    /**
     * 设置用户拥有的qa数目
     */
    public void setQaQuestionNum(long qaQuestionNum) {
        put(KEY_qaQuestionNum, qaQuestionNum);
    }

    /**
     * 获取用户问答的money数目
     */
    public long getQaMoneyNum() {
        return getLong(KEY_qaMoneyNum, 0L);
    }

    /**
     * 设置用户问答的money数目
     */
    public void setQaMoneyNum(long qaMoneyNum) {
        put(KEY_qaMoneyNum, qaMoneyNum);
    }

    /**
     * 获取邀请码
     */
    public String getInviteCode() {
        return getString(KEY_USER_INVITE_CODE, "");
    }

    /**
     * 设置邀请码
     */
    public void setInviteCode(String qaMoneyNum) {
        put(KEY_USER_INVITE_CODE, qaMoneyNum);
    }

    /**
     * 获取用户的昵称
     */
    public String getNickname() {
        return getString(KEY_NICKNAME, "");
    }

    /**
     * 保存用户的头像地址
     */
    public void setAvatar(String avatar) {
        put(KEY_AVATAR, avatar);
    }


    /**
     * 获取用户的身份证号
     */
    public String getIdnum() {
        return getString(KEY_IDNUM, "");
    }

    /**
     * 保存用户的身份证号
     */
    public void setIdnum(String idnum) {
        put(KEY_IDNUM, idnum);
    }

    /**
     * 获取用户的头像地址
     */
    public String getAvatar() {
        return getString(KEY_AVATAR, "");
    }

    /**
     * 保存用户的性别
     */
    public void setGender(int gender) {
        put(KEY_GENDER, gender);
    }

    /**
     * 获取用户的性别
     */
    public int getGender() {
        // Returns -1 when no gender was saved, so an unset gender can be told apart from a saved
        // 0.
        return getInt(KEY_GENDER, -1);
    }

    /**
     * 设置用户的擅长领域数据
     */
    public void setGoodFieldDatas(List<GoodFieldBo> datas) {
        Gson gson = new Gson();
        // A null or empty list is written as an empty string rather than as a JSON array, so
        // getGoodFieldDatas later returns null, not an empty list, in both cases.
        if (CollectionUtils.isEmpty(datas)) {
            put(KEY_GOOD_FIELD, "");
        } else {
            put(KEY_GOOD_FIELD, gson.toJson(datas));
        }
    }

    /**
     * Parses the stored JSON on every call, with no cached copy, and returns null when the key is
     * empty or unset.
     */
    public List<GoodFieldBo> getGoodFieldDatas() {
        String jsonStr = getString(KEY_GOOD_FIELD, "");
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        Gson gson = new Gson();
        // The anonymous TypeToken subclass carries the List<GoodFieldBo> element type, so Gson
        // builds GoodFieldBo objects instead of generic maps.
        return gson.fromJson(jsonStr, new TypeToken<List<GoodFieldBo>>() {
        }.getType());
    }

    /**
     * 设置用户是否是认证用户
     */
    public void setIsV(int isV) {
        put(KEY_isV, isV);
    }

    /**
     * 用户是否是认证用户
     */
    public int getIsV() {
        // Returns 0 when nothing has been saved.
        return getInt(KEY_isV, 0);
    }

    /**
     * 设置用户头像下方认证说明
     */
    public void setVDesc(String vDesc) {
        put(KEY_vDesc, vDesc);
    }

    /**
     * 获取用户头像下方认证说明
     */
    public String getVDesc() {
        return getString(KEY_vDesc, "");
    }

    /**
     * 保存用户的生日
     */
    public void setBirthday(String birthday) {
        put(KEY_BIRTHDAY, birthday);
    }

    /**
     * 获取用户的生日
     */
    public String getBirthday() {
        return getString(KEY_BIRTHDAY, "");
    }

    /**
     * 保存用户的电话
     */
    public void setPhone(String phone) {
        put(KEY_PHONE, phone);
    }

    /**
     * 获取用户的电话
     */
    public String getPhone() {
        return getString(KEY_PHONE, "");
    }

    /**
     * 获取用户注册类型
     */
    public int getRegType() {
        return getInt(KEY_REG_TYPE, 0);
    }

    /**
     * 保存用户注册类型
     */
    public void setRegType(int type) {
        put(KEY_REG_TYPE, type);
    }


    /**
     * 保存用户是否第一次登录
     */
    public void setFirstLogin(boolean isFirstLogin) {
        put(KEY_FIRST_LOGIN, isFirstLogin);
    }

    /**
     * 获取用户是否第一次登录
     */
    public boolean isFirstLogin() {
        // Defaults to true, so a user with nothing stored counts as logging in for the first time
        // until setFirstLogin(false) is called.
        return getBoolean(KEY_FIRST_LOGIN, true);
    }

    /**
     * 保存用户描述
     */
    public void setSignature(String signature) {
        put(KEY_SIGNATURE, signature);
    }

    /**
     * 获取用户描述
     */
    public String getSignature() {
        return getString(KEY_SIGNATURE, "");
    }


    /**
     * 保存用户人脸信息
     */
    public void setUserFace(FaceEntity faceEntity) {
        // A null entity writes an empty string, so a freshly built instance would return null from
        // getUserFace, but mFaceEntity is left as it was, so this instance keeps returning the
        // earlier face.
        String data = "";
        if (faceEntity != null) {
            mFaceEntity = faceEntity;
            Gson gson = new Gson();
            data = gson.toJson(faceEntity);
        }
        put(KEY_FACE_DATA, data);
    }

    /**
     * 获取用户人脸信息
     */
    public FaceEntity getUserFace() {
        // A cache hit skips reading and parsing; otherwise the stored JSON is parsed once and kept
        // in mFaceEntity for later calls.
        if (mFaceEntity != null) {
            return mFaceEntity;
        }

        String jsonStr = getString(KEY_FACE_DATA, "");
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        Gson gson = new Gson();
        mFaceEntity = gson.fromJson(jsonStr, FaceEntity.class);
        return mFaceEntity;
    }

    /**
     * 保存用户统计数据
     */
    public void setUserInfoStat(UserInfoStatEntity userEntity) {
        // Same store-and-cache rule as setUserFace: non-null updates both the cache and the stored
        // JSON, null only blanks the stored value.
        String value = "";
        if (userEntity != null) {
            mUserInfoStat = userEntity;
            Gson gson = new Gson();
            value = gson.toJson(userEntity);
        }
        put(KEY_USER_INFO_STAT, value);
    }

    /**
     * 获取用户统计数据
     */
    public UserInfoStatEntity getUserInfoStat() {
        // Same lookup order as getUserFace: cached object first, then the stored JSON, then null
        // when that is empty.
        if (null != mUserInfoStat) {
            return mUserInfoStat;
        }

        String jsonStr = getString(KEY_USER_INFO_STAT, "");
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        Gson gson = new Gson();
        mUserInfoStat = gson.fromJson(jsonStr, UserInfoStatEntity.class);
        return mUserInfoStat;
    }


    /**
     * 保存用户荣耀数据
     */
    public void setUserInfoGlory(UserInfoGloryEntity userInfoGloryEntity) {
        // Same store-and-cache rule as setUserFace, under the glory key.
        String value = "";
        if (userInfoGloryEntity != null) {
            mUserInfoGlory = userInfoGloryEntity;
            Gson gson = new Gson();
            value = gson.toJson(userInfoGloryEntity);
        }
        put(KEY_USER_INFO_GLORY, value);
    }

    /**
     * 获取用户荣耀数据
     */
    public UserInfoGloryEntity getUserInfoGlory() {
        if (null != mUserInfoGlory) {
            return mUserInfoGlory;
        }

        String jsonStr = getString(KEY_USER_INFO_GLORY, "");
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        Gson gson = new Gson();
        mUserInfoGlory = gson.fromJson(jsonStr, UserInfoGloryEntity.class);
        return mUserInfoGlory;
    }

    /**
     * 保存用户VIP数据
     */
    public void setUserVIPGrade(UserVIPGradeEntity userVIPGradeEntity) {
        // Same store-and-cache rule as setUserFace, under the VIP key.
        String value = "";
        if (userVIPGradeEntity != null) {
            mUserVIPGrade = userVIPGradeEntity;
            Gson gson = new Gson();
            value = gson.toJson(userVIPGradeEntity);
        }
        put(KEY_USER_INFO_VIP_GRADE, value);
    }

    /**
     * 获取用户VIP
     */
    public UserVIPGradeEntity getUserVIPGrade() {
        if (null != mUserVIPGrade) {
            return mUserVIPGrade;
        }

        String jsonStr = getString(KEY_USER_INFO_VIP_GRADE, "");
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        Gson gson = new Gson();
        mUserVIPGrade = gson.fromJson(jsonStr, UserVIPGradeEntity.class);
        return mUserVIPGrade;
    }

    /**
     * 设置用户默认的快递信息
     */
    public void setUserDefaultExpressInfo(String expressDataJsonStr) {
        // Stores the caller's JSON string as given; this class never parses it.
        put(KEY_DEFAULT_EXPRESS, expressDataJsonStr);
    }

    /**
     * 获取用户默认的快递信息
     */
    public String getUserDefaultExpressInfo() {
        return getString(KEY_DEFAULT_EXPRESS, "");
    }

    /**
     * 设置用户的系统配置
     */
    public void setUserSystemConfig(String systemConfig) {
        // Stored and returned as a plain string; the config is not parsed here.
        put(KEY_SYSTEM_CONFIG, systemConfig);
    }

    /**
     * 获取用户的系统配置
     */
    public String getUserSystemConfig() {
        return getString(KEY_SYSTEM_CONFIG, "");
    }

    /**
     * 设置用户非读消息数量
     */
    public void setMsgUnreadNum(int num) {
        // Writes only when the value differs from the stored one; since an unset count reads as 0,
        // setting 0 on a fresh store writes nothing.
        if (getMsgUnreadNum() != num) {
            put(KEY_MSG_UNREAD_NUM, num);
        }
    }

    /**
     * 获取用户非读消息数量
     */
    public int getMsgUnreadNum() {
        return getInt(KEY_MSG_UNREAD_NUM, 0);
    }

    /**
     * 设置用户是否接受消息
     */
    public void setSwitchMessage(boolean doAccept) {
        put(KEY_SWITCH_MESSAGE, doAccept);
    }

    /**
     * 获取用户是否接受消息
     */
    public boolean getSwitchMessage() {
        // Defaults to true when the switch was never saved.
        return getBoolean(KEY_SWITCH_MESSAGE, true);
    }

    /**
     * 设置用户的微信appId
     */
    public void setWeiXinAppId(String weixinAppId) {
        put(KEY_WEIXIN_APPID, weixinAppId);
    }

    /**
     * 获取用户的微信appId
     */
    public String getWeiXinAppId() {
        return getString(KEY_WEIXIN_APPID, "");
    }

    /**
     * 设置用户的uid
     */
    public void setUid(int uid) {
        put(KEY_UID, uid);
    }

    /**
     * 获取用户的uid
     */
    public int getUid() {
        // Returns 0 when no uid was saved; UserSettingsSp uses this value, as a string, for its
        // key.
        return getInt(KEY_UID, 0);
    }

    /**
     * Builds a new UserInfoEntity from the stored values on each call; the object fields come from
     * the caches or stored JSON, so each may be null when nothing was saved.
     */
    public UserInfoEntity getUserInfo() {
        UserInfoEntity entity = new UserInfoEntity();
        entity.setUId(getUid());
        entity.setGiveVoucher(getGiveVoucher());
        entity.setUseMoney(getUseMoney());
        entity.setUseVoucher(getUseVoucher());
        entity.setNickName(getNickname());
        entity.setIdNum(getIdnum());
        entity.setAvatar(getAvatar());
        entity.setGender(getGender());
        entity.setBirthDayString(getBirthday());
        entity.setStat(getUserInfoStat());
        entity.setVip(getUserVIPGrade());
        entity.setFace(getUserFace());
        entity.setGlory(getUserInfoGlory());
        entity.setField(getGoodFieldDatas());
        entity.setQaAnswerNum(getQaAnswerNum());
        entity.setQaVoucherNum(getQaVoucherNum());
        entity.setQaQuestionNum(getQaQuestionNum());
        entity.setQaMoneyNum(getQaMoneyNum());
        entity.setIsV(getIsV());
        entity.setvDesc(getVDesc());
        UserInfoExtEntity ext = new UserInfoExtEntity();


        // The ext part is attached only when a phone is stored and parses as a long: "12345" gives
        // mobile 12345 plus the stored reg type, while an empty phone, or one like "12-34" after
        // its NumberFormatException is printed, leaves ext unset on the entity.
        String phone = getPhone();
        if (!TextUtils.isEmpty(phone)) {
            try {
                ext.setMobile(Long.parseLong(phone));
                ext.setRegType(getRegType());
                entity.setExt(ext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return entity;
    }

    /**
     * Writes the entity's fields through the setters above, refreshes the cached objects the
     * entity supplies, and finally passes the phone now stored (the previous one when the entity
     * has no ext) to InstallSp.setLoginPhone.
     */
    public void saveUserInfo(UserInfoEntity entity) {
        // An entity with no id number is ignored as a whole, so nothing, not even the uid, is
        // written.
        if (entity == null || TextUtils.isEmpty(entity.getIdNum())) {
            return;
        }
        setUid(entity.getUId());
        setUseVoucher(entity.getUseVoucher());
        setUseMoney(entity.getUseMoney());
        setGiveVoucher(entity.getGiveVoucher());

        setNickname(entity.getNickName());
        setIdnum(entity.getIdNum());
        setAvatar(entity.getAvatar());
        setGender(entity.getGender());
        setBirthday(entity.getBirthDayString());
        setSignature(entity.getSignature());

        // With no ext the stored phone and reg type stay as they were; a mobile of 0 or below is
        // stored as an empty string, which getUserInfo then treats as no phone.
        UserInfoExtEntity ext = entity.getExt();
        if (ext != null) {
            long mobile = ext.getMobile();
            setPhone(mobile > 0 ? String.valueOf(mobile) : "");
            setRegType(ext.getRegType());
        }

        // Null objects here blank the stored JSON but keep the older cached objects, by the rule
        // of setUserFace; an empty field list is stored as empty.
        setUserInfoStat(entity.getStat());
        setUserVIPGrade(entity.getVip());
        setUserFace(entity.getFace());
        setUserInfoGlory(entity.getGlory());
        setGoodFieldDatas(entity.getField());

        setIsV(entity.getIsV());
        setQaAnswerNum(entity.getQaAnswerNum());
        setQaVoucherNum(entity.getQaVoucherNum());
        setQaQuestionNum(entity.getQaQuestionNum());
        setQaMoneyNum(entity.getQaMoneyNum());
        setVDesc(entity.getvDesc());

        //保存手机号到安装信息中
        InstallSp.getInstance().setLoginPhone(getPhone());
    }

    /**
     * 保存用户的签到时间
     */
    public void setPunchCardAddTime(long addTime) {
        // Expects epoch milliseconds, since isPunchCardToday formats the value as a date.
        put(KEY_PUNCH_CARD_ADD_TIME, addTime);
    }

    /**
     * 用户今天是否签到
     */
    public boolean isPunchCardToday() {
        long addTime = getLong(KEY_PUNCH_CARD_ADD_TIME, 0);
        Logger.log("isPunchCardToday " + addTime);
        // A value of 0 or below means no sign-in time was recorded.
        if (addTime <= 0) {
            return false;
        }

        // Both times are formatted as yyyy-MM-dd in the device's default time zone, so the check
        // compares calendar days, not a 24-hour window: a time at 23:50 yesterday gives false at
        // 00:05 today.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // DateFormat.format(Object) accepts the boxed long as milliseconds since the epoch.
        String preDataStr = sdf.format(addTime);
        String todayStr = sdf.format(new Date());

        return TextUtils.equals(preDataStr, todayStr);
    }
}
