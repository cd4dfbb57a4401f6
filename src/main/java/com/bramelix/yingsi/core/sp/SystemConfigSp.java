/*
 * Caches server-supplied system configuration under fixed keys so the app can read it later
 * through typed getters. updateSystemConfig copies the fields of a SystemConfigEntity in one pass.
 * It stores nested objects (lottery, face-merge template, pack and reward limits) as Gson JSON
 * strings and the release-text list as a string set. The getters parse these back and fall back to
 * defaults when nothing is stored or parsing fails. A few setters write single keys directly, and
 * the next full update overwrites them.
 */
package com.bramelix.yingsi.core.sp;

import android.text.TextUtils;

import com.bramelix.yingsi.App;
import com.bramelix.yingsi.core.bo.ConfigLottery;
import com.bramelix.yingsi.core.bo.FaceMergeTplEntity;
import com.bramelix.yingsi.core.bo.FaceMergeTplIconEntity;
import com.bramelix.yingsi.core.bo.SystemConfigEntity;
import com.bramelix.yingsi.core.bo.pay.PocketConfig;
import com.bramelix.yingsi.core.bo.pay.RewardConfig;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.BaseSp;
import unnamed.CollectionUtils;

/**
 * 系统配置参数的缓存类
 */
public class SystemConfigSp extends BaseSp {

    //隐私协议链接
    public static final String KEY_urlPrivacy = "urlPrivacy";

    //注册用户协议链接
    public static final String KEY_urlRegAgreement = "urlRegAgreement";

    //注册是否需要验证码
    public static final String KEY_captchaReg = "captchaReg";

    //登录是否需要验证码
    public static final String KEY_captchaSignIn = "captchaSignIn";

    // 软妹币兑换金币价值
    public static final String KEY_orePrice = "orePrice";

    // 换声炫卡汇率 1:x
    public static final String KEY_oreRate = "oreRate";

    // 声炫卡 汇率说明链接
    public static final String KEY_oreRateUrl = "oreRateUrl";

    // 声炫卡兑换金额 -最小
    public static final String KEY_cashOreMin = "cashOreMin";

    // 声炫卡兑换最大
    public static final String KEY_cashOreMax = "cashOreMax";

    // 软妹币提现金额 -最小
    public static final String KEY_cashRmbMin = "cashRmbMin";

    // 软妹币提现金额 -最大
    public static final String KEY_cashRmbMax = "cashRmbMax";

    // 换声炫卡金额 -减肥卡券(选择)提现功能,0关闭;1 开启
    public static final String KEY_cashVoucherStatus = "cashVoucherStatus";

    // 换声炫卡金额 -减肥卡券(选择)提现金额 - 最小
    public static final String KEY_cashVoucherMin = "cashVoucherMin";

    // 换声炫卡金额 -减肥卡券(选择)提现金额 -最大
    public static final String KEY_cashVoucherMax = "cashVoucherMax";

    // 问题反馈链接
    public static final String KEY_feedbackUrl = "feedbackUrl";

    // 首页 - 招收秒拍弟子的提示语
    public static final String KEY_bestCandidateListText = "bestCandidateListText";

    // 首页 - 招收秒拍弟子的空白提示
    public static final String KEY_bestCandidateListEmptyText = "bestCandidateListEmptyText";

    // 创建软妹币头包时，提示语
    public static final String KEY_createPackGuideText = "createPackGuideText";

    // 创建软妹币头包，发布促销语
    public static final String KEY_createPackReleaseText = "createPackReleaseText";

    // 分享软妹币包到朋友圈，拼接的邀请话语
    public static final String KEY_sharePackInviteText = "sharePackInviteText";

    //用户头像检测得分 -下线分
    public static final String KEY_createFaceScoreMin = "createFaceScoreMin";

    //用户头像检测得分 -上线分
    public static final String KEY_createFaceScoreMax = "createFaceScoreMax";

