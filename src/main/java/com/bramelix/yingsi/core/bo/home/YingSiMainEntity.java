/*
 * Holds the server data for one feed item (participations, users, media and story media, pack,
 * collect status and counters) and derives display values from it. Most "current" lookups follow
 * one chain: index selects an entry of mediaStoryList, that entry yields a media entity, the
 * media's cjrId selects a participation in participationList, and that participation's uIdSend
 * selects a user in userList. Pack, topic and join-description getters hand off to the nested
 * objects and return fixed defaults when those are null. Several getters also write state: the
 * count-text getters clamp negative counts to zero, getCurrentPosition marks a media entry as
 * selected, and getObjectKey caches the key it builds.
 */
package com.bramelix.yingsi.core.bo.home;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.sp.FaceInfoSp;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.weitu666.weitu.R;

import java.util.List;

import unnamed.AppUtils;
import unnamed.CollectionUtils;
import unnamed.Logger;
import unnamed.NumberFormatter;

/**
 * Two instances are equal only when cId, the participation lists and the object keys all match,
 * and hashCode uses the same object key, so equal objects always share a hash.
 */
public class YingSiMainEntity extends BaseMultiItemEntity {

    public boolean isShowNewGuideJoin;
    public boolean isShowNewGuideVote;
    public boolean isShowNewGuideShare;

    public TagInfoEntity topicInfo;  // 参与的话题数据

    public String objectKey;

    public String mediaKey;

    public List<String> nickNameInviteList;

    public List<Long> uIdInviteList;

    /**
     * Position in mediaStoryList used by every "current" lookup; any value at or past the list
     * size makes those lookups return null.
     */
    public int index;

    /**
     * cmIdShow is the media id that getCurrentPosition() searches for in mediaList.
     */
    public long numShowMax, cmIdShow;

    public int currentProgress;

    public int isAnonym;  // 是否匿名投稿，0：否，1：是

    public long numComment;

    public long numInvite;

    public int isTakeUp;

    // 1: 正常参与
    public int isJoin = 1;

    public String participantDesc; // 参与者描述

    public long uIdCreate;       //	创建者用户ID

    public long fdnId;

    public int isLog;

    public long firstTime;              // 	首次投稿时间

    public int fromType; //1:普通玩法 2:换脸 3：故事 4：问答（问） 5：问答（答）

    public YingSiJoinListDescEntity joinListDesc;

    public long cId;  //投稿ID

    public String fdnName;

    public long cjrIdVoteBest;

    //投稿参与人列表
    public List<YingSiMainParticipationEntity> participationList;

    public List<UserInfoEntity> userList;

    public List<YingSiMainMediaEntity> mediaList;

    public List<YingSiStoryMediaDataEntity> mediaStoryList;

    public List<YingSiMainCommentEntity> commentList;

    public int width;

    public int height;

    public long numLike;

    public String curr;

    public int navMode;  // 2：缩略图展示

    /**
     * Any positive value marks a face-value item, and isMyScoreHigherThanTargetScore compares it
     * with the score stored in FaceInfoSp.
     */
    public float faceScore;

    /**
     * Optional; each pack getter below returns 0, null, an empty string, false or "00:00:00" when
     * this is null.
     */
    public YingSiPackEntity pack;

    /**
     * Optional; isCollect and isUpdateNoNotice both return false when this is null.
     */
    public YingSiCollectStatusEntity status;

    /**
     * Linear search of userList for the entry whose uid equals uIdCreate, and null when the list
     * is missing, empty or has no match.
     */
    public UserInfoEntity getCreateUserEntity() {
        if (userList == null || userList.size() == 0) {
            return null;
        }
        for (final UserInfoEntity userEntity : userList) {
            if (uIdCreate == userEntity.getUId()) {
                return userEntity;
            }
        }
        return null;
    }

