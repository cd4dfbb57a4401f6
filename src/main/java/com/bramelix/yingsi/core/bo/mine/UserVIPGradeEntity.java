/*
 * Serializable membership grade with a level, name, description, image and corner image, each
 * returned unchanged by a plain getter.
 */
package com.bramelix.yingsi.core.bo.mine;

import java.io.Serializable;

/**
 * 会员等级：level 为 0 或负数时不是会员
 */
public class UserVIPGradeEntity implements Serializable {
    public int level;
    public String name;
    public String desc;
    public String image;
    /**
     * 头像角标图片
     */
    public String imageAngle;

    /**
     * Test membership with level greater than 0 rather than level equal to 1, since every positive
     * level is a member.
     */
    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }

    public String getImageAngle() {
        return imageAngle;
    }
}
