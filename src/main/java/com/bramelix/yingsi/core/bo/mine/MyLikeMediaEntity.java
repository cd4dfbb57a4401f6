/*
 * Pairs a media key with its YingSiMainMediaEntity and renders that entity's like count as text,
 * giving "0" when mediaInfo is null.
 */
package com.bramelix.yingsi.core.bo.mine;

import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;

/**
 * 我点赞过的素材实体类
 */
public class MyLikeMediaEntity {
    public String mediaKey;
    public YingSiMainMediaEntity mediaInfo;

    public String getNumLikeText() {
        return mediaInfo != null ? String.valueOf(mediaInfo.numLike) : "0";
    }

}