    /**
     * Returns an empty string instead of null so callers can append the name directly.
     */
    public String getCreateUserName() {
        UserInfoEntity userInfoEntity = getCreateUserEntity();
        if (userInfoEntity != null) {
            return userInfoEntity.getShowUserName();
        }
        return "";
    }

    /**
     * Picks the first participation flagged isCreate == 1, which need not be at position 0.
     */
    public YingSiMainParticipationEntity getCreateYingSiMainParticipationData() {
        if (participationList == null) {
            return null;
        }
        if (participationList.size() == 0) {
            return null;
        }
        for (final YingSiMainParticipationEntity temp : participationList) {
            if (temp.isCreate == 1) {
                return temp;
            }
        }
        return null;
    }

    /**
     * Returns the first participation with a matching cjrId; several methods rely on this to turn
     * a media entity into its participation.
     */
    public YingSiMainParticipationEntity getYingSiMainParticipationEntity(long cjrid) {
        if (participationList == null) {
            return null;
        }
        for (final YingSiMainParticipationEntity temp : participationList) {
            if (cjrid == temp.cjrId) {
                return temp;
            }
        }
        return null;
    }

    /**
     * Two-step search: first find the creator's participation by uIdSend == uIdCreate, then return
     * the position in mediaStoryList of the first story entry whose media carries that
     * participation's cjrId. Null story entries and entries with no media are skipped, and -1
     * means either step found nothing.
     */
    public int getIndexForCreateJoinFirst() {
        YingSiMainParticipationEntity temp = null;
        for (final YingSiMainParticipationEntity it : participationList) {
            if (it.uIdSend == uIdCreate) {
                temp = it;
                break;
            }
        }
        if (temp == null) {
            return -1;
        }
        long cjrId = temp.cjrId;
        int result = -1;
        if (mediaStoryList == null) {
            return result;
        }
        int size = mediaStoryList.size();
        if (size == 0) {
            return result;
        }
        for (int i = 0; i < size; i++) {
            YingSiStoryMediaDataEntity mediaDataEntity = mediaStoryList.get(i);
            if (mediaDataEntity == null) {
                continue;
            }
            YingSiMainMediaEntity media = mediaDataEntity.getOneYingSiMainMediaEntity();
            if (media == null) {
                continue;
            }
            if (media.cjrId == cjrId) {
                return i;
            }
        }
        return result;
    }

    /**
     * Position 0 only, no matter what index points at.
     */
    public YingSiMainParticipationEntity getFirstYingSiMainParticipationEntity() {
        if (participationList == null) {
            return null;
        }
        if (participationList.size() == 0) {
            return null;
        }
        return participationList.get(0);
    }

    /**
     * Resolves the user who sent the media at index, through the participation's uIdSend.
     */
    public UserInfoEntity getCurrentUserInfo() {
        YingSiMainParticipationEntity entity = getCurrentYingSiMainParticipationEntity();
        if (entity == null) {
            return null;
        }
        return getUserInfoByUId(entity.uIdSend);
    }

    /**
     * Story media at index gives a cjrId, and that cjrId gives the participation; null when either
     * step fails.
     */
    public YingSiMainParticipationEntity getCurrentYingSiMainParticipationEntity() {
        YingSiMainMediaEntity mediaEntity = getYingSiMainMediaEntityByPosition();
        if (mediaEntity == null) {
            return null;
        }
        return getYingSiMainParticipationEntity(mediaEntity.cjrId);
    }

    /**
     * Prefers the current story media's own ratio and falls back to this entity's width and
     * height.
     */
    public float getMediaRatio() {
        YingSiMainMediaEntity mediaEntity = getYingSiMainMediaEntityByPosition();
        if (mediaEntity != null) {
            return mediaEntity.getRatio();
        }
        return getRatio();
    }

    /**
     * Height over width, with 1 when either is zero to avoid dividing by zero; e.g. width 1080 and
     * height 1920 give about 1.78.
     */
    public float getRatio() {
        if (height == 0 || width == 0) {
            return 1;
        }
        return height * 1.0f / width;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }

