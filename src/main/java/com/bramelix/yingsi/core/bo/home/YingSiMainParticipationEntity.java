/*
 * Holds one participation in a post, mostly as int flags, and derives display text and booleans
 * from them. The like and comment counts are clamped to zero both when read and when set. The
 * title shown depends on translation state. getTitleText prefers a successful translation, and
 * isNeedShowTrans stores a true result in its field so later calls skip the checks. Text getters
 * fill string resources through ResourceUtils.
 */
package com.bramelix.yingsi.core.bo.home;

import android.text.TextUtils;

import com.weitu666.weitu.R;

import unnamed.ContentFilter;
import unnamed.VideoEncoder;
import unnamed.NumberFormatter;
import unnamed.ResourceUtils;

/**
 * 随记对象实体类定义
 */
public class YingSiMainParticipationEntity {

    public long cjrId;//微图参与者id (21330) ,
    public int ctId;//标签id (207) ,
    public int review;//0待审核 1审核通过 3已过期 4审核中 (1) ,
    public long asrId;//审核失败原因id (21330) ,
    public int isCreate;//是否为创建者(1=是,0=否) (1) ,
    public int isSuper;//是否为优质用户(1=是,0=否) (1) ,
    public long okrMoney;//替解锁红包金额 (3400) ,
    public long okrUserNum;//当前替解锁人数(只包含审核通过的) (3) ,
    public String title;//标题 (这就是我的身体) ,
    public long qtrMoney;//替解锁图片每人金额 (3400) ,
    public boolean isTimeLineSelected;
    public long qtrId;//开启替解锁的ID (0) ,
    public int lookPay;//是否支付过(1=是, 0=否) (1) ,
    public int isAnonym;//是否是匿名(0不是匿名,1是匿名)
    public long firstTime;//随记插入第一张图片的时间 (1480592803)
    public long lookPayMoney;//随记查看支付金额
    public int lookPaySet;//随记查看付费开关 (1) ,1表示开启
    public String tmpCommentContent;//临时缓存评论
    public String urlCover;//封面
    public String qaText;
    /**
     * 好友回答问题
     */
    public int uIdQuestion;//用户提问uid
    public long uIdSend;//用户answeruid
    public int isLike;//是否喜欢
    public int numLike;//喜欢的数量
    public int numComment;//评论量
    public int showType;//随记落成后的展示方式，1：魔方模式
    public YingSiMainParticipationPositionEntity position;
    public int type;// 标签类型，1：普通用户创建标签；0：官方标签  2互选标签  3每日随记
    public int isVoteShow;//是否支持投票,0:不支持,1:支持
    public int numVote;//总投票数
    public int myVoteNum;//我当前投票数
    public String translateTitleContent;//翻译后的标题

    /**
     * 标题翻译状态(2表示翻译成功)
     */
    public int translateTitleStatus;
    /**
     * Defaults to true until setShowFullLocation changes it.
     */
    public boolean isShowFullLocation = true;


    public int giftVoucher;//礼物数（当前登陆用户参与随记信息有值） (0) ,
    /**
     * 是否被翻译
     */
    public boolean isTranslated = false;
    public boolean isNeedShowTrans = false;

    public long getFirstTimeB() {
        // Multiplies firstTime by 1000, from seconds to milliseconds; for example, 1480592803
        // becomes 1480592803000.
        return firstTime * 1000;
    }

    /**
     * 获取礼物数据
     */
    public String getGiftVoucherText() {
        return String.valueOf(giftVoucher);
    }

    /**
     * 获取拍摄照片位置
     */
    public String getLocationText() {
        return position != null ? position.getTextContainCity() : "";
    }

    public int getNumComment() {
        // A negative count is reset to 0 in the field itself, so this getter also writes state.
        if (numComment < 0) {
            numComment = 0;
        }
        return numComment;
    }

    public int getNumLike() {
        if (numLike < 0) {
            numLike = 0;
        }
        return numLike;
    }

    /**
     * 获取标题的Text
     */
    public String getTitleText() {
        // The translation is used only when the status is 2 and the content is non-empty;
        // otherwise the original title is returned, which may be null.
        if (translateTitleStatus == 2 && !TextUtils.isEmpty(translateTitleContent)) {
            return translateTitleContent;
        } else {
            return title;
        }
    }

