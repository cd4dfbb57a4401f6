/*
 * Serializable follow-page status holding one int flag, statusFollowIsEmpty.
 */
package com.bramelix.yingsi.core.bo.home;

import java.io.Serializable;

/**
 * 关注页状态；statusFollowIsEmpty 非 0 时没有关注的动态（改为显示推荐用户）
 */
public class FollowStatusNumEntity implements Serializable {
    public int statusFollowIsEmpty;
}