    public String getMentionUserNickName() {
        YingSiMainParticipationEntity entity = getCurrentYingSiMainParticipationEntity();
        if (entity == null) return "";
        if (entity.uIdSend <= 0) return "";
        UserInfoEntity userInfoEntity = getUserInfoByUId(entity.uIdSend);
        if (userInfoEntity == null) return "";
        return "@" + userInfoEntity.getNickName() + " ";
    }

    public String getFaceScoreText() {
        return NumberFormatter.format(faceScore);
    }

    /**
     * 头像列表长度
     */
    public int getUserAvatarListSize() {
        // Zero when joinListDesc is null, so callers can loop without a null check.
        return joinListDesc != null ? joinListDesc.getUserAvatarListSize() : 0;
    }

    public int getAllMediaListSize() {
        return mediaList != null ? mediaList.size() : 0;
    }

    /**
     * 头像url
     */
    public String getJoinListDescUserAvatarUrl(int position) {
        return joinListDesc != null ? joinListDesc.getJoinListDescUserAvatarUrl(position) : null;
    }

    /**
     * The count comes from joinListDesc, not from participationList, so the two sizes can differ.
     */
    public int getParticipationNumber() {
        return joinListDesc != null ? joinListDesc.getNum() : 0;
    }

    public String getParticipationNumberText() {
        return AppUtils.getFormattedString(R.string.ys_in_join_floor_txt, getParticipationNumber());
    }

    public int getParticipationListSize() {
        return participationList != null ? participationList.size() : 0;
    }

    /**
     * Finds the first mediaList entry for a participation; mediaList is searched here, not
     * mediaStoryList.
     */
    public YingSiMainMediaEntity getYingSiMainMediaDataFirstByCJRID(long cjrId) {
        if (mediaList == null || mediaList.size() == 0) {
            return null;
        }
        for (final YingSiMainMediaEntity temp : mediaList) {
            if (cjrId == temp.cjrId) {
                return temp;
            }
        }
        return null;
    }

    /**
     * Story items (fromType 3) count mediaStoryList and every other type counts mediaList.
     */
    public int getMediaListSize() {
        if (isStoryType()) {
            return mediaStoryList != null ? mediaStoryList.size() : 0;
        }
        return mediaList != null ? mediaList.size() : 0;
    }

    public int getCurrentPosition() {
        return getCurrentPosition(cmIdShow);
    }

    /**
     * Returns the position of the first mediaList entry with the given cmId, or 0 when none
     * matches, and in both cases sets isSelected on that entry. For example, with cmIds [5, 8, 9],
     * searching for 8 returns 1 and searching for 7 returns 0 and marks entry 0.
     */
    public int getCurrentPosition(long cmId) {
        if (mediaList == null) {
            return 0;
        }
        int result = 0;
        int len = mediaList.size();
        if (len == 0) {
            return result;
        }
        for (int i = 0; i < len; i++) {
            if (mediaList.get(i).cmId == cmId) {
                result = i;
                break;
            }
        }
        // Runs even when nothing matched, so entry 0 becomes the default selection.
        mediaList.get(result).isSelected = true;
        return result;
    }

    /**
     * Only the exact value 1 allows joining.
     */
    public boolean isCanJoin() {
        return isJoin == 1;
    }

    public long getCurrentUIdSend() {
        YingSiMainParticipationEntity entity = getCurrentYingSiMainParticipationEntity();
        return entity != null ? entity.uIdSend : 0;
    }

    public long getTlId() {
        return topicInfo != null ? topicInfo.getTlId() : 0;
    }

