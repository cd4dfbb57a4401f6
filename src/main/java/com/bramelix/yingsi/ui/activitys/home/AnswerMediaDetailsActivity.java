/*
 * Shows a vertically paged run of media fragments for an answer and its related answer groups,
 * adding pages as the presenter supplies more. start() keeps only YingSiMainEntity items from the
 * caller's list, caches the list, the entity and the media in IntentBigDataHelper under pageIdent,
 * and passes the ids and the tapped position as extras. onCreate reads these back and builds the
 * first fragment from the cached list, offset to that position. It then sets up the pager and
 * presenter and asks for the first load. The presenter answers through showAnswerFields, which
 * appends one fragment per group. checkLoadMore asks for more only when the last page is shown,
 * using the loading flag to block overlapping requests.
 */
package com.bramelix.yingsi.ui.activitys.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;
import com.bramelix.yingsi.core.bo.answer.AnswerFieldVerticalBo;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.ui.activitys.home.fragments.AnswerMediaFieldVerticalFragment;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnswerFieldContract;
import unnamed.AnswerMediaPresenter;
import unnamed.CollectionUtils;
import unnamed.IntentBigDataHelper;
import unnamed.MediaFragment;

/**
 * 多个Media的切换
 */
public class AnswerMediaDetailsActivity extends BaseLayoutActivity
implements AnswerFieldContract{

    /**
     * Set by AnswerMediaDetailsActivity_ViewBinding from the layout and cleared again on unbind.
     */
    @BindView(R.id.pagerView)
    public ViewPager2 pagerView;

    /**
     * Key that start() used for the cached list; each fragment later gets its own freshly
     * generated key instead.
     */
    public String pageIdent; // 用来，获取缓存的数据

    public long cid; // 	评论id
    public long fdnId; // 问题id
    /**
     * Index of the tapped entity in the filtered list, or -1 when it is not in it; only the root
     * fragment receives it as its offset.
     */
    public int position; //  position的偏移量


    /**
     * Every group the presenter has delivered, in arrival order.
     */
    public List<AnswerFieldVerticalBo> fieldBoList = new ArrayList<>();
    public AnswerFieldVerticalBo rootFieldBo;

    public AnswerMediaPresenter presenter;
    public MediaPagerAdapter pagerAdapter;
    /**
     * The adapter holds this same list, so appending here and then calling notifyDataSetChanged is
     * what adds pages.
     */
    public List<MediaFragment> fragments = new ArrayList<>();

    /**
     * The ids are put only when mainEntity is non-null, otherwise onCreate reads 0 for both. For
     * example, entityList [header, A, B] with mainEntity B is filtered to [A, B] and gives
     * position 1.
     */
    public static void start(Context context, String pageIdent, List<BaseMultiItemEntity> entityList, YingSiMainEntity mainEntity, YingSiMainMediaEntity mediaEntity) {
        Intent intent = new Intent(context, AnswerMediaDetailsActivity.class);
        long cid = 0;
        long fdnId = 0;
        if (mainEntity != null) {
            cid = mainEntity.cId;
            fdnId = mainEntity.fdnId;
            intent.putExtra("b_key_cid", cid);
            intent.putExtra("b_key_fdnId", fdnId);
        }

        // With no list, a one-item list holding mainEntity is used; a null mainEntity is then
        // dropped by the instanceof filter and position becomes -1.
        if (entityList == null) {
            entityList = new ArrayList<>();
            entityList.add(mainEntity);
        }

        // 只能传递 YingSiMainEntity
        List<BaseMultiItemEntity> tmpList = new ArrayList<>();
        for (BaseMultiItemEntity entity : entityList) {
            if (entity instanceof YingSiMainEntity) {
                tmpList.add(entity);
            }
        }

        // 跳转的时候，需要定位 position
        int position = tmpList.indexOf(mainEntity);
        // The existing Intent extras carry only the key and ids, while the lists travel through
        // IntentBigDataHelper, which onCreate reads with the same pageIdent.
        intent.putExtra("pageIdentKey", pageIdent);
        intent.putExtra("b_key_position", position);

        IntentBigDataHelper.putList(pageIdent, tmpList);
        IntentBigDataHelper.putEntity(pageIdent, mainEntity);
        IntentBigDataHelper.putMedia(pageIdent, mediaEntity);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_answer_media_details_layout;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        pageIdent  = intent.getStringExtra("pageIdentKey");
        cid = intent.getLongExtra("b_key_cid", 0L);
        fdnId = intent.getLongExtra("b_key_fdnId", 0L);
        position = intent.getIntExtra("b_key_position", 0);

        // If nothing was cached under the key, no root fragment is added and the pager starts
        // empty.
        List<BaseMultiItemEntity> itemList = IntentBigDataHelper.getList(pageIdent);
        if (!CollectionUtils.isEmpty(itemList)) {
            rootFieldBo = new AnswerFieldVerticalBo();
            // The placeholder 0 is replaced inside addFieldFragment by the last entity's fdnId
            // when that is positive.
            rootFieldBo.setFdnId(0L);
            rootFieldBo.setList(IntentBigDataHelper.filterMainEntities(itemList));
            addFieldFragment(rootFieldBo, true);
        }

        // initPager must come before loadFirstPage, because checkLoadMore uses both the presenter
        // and the pager's adapter.
        initPager();
        loadFirstPage();
    }

    public void loadFirstPage() {
        // The argument only appears in the debug log; 1 marks the call from onCreate and 0 marks a
        // page change.
        checkLoadMore(1);
    }

    public void initPager() {
        presenter = new AnswerMediaPresenter();
        presenter.attachView(this);

        pagerAdapter = new MediaPagerAdapter(this, fragments);
        pagerView.setAdapter(pagerAdapter);
        pagerView.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                logDebug("竖向 - onPageSelected() - position = " + position);
                // Every page selection checks whether the user has reached the last fragment and,
                // if so, requests more.
                checkLoadMore(0);
            }
        });
    }

    /**
     * Groups appended here never get the position offset, so they open at their first item.
     */
    public final void addFieldFragments(List<AnswerFieldVerticalBo> boList) {
        for (AnswerFieldVerticalBo answerFieldVerticalBo : boList) {
            addFieldFragment(answerFieldVerticalBo, false);
        }
    }

    /**
     * Builds one fragment from a group and only appends it to fragments, so the caller must notify
     * the adapter. Each call caches the group's list under a newly generated pageIdent, which
     * keeps fragments from sharing cached data. For example, a group with fdnId 0 whose last
     * entity has fdnId 42 becomes a fragment for question 42.
     */
    public final void addFieldFragment(AnswerFieldVerticalBo bo, boolean reset) {
        // 每次，都要 new 一个 pageIdent
        String pageIdent = IntentBigDataHelper.generatePageIdent();
        boolean needPosition = reset;
        long questionId = bo.getFdnId();

        List<YingSiMainEntity> list = bo.getList();
        List<BaseMultiItemEntity> itemList = new ArrayList<>();
        itemList.addAll(list);

        if (!CollectionUtils.isEmpty(list)) {
            YingSiMainEntity entity = list.get(list.size() - 1);
            if (entity != null && entity.fdnId > 0) {
                questionId = entity.fdnId;
            }
        }

        // With reset true and position 3, the fragment starts at item 3; every other group starts
        // at 0.
        int offset = needPosition ? position : 0;
        IntentBigDataHelper.putList(pageIdent, itemList);
        // All fragments share the answer id cid taken from the intent.
        MediaFragment fragment = AnswerMediaFieldVerticalFragment.newInstance(questionId, cid, pageIdent, offset);
        fragments.add(fragment);
    }

    @Override
    public long getAnswerId() {
        return cid;
    }

    @Override
    public long getQuestionId() {
        return fdnId;
    }

    @Override
    public void showAnswerFields(List<AnswerFieldVerticalBo> boList, String pageToken) {
        // A null or empty result adds no pages but still clears loading, so the next page change
        // can ask again.
        if (!CollectionUtils.isEmpty(boList)) {
            fieldBoList.addAll(boList);
            addFieldFragments(boList);
            pagerAdapter.notifyDataSetChanged();
            // pageToken 没用
        }
        loading = false;
    }

    /**
     * Set in checkLoadMore and cleared only in showAnswerFields.
     */
    public boolean loading = false;
    public final void checkLoadMore(int where) {
        logDebug("where = " + where);
        // For example, current item 2 with 3 fragments gives 3 >= 3, so more is loaded; an empty
        // pager (0 + 1 >= 0) always loads.
        if ((pagerView.getCurrentItem() + 1) >= fragments.size()) {
            if (loading) return;
            loading = true;
            presenter.loadMore();
        }
    }

    @Override
    public void hideLoading() {

    }

    public final void logDebug(String message) {
        Log.d("MediaFieldVertical", message);
    }

    @Override
    public void onResume() {
        super.onResume();
        logDebug("竖向 - onResume() - mCurrentItem = " + pagerView.getCurrentItem());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null when onCreate did not reach initPager, hence the check before
        // detaching the view attached there.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Wraps the activity's own fragment list without copying it; createFragment returns the stored
     * instance for the position instead of building a new one.
     */
    public static class MediaPagerAdapter extends FragmentStateAdapter {
        public List<MediaFragment> fragments;
        public MediaPagerAdapter(@NonNull FragmentActivity fragmentActivity, List<MediaFragment> fragments) {
            super(fragmentActivity);
            this.fragments = fragments;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments == null ? 0 : fragments.size();
        }
    }
}
