/*
 * Carries everything needed to compose one shareable montage image: text, URLs, flags, bitmaps and
 * a list of image content entries. The static factory createEntity copies the caller's values into
 * a new instance. It derives the drawing size by taking 200 off the width and scaling the height
 * by the same ratio. It keeps template fields only for a positive tplId and turns each media
 * entity into a MontageImageContentEntity. The bitmap fields and the qr code URL are not set by
 * the factory, so they have to be filled through setters before drawing.
 */
package com.bramelix.yingsi.core.bo.home;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;

public class MontageImageNeedDataEntity {
    /**
     * Set by createEntity only when a current media entity is passed; getImageContentData prefers
     * it over the list.
     */
    public MontageImageContentEntity currentMontageImageContentEntity;

    public String nickName;

    public String message;

    public String dateText;

    public String qrMessage;

    public String avatarUrl;

    /**
     * Not filled by createEntity; only setCurrentMediaUrl writes it.
     */
    public String currentMediaUrl;

    /**
     * Not filled by createEntity; it stays 0 unless setQrMessageTypeFace is called.
     */
    public int qrMessageTypeFace;

    /**
     * In createEntity this is the caller's width minus 200, not the raw screen width.
     */
    public int width;

    /**
     * Derived from width so the caller's aspect ratio is kept; see createEntity.
     */
    public int height;

    /**
     * Left null by createEntity; it must be assigned through setQrCodeBitmap.
     */
    public Bitmap qrCodeBitmap;

    /**
     * createEntity builds this from ysMediaList, one entry per media item, in the same order.
     */
    public List<MontageImageContentEntity> imageContentList;

    /**
     * Passed in as-is, so it can differ from imageContentList.size().
     */
    public int mediaAllDataSize;

    public String qrCodeUrl;

    /**
     * A value above 0 turns on the template fields isStoryType, urlCover and isShowTypeJigsaw in
     * createEntity.
     */
    public int tplId;

    /**
     * createEntity keeps this only when tplId > 0 and stores null otherwise.
     */
    public String urlCover;

    /**
     * createEntity stores it with an "ID " prefix, so a raw 1234 is read back as "ID 1234".
     */
    public String idNumber;

    public String faceValueUrl;

    public Bitmap faceValueBitmap;

    public Bitmap vipBitmap;

    public String vipUrl;

    public String titleText;

    public String tipsText;

    public boolean isHasPack = false;

    /**
     * createEntity forces this to false when tplId <= 0, whatever the caller passed.
     */
    public boolean isStoryType = false;
    public boolean isShowTypeJigsaw = false;//是否是拼图

    public YingSiMainMediaEntity currentYingSiMainMediaEntity;

    public String inviteCode;

    public String wtContentText;

    public String qTitle;

    public String qText;

    public String imageTitle;

    public String vipTextColor;

    public String vipText;


    public boolean isRedPacket = false; //是否显示红包图标 默认：false
    public boolean isNeedPay = false; //是否显示收费图标 默认：false
    public boolean isQuestion = false; //是否显示回答的标志 默认：false
    public boolean isRedPacketStop = false; //是否终止打赏
    public boolean isLog = false;
    public boolean isV = false;  //是v用户为true

    /**
     * Must be positive, together with cId, for getShareImagePath to return a path.
     */
    public long cjrId;
    public long cId;