    /**
     * The bound check needs index + 1 to be at most the size; e.g. with 3 entries, index 2 is
     * accepted and index 3 returns null.
     */
    public YingSiMainMediaEntity getYingSiMainMediaEntityByPosition() {
        if (mediaStoryList == null) {
            return null;
        }
        if (mediaStoryList.size() == 0) {
            return null;
        }
        int position = index;
        if (position + 1 > mediaStoryList.size()) {
            return null;
        }
        YingSiStoryMediaDataEntity data = mediaStoryList.get(index);
        return data.getOneYingSiMainMediaEntity();
    }

    /**
     * Linear scan by uid; returns the first match, or null for a missing, empty or non-matching
     * list.
     */
    public UserInfoEntity getUserInfoByUId(long uid) {
        if (userList == null || userList.size() == 0) {
            return null;
        }
        for (final UserInfoEntity userEntity : userList) {
            if (uid == userEntity.getUId()) {
                return userEntity;
            }
        }
        return null;
    }

    /**
     * Bounds only the upper end of position, and returns null for a null participation entry.
     */
    public UserInfoEntity getUserInfoEntityByPartPosition(int position) {
        if (participationList == null || position >= participationList.size()) {
            return null;
        }
        YingSiMainParticipationEntity entity = participationList.get(position);
        if (entity == null) {
            return null;
        }
        return getUserInfoByUId(entity.uIdSend);
    }

    /**
     * Counts participations sent by the uid stored in UserInfoSp and reports whether any
     * participation remains from someone else. For example, 3 participations with 1 from that uid
     * give 3 - 1 = 2, so true.
     */
    public boolean isHasOneJoin() {
        final int len = participationList != null ? participationList.size() : 0;
        int createJoinLen = 0;
        if (len > 0) {
            for (final YingSiMainParticipationEntity data : participationList) {
                if (data.uIdSend == UserInfoSp.getInstance().getUid()) {
                    createJoinLen++;
                }
            }
        }
        Logger.debug("mJoinSize = "+len+", mCreateJoinSize = "+createJoinLen);
        return len - createJoinLen > 0;
    }

    /**
     * Creator name followed by an invite phrase; with more than one invitee it lists invitee
     * nicknames, skipping the uid stored in UserInfoSp. A nickname is written only when its index
     * exists in nickNameInviteList, and the separator depends on i + 1 < size, where size counts
     * all invitees.
     */
    public String createInviteInfoText() {
        StringBuilder builder = new StringBuilder();
        builder.append(getCreateUserName());
        int size = uIdInviteList.size();
        if (size > 1) {
            builder.append(AppUtils.getFormattedString(R.string.ys_invite_you_and_x_join_ys_txt));
            for (int i = 0; i < size; i++) {
                long uid = uIdInviteList.get(i);
                if (uid == UserInfoSp.getInstance().getUid()) {
                    continue;
                }
                if (i < nickNameInviteList.size()) {
                    builder.append(nickNameInviteList.get(i));
                    if (i + 1 < size) {
                        builder.append("、");
                    }
                }
            }
        } else {
            builder.append(AppUtils.getFormattedString(R.string.ys_invite_you_join_ys_txt));
        }
        return builder.toString();
    }

    public boolean isSuperWeiTu() {
        YingSiMainParticipationEntity entity = getCurrentYingSiMainParticipationEntity();
        if (entity != null) {
            return entity.isSuperWeiTu();
        }
        return false;
    }

    public boolean isShowTypeJigsaw() {
        YingSiMainParticipationEntity entity = getCurrentYingSiMainParticipationEntity();
        if (entity != null) {
            return entity.isShowTypeJigsaw();
        }
        return false;
    }

    /**
     * Resolves the participation behind the current story media and asks it; false when the media
     * or participation cannot be found.
     */
    public boolean isCanGiveVoteCurrentMedia() {
        YingSiMainMediaEntity mediaEntity = getYingSiMainMediaEntityByPosition();
        if (mediaEntity == null) {
            return false;
        }
        YingSiMainParticipationEntity entity = getYingSiMainParticipationEntity(mediaEntity.cjrId);
        if (entity == null) {
            return false;
        }
        return entity.isCanGiveVote();
    }

