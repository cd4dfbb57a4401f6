/*
 * Every public entry point ends in the three-argument build. That method picks a media (the one
 * passed in, or the post's selected one) and finds the participation that owns it. It then keeps
 * only the post media that belong to that participation, looks up the sender in the post's user
 * list, and passes all of it with a cover path to MontageImageNeedDataEntity.createEntity. The
 * other overloads only fix the screenshot path and media to null, or pass a screenshot through. No
 * state is kept, and each call reads only the post it is given. A sender missing from the user
 * list does not stop the build; the poster's author fields just stay empty.
 */
package unnamed;

import android.text.TextUtils;

import com.bramelix.yingsi.core.bo.FaceEntity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.MontageImageNeedDataEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainParticipationEntity;
import com.bramelix.yingsi.core.bo.mine.UserVIPGradeEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the data of a share poster (montage) from a post: the chosen media, the participation
 * that owns it, that participation's media list and the author's name, avatar, ID, face title
 * and VIP badge. Every builder returns null when the post lacks the media, participation, media
 * list or user list the poster needs.
 */
public class MontageHelper {

    /**
     * The media at the post's selected position.
     */
    public static MontageImageNeedDataEntity build(YingSiMainEntity mainEntity) {
        // With both the screenshot and the media null, the cover is the participation's urlCover
        // and the media is the post's selected one.
        return build(mainEntity, null, null);
    }

    /**
     * Gives the same result as build(mainEntity).
     */
    public static MontageImageNeedDataEntity createMontageData(YingSiMainEntity mainEntity) {
        return build(mainEntity);
    }

    /**
     * For a post just published: an existing local screenshot of its jigsaw stands as the cover.
     */
    public static MontageImageNeedDataEntity buildMontageImageData(YingSiMainEntity mainEntity, String screenshotPath) {
        return build(mainEntity, screenshotPath, null);
    }

    /**
     * Same as buildMontageImageData called with the same arguments.
     */
    public static MontageImageNeedDataEntity buildMontageData(YingSiMainEntity mainEntity, String screenshotPath) {
        return buildMontageImageData(mainEntity, screenshotPath);
    }

    /**
     * Same as buildMontageImageData called with the same arguments.
     */
    public static MontageImageNeedDataEntity build(YingSiMainEntity mainEntity, String screenshotPath) {
        return buildMontageImageData(mainEntity, screenshotPath);
    }

    /**
     * @param screenshotPath local jigsaw screenshot used as the cover when the file exists, or null
     * @param media the media to show, or null for the one at the selected position
     */
    public static MontageImageNeedDataEntity build(YingSiMainEntity mainEntity, String screenshotPath, YingSiMainMediaEntity media) {
        if (mainEntity == null) {
            return null;
        }
        // A media passed in wins over the post's selection, so a poster can be made for a media
        // other than the selected one. If neither gives a media, no poster is built.
        YingSiMainMediaEntity currentEntity = media != null ? media : mainEntity.getYingSiMainMediaEntityByPosition();
        if (currentEntity == null) {
            return null;
        }

        // The participation that owns the media, else the current one.
        YingSiMainParticipationEntity participationEntity = mainEntity.getYingSiMainParticipationEntity(currentEntity.cjrId);
        if (participationEntity == null) {
            participationEntity = mainEntity.getCurrentYingSiMainParticipationEntity();
        }
        if (participationEntity == null) {
            return null;
        }
        // cjrId is taken from the participation, not from the media. When the fallback to the
        // current participation was used, the two can differ, and the filter below uses this one.
        long cjrId = participationEntity.cjrId;

        List<YingSiMainMediaEntity> mediaList = mainEntity.mediaList;
        if (mediaList == null || mediaList.size() == 0) {
            return null;
        }
        // The post's order is kept. For example, media with cjrId 5, 7, 5 and a cjrId of 5 give a
        // list of the first and third. An empty result means the participation has no media in the
        // post, and the build stops.
        List<YingSiMainMediaEntity> thisMediaList = new ArrayList<>();
        for (YingSiMainMediaEntity mediaEntity : mediaList) {
            if (mediaEntity.cjrId == cjrId) {
                thisMediaList.add(mediaEntity);
            }
        }
        if (thisMediaList.size() == 0) {
            return null;
        }

        List<UserInfoEntity> userList = mainEntity.userList;
        if (userList == null || userList.size() == 0) {
            return null;
        }
        // The first user whose UId equals the participation's uIdSend is taken, and any later
        // duplicates are ignored. If no user matches, the defaults below stay.
        UserInfoEntity userInfoEntity = null;
        for (UserInfoEntity entity : userList) {
            if (participationEntity.uIdSend == entity.getUId()) {
                userInfoEntity = entity;
                break;
            }
        }

        // These start as empty strings, so when no user is found createEntity receives empty text
        // instead of null.
        String userName = "";
        String avatar = "";
        String uIdNum = "";
        String vipUrl = "";
        String userFace = "";
        boolean isV = false;
        if (userInfoEntity != null) {
            isV = userInfoEntity.isV();
            userName = userInfoEntity.getShowUserName();
            avatar = userInfoEntity.getAvatar();
            uIdNum = userInfoEntity.getIdNum();
            UserVIPGradeEntity vipGradeEntity = userInfoEntity.getVip();
            // A VIP level of 0 or below shows no badge.
            if (vipGradeEntity != null && vipGradeEntity.getLevel() > 0) {
                vipUrl = vipGradeEntity.getImageAngle();
            }
            FaceEntity faceEntity = userInfoEntity.getFace();
            if (faceEntity != null) {
                userFace = faceEntity.getFaceTitleUrl();
            }
        }

        // The screenshot replaces the cover only if the path is non-empty and the file exists at
        // call time. A stale or deleted path quietly falls back to urlCover.
        String urlCover = participationEntity.urlCover;
        if (!TextUtils.isEmpty(screenshotPath) && new File(screenshotPath).exists()) {
            urlCover = screenshotPath;
        }

        // isPackYs is read once and passed in two places of the argument list.
        boolean packYs = mainEntity.isPackYs();
        MontageImageNeedDataEntity entity = MontageImageNeedDataEntity.createEntity(
                mainEntity.cId,
                cjrId,
                mainEntity.width,
                mainEntity.height,
                userName,
                "",
                mainEntity.isShowPacking() ? ShareImageType.PACKING : ShareImageType.NORMAL,
                avatar,
                thisMediaList,
                currentEntity,
                mainEntity.isStoryType(),
                urlCover,
                participationEntity.ctId,
                uIdNum,
                userFace,
                vipUrl,
                "",
                packYs,
                "",
                participationEntity.getTitleText(),
                packYs,
                "",
                mainEntity.getPackCountdownFormatTimeText(),
                mainEntity.getPackStatus() != 1,
                mainEntity.isLog(),
                mainEntity.getAllMediaListSize(),
                mainEntity.isShowQuestion(),
                participationEntity.isLookPaySet(),
                isV);
        // The current media's image URL is set after construction instead of going through
        // createEntity. MontageResultDialog reads it back with getCurrentMediaUrl.
        entity.setCurrentMediaUrl(currentEntity.getImageUrl());
        return entity;
    }
}
