/*
 * Holds a user's app settings as six int switches, one each for gift receipt, language, push
 * notices, private photos, vibration and sound. Each has a plain getter and setter, and the object
 * is Serializable.
 */
package com.bramelix.yingsi.core.bo;

import java.io.Serializable;

public class UserSettingEntity implements Serializable {

    /**
     * Setters store any int without checking it, so a value outside the 0/1 meanings listed at the
     * bottom, or a lang other than 0 or 1, is kept unchanged.
     */
    public int giftReceive;
    public int lang;
    public int notice;
    public int photoPrivate;
    public int shock;
    public int voice;

    public int getGiftReceive() {
        return giftReceive;
    }

    public int getLang() {
        return lang;
    }

    public int getNotice() {
        return notice;
    }

    public int getPhotoPrivate() {
        return photoPrivate;
    }

    public int getShock() {
        return shock;
    }

    public int getVoice() {
        return voice;
    }

    public void setGiftReceive(int giftReceive) {
        this.giftReceive = giftReceive;
    }

    public void setLang(int lang) {
        this.lang = lang;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public void setPhotoPrivate(int photoPrivate) {
        this.photoPrivate = photoPrivate;
    }

    public void setShock(int shock) {
        this.shock = shock;
    }

    public void setVoice(int voice) {
        this.voice = voice;
    }

//    是否接收礼物：giftReceive (设置0：关闭 1：打开)
//    设置 语言： lang 0：传统，1：英文
//    接收推送：notice 0：关闭，1：打开
//    私信相片：photoPrivate 0:关闭，1：打开
//    震动：shock 0：关闭，1：打开
//    声音：voice 0：关闭，1：打开
}