    /**
     * Same lookup chain as isCanGiveVoteCurrentMedia, and also false when the chain breaks.
     */
    public boolean isAlreadyVote() {
        YingSiMainMediaEntity mediaEntity = getYingSiMainMediaEntityByPosition();
        if (mediaEntity == null) {
            return false;
        }
        YingSiMainParticipationEntity entity = getYingSiMainParticipationEntity(mediaEntity.cjrId);
        if (entity == null) {
            return false;
        }
        return entity.isAlreadyVote();
    }

    /**
     * Title of the first participation, with a fixed placeholder label when the list is empty or
     * the title is empty.
     */
    public String getShowTitleText() {
        String value = "";
        if (!CollectionUtils.isEmpty(participationList)) {
            value = participationList.get(0).getTitleText();
        }
        if (TextUtils.isEmpty(value)) {
            value = "上传图片/视频";
        }
        return value;
    }

    /**
     * Falls back to the first entry of userList when the first participation's sender cannot be
     * resolved.
     */
    public UserInfoEntity getShowUserInfo() {
        UserInfoEntity userInfoEntity = getUserInfoDataFirstByParticipation();
        if (userInfoEntity == null) {
            if (CollectionUtils.size(userList) > 0) {
                userInfoEntity = userList.get(0);
            }
        }
        return userInfoEntity;
    }

    public int getShowAddPosition() {
        return 0;
    }

    public boolean isShowAddTipsView() {
        return false;
    }

    /**
     * Reads the like flag on the current participation; only the value 1 counts as liked.
     */
    public boolean isLike() {
        YingSiMainParticipationEntity entity = getCurrentYingSiMainParticipationEntity();
        if (entity == null) {
            return false;
        }
        return entity.isLike == 1;
    }

    /**
     * Finds the participation whose cjrId equals the first argument and sets its flag; nothing
     * changes when none matches.
     */
    public void setIsLike(long cmIdShow, int isLike) {
        YingSiMainParticipationEntity entity = getYingSiMainParticipationEntity(cmIdShow);
        if (entity != null) {
            entity.isLike = isLike;
        }
    }

    public void setNum(int value) {
    }

    /**
     * Compares the creator id with the uid stored in UserInfoSp.
     */
    public boolean isCreateSelf() {
        return uIdCreate == UserInfoSp.getInstance().getUid();
    }

    public long getPackCountdownTime() {
        if (pack != null) {
            return pack.getPackCountdownTime();
        }
        return 0;
    }

    public SpannableStringBuilder getPackText() {
        return pack != null ? pack.getPackText() : null;
    }

    public int getPackCountdownBalanceTime() {
        return pack != null ? pack.getPackCountdownBalanceTime() : 0;
    }

    public String getPackCountdownFormatTimeText() {
        return pack != null ? pack.getPackCountdownFormatTimeText() : "00:00:00";
    }

    /**
     * Any non-zero pack status counts, and a null pack gives status 0, so false.
     */
    public boolean isPackYs() {
        return getPackStatus() != 0;
    }

    public boolean isPackStop() {
        return pack != null && pack.isPackStop();
    }

    public boolean isShowQuestion() {
        return (fromType == 4 || fromType == 5);
    }

    public boolean isStoryType() {
        return fromType == 3;
    }

    public boolean isShowNum() {
        if (isStoryType()) {
            return mediaStoryList != null && mediaStoryList.size() > 1;
        }
        return mediaList != null && mediaList.size() > 1;
    }

    public boolean isShowTagYingSi() {
        return topicInfo != null;
    }

    public int getPackStatus() {
        return pack != null ? pack.status : 0;
    }

    public void setPackStatus(int status) {
        if (pack == null) {
            return;
        }
        pack.status = status;
    }

    public String getRMBMoneySymbolText() {
        return pack != null ? pack.getRMBMoneySymbolText() : "";
    }

