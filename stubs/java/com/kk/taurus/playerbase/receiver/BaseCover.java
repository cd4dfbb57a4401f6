/** Stand-in for playerbase's BaseCover (not served by the registry): a view laid over the picture that hears the player's events. */
package com.kk.taurus.playerbase.receiver;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.kk.taurus.playerbase.assist.AssistPlay;

public abstract class BaseCover {

    private final Context context;
    private final View view;
    private ReceiverGroup group;

    public BaseCover(Context context) {
        this.context = context;
        this.view = onCreateCoverView(context);
    }

    protected abstract View onCreateCoverView(Context context);

    public final View getView() {
        return view;
    }

    public final Context getContext() {
        return context;
    }

    /** A player event (codes in OnPlayerEventListener). */
    public void onPlayerEvent(int eventCode, Bundle bundle) {
    }

    /** A player error (codes in OnErrorEventListener). */
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    public final void setCoverVisibility(int visibility) {
        view.setVisibility(visibility);
    }

    /** The values shared by the covers of the group, or null before the cover is in a group. */
    protected final GroupValue getGroupValue() {
        return group == null ? null : group.getGroupValue();
    }

    /** The player the group is attached to, or null. */
    protected final AssistPlay getPlayer() {
        ReceiverGroup.Host host = group == null ? null : group.getHost();
        return host == null ? null : host.getPlayer();
    }

    /** Sends an event to the player (a request code of OnAssistPlayEventHandler) and to the app's listener. */
    protected final void notifyReceiverEvent(int eventCode, Bundle bundle) {
        ReceiverGroup.Host host = group == null ? null : group.getHost();
        if (host != null) {
            host.onCoverEvent(eventCode, bundle);
        }
    }

    final void setGroup(ReceiverGroup group) {
        this.group = group;
    }
}
