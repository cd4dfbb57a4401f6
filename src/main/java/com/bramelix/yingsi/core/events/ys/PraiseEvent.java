/*
 * Reports a like or unlike on the item with cId and applies it to a matching YingSiMainEntity. It
 * sets the like flag for cjrId, copies the live like count, and then looks up a participation
 * entry. The page constants tag the event with a code, and PAGE_0 and PAGE_1 share the value 1.
 * Both apply methods do the same work, one with a for-each loop and one with an explicit Iterator.
 */
package com.bramelix.yingsi.core.events.ys;

import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;

import java.util.Iterator;

import unnamed.Logger;

public class PraiseEvent {
    public static int PAGE_0 = 1;
    public static int PAGE_1 = 1;
    public static int PAGE_2= 2;
    public static int PAGE_3= 3;
    public static int PAGE_4= 4;
    public static int PAGE_5= 5;
    public static int PAGE_6= 6;
    public static int PAGE_7= 7;

    public static int PAGE_8= 8;

    public static int PAGE_9= 9;

    public static int PAGE_10= 10;

    public static int PAGE_11= 11;
    public static int PAGE_12= 12;
    /**
     * 发现
     */
    public static int PAGE_13_FOUND = 13;

    /**
     * 上期回顾
     */
    public static int PAGE_14_LAST_WEEK = 14;

    public static int PAGE_15 = 15;

    public final int page;
    public final int type;
    public final long cId;
    public final long cjrId;
    public final long cmIdCancel;
    /**
     * The live count, which replaces data.numLike outright rather than being added to it.
     */
    public final long numLike;

    /**
     *
     * @param type 1：点赞，其他：取消点赞
     * @param numLike 实时点赞数
     */
    public PraiseEvent(int page, int type, long cId, long cjrId, long cmIdCancel, long numLike) {
        this.page = page;
        this.type = type;
        this.cId = cId;
        this.cjrId = cjrId;
        this.cmIdCancel = cmIdCancel;
        this.numLike = numLike;
    }

    @Override
    public String toString() {
        // numLike is not included in the text.
        return "PraiseEvent{" +
                "page=" + page +
                ", type=" + type +
                ", cId=" + cId +
                ", cjrId=" + cjrId +
                ", cmIdCancel=" + cmIdCancel +
                '}';
    }

    public void checkUpdateLikeNum(YingSiMainEntity data) {
        // Does nothing for null data or for an entity with another cId.
        if (data == null || this.cId != data.cId) {
            return;
        }

        Logger.log("page: " + page + ", cId: " + cId);

        //------1.1 主要更新isLike=====================================================
        data.setIsLike(this.cjrId, type);


        //------1.2 更新点赞数=========================================================
        data.numLike = numLike;



        // For type 1 the participation entry for cjrId is looked up. Otherwise, with a positive
        // cmIdCancel, the first media item whose cmId matches supplies the cjrId to look up.
        if (type == 1) {//主动点赞
            data.getYingSiMainParticipationEntity(this.cjrId);
        } else {
            // A cmIdCancel of 0 or less skips the search, so an unlike with cmIdCancel 0 only
            // updates the flag and the count.
            if (cmIdCancel > 0) {
                // data.mediaList must not be null on this path, since it is iterated directly.
                for (YingSiMainMediaEntity media : data.mediaList) {
                    if (cmIdCancel == media.cmId) {
                        data.getYingSiMainParticipationEntity(media.cjrId);
                        break;
                    }
                }
            }
        }

    }

    /**
     * Same steps as checkUpdateLikeNum, but walks mediaList with an explicit Iterator; the break
     * stops at the first matching cmId.
     */
    public void checkUpdateLikeNum2222(YingSiMainEntity data) {
        if (data == null || this.cId != data.cId) {
            return;
        }

        Logger.log("page: " + page + ", cId: " + cId);

        //------1.1 主要更新isLike=====================================================
        data.setIsLike(this.cjrId, type);


        //------1.2 更新点赞数=========================================================
        data.numLike = numLike;



        if (type == 1) {//主动点赞
            data.getYingSiMainParticipationEntity(this.cjrId);
        } else {
            if (cmIdCancel > 0) {
                Iterator<YingSiMainMediaEntity> iterator = data.mediaList.iterator();
                while (iterator.hasNext()) {
                    YingSiMainMediaEntity media = iterator.next();
                    if (cmIdCancel == media.cmId) {
                        data.getYingSiMainParticipationEntity(media.cjrId);
                        break;
                    }
                }
            }
        }

    }
}
