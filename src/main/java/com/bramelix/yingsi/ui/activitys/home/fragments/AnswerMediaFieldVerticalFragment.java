/*
 * Shows a vertical ViewPager2 of answer pages, one AnswerMediaContentFragment per
 * YingSiMainEntity. It starts from the list cached under the pageIdent argument and opens at the
 * given position. Each entity is stored through IntentBigDataHelper under a fresh key that its
 * page fragment receives. entityList is kept parallel to contentFragments so a delete event can
 * remove both at the same index. Reaching the last page asks MediaPresenter for more, guarded by
 * loadingMore until showEntities appends the new pages. The presenter survives view recreation,
 * while the adapter and page callback are rebuilt in each onViewCreated.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.events.ys.MediaListDeleteOneEvent;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CollectionUtils;
import unnamed.IntentBigDataHelper;
import unnamed.MediaFragment;
import unnamed.MediaPresenter;
import unnamed.MediaView;
import unnamed.StoryMediaHelper;

public class AnswerMediaFieldVerticalFragment extends MediaFragment implements MediaView {
    public long fdnId;
    public long cid;
    public String pageIdent;
    public int position;
    public MediaPresenter presenter;
    public ContentPagerAdapter contentAdapter;

    @BindView(R.id.contentPagerView)
    public ViewPager2 contentPagerView;
    @BindView(R.id.testIndexTv)
    public TextView testIndexTv;

    /**
     * Page fragments in pager order; the adapter holds this same list, so adding or removing here
     * changes what the pager shows once it is notified or reset.
     */
    public List<AnswerMediaContentFragment> contentFragments = new ArrayList<>();
    public List<BaseMultiItemEntity> cachedEntities = new ArrayList<>();
    /**
     * Entities in the same order as contentFragments; index i of one belongs to index i of the
     * other.
     */
    public List<YingSiMainEntity> entityList = new ArrayList<>();
    /**
     * Set when a load-more request is sent and cleared in showEntities, so repeated selections of
     * the last page send only one request.
     */
    public boolean loadingMore = false;

    /**
     * The argument keys here must match those read in onViewCreated; position is the page to open
     * on.
     */
    public static AnswerMediaFieldVerticalFragment newInstance(long fdnId, long cid, String pageIdentKey, int position) {

        Bundle args = new Bundle();
        args.putLong("b_key_fdnId", fdnId);
        args.putLong("b_key_cid", cid);
        args.putString("pageIdentKey", pageIdentKey);
        args.putInt("b_key_position", position);

        AnswerMediaFieldVerticalFragment fragment = new AnswerMediaFieldVerticalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_item_answer_field_vertical_layout;
    }

    public final void loadMoreData2() {

        logDebug("loadMoreData()");

        // 加载更多数据

        int currPageIndex = contentPagerView.getCurrentItem() + 1;

        int maxCount = contentFragments.size();

        if (currPageIndex >= maxCount) {  // 需要加载额外数据

            if (loadingMore) {
                return;
            }

            loadingMore = true;

            presenter.loadMore();
        }
    }

    public final void addContentFragment(YingSiMainEntity entity) {
        // The page shows the entity's current story media. The entity it was opened on has them
        // (launchStoryDetails); those loaded later are set up the same way here.
        if (entity.mediaStoryList == null) {
            entity.index = entity.getCurrentPosition();
            entity.mediaStoryList = StoryMediaHelper.buildStoryMediaList(entity.participationList, entity.mediaList, entity.isStoryType());
            entity.index = StoryMediaHelper.findSelectedIndex(entity.mediaStoryList);
        }

        // Each page gets its own key, so its fragment can fetch this entity from
        // IntentBigDataHelper instead of carrying it in arguments.
        String mediaKey = IntentBigDataHelper.generatePageIdent();
        IntentBigDataHelper.putEntity(mediaKey, entity);

        AnswerMediaContentFragment fragment = AnswerMediaContentFragment.newInstance(mediaKey);
        fragment.setVerticalFragment(this);

        contentFragments.add(fragment);
    }

    @Override
    public void showEntities(List<YingSiMainEntity> entityList, String tag) {

        if (!CollectionUtils.isEmpty(entityList)) {
            // Entities and pages are appended together to keep both lists aligned;
            // notifyDataSetChanged then lets the adapter's count grow.
            this.entityList.addAll(entityList);
            addEntities(entityList);
            contentAdapter.notifyDataSetChanged();
        }

        // Cleared even on an empty result, so the next page selection can ask again.
        loadingMore = false;
    }

    @Override
    public void onLoadFinished() {

    }

    public final void addEntities(List<YingSiMainEntity> entityList) {
        for (YingSiMainEntity entity : entityList) {
            addContentFragment(entity);
        }
    }

    @Override
    public long getCid() {
        return this.cid;
    }

    @Override
    public long getFdnId() {
        return this.fdnId;
    }

    public final void logDebug(String msg) {
        Log.d("MediaFieldVertical", msg);
    }

    public final void scrollToPage(int index) {

        int maxCount = contentFragments.size();

        // After a removal the old index may equal the new count: deleting the last of 3 pages
        // (index 2) leaves 2, so the index steps back to 1; an empty list clamps to 0.
        if (maxCount <= index) {
            index--;

            if (index < 0) {
                index = 0;
            }
        }

        contentPagerView.setCurrentItem(index, false);
    }

    public final void onPageIndexChanged(int newIndex) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (presenter != null) {
            presenter.detach();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaListDeleteOneEvent(MediaListDeleteOneEvent event) {
        long cId = event.cId;

        // A zero id is ignored.
        if (cId == 0) {
            return;
        }

        YingSiMainEntity matchedItem = null;
        AnswerMediaContentFragment mFragment = null;

        int maxCount = this.entityList.size();

        // The matching entity's index is used for contentFragments too, which relies on the two
        // lists staying aligned.
        for (int i = 0; i < maxCount; i++) {

            YingSiMainEntity item = this.entityList.get(i);

            if (item.cId == cId) {
                matchedItem = item;

                mFragment = contentFragments.get(i);
                break;
            }
        }

        if (matchedItem != null) {
            this.entityList.remove(matchedItem);
        }

        if (mFragment != null) {
            int index = contentFragments.indexOf(mFragment);

            contentFragments.remove(index);

            // Setting the same adapter again makes the pager rebuild its pages from the shortened
            // list; scrollToPage then lands near the removed page without animation.
            contentPagerView.setAdapter(contentAdapter);

            scrollToPage(index);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        int currIndex = contentPagerView.getCurrentItem();

        logDebug("横向 - onResume() - mCurrentItem = " + currIndex);

        // When the list is empty the current item still reads 0, so the lookup is skipped rather
        // than indexing past the end.
        if (currIndex >= contentFragments.size()) {
            return;
        }

        AnswerMediaContentFragment mFragment = contentFragments.get(currIndex);

        mFragment.resumePlayback();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Kept when the view is made again (the answer pager drops far pages' views), so loading
        // goes on from its cursor instead of bringing the first answers again.
        if (presenter == null) {
            presenter = new MediaPresenter();
        }
        // Attached on each view creation and detached in onDestroyView, so the presenter only
        // calls back while a view exists.
        presenter.attach(this);

        Bundle args = getArguments();

        if (args != null) {
            fdnId = args.getLong("b_key_fdnId", 0);
            cid = args.getLong("b_key_cid", 0);

            pageIdent = args.getString("pageIdentKey");

            position = args.getInt("b_key_position", 0);
        }

        // Like the pages below, the entities are taken from the cache only while there are no
        // pages, so entityList keeps matching contentFragments index for index.
        if (contentFragments.size() == 0) {
            entityList.clear();

            cachedEntities = IntentBigDataHelper.getList(pageIdent);

            if (!CollectionUtils.isEmpty(cachedEntities)) {
                for (BaseMultiItemEntity cachedEntity : cachedEntities) {
                    entityList.add(((YingSiMainEntity) cachedEntity));
                }
            }
        }

        if (contentFragments.size() == 0) {
            addEntities(entityList);
        }

        // A new adapter over the same retained fragment list is made for every new view.
        contentAdapter = new ContentPagerAdapter(getActivity(), contentFragments);

        contentPagerView.setAdapter(contentAdapter);

        contentPagerView.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {

                logDebug("横向 - onPageSelected() - position = " + position);

                // onPageIndexChanged takes a one-based index, hence the +1 here and the 1 passed
                // below for the first page.
                int currIndex = position + 1;
                onPageIndexChanged(currIndex);

                loadMoreData2();
            }
        });

        onPageIndexChanged(1);

        // Jumps straight to the page the list was opened on; when this changes the page,
        // onPageSelected runs and may start a load-more if it is the last page.
        contentPagerView.setCurrentItem(position, false);
    }

    /**
     * Serves the prebuilt page fragments instead of creating new ones; it reads the list it was
     * given, so its count follows changes made to that list.
     */
    public static class ContentPagerAdapter extends FragmentStateAdapter {

        public List<AnswerMediaContentFragment> fragments;

        public ContentPagerAdapter(@NonNull FragmentActivity fragmentActivity, List<AnswerMediaContentFragment> fragmentList) {
            super(fragmentActivity);
            this.fragments = fragmentList;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments != null ? fragments.size() : 0;
        }
    }
}
