/*
 * Wraps one recommended item built either from plain image and video addresses or from a content
 * entity with a media list. In the content case, ensureShowMedia picks the shown media lazily and
 * caches it in showMedia, and the image, gif, video and cmId getters all read that cached choice.
 * The plain fields serve only when there is no content entity, apart from videoUrl, which is also
 * the fallback for non-video media. Image addresses from media are cropped to half the screen
 * width.
 */
package com.bramelix.yingsi.core.bo.home;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.ImageUrlUtil;
import unnamed.ScreenUtils;
import unnamed.StoryMediaHelper;

/**
 * 颖丝推荐 内容详情
 */
public class YingsiRecommendEntity {
    /**
     * Computed once per instance from the screen width at creation; a 1080 wide screen gives 540.
     */
    public final int sImageCropSize = ScreenUtils.getScreenWidth() / 2;
    public String imageUrl = "";
    public String videoUrl = "";
    public YingSiMainMediaEntity showMedia;
    public YingSiMainEntity mContentEntity;

    public String getImageUrlGif() {
        if (mContentEntity != null) {
            if (CollectionUtils.isEmpty(mContentEntity.mediaList)) {
                return "";
            }
            ensureShowMedia();
            if (showMedia == null) {
                return "";
            }

            // Type 1 media give null here, unlike the empty string returned when media are
            // missing.
            if (showMedia.type == 1) {
                return null;
            } else {
                return showMedia.urlGif;
            }
        }
        return imageUrl;
    }

    public YingsiRecommendEntity(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public YingsiRecommendEntity(String imageUrl, String videoUrl) {
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
    }

    public YingsiRecommendEntity(YingSiMainEntity contentEntity) {
        mContentEntity = contentEntity;
        if (mContentEntity != null) {
            // Rewrites the story list and selected index on the passed entity itself, so other
            // holders of that entity see the new values.
            mContentEntity.mediaStoryList = StoryMediaHelper.buildStoryMediaListLegacy(
                    mContentEntity.participationList,
                    mContentEntity.mediaList,
                    contentEntity.isStoryType());
            mContentEntity.index = StoryMediaHelper.findSelectedIndex(mContentEntity.mediaStoryList);
        }
    }

    /**
     * Once showMedia is set it is never recomputed, so later changes to the media list or cmIdShow
     * are not picked up. The last media whose cmId equals cmIdShow wins; if none match, the first
     * media is kept.
     */
    private void ensureShowMedia() {
        if (showMedia != null) return;
        if (mContentEntity == null || CollectionUtils.isEmpty(mContentEntity.mediaList)) return;

        long cmidShow = mContentEntity.cmIdShow;
        List<YingSiMainMediaEntity> list = mContentEntity.mediaList;
        YingSiMainMediaEntity mainMediaEntity = list.get(0);
        for (YingSiMainMediaEntity entity : list) {
            if (cmidShow == entity.cmId) {
                mainMediaEntity = entity;
            }
        }
        showMedia = mainMediaEntity;
    }

    private String getCropImageUrl(String url) {
        String cropUrl = ImageUrlUtil.getCropUrl(url, sImageCropSize);
        return cropUrl;
    }

    public YingSiMainEntity getContentEntity() {
        return mContentEntity;
    }

    public long getCurrentMediaCid() {
        if (mContentEntity != null) {
            return mContentEntity.cId;
        }
        return -1;
    }

    public String getCurrentMediaKey() {
        if (mContentEntity != null) {
            return mContentEntity.mediaKey;
        }
        return "";
    }

    public long getCurrentMediacmId() {
        if (mContentEntity != null) {
            ensureShowMedia();
            if (showMedia == null) return -1;
            return showMedia.cmId;
        }
        return -1;
    }

    public String getImageUrl() {
        if (mContentEntity != null) {
            if (CollectionUtils.isEmpty(mContentEntity.mediaList)) {
                return "";
            }

            ensureShowMedia();
            if (showMedia == null) {
                return "";
            }

            // Type 1 media crop their url; all other types crop urlImg.
            if (showMedia.type == 1) {
                return getCropImageUrl(showMedia.url);
            }
            return getCropImageUrl(showMedia.urlImg);
        }
        return imageUrl;
    }

    public YingSiMainMediaEntity getShowMedia() {
        ensureShowMedia();
        return showMedia;
    }

    public String getVideoUrl() {
        if (mContentEntity != null) {
            ensureShowMedia();
            if (showMedia == null) {
                return "";
            }
            // Only type 2 media give a video address; other types fall through to the stored
            // videoUrl field.
            if (showMedia.type == 2) {
                return showMedia.getVideoUrl();
            }
        }
        return videoUrl;
    }

    public boolean isMore() {
        // True only when the content has at least two media.
        return mContentEntity != null && CollectionUtils.size(mContentEntity.mediaList) > 1;
    }

    public boolean isStoryType() {
        return mContentEntity != null && mContentEntity.isStoryType();
    }

    public boolean isSuperStory() {
        return mContentEntity != null && mContentEntity.isSuperWeiTu();
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public String toString() {
        return "YingsiRecommendEntity{" +
                "imageUrl='" + imageUrl + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                '}';
    }
}
