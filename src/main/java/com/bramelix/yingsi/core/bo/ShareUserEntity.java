/*
 * Holds one ShareInfoEntity per share destination (QQ, WeChat chat, WeChat Moments, WeChat mini
 * program, Weibo, QQ Zone and a catch-all "more" entry) as public fields with plain accessors.
 * Nothing here fills or checks them, so any of them may be null and a caller must test each before
 * use.
 */
package com.bramelix.yingsi.core.bo;

public class ShareUserEntity {
    /**
     * 分享至QQ
     */
    public ShareInfoEntity qq;

    /**
     *  分享到微信
     */
    public ShareInfoEntity weChat;

    /**
     * 分享到微信朋友圈
     */
    public ShareInfoEntity weChatCircle;

    /**
     *  微信小程序
     */
    public ShareInfoEntity weChatMiniPro;

    /**
     * 分享到微博
     */
    public ShareInfoEntity weiBo;

    /**
     * 分享到QQ空间
     */
    public ShareInfoEntity qZone;

    /**
     * 更多
     */
    public ShareInfoEntity more;

    public ShareInfoEntity getMore() {
        return more;
    }

    public ShareInfoEntity getQq() {
        return qq;
    }

    public ShareInfoEntity getWeChat() {
        return weChat;
    }

    public ShareInfoEntity getWeChatCircle() {
        return weChatCircle;
    }

    public ShareInfoEntity getWeChatMiniPro() {
        return weChatMiniPro;
    }

    public ShareInfoEntity getWeiBo() {
        return weiBo;
    }

    /**
     * Named with the field's lowercase q as it stands, like setqZone below; renaming either
     * changes the accessor name that any caller or bean-style mapper looks up.
     */
    public ShareInfoEntity getqZone() {
        return qZone;
    }

    public void setMore(ShareInfoEntity more) {
        this.more = more;
    }

    public void setQq(ShareInfoEntity qq) {
        this.qq = qq;
    }

    public void setWeChat(ShareInfoEntity weChat) {
        this.weChat = weChat;
    }

    public void setWeChatCircle(ShareInfoEntity weChatCircle) {
        this.weChatCircle = weChatCircle;
    }

    public void setWeChatMiniPro(ShareInfoEntity weChatMiniPro) {
        this.weChatMiniPro = weChatMiniPro;
    }

    public void setWeiBo(ShareInfoEntity weiBo) {
        this.weiBo = weiBo;
    }

    public void setqZone(ShareInfoEntity qZone) {
        this.qZone = qZone;
    }
}
