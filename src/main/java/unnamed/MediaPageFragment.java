/*
 * An abstract page that holds four links, set by the pager screen through chainable setters, and
 * routes page actions through them. getMainEntity and getSelectedMediaEntity read the
 * EntitySource, while showCommentDialog, switchLog and showMediaEmpty forward to the listeners.
 * Every forward checks its link for null, so a page used before the screen wires it does nothing
 * instead of crashing. The screen calls setFragmentTime and onShowUpNext2; subclasses react by
 * overriding onCommentCountChanged and onShowUpNext2, whose defaults do nothing.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;

/**
 * A page of the log media pager (WeiTuLogMediaDetailsActivity). The pager screen hands each page
 * its post (EntitySource), and the page asks the screen to open the comments (CountListener), to
 * move to another post (NavigationListener) and to drop a post whose media are all gone
 * (EntityListener).
 */
public abstract class MediaPageFragment extends MediaFragment {

    /**
     * Null until the screen calls setEntitySource; until then both entity reads return null.
     */
    public IntentBigDataHelper.EntitySource entitySource;
    public EntityListener entityListener;
    public NavigationListener navigationListener;
    public CountListener countListener;

    public interface EntityListener {
        void removeEntity(YingSiMainEntity entity);
    }

    public interface NavigationListener {
        void scrollToItem(int position);
    }

    public interface CountListener {
        void showCommentDialog(YingSiMainEntity entity, YingSiMainMediaEntity mediaEntity);
    }

    /**
     * Each setter returns this, so the screen can wire a page in one chained expression.
     */
    public MediaPageFragment setEntitySource(IntentBigDataHelper.EntitySource entitySource) {
        this.entitySource = entitySource;
        return this;
    }

    public MediaPageFragment setEntityListener(EntityListener entityListener) {
        this.entityListener = entityListener;
        return this;
    }

    public MediaPageFragment setNavigationListener(NavigationListener navigationListener) {
        this.navigationListener = navigationListener;
        return this;
    }

    public MediaPageFragment setCountListener(CountListener countListener) {
        this.countListener = countListener;
        return this;
    }

    /**
     * The post of the page at this position, null without a source.
     */
    public YingSiMainEntity getMainEntity(int position) {
        return entitySource == null ? null : entitySource.getEntityAt(position);
    }

    /**
     * The media the screen was opened on.
     */
    public YingSiMainMediaEntity getSelectedMediaEntity() {
        return entitySource == null ? null : entitySource.getMediaEntity();
    }

    public void showCommentDialog(YingSiMainEntity entity, YingSiMainMediaEntity mediaEntity) {
        if (countListener != null) {
            countListener.showCommentDialog(entity, mediaEntity);
        }
    }

    /**
     * Moves the pager to the post at this position.
     */
    public void switchLog(int position) {
        if (navigationListener != null) {
            navigationListener.scrollToItem(position);
        }
    }

    /**
     * The post has no media left: the screen drops its page.
     */
    public void showMediaEmpty(YingSiMainEntity entity) {
        if (entityListener != null) {
            entityListener.removeEntity(entity);
        }
    }

    /**
     * The comment count of the page's post changed (from the comment sheet).
     */
    public void setFragmentTime(long commentCount) {
        // Forwards the count, so subclasses override onCommentCountChanged and leave this entry
        // point alone.
        onCommentCountChanged(commentCount);
    }

    /**
     * Empty by default; override it to show the new count.
     */
    public void onCommentCountChanged(long commentCount) {
    }

    /**
     * The pager is dragged towards this page: 1 from the next page (back), 2 from the previous.
     */
    public void onShowUpNext2(int direction) {
    }

    /**
     * The page's root container, null before the view exists.
     */
    public FrameLayout getRootLayout() {
        View view = getView();
        // Also null when the root view is some other layout type.
        return view instanceof FrameLayout ? (FrameLayout) view : null;
    }
}