    //面部检测界限条件下- 如何提高面部得分
    public static final String KEY_faceHowImproveText = "faceHowImproveText";

    //帮助指南链接
    public static final String KEY_helpUseUrl = "helpUseUrl";

    //我的主页：徒弟赚金币
    public static final String KEY_slaveMyCoinUrl = "slaveMyCoinUrl";

    //我的徒弟
    public static final String KEY_slaveMyApprenticeUrl = "slaveMyApprenticeUrl";

    //他人的徒弟
    public static final String KEY_slaveOtherApprenticeUrl = "slaveOtherApprenticeUrl";

    //问答 - 最小金额
    public static final String KEY_qaQuestionMoneyMin = "qaQuestionMoneyMin";

    //问答 - 最大金额
    public static final String KEY_qaQuestionMoneyMax = "qaQuestionMoneyMax";

    //问答 - 回答时视频录制时长 - 默认按30秒
    public static final String KEY_qaAnswerVideoTime = "qaAnswerVideoTime";

    // 《夺宝/砸蛋》配置
    public static final String KEY_lottery = "lottery";

    //当前选择位面场景数量上限
    public static final String kEY_fieldSelectNumMax = "fieldSelectNumMax";

    //当前创建位面场景数量上限
    public static final String KEY_fieldCreateNumMax = "fieldCreateNumMax";

    /**
     * Holds the face-merge template as a Gson JSON string, or an empty string when the last update
     * had none.
     */
    public static final String KEY_faceMergeTpl = "faceMergeTpl";

    //设置
    public static final String KEY_createPackConfig = "createPackConfig";
    //奖励
    public static final String KEY_rewardPackConfig = "rewardPackConfig";

    /**
     * Stored as a string set, not as JSON.
     */
    public static final String KEY_createReleaseTextList = "createReleaseTextList";


    public static SystemConfigSp sInstance;

    public SystemConfigSp() {
        super(App.getContext());
    }

    /**
     * Creates the shared instance on first call. The inner null check stops two threads that both
     * passed the outer check from each creating one.
     */
    public static SystemConfigSp getInstance() {
        if (sInstance == null) {
            synchronized (SystemConfigSp.class) {
                if (sInstance == null) {
                    sInstance = new SystemConfigSp();
                }
            }
        }
        return sInstance;
    }