    public long getPackStopTime() {
        return pack != null ? pack.getStopTime() : 0;
    }

    public long getPackStartTime() {
        return pack != null ? pack.getStartTime() : 0;
    }

    /**
     * True only for pack status 1 or 2.
     */
    public boolean isShareRedPack() {
        int packStatus = getPackStatus();
        return packStatus == 1 || packStatus == 2;
    }

    public boolean isAddChangeFaceNumber() {
        return pack != null && pack.packNoBack == 1;
    }

    /**
     * Change-face items (fromType 2) that the uid stored in UserInfoSp created.
     */
    public boolean isMyCreateChangeFaceYs() {
        return fromType == 2 && uIdCreate == UserInfoSp.getInstance().getUid();
    }

    public boolean isShowThumb() {
        return navMode == 2;
    }

    public boolean isShowPack() {
        return pack != null && pack.isShowPack();
    }

    public boolean isShowPacking() {
        return pack != null && pack.isShowPacking();
    }

    public boolean isFaceValueYs() {
        return faceScore > 0;
    }

    /**
     * Takes cjrId and cover from the first participation. When the cover is empty, it scans
     * mediaList for that cjrId and returns the match's urlGif; a non-empty cover makes the result
     * null.
     */
    public String getShowUrlGif() {
        String urlGif = null;
        String urlCover = null;
        long cjrid = 0;
        if (!CollectionUtils.isEmpty(participationList)) {
            YingSiMainParticipationEntity participationEntity = participationList.get(0);
            cjrid = participationEntity.cjrId;
            urlCover = participationEntity.getUrlCover();
        }
        // a gif is only looked up when the first participation has no cover
        if (TextUtils.isEmpty(urlCover)) {
            // The search runs only when mediaList has more than index entries, yet it matches by
            // cjrId rather than taking the entry at index; with an empty participationList it
            // looks for cjrId 0.
            YingSiMainMediaEntity entity = null;
            if (CollectionUtils.size(mediaList) > index) {
                for (YingSiMainMediaEntity mediaEntity : mediaList) {
                    if(mediaEntity.cjrId == cjrid){
                        entity = mediaEntity;
                        break;
                    }
                }
            }
            if (entity != null) {
                urlGif = entity.urlGif;
            }
        }
        return urlGif;
    }

    /**
     * Same lookup as getShowUrlGif, but here the participation's cover wins and the media
     * thumbnail is only the fallback.
     */
    public String getShowUrlCover() {
        String urlCover = null;
        long cjrid = 0;

        if (!CollectionUtils.isEmpty(participationList)) {
            YingSiMainParticipationEntity participationEntity = participationList.get(0);
            cjrid = participationEntity.cjrId;
            urlCover = participationEntity.getUrlCover();
        }
        if (TextUtils.isEmpty(urlCover)) {
            YingSiMainMediaEntity entity = null;
            if (CollectionUtils.size(mediaList) > index) {
                for (YingSiMainMediaEntity mediaEntity : mediaList) {
                    if(mediaEntity.cjrId == cjrid){
                        entity = mediaEntity;
                        break;
                    }
                }
            }
            if (entity != null) {
                urlCover = entity.getThumbUrl();
            }
        }
        return urlCover;
    }

    public String getAddNumText() {
        return "";
    }

    /**
     * Sender of the participation at position 0, resolved through userList.
     */
    public UserInfoEntity getUserInfoDataFirstByParticipation() {
        if (participationList == null) {
            return null;
        }
        if (participationList.size() == 0) {
            return null;
        }
        YingSiMainParticipationEntity temp = participationList.get(0);
        if (temp == null) {
            return null;
        }
        return getUserInfoByUId(temp.uIdSend);
    }

