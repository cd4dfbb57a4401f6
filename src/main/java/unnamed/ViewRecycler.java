/*
 * Keeps a first-in, first-out list of spare views. release appends a view; acquire removes and
 * returns the oldest one, or null when the list is empty.
 */
package unnamed;

import android.view.View;

import com.bramelix.yingsi.ui.widget.storyview.StoryGridGroupView;
import com.gcssloop.widget.RCRelativeLayout;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description View复用器
 */

public class ViewRecycler {

    public List<View> views = new ArrayList<>();

    public View acquire() {
        if (views.size() > 0) {
            View firstView = views.remove(0);
            return firstView;
        }
        return null;
    }

    public void release(View view) {
        views.add(view);
    }

    /**
     * Logs the child count and the class of each child. For each RCRelativeLayout child it also
     * logs whether the story_cache_view tag is missing, a Boolean, or some other object. Then it
     * detaches all children; none of them are added to views here.
     */
    public synchronized void recycleStoryViews(StoryGridGroupView view) {
        int count = view.getChildCount();
        Logger.log("recyclerStoryViews: " + count);
        for (int i = 0; i < count; i++) {
            View v = view.getChildAt(i);
            Logger.log("child: " + v.getClass().getSimpleName());
            if (v instanceof RCRelativeLayout) {
                Object isCacheView = v.getTag(R.id.story_cache_view);
                if (isCacheView == null) {
                    Logger.log("tag is null");
                } else if (!(isCacheView instanceof Boolean)) {
                    Logger.log("tag: " + isCacheView);
                } else {
                    Logger.log("isCacheView: " + ((Boolean) isCacheView).booleanValue());
                }
            }
        }
        view.removeAllViews();
    }
}
