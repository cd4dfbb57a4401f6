/*
 * Shows the entities handed over under the intent's pageIdentKey as swipeable pages, one detail
 * fragment per entity. onCreate reads the raw list, the main entity and the media entity from
 * IntentBigDataHelper under that key. prepareContentList keeps the shown entities in contentList,
 * and initViewPager then builds one fragment per entry, keeping fragments, contentList and
 * createdEntities index-aligned. A page-change listener flips the per-key auto-next force-stop
 * flag in WeituLogAutoNextSp, notifies the neighbouring fragment while the user drags, and reports
 * each selected entity to the listener registered for the key. The fragments call back through the
 * implemented interfaces to read entities, scroll, remove a page or open the comment dialog, and
 * comment counts flow back to their page.
 */
package com.bramelix.yingsi.ui.activitys.home;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramelix.yingsi.common.base.BaseActivity;
import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainParticipationEntity;
import com.bramelix.yingsi.core.sp.WeituLogAutoNextSp;
import com.bramelix.yingsi.ui.activitys.home.fragments.LogCommentBottomDialogFragment;
import com.bramelix.yingsi.ui.activitys.home.fragments.WeiTuLogMediaDetailsFragment;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import com.bramelix.yingsi.util.pageformer.WTDepthPageTransformer;
import unnamed.IntentBigDataHelper;
import unnamed.Logger;
import unnamed.MediaPageFragment;
import unnamed.NoOpPageChangeListener;
import unnamed.StoryMediaHelper;
import unnamed.ViewPagerScroller;