    /**
     * 更新系统配置
     *
     * @param entity
     */
    public void updateSystemConfig(SystemConfigEntity entity) {
        // A null entity leaves every cached value untouched rather than clearing it, so readers
        // keep the previous configuration.
        if (null == entity) {
            return;
        }

        // Every key is written from whatever the entity returns. Getter defaults such as 30 for
        // the answer video time, or 3 and 10 for the field limits, therefore apply only while no
        // update has stored a value.
        put(KEY_urlPrivacy, entity.getUrlPrivacy());
        put(KEY_urlRegAgreement, entity.getUrlRegAgreement());
        put(KEY_orePrice, entity.getOrePrice());
        put(KEY_oreRate, entity.getOreRate());
        put(KEY_oreRateUrl, entity.getOreRateUrl());
        put(KEY_cashOreMin, entity.getCashOreMin());
        put(KEY_cashOreMax, entity.getCashOreMax());
        put(KEY_cashRmbMin, entity.getCashRmbMin());
        put(KEY_cashRmbMax, entity.getCashRmbMax());
        // The captcha flags arrive as ints and are stored as booleans: 0 becomes false and any
        // other value, for example 2, becomes true. getCaptchaReg and getCaptchaSignIn read them
        // back with true as the default.
        put(KEY_captchaReg, 0 != entity.getCaptchaReg());
        put(KEY_captchaSignIn, 0 != entity.getCaptchaSignIn());
        put(KEY_createPackGuideText, entity.getCreatePackGuideText());
        put(KEY_createPackReleaseText, entity.getCreatePackReleaseText());
        put(KEY_sharePackInviteText, entity.getSharePackInviteText());
        put(KEY_createFaceScoreMin, entity.getCreateFaceScoreMin());
        put(KEY_createFaceScoreMax, entity.getCreateFaceScoreMax());
        put(KEY_cashVoucherStatus, entity.getCashVoucherStatus());
        put(KEY_cashVoucherMin, entity.getCashVoucherMin());
        put(KEY_cashVoucherMax, entity.getCashVoucherMax());
        put(KEY_feedbackUrl, entity.getFeedbackUrl());
        put(KEY_faceHowImproveText, entity.getFaceHowImproveText());
        put(KEY_helpUseUrl, entity.getHelpUseUrl());
        put(KEY_bestCandidateListText, entity.getBestCandidateListText());
        put(KEY_bestCandidateListEmptyText, entity.getBestCandidateListEmptyText());
        put(KEY_slaveMyCoinUrl, entity.getSlaveMyCoinUrl());
        put(KEY_slaveMyApprenticeUrl, entity.getSlaveMyApprenticeUrl());
        put(KEY_slaveOtherApprenticeUrl, entity.getSlaveOtherApprenticeUrl());
        put(KEY_qaQuestionMoneyMin, entity.getQaQuestionMoneyMin());
        put(KEY_qaQuestionMoneyMax, entity.getQaQuestionMoneyMax());
        put(KEY_qaAnswerVideoTime, entity.getQaAnswerVideoTime());
        put(KEY_fieldCreateNumMax, entity.getFieldCreateNumMax());
        put(kEY_fieldSelectNumMax, entity.getFieldSelectNumMax());
        //数据解析开始
        ConfigLottery lottery = entity.getLottery();
        // One Gson instance serialises all the nested objects below.
        Gson gson = new Gson();
        if (null != lottery) {
            put(KEY_lottery, gson.toJson(lottery));
        } else {
            // A missing lottery is stored as an empty string rather than left as before, so
            // getLottery sees it as empty and returns null instead of an outdated configuration.
            put(KEY_lottery, "");
        }

        FaceMergeTplEntity tempEntity = entity.getFaceMergeTpl();
        if (null != tempEntity) {
            put(KEY_faceMergeTpl, gson.toJson(tempEntity));
        } else {
            // The face-merge template works the same way: the empty string makes
            // getFaceMergeTplData return null and getFaceMergeTplStatus return 0.
            put(KEY_faceMergeTpl, "");
        }

        int createPackRmbMin = entity.getCreatePackRmbMin();
        int createPackRmbMax = entity.getCreatePackRmbMax();
        int createPackTimeMin = entity.getCreatePackTimeMin();
        int createPackTimeMax = entity.getCreatePackTimeMax();
        // The four pack limits are flat ints on the entity but are bundled into one PocketConfig
        // JSON under a single key, which getPocketConfig parses back. Because this key is written
        // on every update, the hard-coded defaults in getPocketConfig are used only before the
        // first update or when the JSON cannot be parsed.
        PocketConfig pocketConfig = new PocketConfig();
        pocketConfig.setCreatePackRmbMax(createPackRmbMax);
        pocketConfig.setCreatePackRmbMin(createPackRmbMin);
        pocketConfig.setCreatePackTimeMin(createPackTimeMin);
        pocketConfig.setCreatePackTimeMax(createPackTimeMax);
        put(KEY_createPackConfig, gson.toJson(pocketConfig));

        // Reward limits are bundled the same way into a RewardConfig for getRewardConfig.
        RewardConfig configEntity = new RewardConfig();
        configEntity.setRewardPackRmbMin(entity.getRewardPackRmbMin());
        configEntity.setRewardPackRmbMax(entity.getRewardPackRmbMax());
        put(KEY_rewardPackConfig, gson.toJson(configEntity));

        // The list is stored as a HashSet, so duplicates collapse and order is lost: [a, b, a] is
        // stored as {a, b}. An empty or missing list stores an empty set, which
        // getCreateReleaseTextList turns into an empty list.
        List<String> textList = entity.getCreateReleaseTextList();
        if (CollectionUtils.isEmpty(textList)) {
            put(KEY_createReleaseTextList, new HashSet<String>());
        } else {
            put(KEY_createReleaseTextList, new HashSet<>(textList));
        }
    }

