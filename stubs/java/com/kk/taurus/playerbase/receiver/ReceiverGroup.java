/** Stand-in for playerbase's ReceiverGroup (not served by the registry): the covers laid over the picture, by key, with their shared values. */
package com.kk.taurus.playerbase.receiver;

import android.os.Bundle;

import com.kk.taurus.playerbase.assist.AssistPlay;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReceiverGroup {

    /** What the covers of a group reach: the player they are attached to. */
    public interface Host {
        AssistPlay getPlayer();

        /** A cover sent an event (a request to the player, or news for the app). */
        void onCoverEvent(int eventCode, Bundle bundle);
    }

    private final Map<String, BaseCover> covers = new LinkedHashMap<>();
    private final GroupValue groupValue = new GroupValue();
    private Host host;

    /** Adds a cover under a key, replacing any cover that had that key; covers stack in adding order. */
    public void addReceiver(String key, BaseCover cover) {
        BaseCover old = covers.put(key, cover);
        if (old != null && old != cover) {
            old.setGroup(null);
        }
        cover.setGroup(this);
    }

    public GroupValue getGroupValue() {
        return groupValue;
    }

    /** The covers in adding order. */
    public List<BaseCover> getCovers() {
        return new ArrayList<>(covers.values());
    }

    /** Called by the player this group is attached to (null when detached). */
    public void setHost(Host host) {
        this.host = host;
    }

    Host getHost() {
        return host;
    }
}