public class WeiTuLogMediaDetailsActivity extends BaseActivity implements IntentBigDataHelper.EntitySource,
        MediaPageFragment.EntityListener, MediaPageFragment.NavigationListener,
        MediaPageFragment.CountListener {

    /**
     * Filled by ButterKnife.bind in onCreate; it is null before that call.
     */
    @BindView(R.id.log_view_pager)
    public ViewPager logViewPager;

    public PagerAdapter2 pagerAdapter;
    /**
     * Index in contentList of the page shown first.
     */
    public int itemPosition;
    public List<BaseMultiItemEntity> tmpContentList = new ArrayList<>();
    /**
     * Shown entities; index i here matches index i in fragments.
     */
    public List<YingSiMainEntity> contentList = new ArrayList<>();
    public List<MediaPageFragment> fragments = new ArrayList<>();
    /**
     * Entity for each fragment index as it was when the fragments were built; only initViewPager
     * adds to it.
     */
    private final List<YingSiMainEntity> createdEntities = new ArrayList<>();
    public YingSiMainEntity mainEntity;
    public YingSiMainMediaEntity mediaEntity;
    /**
     * Key shared by IntentBigDataHelper and WeituLogAutoNextSp for this screen's data and flags.
     */
    public String pageIdentKey;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weitu_log_media_details_layout);
        // Binding must follow setContentView and precede setupViewPager, which uses logViewPager.
        ButterKnife.bind(this);
        enterAnimation();

        Intent intent = getIntent();
        pageIdentKey = intent.getStringExtra("pageIdentKey");

        // These three reads must come before prepareContentList, which uses all of them.
        tmpContentList = IntentBigDataHelper.getList(pageIdentKey);
        mainEntity = IntentBigDataHelper.getEntity(pageIdentKey);
        mediaEntity = IntentBigDataHelper.getMedia(pageIdentKey);

        prepareContentList();
        setupViewPager();

        onViewReady();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the data stored under this key once the screen is gone.
        IntentBigDataHelper.removeEntries(pageIdentKey);
    }

    public void onViewReady() {
    }

    @Override
    public void finish() {
        // The exit transition is set after super.finish() so it applies to this closing.
        super.finish();
        exitAnimation();
    }

    public final void enterAnimation() {
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.nothing);
    }

    public final void exitAnimation() {
        overridePendingTransition(R.anim.nothing, R.anim.slide_down);
    }

    /**
     * With no list, the only page is mainEntity at position 0. Otherwise it keeps YingSiMainEntity
     * items whose current participation is not look-pay; e.g. [A, B(look-pay), C] with mainEntity
     * C gives contentList [A, C] and itemPosition 1.
     */
    public final void prepareContentList() {
        if (tmpContentList == null || tmpContentList.size() == 0) {
            recordEntity(mainEntity);
            contentList.add(mainEntity);
            itemPosition = 0;
        } else {
            Logger.debug("mTmpContentList.size() = " + tmpContentList.size());
            for (BaseMultiItemEntity tmpEntity : tmpContentList) {
                if (tmpEntity instanceof YingSiMainEntity) {
                    YingSiMainEntity entity = (YingSiMainEntity)
                            tmpEntity;
                    if (!entity.getCurrentYingSiMainParticipationEntity().isLookPay()) {
                        recordEntity(entity);
                        contentList.add(entity);
                    }
                }
            }

            // indexOf matches by equals, so mainEntity must be equal to an entry of the filtered
            // list to be found.
            itemPosition = contentList.indexOf(mainEntity);
            Logger.debug("mItemPosition = " + itemPosition);
        }
    }

    public void setupViewPager() {
        logViewPager.setPageTransformer(true, new WTDepthPageTransformer());
        ViewPagerScroller scroller = new ViewPagerScroller(this);
        // Sets a duration of 1000 on the scroller attached to the pager, slowing page changes.
        scroller.setDuration(1000);
        scroller.attachTo(logViewPager);
        initViewPager();
    }

    public final void recordEntity(YingSiMainEntity entity) {
        if (entity == null)
            return;

        // Runs the participation filter from StoryMediaHelper on each entity before it is added to
        // contentList.
        StoryMediaHelper.filterMediaByParticipation(entity);
    }

    public final void initViewPager() {
        if (contentList == null)
            return;

        int size = contentList.size();
        if (size == 0)
            return;

        for (int i = 0; i < size; i++) {

            // Only the final index gets true; with size 3 the flags are false, false, true.
            boolean last = (i + 1) == size;
            final MediaPageFragment fragment =
                    WeiTuLogMediaDetailsFragment.newInstance(i, pageIdentKey, last)
                            .setEntitySource(this)
                            .setEntityListener(this)
                            .setNavigationListener(this)
                            .setCountListener(this);
            fragments.add(fragment);
            // Kept parallel to fragments so getEntityAt(i) returns the entity fragment i was
            // created for.
            createdEntities.add(contentList.get(i));
        }
        pagerAdapter = new PagerAdapter2(getSupportFragmentManager());
        // The adapter must be attached before setCurrentItem so the target position exists.
        logViewPager.setAdapter(pagerAdapter);
        logViewPager.setCurrentItem(itemPosition);
        logViewPager.addOnPageChangeListener(new NoOpPageChangeListener() {

            // Index of the selected page; onPageScrolled compares against it to tell the drag
            // direction.
            private int currentIndex = itemPosition;
            private int scrollState = 0;

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;

                // A user drag sets the force-stop flag; onPageSelected clears it again.
                if (state == ViewPager.SCROLL_STATE_DRAGGING)
                    setForceStopped(true);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Nonzero offset outside settling means a drag in progress. Starting on page 3, a
                // backward drag reports position 2, so page 2 gets direction 1; a forward drag
                // reports 3, so page 4 gets direction 2.
                if (positionOffsetPixels != 0 &&  scrollState != ViewPager.SCROLL_STATE_SETTLING) {

                    if (currentIndex > position) {
                        showUpNextAt(1, currentIndex-1);
                        Logger.debug("上一页");
                    } else {
                        showUpNextAt(2, currentIndex+1);
                        Logger.debug("下一页");
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {

                logAutoNextMessage("Activity - onPageSelected()");
                if (checkAutoNextForceStop()) {
                    setForceStopped(false);
                }
                // Read back from the pager instead of using position, then the selected entity is
                // reported.
                currentIndex = logViewPager.getCurrentItem();
                dispatchEntityAt(position);
            }
        });
    }

    public final void logAutoNextMessage(String message) {
        Logger.log("AutoNext", message);
    }

    public final boolean checkAutoNextForceStop() {
        return WeituLogAutoNextSp.getInstance().isAutoNextForceStop(pageIdentKey);
    }

    @Override
    public void scrollToItem(int position) {

        int count = contentList.size();
        Logger.debug("count = " + count);
        // Only positions below the current page count are scrolled to.
        if (count > position) {
            if (logViewPager != null) {
                logViewPager.setCurrentItem(position, true);
            }
        }
    }

    /**
     * 更新显示评论数量
     *
     * @param count The count of comments.
     * @param entity entity
     */
    public final void updateFragmentTime(long count, YingSiMainEntity entity) {
        // The contentList index is used on fragments because the two lists stay aligned.
        int index = contentList.indexOf(entity);
        if (fragments == null || fragments.size() <= 0 || fragments.size() <= index)
            return;

        MediaPageFragment fragment = fragments.get(index);
        if (fragment != null) {
            fragment.setFragmentTime(count);
        }
    }

    @Override
    public void showCommentDialog(final YingSiMainEntity entity, YingSiMainMediaEntity mediaEntity) {
        if (entity == null)
            return;

        // Stays empty unless the media's participation and its sender's user info both resolve,
        // then becomes that sender's nickname.
        String replyUserName = "";
        if (mediaEntity != null) {
            YingSiMainParticipationEntity participationEntity = entity.getYingSiMainParticipationEntity(mediaEntity.cjrId);
            if (participationEntity != null) {
                UserInfoEntity userInfo = entity.getUserInfoByUId(participationEntity.uIdSend);
                if (userInfo != null) {
                    replyUserName = userInfo.getNickName();
                }
            }
        }

        LogCommentBottomDialogFragment fragment = LogCommentBottomDialogFragment.
                newInstance(entity.numComment, entity.cId, entity.mediaKey, mediaEntity, replyUserName);
        fragment.setCountListener(new LogCommentBottomDialogFragment.CommentCountListener() {
            @Override
            public void onCommentCountChanged(long count) {
                updateFragmentTime(count, entity);
            }
        });
        fragment.showIn(getSupportFragmentManager());
    }

    /**
     * 上一页/下一页
     *
     * @param position 相邻页的Position
     * @param direction 1=上一页  2=下一页
     */
    public final void showUpNextAt(final int direction, final int position) {
        Logger.debug("onShowUpNext() - position = " + position + ", type =  " + direction);
        // Positions outside the list, e.g. -1 from page 0 or size from the last page, are ignored.
        if (fragments == null || fragments.size() <= 0 || fragments.size() <= position || position < 0)
            return;

        MediaPageFragment fragment = fragments.get(position);
        if (fragment != null) {
            fragment.onShowUpNext2(direction);
        }
    }

    /**
     * Serves the shared fragments list directly, so removals there change the pages after
     * notifyDataSetChanged.
     */
    public class PagerAdapter2 extends FragmentPagerAdapter {

        public PagerAdapter2(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids follow the fragment instance, not its position, so after a removal the shifted
            // pages keep their own fragments instead of reusing ones from the old positions.
            return System.identityHashCode(fragments.get(position));
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Every page is reported as moved, making the pager re-query all positions on each
            // notifyDataSetChanged.
            return PagerAdapter.POSITION_NONE;
        }
    }

    @Override
    public void removeEntity(YingSiMainEntity entity) {

        if (entity == null)
            return;

        int index = contentList.indexOf(entity);
        // The same index is removed from fragments and contentList to keep them aligned before the
        // pager is notified.
        Fragment removeFragment = fragments.get(index);
        fragments.remove(removeFragment);
        contentList.remove(index);

        pagerAdapter.notifyDataSetChanged();

        // Closes the screen once its last page is removed.
        if (fragments == null || fragments.size() == 0)
            finish();
    }

    @Override
    public YingSiMainEntity getEntityAt(int position) {
        return createdEntities.get(position);
    }

    public final void dispatchEntityAt(final int position) {

        // The listener is looked up on each call, so one registered later under the key is still
        // reached.
        IntentBigDataHelper.IntentDataListener listener = IntentBigDataHelper.getListener(pageIdentKey);
        if (listener != null) {
            listener.onEntity(pageIdentKey, contentList.get(position));
        }
    }

    @Override
    public YingSiMainMediaEntity getMediaEntity() {
        return mediaEntity;
    }

    public void setForceStopped(boolean forceStopped) {
        // Stored per pageIdentKey, so the flag is scoped to this screen's key.
        WeituLogAutoNextSp.getInstance().setAutoNextForceStop(pageIdentKey, forceStopped);
    }
}
