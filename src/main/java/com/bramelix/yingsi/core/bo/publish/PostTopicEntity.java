/*
 * Serializable post topic holding its id, ctId, and its title.
 */
package com.bramelix.yingsi.core.bo.publish;

import java.io.Serializable;

/**
 * 发布话题
 */
public class PostTopicEntity implements Serializable {
    public long ctId;
    public String title;
}
