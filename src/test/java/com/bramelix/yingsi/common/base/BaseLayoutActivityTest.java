/*
 * Tests BaseLayoutActivity through two minimal subclasses: one that keeps the default toolbar and
 * one that turns it off, both using the same one-text-view content layout. The first test checks
 * the following: the toolbar and action bar exist; the title lands in the toolbar's title view;
 * and the content is visible only in the content state of the multi-state view, with the error and
 * empty views shown in their own states. The second test checks that the content is still inflated
 * when there is no toolbar.
 */
package com.bramelix.yingsi.common.base;

import android.view.View;
import android.widget.TextView;

import com.weitu666.weitu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The activity base: toolbar above a multi-state view holding the screen's own layout.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseLayoutActivityTest {

    /** A screen with a toolbar whose content is the progress dialog's layout (one text view). */
    public static class WithToolbar extends BaseLayoutActivity {
        @Override
        public int getContentLayoutRes() {
            // dialog_progress is used because it holds one known view, id_tv_loadingmsg, which the
            // tests look up to find the content.
            return R.layout.dialog_progress;
        }
    }

    /**
     * Keeps the parent's content layout and changes only hasToolbar, so the two tests differ in
     * that one setting.
     */
    public static class WithoutToolbar extends WithToolbar {
        @Override
        public boolean hasToolbar() {
            return false;
        }
    }

    @Test
    public void contentSitsInTheStateViewUnderTheToolbar() {
        WithToolbar activity = Robolectric.buildActivity(WithToolbar.class).setup().get();
        assertNotNull(activity.getToolbar());
        assertNotNull(activity.getSupportActionBar());
        View content = activity.findViewById(R.id.id_tv_loadingmsg);
        assertNotNull(content);
        // isShown() is true only when the view and all its ancestors are visible, so this checks
        // the multi-state view starts in its content state.
        assertTrue(content.isShown());

        activity.setTitle("Title");
        // setTitle must reach the custom toolbar_title text view, not only the activity's own
        // title.
        assertEquals("Title", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());

        activity.showLoadingState();
        // The loading state hides the content, proven by the same view no longer being shown.
        assertFalse(content.isShown());
        activity.showErrorState();
        assertTrue(activity.getMultiStateView().getErrorView().isShown());
        activity.showEmptyMessage("nothing here");
        assertTrue(activity.getMultiStateView().getEmptyView().isShown());
        activity.showContent();
        assertTrue(content.isShown());
        // getActivity() returns the activity itself.
        assertSame(activity, activity.getActivity());
    }

    @Test
    public void withoutToolbar() {
        WithoutToolbar activity = Robolectric.buildActivity(WithoutToolbar.class).setup().get();
        assertNull(activity.getToolbar());
        assertNotNull(activity.findViewById(R.id.id_tv_loadingmsg));
    }
}
