/** Stand-in for playerbase's SuperContainer (not served by the registry): the view that holds the picture and the covers over it. */
package com.kk.taurus.playerbase.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

public class SuperContainer extends FrameLayout {

    private boolean gestureEnabled = true;
    private ReceiverGroup receiverGroup;

    public SuperContainer(Context context) {
        super(context);
    }

    /** Whether the container reacts to gestures (it has no gesture handling of its own here). */
    public void setGestureEnable(boolean enable) {
        gestureEnabled = enable;
    }

    /** Shows the covers of the group over the picture, in the group's order; null removes them. */
    public void setReceiverGroup(ReceiverGroup group) {
        if (receiverGroup != null) {
            for (BaseCover cover : receiverGroup.getCovers()) {
                removeView(cover.getView());
            }
        }
        receiverGroup = group;
        if (group != null) {
            for (BaseCover cover : group.getCovers()) {
                View view = cover.getView();
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
    }
}
