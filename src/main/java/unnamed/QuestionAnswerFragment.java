/*
 * Shows a pull-to-refresh, load-more list of questions and answers under a row of navigation tabs,
 * driven by a QuestionAnswerPresenter created in onViewCreated and detached in onDestroyView. User
 * actions go to the presenter, which calls back into the AnswerListView methods here to replace or
 * extend questionList, update the tabs and switch between loading, content and empty states. The
 * cursor returned with each page decides whether more can load, selectedNav decides which tab's
 * questions are fetched, and shouldReload decides whether a refresh also reloads the tabs.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bramelix.yingsi.core.bo.answer.QuestionAnswerBo;
import com.bramelix.yingsi.core.bo.home.FoundNavEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.ui.activitys.home.YingSiDetailsActivity;
import com.bramelix.yingsi.ui.activitys.home.adapter.found.QuestionAnswerAdapter;
import com.bramelix.yingsi.ui.activitys.home.fragments.BaseFoundFragment;
import com.bramelix.yingsi.ui.adapters.home.FoundNavItemAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

public class QuestionAnswerFragment extends BaseFoundFragment implements AnswerListView {

    private QuestionAnswerPresenter presenter;

    private LinearLayoutManager layoutManager;

    /**
     * Backing list for navAdapter; it is cleared and refilled in place so the adapter created once
     * in setupNavList keeps seeing current data.
     */
    private List<FoundNavEntity> navEntities  = new ArrayList<>();

    private FoundNavItemAdapter navAdapter;

    /**
     * Created in setupViews and shared with questionAdapter, so the callbacks mutate it in place
     * and then notify the adapter.
     */
    private List<QuestionAnswerBo> questionList;
    private QuestionAnswerAdapter questionAdapter;

    private String categoryId;

    /**
     * Next-page token from the last response; null or empty means no more pages, which ends
     * load-more.
     */
    private String cursor;
    /**
     * Tab chosen by the user; null until a tab is clicked, in which case requests use nav id 0 and
     * the first tab is only shown as selected.
     */
    private FoundNavEntity selectedNav;

    /**
     * Position scrolled to when the tab list is rebuilt; only updated when the selected tab is
     * found in a newly loaded list.
     */
    private int selectedNavIndex;

    /**
     * True makes requestQuestions reload the tabs too; pull-to-refresh sets it and a tab click
     * clears it, so switching tabs refetches only questions.
     */
    private boolean shouldReload = true;

    public static QuestionAnswerFragment newInstance() {
        return new QuestionAnswerFragment();
    }

    @Override
    public String getCategoryId() {
        return categoryId;
    }

    @Override
    public long getSelectedNavId() {
        // 0 stands for no selected tab.
        return selectedNav != null ? selectedNav.getFdnId() : 0;
    }

    @Override
    public void onRefreshError() {
        swipeRefreshLayout.setRefreshing(false);
        // Existing rows stay visible after a failed refresh; only an empty list switches to the
        // empty view.
        if(CollectionUtils.isEmpty(questionList)) {
            showEmptyResult();
        }
    }

    @Override
    public void onLoadMoreError() {
        // With rows already shown, the adapter's load-more footer shows the failure instead of
        // replacing the list.
        if(CollectionUtils.isEmpty(questionList)) {
            showEmptyResult();
        } else {
            questionAdapter.loadMoreFail();
        }
    }

    @Override
    public void onQuestionsAppended(List<QuestionAnswerBo> questionAnswerBoList, String nextCursor) {
        this.cursor = nextCursor;

        // A null or empty page adds nothing but still updates the cursor, the footer and the empty
        // state below.
        if(questionAnswerBoList != null && questionAnswerBoList.size() > 0) {
            questionList.addAll(questionAnswerBoList);
        }
        questionAdapter.notifyDataSetChanged();

        updateLoadMoreState();
        updateEmptyState();
    }

    @Override
    public void onNavsLoaded(List<FoundNavEntity> list) {
        // A null or empty tab list hides the tab row and leaves the previous tabs and selection
        // untouched.
        if(CollectionUtils.isEmpty(list)) {
            itemRecyclerview.setVisibility(View.GONE);
            return;
        }

        navEntities.clear();
        navEntities.addAll(list);
        // Selection must be restored before setupNavList scrolls to selectedNavIndex and notifies
        // the adapter.
        syncNavSelection();

        setupNavList();
    }

    @Override
    public void onQuestionsRefreshed(List<QuestionAnswerBo> questionAnswerBoList, String nextCursor) {
        this.cursor = nextCursor;

        // A refresh replaces content: clear first, then add the new page.
        questionList.clear();
        if(questionAnswerBoList != null && questionAnswerBoList.size() > 0) {
            questionList.addAll(questionAnswerBoList);
        }
        questionAdapter.notifyDataSetChanged();

        swipeRefreshLayout.setRefreshing(false);

        updateLoadMoreState();
        updateEmptyState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setEmptyLayoutRes(R.layout.m_new_wd_empty_layout);

        // setupViews creates the presenter, adapters and listeners that the request in
        // loadInitialData relies on, so it must run first.
        setupViews();
        loadInitialData();
    }

    @Override
    public void onEmptyAction() {
        // Ignored before the views are set up.
        if(layoutManager == null || recyclerView == null) {
            return;
        }

        // Tapping when already at the top refreshes; otherwise the list only scrolls back to the
        // top.
        if(layoutManager.findFirstCompletelyVisibleItemPosition() == 0){
            if(presenter != null) {
                swipeRefreshLayout.setRefreshing(true);
                requestQuestions();
            }
        } else {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onLogMessage(String category) {
        // Stored so the presenter reads it back through getCategoryId when it runs the category
        // search.
        this.categoryId = category;
        if (presenter != null) {
            presenter.refreshByCategory();
        }
    }

    private void loadInitialData() {
        reloadAll();
    }

    private void setupViews() {
        presenter = new QuestionAnswerPresenter();
        presenter.attachView(this);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        questionList = new ArrayList<>();
        questionAdapter = new QuestionAnswerAdapter(questionList);
        questionAdapter.setShowAskDate(false);
        recyclerView.setAdapter(questionAdapter);

        questionAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // An empty cursor means the last page was reached, so the footer is ended instead
                // of requesting.
                if(!TextUtils.isEmpty(cursor)) {
                    requestNextPage();
                } else {
                    questionAdapter.loadMoreEnd();
                }
            }
        }, recyclerView);

        questionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openQuestion(position);
            }
        });

        questionAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the titleTipsLayout child opens the question; other child clicks are
                // ignored here.
                if(R.id.titleTipsLayout == view.getId()) {
                    openQuestion(position);
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the tabs as well as the questions.
                shouldReload = true;
                requestQuestions();
            }
        });

        // 重试按钮
        multiStateView.getErrorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadAll();
            }
        });

        multiStateView.getEmptyView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadAll();
            }
        });
    }

    private void openQuestion(int position) {
        QuestionAnswerBo questionAnswerBo = questionList.get(position);
        final YingSiMainMediaEntity item = questionAnswerBo.getMediaInfo();
        // Without media info the item cannot be opened; the toast explains why, checking answer
        // first, then expiry, otherwise unanswered.
        if(item != null) {
            YingSiDetailsActivity.launch(getActivity(), item.cId, null, item.cmId);
        } else {
            String tips;
            if(questionAnswerBo.isAnswer()) {
                tips = AppUtils.getFormattedString(R.string.mwt_this_answer_delete_txt);
            } else if(questionAnswerBo.isExpired()) {
                tips = AppUtils.getFormattedString(R.string.mwt_this_answer_invalid_txt);
            } else {
                tips = AppUtils.getFormattedString(R.string.mwt_this_question_no_answer_txt);
            }
            ToastUtils.show(tips);
        }
    }

    public void updateEmptyState() {
        // A null or empty list shows the empty view; this runs after every successful refresh or
        // append.
        if (questionList == null || questionList.size() == 0) {
            showEmptyView();
        } else {
            showContent();
        }
    }

    private void reloadAll() {
        // Shows the full-screen loading state first; unlike pull-to-refresh it leaves shouldReload
        // as it is, so the tabs reload only if it is still true.
        showLoading();
        requestQuestions();
    }

    private void updateLoadMoreState() {
        // An empty cursor ends load-more; otherwise the footer is reset so another page can be
        // requested.
        if (TextUtils.isEmpty(cursor)) {
            questionAdapter.loadMoreEnd();
        } else {
            questionAdapter.loadMoreComplete();
        }
    }

    private void requestNextPage() {
        if (presenter != null) {
            presenter.loadMore();
        }
    }

    private void requestQuestions() {
        if (presenter != null) {
            // refresh clears the presenter's cursor and fetches the first page for the currently
            // selected tab.
            presenter.refresh();
            if(shouldReload) {
                presenter.loadNavs();
            }
        }
    }

    private void syncNavSelection() {
        if(CollectionUtils.isEmpty(navEntities)) {
            return;
        }

        // With no tab chosen yet the first tab is highlighted and selectedNavIndex keeps its
        // value.
        if(selectedNav == null) {
            navEntities.get(0).setSelect(true);
            return;
        }

        // Matched by id because a reloaded list holds new objects; e.g. if the selected tab has id
        // 7 and sits at index 2 in the new list, index 2 is selected and later scrolled to.
        FoundNavEntity tmp = null;
        for(FoundNavEntity entity:navEntities) {
            boolean selected = entity.getFdnId() == this.selectedNav.getFdnId();
            if(selected) {
                tmp = entity;
            }
            entity.setSelect(selected);
        }
        if(tmp != null) {
            this.selectedNavIndex = navEntities.indexOf(tmp);
        }
    }

    private void setupNavList() {
        itemRecyclerview.setVisibility(View.VISIBLE);
        // The adapter is created once and reused; later calls only notify it of navEntities' new
        // contents.
        if(navAdapter == null) {
            navAdapter = new FoundNavItemAdapter(navEntities);
            itemRecyclerview.setAdapter(navAdapter);
        }
        // The click listener is set again on every call, replacing the previous one.
        navAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tab switch reloads only questions, not the tab list.
                shouldReload = false;

                final FoundNavEntity item = navEntities.get(position);
                selectNavEntity(item, adapter);

                requestQuestions();
            }
        });
        // Scrolls to the restored selection; stays 0 until a selected tab has been found in a
        // loaded list.
        itemRecyclerview.scrollToPosition(this.selectedNavIndex);
        navAdapter.notifyDataSetChanged();
    }

    private void selectNavEntity(FoundNavEntity entity, BaseQuickAdapter adapter) {
        if (CollectionUtils.isEmpty(navEntities) || entity == null || adapter == null) {
            return;
        }

        for(FoundNavEntity item : navEntities) {
            // Identity comparison works because entity was taken from navEntities, so exactly that
            // element is selected.
            boolean selected = item == entity;
            item.setSelect(selected);
        }

        selectedNav = entity;

        // Notifies the adapter passed in by the tab click handler, which is navAdapter.
        adapter.notifyDataSetChanged();
    }
}
