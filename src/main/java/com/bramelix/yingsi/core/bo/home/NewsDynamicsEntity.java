/*
 * Describes one activity-feed entry: text, image URL, numeric type, deletion marker, time,
 * operator user and an attached display list. Its public methods derive display decisions from
 * type, cmtIdIsdel and the operator.
 */
package com.bramelix.yingsi.core.bo.home;

import com.bramelix.yingsi.core.bo.UserInfoEntity;

import java.util.List;

public class NewsDynamicsEntity {

    /**
     * text : 动态文字内容
     * url : 动态图片
     * type : 动态类型 1:关注人 2:发图片 3:评论微图 4:微图被评论
     * firstTime : 更新时间
     * uIdInfoOperator : 操作用户信息
     * list : 水印展示列表
     */

    public String text;
    public String url;
    public int type;
    public int cmtIdIsdel;
    public long firstTime;
    public UserInfoEntity uIdInfoOperator;

    // 水印展示列表
    public List<NewsDynamicsListEntity> list;

    // 是否显示图片
    public boolean isShowImage() {
        // True only for types 2, 3 and 4; type 1 and any value outside 1–4 show no image.
        return type != 1 && (type == 2 || type == 3 || type == 4);
    }

    public boolean isAnonym() {
        // Reports false when there is no operator instead of failing.
        return uIdInfoOperator != null ? uIdInfoOperator.isAnonym() : false;
    }

    // 水印或评论是否被删除
    public boolean isCommentDeleted() {
        // Only the exact value 1 means deleted; 0 or any other value counts as present.
        return cmtIdIsdel == 1;
    }

    private boolean containMediaInfo() {
        boolean isContainMediaInfo = false;
        if (list != null && list.size() != 0) {
            for (NewsDynamicsListEntity ndle : list) {
                if (ndle.mediaInfo != null) {
                    isContainMediaInfo = true;
                    break;
                }
            }
        }
        return isContainMediaInfo;
    }
}