    /**
     * Ratio of the story entry at position, clamped to the range 0.5 to 1.333. Out-of-range
     * positions, null entries, jigsaw entries and entries with no media all give 1. For example, a
     * 1080 by 1920 media has ratio 1.78 and returns 1.333.
     */
    public float getRatioByPosition(int position) {
        if (mediaStoryList == null) {
            return 1f;
        }
        int size = mediaStoryList.size();
        if (size == 0) {
            return 1f;
        }
        if (position + 1 > size) {
            return 1f;
        }
        YingSiStoryMediaDataEntity data = mediaStoryList.get(position);

        if (data == null) {
            return 1f;
        }
        if (data.isShowTypeJigsaw()) {
            return 1;
        }
        YingSiMainMediaEntity entity = data.getOneYingSiMainMediaEntity();
        if (entity == null) {
            return 1;
        }
        float ratio = entity.getRatio();
        float maxRatio = 1.333f;
        float minRatio = 0.5f;
        if (ratio > maxRatio) {
            return maxRatio;
        }
        if (ratio < minRatio) {
            return minRatio;
        }
        return ratio;
    }

    /**
     * Updates only the first user with that uid and stops there.
     */
    public void setUserFollowData(long uId, int isFollow) {
        if (userList == null || userList.size() == 0) {
            return;
        }
        for (final UserInfoEntity userEntity : userList) {
            if (userEntity.getUId() == uId) {
                userEntity.setIsFollow(isFollow);
                return;
            }
        }
    }

    /**
     * 重置用户关系数据
     */
    public void clearUserRelationData() {
        if (userList == null || userList.size() == 0) {
            return;
        }
        for (final UserInfoEntity userEntity : userList) {
            userEntity.setIsFollow(0);
            userEntity.setIsFans(0);
            userEntity.setIsFansDisabled(0);
            userEntity.setIsBeDisabled(0);
        }
    }

    /**
     * participationList must be non-null here; null entries are skipped.
     */
    public void clearAllLikeData() {
        for (final YingSiMainParticipationEntity data : participationList) {
            if (data == null) {
                continue;
            }
            data.isLike = 0;
        }
    }

    /**
     * A negative count is written back to the field as 0 before formatting, so this getter changes
     * state.
     */
    public String getNumCommentText() {
        if (numComment < 0) {
            numComment = 0;
        }
        return AppUtils.getFormattedString(R.string.ys_x_number_comment_title_txt, numComment);
    }

    /**
     * Same clamping as getNumCommentText, but returns the bare number.
     */
    public String getNumCommentStr() {
        if (numComment < 0) {
            numComment = 0;
        }
        return String.valueOf(numComment);
    }

    /**
     * Clamps a negative numLike to 0 in the field before formatting.
     */
    public String getNumLikeText() {
        if (numLike < 0) {
            numLike = 0;
        }
        return AppUtils.getFormattedString(R.string.ys_x_number_praise_title_txt, numLike);
    }

    public boolean isCollect() {
        return status != null && status.isCollect == 1;
    }

    public boolean isLog() {
        return isLog == 1;
    }

    public boolean isAnonym() {
        return isAnonym == 1;
    }

    public boolean isShowGenTuBtn() {
        return pack != null && pack.isShowGenTuBtn();
    }

    /**
     * Checks only position 0, so a creator entry further down the list gives false.
     */
    public boolean isFirstPartUserCreater() {
        if (participationList == null) {
            return false;
        }
        if (participationList.size() == 0) {
            return false;
        }
        YingSiMainParticipationEntity entity = participationList.get(0);
        if (entity == null) {
            return false;
        }
        return entity.isCreate == 1;
    }

    /**
     * True when there is more than one participation and the first is flagged isCreate == 1; e.g.
     * 2 entries with the creator first give true, and 1 entry gives false.
     */
    public boolean isHasOneJoinExcludeSelf() {
        final int len = participationList != null ? participationList.size() : 0;
        int isCreate = 0;
        if (len > 0) {
            YingSiMainParticipationEntity entity = participationList.get(0);
            if (entity != null) {
                isCreate = entity.isCreate;
            }
        }
        return len > 1 && isCreate == 1;
    }