    /**
     * 获取隐私条款URL
     *
     * @return
     */
    public String getUrlPrivacy() {
        return getString(KEY_urlPrivacy, "");
    }

    /**
     * Writes the same key that updateSystemConfig writes, so the next full update replaces this
     * value.
     */
    public void putUrlPrivacy(String value) {
        put(KEY_urlPrivacy, value);
    }

    /**
     * 获取注册用户协议URL
     *
     * @return
     */
    public String getUrlRegAgreement() {
        return getString(KEY_urlRegAgreement, "");
    }

    public void putUrlRegAgreement(String value) {
        put(KEY_urlRegAgreement, value);
    }

    /**
     * 注册是否需要验证码
     *
     * @return
     */
    public boolean getCaptchaReg() {
        return getBoolean(KEY_captchaReg, true);
    }

    /**
     * 登录是否需要验证码
     *
     * @return
     */
    public boolean getCaptchaSignIn() {
        return getBoolean(KEY_captchaSignIn, true);
    }

    /**
     * 获取换声炫卡匹率
     *
     * @return
     */
    public float getOreRate() {
        // Both ore values read as 0.0 when nothing is stored.
        return getFloat(KEY_oreRate, 0.0f);
    }

    /**
     * 获取声炫卡价值
     *
     * @return
     */
    public float getOrePrice() {
        return getFloat(KEY_orePrice, 0.0f);
    }

    /**
     * 获取汇率信息链接
     *
     * @return
     */
    public String getOreRateUrl() {
        return getString(KEY_oreRateUrl, "");
    }

    /**
     * 获取声炫卡兑换规则-最小值
     *
     * @return
     */
    public int getCashOreMin() {
        // The ore, RMB and voucher limits below all read as 0 until an update stores them.
        return getInt(KEY_cashOreMin, 0);
    }

    /**
     * 获取声炫卡兑换规则-最大值
     *
     * @return
     */
    public int getCashOreMax() {
        return getInt(KEY_cashOreMax, 0);
    }

    /**
     * 获取提现软妹币-最小金额
     *
     * @return
     */
    public int getCashRmbMin() {
        return getInt(KEY_cashRmbMin, 0);
    }

    /**
     * 获取提现软妹币-最大金额
     *
     * @return
     */
    public int getCashRmbMax() {
        return getInt(KEY_cashRmbMax, 0);
    }

    /* 获取减肥卡券是否开通 0关闭, 1开启
     * @return
     */
    public int getCashVoucherStatus() {
        // Kept as the raw int from the entity, unlike the captcha flags, which are converted to
        // booleans on update.
        return getInt(KEY_cashVoucherStatus, 0);
    }

    /**
     * 获取提现减肥卡券-最小金额
     *
     * @return
     */
    public int getCashVoucherMin() {
        return getInt(KEY_cashVoucherMin, 0);
    }

    /**
     * 获取提现减肥卡券-最大金额
     *
     * @return
     */
    public int getCashVoucherMax() {
        return getInt(KEY_cashVoucherMax, 0);
    }

    /**
     * 获取发动软妹币包-提示语
     *
     * @return
     */
    public String getCreatePackGuideText() {
        return getString(KEY_createPackGuideText, "");
    }

    /**
     * 获取发动软妹币包-促销语
     *
     * @return
     */
    public String getCreatePackReleaseText() {
        return getString(KEY_createPackReleaseText, "");
    }


    /**
     * 获取邀请分享文案
     *
     * @return
     */
    public String getSharePackInviteText() {
        return getString(KEY_sharePackInviteText, "");
    }

