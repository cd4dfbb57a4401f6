/*
 * Serializable like result holding cmIdCancel, the single long the response carries.
 */
package com.bramelix.yingsi.core.bo.home;

import java.io.Serializable;

/**
 * 点赞结果；cmIdCancel 为被取消点赞的图片 id（没有时为 0）
 */
public class PraiseResultDataEntity implements Serializable {
    public long cmIdCancel;
}
