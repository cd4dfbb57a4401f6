package com.bramelix.yingsi.core.bo.home;

import android.text.TextUtils;

import com.weitu666.weitu.R;

import unnamed.AppUtils;
import unnamed.CountdownFormatter;
import unnamed.TimeFormatter;

/**
 * 信息流-融图-我的投稿-线上投稿/下线投稿
 */
public class NewsWeiTuReviewEntity {

    /**
     * May be null. The getters below fall back to a default value when it is, and setPackStatus
     * then does nothing.
     */
    public YingSiMainEntity contentData;

    // 待审核图数
    public int waitReviewNum;

    // 参与人数
    public int joinNum;

    // 待评选数
    public int waitBestNum;

    // 自动关注数
    public int autoAccessNum;

    public int unReadNum;

    /**
     * Used as a one-shot latch by isStopThis, which clears it the first time the countdown is
     * found to be over.
     */
    public boolean isNeedRefreshPackData;

    public boolean isFirstStopPack;

    /**
     * second is the remaining time in seconds. It goes to zero or below once the stop time has
     * passed.
     */
    public static String getPackCountdownTimeText(long second) {
        String timeformatString = CountdownFormatter.formatCountdown(second, 0);
        return timeformatString;
    }

    /**
     * Returns "" when there is no pack.
     */
    public String getBalanceTimeText() {
        String result = "";

        YingSiPackEntity packData = contentData.pack;
        if (packData != null) {
            // 倒数计时
            result = getPackCountdownTimeText((packData.stopTime - System.currentTimeMillis() / 1000));
        }

        return result;
    }

    // ** =============   数据获取 参数相关  ****************** ============== ** /

    public long getCId() {
        if (contentData != null) {
            return contentData.cId;
        }

        // -1 marks "no content". A real cId is never read here in that case.
        return -1L;
    }

    public YingSiMainEntity getContentData() {
        return contentData;
    }

    public String getMediaKeyText() {
        String mediaKey = "";

        if (contentData != null) {
            mediaKey = contentData.mediaKey;
        }

        return mediaKey;
    }

    public void setContentData(YingSiMainEntity contentData) {
        this.contentData = contentData;
    }

    public int getPackStatus() {
        // 0 is also what callers see when there is no content.
        int packStatus = 0;

        if (contentData != null) {
            packStatus = contentData.getPackStatus();
        }

        return packStatus;
    }

    public void setPackStatus(int packStatus) {
        if (contentData != null) {
            contentData.setPackStatus(packStatus);
        }
    }

    /**
     * 0 when there is no content, the same as a finished countdown.
     */
    public int getPackCountdownBalanceTime() {
        int balanceTime = 0;

        if (contentData != null) {
            balanceTime = contentData.getPackCountdownBalanceTime();
        }

        return balanceTime;
    }

    // ** =============   数据获取 参数相关  *** 关于类型  *************** ============== ** /

    // 是否是gif图第一张
    public boolean isGifFirst() {
        YingSiMainMediaEntity mediaEntity = getCreateFirstYingSiMainMediaData();

        boolean isGif = false;
        if (mediaEntity != null) {
            isGif = mediaEntity.isGif();
        }

        return isGif;
    }

    /**
     * 根据数据判断创建者微图是否已经删除
     */
    public boolean isCreateWeituDeleted() {
        // Treated as deleted whenever no first media is found. This includes a missing contentData
        // or a missing creator participation.
        YingSiMainMediaEntity mediaEntity = getCreateFirstYingSiMainMediaData();

        boolean isDeleted = (mediaEntity == null);
        return isDeleted;
    }

    // ** =============   数据获取 参数相关  *** 关于pack  *************** ============== ** /

    public String getRMBMoneySymbolText() {
        String result = "0";

        int packStatus = getPackStatus();
        if (packStatus == 1) {

            if (contentData != null) {
                result = contentData.getRMBMoneySymbolText();
            }

        } else {
            if (packStatus == 2) {

                result = AppUtils.getFormattedString(R.string.ys_pack_carved_up_status_title_txt);

            } else {
                result = AppUtils.getFormattedString(R.string.ys_pack_back_status_title_txt);
            }
        }

        return result;
    }

    // ** =============   数据获取 参数相关   ****************** ============== ** /

    public YingSiMainParticipationEntity getCreateYingSiMainParticipationData() {
        YingSiMainParticipationEntity participationData = null;

        if (contentData != null) {
            participationData = contentData.getCreateYingSiMainParticipationData();
        }

        return participationData;
    }

