/*
 * Holds seven ShareInfoEntity fields, one per share channel, laid out like ShareFaceEntity.
 * Nothing ties the two types together, so a change to one is not reflected in the other.
 */
package com.bramelix.yingsi.core.bo;

public class ShareMediaEntity {
    public ShareInfoEntity weChat;
    public ShareInfoEntity weChatCircle;
    public ShareInfoEntity weiBo;
    public ShareInfoEntity qZone;
    public ShareInfoEntity qq;
    /**
     * Each field is public and starts as null; nothing here supplies a default entry.
     */
    public ShareInfoEntity more;
    public ShareInfoEntity weChatMiniPro;

    public ShareInfoEntity getWeChat() {
        return weChat;
    }

    public void setWeChat(ShareInfoEntity weChat) {
        this.weChat = weChat;
    }

    public ShareInfoEntity getWeChatCircle() {
        return weChatCircle;
    }

    public void setWeChatCircle(ShareInfoEntity weChatCircle) {
        this.weChatCircle = weChatCircle;
    }

    public ShareInfoEntity getWeiBo() {
        return weiBo;
    }

    public void setWeiBo(ShareInfoEntity weiBo) {
        this.weiBo = weiBo;
    }

    /**
     * The lowercase q in getqZone and setqZone comes from the field name qZone as written.
     */
    public ShareInfoEntity getqZone() {
        return qZone;
    }

    public void setqZone(ShareInfoEntity qZone) {
        this.qZone = qZone;
    }

    public ShareInfoEntity getQq() {
        return qq;
    }

    public void setQq(ShareInfoEntity qq) {
        this.qq = qq;
    }

    public ShareInfoEntity getMore() {
        return more;
    }

    public void setMore(ShareInfoEntity more) {
        this.more = more;
    }

    public ShareInfoEntity getWeChatMiniPro() {
        return weChatMiniPro;
    }

    /**
     * Stores the given entry as is, null included.
     */
    public void setWeChatMiniPro(ShareInfoEntity weChatMiniPro) {
        this.weChatMiniPro = weChatMiniPro;
    }

}