    /**
     * Builds a fully populated instance in one call. ysMediaList must be non-null because it is
     * iterated without a check; an empty list yields an empty content list. currentWidth should
     * exceed 200 for the derived width to be positive.
     */
    public static MontageImageNeedDataEntity createEntity(long cId, long cjrId, int currentWidth, int currentHeight, String nickName, String message, String qrMessage, String avatarUrl,
                                                          List<YingSiMainMediaEntity> ysMediaList, YingSiMainMediaEntity currentYingSiMainMediaEntity, boolean isStoryType, String urlCover, int tplId, String idNumber,
                                                          String faceValueUrl, String vipUrl, String titleText, boolean isHasPack, String inviteCode, String wtContentText,
                                                          boolean isRedPacket, String imageTitle, String dateText, boolean isRedPacketStop, boolean isLog, int mediaAllDataSize,
                                                          boolean isQuestion, boolean isNeedPay, boolean isV) {
        MontageImageNeedDataEntity montageImageNeedDataEntity = new MontageImageNeedDataEntity();
        // Removes 200 pixels from the available width; for example 1080 becomes 880.
        int paddingWidth = currentWidth - 200;
        montageImageNeedDataEntity.setcId(cId);
        montageImageNeedDataEntity.setCjrId(cjrId);
        montageImageNeedDataEntity.setWidth(paddingWidth);
        // Scales the height by paddingWidth / currentWidth. The float cast keeps the fraction
        // until the final int cast truncates it: 1080x1920 gives width 880 and height
        // 1920*880/1080 = 1564.44, stored as 1564.
        montageImageNeedDataEntity.setHeight((int) ((float) currentHeight * paddingWidth / currentWidth));
        montageImageNeedDataEntity.setNickName(nickName);
        montageImageNeedDataEntity.setMessage(message);
        montageImageNeedDataEntity.setQrMessage(qrMessage);
        montageImageNeedDataEntity.setAvatarUrl(avatarUrl);

        montageImageNeedDataEntity.setTplId(tplId);
        // The prefix is added here, so callers pass the bare number.
        montageImageNeedDataEntity.setIdNumber("ID " + idNumber);
        montageImageNeedDataEntity.setFaceValueUrl(faceValueUrl);
        montageImageNeedDataEntity.setVipUrl(vipUrl);
        montageImageNeedDataEntity.setTitleText(titleText);
        montageImageNeedDataEntity.setHasPack(isHasPack);
        montageImageNeedDataEntity.setInviteCode(inviteCode);
        montageImageNeedDataEntity.setWtContentText(wtContentText);
        montageImageNeedDataEntity.setRedPacket(isRedPacket);
        montageImageNeedDataEntity.setImageTitle(imageTitle);
        montageImageNeedDataEntity.setDateText(dateText);
        montageImageNeedDataEntity.setRedPacketStop(isRedPacketStop);
        montageImageNeedDataEntity.setLog(isLog);
        montageImageNeedDataEntity.setCurrentYingSiMainMediaEntity(currentYingSiMainMediaEntity);
        montageImageNeedDataEntity.setMediaAllDataSize(mediaAllDataSize);
        montageImageNeedDataEntity.setQuestion(isQuestion);
        montageImageNeedDataEntity.setNeedPay(isNeedPay);
        montageImageNeedDataEntity.setV(isV);

        // Starts false and becomes true only in the template branch, so the jigsaw flag follows
        // tplId > 0 exactly.
        boolean showTypeJigsaw = false;
        if (tplId > 0) {
            montageImageNeedDataEntity.setStoryType(isStoryType);
            montageImageNeedDataEntity.setUrlCover(urlCover);
            showTypeJigsaw = true;
        } else {
            montageImageNeedDataEntity.setStoryType(false);
            montageImageNeedDataEntity.setUrlCover(null);
        }
        montageImageNeedDataEntity.setShowTypeJigsaw(showTypeJigsaw);
        //图片的内容
        List<MontageImageContentEntity> ysMediaListTemp = new ArrayList<MontageImageContentEntity>();
        // Only type and image URL are copied from each media entity into the content list.
        for (YingSiMainMediaEntity media : ysMediaList) {
            ysMediaListTemp.add(new MontageImageContentEntity(media.type, media.getImageUrl()));
        }
        montageImageNeedDataEntity.setImageContentList(ysMediaListTemp);
        // When no current media is given, currentMontageImageContentEntity stays null and
        // getImageContentData falls back to the head of the list.
        if (currentYingSiMainMediaEntity != null) {
            montageImageNeedDataEntity.setCurrentMontageImageContentEntity(new MontageImageContentEntity(currentYingSiMainMediaEntity.type, currentYingSiMainMediaEntity.getImageUrl()));
        }
        return montageImageNeedDataEntity;
    }