    public String getTmpCommentContent() {
        return tmpCommentContent;
    }

    public String getUrlCover() {
        return urlCover;
    }

    /**
     * 获取金福卡开关打开的样式Text
     */
    public String getUseGemsWatchConfirmText() {
        // lookPayMoney is passed as a long, so the resource's format must accept an integer
        // argument.
        return ResourceUtils.getFormattedString(R.string.met_use_gems_watch_confirm_txt, lookPayMoney);
    }

    public String getUseGemsWatchText() {
        return ResourceUtils.getFormattedString(R.string.met_use_gems_watch_txt, lookPayMoney);
    }

    public String getVoteNumberFormatText() {
        return "当前票数 " + getVoteNumberText();
    }

    /**
     * For example, 12345 becomes 1.2345f before NumberFormatter, and 9999 stays "9999".
     */
    public String getVoteNumberText() {

        // Counts above 9999 are divided by 10000 before NumberFormatter, then get a "w" suffix.
        // Counts up to 9999 are shown as plain digits.
        return numVote > 9999 ? NumberFormatter.format(numVote / 10000f) + "w" : String.valueOf(numVote);
    }

    public String getWatchTipsText() {
        // When at least one user has unlocked, the tip names both the per-person amount and the
        // count; when none has, it names only the amount.
        return okrUserNum > 0 ? ResourceUtils.getFormattedString(R.string.mwt_use_gems_tips_txt, qtrMoney, okrUserNum) :ResourceUtils.getFormattedString(R.string.mwt_use_gems_tips_txt_1, qtrMoney);
    }

    /**
     * 是否已经投过票
     */
    public boolean isAlreadyVote() {
        return myVoteNum > 0;
    }

    /**
     * 是否是匿名
     */
    public boolean isAnonym() {
        return isAnonym == 1;
    }

    /**
     * 当前随记是否支持选票
     */
    public boolean isCanGiveVote() {
        return isVoteShow == 1;
    }

    public boolean isLike() {
        return isLike == 1;
    }

    /**
     * 是否开启了看福利卡
     */
    public boolean isLookPay() {
        return lookPay == 1;
    }

    /**
     * 标记是否开启了权限功能
     */
    public boolean isLookPaySet() {
        // Any positive lookPaySet counts as on, whereas most other flags here must equal 1.
        return lookPaySet > 0;
    }

    /**
     * 是否需要显示翻译
     */
    public boolean isNeedShowTrans() {
        // The order of checks matters. An empty title always gives false, even if the flag was set
        // before. A set flag then skips the filter checks. A false result is not stored, so both
        // checks run again on each later call.
        if (TextUtils.isEmpty(title)) return false;
        if (isNeedShowTrans) return true;
        if (ContentFilter.isFiltered(title)) return false;
        if (VideoEncoder.isSupported(title)) return false;
        isNeedShowTrans = true;
        return isNeedShowTrans;
    }
    /**
     * 审核状态
     */
    public boolean isReviewPassThrough() {
        // Review codes 1 and 3 count as passed; 0, 4 and any other code do not.
        return review == 1 || review == 3 ;
    }


    public boolean isShowFullLocation() {
        return isShowFullLocation;
    }

    /**
     * 是否是拼图模式
     */
    public boolean isShowTypeJigsaw() {
        return showType == 1;
    }

    public boolean isStoryType() {
        return type == 3;
    }

    /** 是否是精选随记 */
    public boolean isSuperWeiTu() {
        return isSuper == 1;
    }


    public boolean isTimeLineSelected() {
        return isTimeLineSelected;
    }

    public void setNumComment(int numComment) {
        // Negative values are stored as 0, which matches the clamping in the getters.
        this.numComment = numComment<0?0:numComment;
    }

    public void setNumLike(int numLike) {
        this.numLike = numLike<0?0:numLike;
    }

    public void setShowFullLocation(boolean showFullLocation) {
        isShowFullLocation = showFullLocation;
    }

    public void setTimeLineSelected(boolean timeLineSelected) {
        isTimeLineSelected = timeLineSelected;
    }

    public void setTmpCommentContent(String tmpCommentContent) {
        this.tmpCommentContent = tmpCommentContent;
    }

    public void setUrlCover(String urlCover) {
        this.urlCover = urlCover;
    }
}
