/*
 * Has no fields, so only the event's type carries meaning.
 */
package com.bramelix.yingsi.core.events.news;

public class HideNewsUnReadNumberEvent {
    public HideNewsUnReadNumberEvent() {
    }
}