    /**
     * Leaves every field at its default; createEntity uses it and then fills fields through
     * setters.
     */
    public MontageImageNeedDataEntity() {
    }

    /**
     * Returns currentMontageImageContentEntity if set, otherwise the first list entry, otherwise
     * null when the list is null or empty.
     */
    public MontageImageContentEntity getImageContentData() {
        MontageImageContentEntity montageImageContentEntity = currentMontageImageContentEntity;

        if (montageImageContentEntity != null) {
            return montageImageContentEntity;
        } else {
            if (imageContentList != null && imageContentList.size() > 0) {
                return imageContentList.get(0);
            }
        }
        return null;
    }

    public int getImageContentDataSize() {
        // Gives 1 when the list is null but 0 for an empty list; instances from createEntity
        // always have a non-null list.
        return imageContentList != null ? imageContentList.size() : 1;
    }

    public String getCurrentMediaUrl() {
        return currentMediaUrl;
    }

    /**
     * 合成图片的路径,为 应用files目录/share_cId_cjrId.jpg
     *
     * @return 路径, cId 或 cjrId 无效时为 null
     */
    public String getShareImagePath() {
        // Both ids must be above 0. With cId 12 and cjrId 34 the result is the files directory
        // plus "/share_12_34.jpg", so the same pair always maps to the same file name.
        if (cId > 0 && cjrId > 0) {
            String path = AppUtils.getAppContext().getFilesDir().getPath() + "/share_" + cId + "_" + cjrId + ".jpg";
            return path;
        } else {
            return null;
        }
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public Bitmap getQrCodeBitmap() {
        return qrCodeBitmap;
    }

    public List<MontageImageContentEntity> getImageContentList() {
        return imageContentList;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getMessage() {
        return message;
    }

    public String getNickName() {
        return nickName;
    }

    public String getQrMessage() {
        return qrMessage;
    }

    public int getQrMessageTypeFace() {
        return qrMessageTypeFace;
    }

    public int getMediaAllDataSize() {
        return mediaAllDataSize;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public String getUrlCover() {
        return urlCover;
    }

    public int getTplId() {
        return tplId;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getFaceValueUrl() {
        return faceValueUrl;
    }

    public Bitmap getFaceValueBitmap() {
        return faceValueBitmap;
    }

    public String getVipUrl() {
        return vipUrl;
    }

    public Bitmap getVipBitmap() {
        return vipBitmap;
    }

    public String getTitleText() {
        return titleText;
    }

    public boolean isHasPack() {
        return isHasPack;
    }

    public boolean isStoryType() {
        return isStoryType;
    }

    public boolean isShowTypeJigsaw() {
        return isShowTypeJigsaw;
    }

    public MontageImageContentEntity getCurrentMontageImageContentEntity() {
        return currentMontageImageContentEntity;
    }

    public YingSiMainMediaEntity getCurrentYingSiMainMediaEntity() {
        return currentYingSiMainMediaEntity;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getWtContentText() {
        return wtContentText;
    }

    public String getqTitle() {
        return qTitle;
    }

    public String getqText() {
        return qText;
    }

    public String getImageTitle() {
        return imageTitle;
    }

    public String getTipsText() {
        return tipsText;
    }

    public String getDateText() {
        return dateText;
    }

    public String getVipText() {
        return vipText;
    }

    public String getVipTextColor() {
        return vipTextColor;
    }

    public boolean isRedPacket() {
        return isRedPacket;
    }

    public boolean isNeedPay() {
        return isNeedPay;
    }

    public boolean isRedPacketStop() {
        return isRedPacketStop;
    }

    public boolean isLog() {
        return isLog;
    }

    public long getCjrId() {
        return cjrId;
    }

    public long getcId() {
        return cId;
    }

    public boolean isQuestion() {
        return isQuestion;
    }

    public boolean isV() {
        return isV;
    }

    /**
     * createEntity overrides the caller's story flag to false when tplId <= 0.
     */
    public void setStoryType(boolean storyType) {
        isStoryType = storyType;
    }

    public void setImageTitle(String imageTitle) {
        this.imageTitle = imageTitle;
    }

    public void setRedPacket(boolean redPacket) {
        isRedPacket = redPacket;
    }

    public void setNeedPay(boolean needPay) {
        isNeedPay = needPay;
    }

    public void setcId(long cId) {
        this.cId = cId;
    }

    public void setVipTextColor(String vipTextColor) {
        this.vipTextColor = vipTextColor;
    }

    public void setVipText(String vipText) {
        this.vipText = vipText;
    }

    public void setQuestion(boolean question) {
        isQuestion = question;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setMediaAllDataSize(int mediaAllDataSize) {
        this.mediaAllDataSize = mediaAllDataSize;
    }

    public void setCurrentYingSiMainMediaEntity(YingSiMainMediaEntity currentYingSiMainMediaEntity) {
        this.currentYingSiMainMediaEntity = currentYingSiMainMediaEntity;
    }

    public void setCurrentMontageImageContentEntity(MontageImageContentEntity currentMontageImageContentEntity) {
        this.currentMontageImageContentEntity = currentMontageImageContentEntity;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    public void setQrMessage(String qrMessage) {
        this.qrMessage = qrMessage;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCurrentMediaUrl(String currentMediaUrl) {
        this.currentMediaUrl = currentMediaUrl;
    }

    public void setQrCodeBitmap(Bitmap qrCodeBitmap) {
        this.qrCodeBitmap = qrCodeBitmap;
    }

    /**
     * Stores the given list reference itself, so later changes to that list are seen through
     * getImageContentList.
     */
    public void setImageContentList(List<MontageImageContentEntity> imageContentList) {
        this.imageContentList = imageContentList;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setQrMessageTypeFace(int qrMessageTypeFace) {
        this.qrMessageTypeFace = qrMessageTypeFace;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    /**
     * createEntity passes null here whenever tplId <= 0.
     */
    public void setUrlCover(String urlCover) {
        this.urlCover = urlCover;
    }

    public void setTplId(int tplId) {
        this.tplId = tplId;
    }

    /**
     * Stores the text unchanged; only createEntity adds the "ID " prefix.
     */
    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setFaceValueUrl(String faceValueUrl) {
        this.faceValueUrl = faceValueUrl;
    }

    public void setFaceValueBitmap(Bitmap faceValueBitmap) {
        this.faceValueBitmap = faceValueBitmap;
    }

    public void setVipUrl(String vipUrl) {
        this.vipUrl = vipUrl;
    }

    public void setVipBitmap(Bitmap vipBitmap) {
        this.vipBitmap = vipBitmap;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setTipsText(String tipsText) {
        this.tipsText = tipsText;
    }

    public void setHasPack(boolean hasPack) {
        isHasPack = hasPack;
    }

    /**
     * createEntity sets this to true exactly when tplId > 0.
     */
    public void setShowTypeJigsaw(boolean showTypeJigsaw) {
        isShowTypeJigsaw = showTypeJigsaw;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setWtContentText(String wtContentText) {
        this.wtContentText = wtContentText;
    }

    public void setqTitle(String qTitle) {
        this.qTitle = qTitle;
    }

    public void setqText(String qText) {
        this.qText = qText;
    }

    public void setRedPacketStop(boolean redPacketStop) {
        isRedPacketStop = redPacketStop;
    }

    public void setLog(boolean log) {
        isLog = log;
    }

    public void setCjrId(long cjrId) {
        this.cjrId = cjrId;
    }

    public void setV(boolean v) {
        isV = v;
    }
}
