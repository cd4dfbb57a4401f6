/*
 * Serializable pair of int flags, isCollect and isUpdateNoNotice, read directly as public fields.
 */
package com.bramelix.yingsi.core.bo.home;

import java.io.Serializable;

/**
 * 当前用户对影思的状态；isCollect、isUpdateNoNotice 为 1 表示是
 */
public class YingSiCollectStatusEntity implements Serializable {
    public int isCollect;
    public int isUpdateNoNotice;
}
