/*
 * Carries a post and its publish status code; the constructor stores the code without checking it.
 */
package com.bramelix.yingsi.core.events.publish;

import com.bramelix.yingsi.core.bo.cos.PostBo;

/**
 * 发布状态变化；status 0 成功，1 失败，2 发布中
 */
public class YingsiPostStatusChangeEvent {
    public final int status;
    public final PostBo postBo;

    public YingsiPostStatusChangeEvent(int status, PostBo postBo) {
        this.status = status;
        this.postBo = postBo;
    }
}
