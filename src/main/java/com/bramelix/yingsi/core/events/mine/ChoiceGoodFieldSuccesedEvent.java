/*
 * Has no fields, so only the event's type carries meaning.
 */
package com.bramelix.yingsi.core.events.mine;

public class ChoiceGoodFieldSuccesedEvent {

    public ChoiceGoodFieldSuccesedEvent() {
    }
}