    @Override
    public boolean equals(Object obj) {
        // The cheap cId comparison runs first; the list comparison and key comparison follow, and
        // the key comparison may build and cache either object's key.
        if (obj instanceof YingSiMainEntity) {
            YingSiMainEntity temp = (YingSiMainEntity) obj;
            if (cId != temp.cId) {
                return false;
            }
            if(!CollectionUtils.isEqual(participationList, temp.participationList)){
                return false;
            }
            if (!TextUtils.equals(getObjectKey(), temp.getObjectKey())) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same key that equals compares, so equal objects hash alike.
        return getObjectKey().hashCode();
    }

    /**
     * When objectKey is empty, builds cId followed by "_" and each participation's cjrId, then
     * stores it; e.g. cId 42 with cjrIds 7 and 9 gives "42_7_9". Once stored, the key stays the
     * same even if participationList changes later, for example after removePartOneDataById.
     */
    public String getObjectKey() {
        if (!TextUtils.isEmpty(objectKey)) {
            return objectKey;
        }
        String result = "";
        StringBuilder builder = new StringBuilder();
        builder.append(cId);
        if (!CollectionUtils.isEmpty(participationList)) {
            for (final YingSiMainParticipationEntity entity : participationList) {
                builder.append("_").append(entity.cjrId);
            }
        }
        result = builder.toString();
        objectKey = result;
        return result;
    }

    /**
     * Reads the draft comment from the participation behind the current story media; an empty
     * string when it cannot be resolved.
     */
    public String getTmpCommentContent() {
        YingSiMainParticipationEntity entity = getCurrentYingSiMainParticipationEntity();
        if (entity == null) {
            return "";
        }
        return entity.getTmpCommentContent();
    }

    /**
     * Silently drops the value when no current participation resolves.
     */
    public void setTmpCommentContent(String value) {
        YingSiMainParticipationEntity entity = getCurrentYingSiMainParticipationEntity();
        if (entity == null) {
            return;
        }
        entity.setTmpCommentContent(value);
    }

    /**
     * Removes only the first participation with that cjrId, found by
     * getYingSiMainParticipationEntity.
     */
    public void removePartOneDataById(long cjrId) {
        if (participationList == null || participationList.size() == 0) {
            return;
        }
        YingSiMainParticipationEntity data = getYingSiMainParticipationEntity(cjrId);
        if (data == null) {
            return;
        }
        participationList.remove(data);
    }

    public long cmIdShow() {
        return 0;
    }

    /**
     * Stops at the first invitee uid equal to the uid stored in UserInfoSp.
     */
    public boolean isInInviteList() {
        if (uIdInviteList == null || uIdInviteList.size() == 0) {
            return false;
        }
        boolean result = false;
        for (final long uId : uIdInviteList) {
            result = UserInfoSp.getInstance().getUid() == uId;
            if (result) {
                break;
            }
        }
        return result;
    }

    /**
     * Defaults to true when the current media or its participation cannot be resolved, unlike the
     * vote checks, which default to false.
     */
    public boolean isReviewPassThrough() {
        YingSiMainMediaEntity mediaEntity = getYingSiMainMediaEntityByPosition();
        if (mediaEntity == null) {
            return true;
        }
        YingSiMainParticipationEntity entity = getYingSiMainParticipationEntity(mediaEntity.cjrId);
        if (entity == null) {
            return true;
        }
        return entity.isReviewPassThrough();
    }

    /**
     * Equal scores count as higher, because the comparison is >=.
     */
    public boolean isMyScoreHigherThanTargetScore() {
        return FaceInfoSp.getInstance().getScore() >= faceScore;
    }

    public boolean isUpdateNoNotice() {
        return status != null && status.isUpdateNoNotice == 1;
    }
}