    public YingSiMainMediaEntity getCreateFirstYingSiMainMediaData() {
        YingSiMainMediaEntity mediaData = null;

        YingSiMainParticipationEntity participationData = getCreateYingSiMainParticipationData();
        if (participationData == null) {
            return mediaData;
        }

        long cjrId = participationData.cjrId;
        // contentData is non-null here, because a participation is only returned when contentData
        // exists.
        mediaData = contentData.getYingSiMainMediaDataFirstByCJRID(cjrId);

        return mediaData;
    }

    public String getYingSiMainParticipationDate() {
        String fristTime = "";
        YingSiMainParticipationEntity participationData = getCreateYingSiMainParticipationData();
        if (participationData == null) {
            return fristTime;
        }

        fristTime = TimeFormatter.format(participationData.firstTime);
        return fristTime;
    }

    public String getYingSiMainParticipationDataInfoText() {
        String infoText = "";

        YingSiMainParticipationEntity participationData = getCreateYingSiMainParticipationData();
        // Returns "" with no participation, but a fixed upload prompt when the participation has
        // an empty title.
        if (participationData == null) {
            return infoText;
        }
        String title = participationData.title;
        if (TextUtils.isEmpty(title)) {
            title = "上传图片/视频";
        }

        return title;
    }

    /**
     * 存在封面则返回封面地址，否则返回第一张图（gif/图片）的地址
     */
    public String getFirstImageUrl() {

        // 1、是否存在缩略图cover
        String coverUrl = getUrlCover();
        // The cover always wins. Media is only looked up when there is no cover.
        if (!TextUtils.isEmpty(coverUrl)) {
            return coverUrl;
        }

        // 2、获取第一张图
        YingSiMainMediaEntity mediaEntity = getCreateFirstYingSiMainMediaData();
        if (mediaEntity == null) {
            // null, not "", when there is neither a cover nor a first media.
            return null;
        }

        // GIFs use urlGif rather than getImageUrl.
        if (isGifFirst()) {
            return mediaEntity.urlGif;
        }

        return mediaEntity.getImageUrl();
    }

    public String getUrlCover() {
        String coverUrl = null;

        YingSiMainParticipationEntity participationData = getCreateYingSiMainParticipationData();
        if (participationData != null) {
            coverUrl = participationData.getUrlCover();
        }

        return coverUrl;
    }

    // ** =============   cache 数据使用  ****************** ============== ** /

    // 未读数量
    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    /**
     * Subtracts and clamps at 0. For example, 3 unread minus 5 gives 0. A negative dlePer raises
     * the count.
     */
    public void setChangeUnReadNum(int dlePer) {
        unReadNum = this.unReadNum - dlePer;

        if (unReadNum < 0) {
            unReadNum = 0;
        }
    }

    // 待审核图数
    public int getWaitReviewNum() {
        return waitReviewNum;
    }

    public String getWaitReviewNumText() {
        return String.valueOf(waitReviewNum);
    }

    public void setWaitReviewNum(int waitReviewNum) {
        this.waitReviewNum = waitReviewNum;
    }

    // 待审核图数---扣减
    public void setNewWaitReviewNum(int number) {
        // Zero or negative numbers leave the count unchanged. The clamp below still applies. For
        // example, 2 minus 5 gives 0.
        if (number > 0) {
            this.waitReviewNum = this.waitReviewNum - number;
        }

        if (waitReviewNum < 0) {
            waitReviewNum = 0;
        }
    }

    // 参与人数
    public int getJoinNum() {
        return joinNum;
    }

    public String getJoinNumText() {
        return String.valueOf(joinNum);
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

    // 待评选数
    public int getWaitBestNum() {
        return waitBestNum;
    }

    public String getWaitBestNumText() {
        return String.valueOf(waitBestNum);
    }

    public void setWaitBestNum(int waitBestNum) {
        this.waitBestNum = waitBestNum;
    }

    // 自动关注数
    public int getAutoAccessNum() {
        return autoAccessNum;
    }

    public String getAutoAccessNumText() {
        return String.valueOf(autoAccessNum);
    }

    public void setAutoAccessNum(int autoAccessNum) {
        this.autoAccessNum = autoAccessNum;
    }

    // 倒数计时已结束且需要刷新时返回 true，之后不再重复返回
    public boolean isStopThis() {
        // Returns true at most once per time isNeedRefreshPackData is set. It returns false when
        // there is no pack or time remains.
        YingSiPackEntity packData = contentData.pack;
        boolean isStop = false;

        if (packData != null) {
            long stopTimeInterval = (packData.stopTime - System.currentTimeMillis() / 1000);
            isStop = (stopTimeInterval <= 0);
        }

        // The flag is cleared before returning, so repeated polling after the stop time does not
        // trigger another refresh.
        if (isStop && isNeedRefreshPackData) {
            isNeedRefreshPackData = false;

            return true;
        }

        return false;
    }

}
