/*
 * Carries one GoodFieldBo to be added. The reference is stored as given and exposed through both
 * the field and the getter.
 */
package com.bramelix.yingsi.core.events.mine;

import com.bramelix.yingsi.core.bo.mine.GoodFieldBo;

public class AddGoodFieldEvent {
    public final GoodFieldBo goodFieldBo;

    public AddGoodFieldEvent(GoodFieldBo goodFieldBo) {
        this.goodFieldBo = goodFieldBo;
    }

    public GoodFieldBo getGoodFieldBo() {
        return goodFieldBo;
    }
}
