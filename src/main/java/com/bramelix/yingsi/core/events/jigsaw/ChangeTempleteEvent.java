/*
 * Event carrying the chosen JigsawTemplate. The field is final, so receivers cannot swap the
 * reference, though the template itself stays mutable.
 */
package com.bramelix.yingsi.core.events.jigsaw;

import com.bramelix.yingsi.core.bo.jigsaw.JigsawTemplate;

/**
 * 更换拼图模板
 */
public class ChangeTempleteEvent {
    public final JigsawTemplate template;

    public ChangeTempleteEvent(JigsawTemplate template) {
        this.template = template;
    }
}