    /**
     * The face score bounds read as 0.0 when nothing is stored.
     */
    public float getCreateFaceScoreMin() {
        return getFloat(KEY_createFaceScoreMin, 0.00f);
    }

    public float getCreateFaceScoreMax() {
        return getFloat(KEY_createFaceScoreMax, 0.00f);
    }

    /**
     * 面部检测界限条件下- 如何提高面部得分
     *
     * @return
     */
    public String getFaceHowImproveText() {
        return getString(KEY_faceHowImproveText, "");
    }

    /**
     * As with putUrlPrivacy, the next full update overwrites this key and the feedback URL below.
     */
    public void setFaceHowImproveText(String value) {
        put(KEY_faceHowImproveText, value);
    }

    /**
     * 获取问题反馈链接
     *
     * @return
     */
    public String getFeedbackUrl() {
        return getString(KEY_feedbackUrl, "");
    }

    public void setFeedbackUrl(String value) {
        put(KEY_feedbackUrl, value);
    }


    /**
     * 获取帮助指南链接
     *
     * @return
     */
    public String getHelpUseUrl() {
        return getString(KEY_helpUseUrl, "");
    }

    /*
     * 获取 - 首页 - 招收秒拍弟子的提示语
     *
     * @return
     */
    public String getBestCandidateListText() {
        return getString(KEY_bestCandidateListText, "");
    }


    /*
     * 获取 - 首页 - 招收秒拍弟子的空白提示
     *
     * @return
     */
    public String getBestCandidateListEmptyText() {
        return getString(KEY_bestCandidateListEmptyText, "");
    }

    /*
     * 我的徒弟
     *
     * @return
     */
    public String getSlaveMyApprenticeUrl() {
        return getString(KEY_slaveMyApprenticeUrl, "");
    }

    /*
     * 徒弟金币
     *
     * @return
     */
    public String getSlaveMyCoinUrl() {
        return getString(KEY_slaveMyCoinUrl, "");
    }


    /*
     * 他人徒弟
     *
     * @return
     */
    public String getSlaveOtherApprenticeUrl(long uid) {
        // An empty or missing template is returned unchanged, skipping the replace.
        String urlRaw = getString(KEY_slaveOtherApprenticeUrl, "");

        if (TextUtils.isEmpty(urlRaw)) {
            return urlRaw;
        }

        // Every occurrence of the literal placeholder {$UID} is replaced with the decimal uid, so
        // for uid 42 a stored template ending in uid={$UID} becomes uid=42. A template without the
        // placeholder comes back unchanged.
        String urlTrue = urlRaw.replace("{$UID}", String.valueOf(uid));

        return urlTrue;
    }

    /**
     * 获取问答 - 最小金额
     *
     * @return
     */
    public long getQaQuestionMoneyMin() {
        // The question money bounds are read as longs and default to 0.
        return getLong(KEY_qaQuestionMoneyMin, 0);
    }

    /**
     * 获取问答 - 最大金额
     *
     * @return
     */
    public long getQaQuestionMoneyMax() {
        return getLong(KEY_qaQuestionMoneyMax, 0);
    }

    /**
     * 获取问答 - 回答时视频录制时长
     *
     * @return
     */
    public int getQaAnswerVideoTime() {
        return getInt(KEY_qaAnswerVideoTime, 30);
    }

    /**
     * Writes the key that updateSystemConfig also writes, so the next full update replaces this
     * value.
     */
    public void setQaAnswerVideoTime(int second) {
        put(KEY_qaAnswerVideoTime, second);
    }


