package com.bramelix.yingsi.core.bo.face;

import java.io.Serializable;

/**
 * 换脸合成失败时服务端返回的结果（只作为异常的附带数据传递）
 */
public class FaceMergeResult implements Serializable {
}