    /**
     * 获取 《夺宝/砸蛋》配置
     */
    public ConfigLottery getLottery() {
        // Empty covers both no stored value and the empty string updateSystemConfig writes for a
        // missing lottery; both give null.
        String jsonString = getString(KEY_lottery, "");
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        try {
            // Malformed JSON is swallowed and reported as null, so callers must treat null as
            // meaning either absent or unreadable configuration.
            return new Gson().fromJson(jsonString, ConfigLottery.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取参与游戏的AR位面选取上限
     *
     * @return
     */
    public int getFieldSelectNumMax() {
        // Defaults to 3 here and 10 for the creation limit below, until an update or a setter
        // stores a value.
        return getInt(kEY_fieldSelectNumMax, 3);
    }

    public void setFieldSelectNumMax(int count) {
        put(kEY_fieldSelectNumMax, count);
    }

    /**
     * 获取游戏的AR位面创建上限
     *
     * @return
     */
    public int getFieldCreateNumMax() {
        return getInt(KEY_fieldCreateNumMax, 10);
    }

    public void setFieldCreateNumMax(int count) {
        put(KEY_fieldCreateNumMax, count);
    }

    //获取换脸模板配置
    public FaceMergeTplEntity getFaceMergeTplData() {
        // Each face-merge accessor below calls this, so the JSON is parsed again on every call.
        // Empty or unparsable data gives null.
        String jsonString = getString(KEY_faceMergeTpl, "");
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        try {
            return new Gson().fromJson(jsonString, FaceMergeTplEntity.class);
        } catch (Exception e) {
            return null;
        }
    }

    //获取换脸模板状态，无配置时为0
    public int getFaceMergeTplStatus() {
        // Null data, whether nothing is stored, the string is empty or parsing failed, maps to
        // status 0.
        FaceMergeTplEntity data = getFaceMergeTplData();
        if (data == null) {
            return 0;
        }
        return data.getStatus();
    }

    //获取换脸模板的图标数据
    public FaceMergeTplIconEntity getFaceMergeTplIconData() {
        FaceMergeTplEntity entity = getFaceMergeTplData();
        if (entity != null) {
            // Gives null when no template can be read.
            return entity.getIcon();
        }
        return null;
    }

    //获取换脸链接
    public String getFaceMergeTplUrl() {
        FaceMergeTplEntity entity = getFaceMergeTplData();
        if (entity != null) {
            // As with the icon accessor, null stands for no readable template.
            return entity.getUrl();
        }
        return null;
    }

    public PocketConfig getPocketConfig() {
        // The defaults are built first: 100 and 20000 for the pack amount, 3600 and 172800 for the
        // pack time. They are returned only when the stored JSON is empty or fails to parse. A
        // successful parse returns the parsed object instead, with no merging of fields from the
        // defaults.
        PocketConfig config = new PocketConfig();
        config.setCreatePackRmbMin(100);
        config.setCreatePackRmbMax(20000);
        config.setCreatePackTimeMin(3600);
        config.setCreatePackTimeMax(60 * 60 * 24 * 2);
        String json = getString(KEY_createPackConfig, "");
        if (!TextUtils.isEmpty(json)) {
            try {
                return new Gson().fromJson(json, PocketConfig.class);
            } catch (Exception e) {
            }
        }
        return config;
    }


    public RewardConfig getRewardConfig() {
        // Same pattern as getPocketConfig: the defaults 100 and 20000 apply only when nothing
        // parseable is stored.
        RewardConfig entityDefva = new RewardConfig();
        entityDefva.setRewardPackRmbMin(100);
        entityDefva.setRewardPackRmbMax(20000);
        String json = getString(KEY_rewardPackConfig, "");
        if (!TextUtils.isEmpty(json)) {
            try {
                return new Gson().fromJson(json, RewardConfig.class);
            } catch (Exception e) {
            }
        }
        return entityDefva;
    }

    public List<String> getCreateReleaseTextList() {
        // The result is a new ArrayList in the set's iteration order, which need not match the
        // order the server sent. An empty or missing set gives an empty list.
        Set<String> set = getStringSet(KEY_createReleaseTextList, new HashSet<String>());
        if (CollectionUtils.isEmpty(set)) {
            return new ArrayList<>();
        }
        return new ArrayList<String>(set);
    }
}
