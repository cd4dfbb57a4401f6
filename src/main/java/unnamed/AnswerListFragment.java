/*
 * Shows a paged list of question answers in a recycler view with pull-to-refresh and load-more.
 * onViewCreated builds the presenter, list and adapter, and onLogMessage sets the keyword, which
 * the presenter can read through getKeyword, then either clears the list or asks the presenter to
 * load. The presenter reports back through replaceAnswers, appendAnswers, showLoadError or
 * onRefreshDone. nextCursor, taken from each result, decides whether another page may be
 * requested. Tapping a row opens the answer's media details, or shows a toast saying why there is
 * none.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

public class AnswerListFragment extends BaseFoundFragment
    implements AnswerListView {

    public QuestionAnswerAdapter adapter;
    public List<QuestionAnswerBo> answers;
    public QuestionAnswerPresenter presenter;
    /**
     * Cursor for the next page; null or empty means no further pages, which ends load-more.
     */
    public String nextCursor;
    /**
     * Current search term, set by onLogMessage and handed out through getKeyword.
     */
    public String keyword;

    public static AnswerListFragment newInstance() {
        return new AnswerListFragment();
    }

    public final void onViewReady() {
    }

    @Override
    public long getStartPage() {
        return 0;
    }

    @Override
    public void onNavEntitiesLoaded(List<FoundNavEntity> navList) {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setEmptyLayoutRes(R.layout.m_new_wd_search_empty_layout);
        setupRecyclerView();
        onViewReady();
    }

    public final void setupRecyclerView() {
        // The presenter is attached here and detached in onDestroyView, so requestAnswers does
        // nothing until this method has run.
        presenter = new QuestionAnswerPresenter();
        presenter.attachView(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // answers is never reassigned after this; replaceAnswers and appendAnswers change it in
        // place and then call notifyDataSetChanged.
        answers = new ArrayList<>();
        adapter = new QuestionAnswerAdapter(answers);
        adapter.setShowAskDate(false);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A page is fetched only while a cursor exists; without one the load-more footer
                // is marked as ended.
                if (!TextUtils.isEmpty(nextCursor)) {
                    requestAnswers();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openAnswerAt(position);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the titleTipsLayout child opens the answer; clicks on other child views are
                // ignored.
                if (R.id.titleTipsLayout == view.getId()) {
                    openAnswerAt(position);
                }
            }
        });

        // Pull-to-refresh issues the same presenter call as load-more.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestAnswers();
            }
        });
    }

    @Override
    public String getKeyword() {
        return keyword;
    }

    @Override
    public void onRefreshDone() {
        swipeRefreshLayout.setRefreshing(false);
        // If a refresh ends and nothing has been loaded, the error view is shown rather than the
        // empty view.
        if (CollectionUtils.isEmpty(answers)) {
            showErrorView();
        }
    }

    @Override
    public void onLogMessage(String keyword) {
        this.keyword = keyword;

        // An empty keyword clears the screen without a request: replaceAnswers(null, null) empties
        // answers, clears nextCursor so load-more ends, and shows the empty view.
        if (TextUtils.isEmpty(this.keyword)) {
            replaceAnswers(null, null);
        } else {
            requestAnswers();
        }
    }

    @Override
    public void replaceAnswers(List<QuestionAnswerBo> beans, String nextCursor) {
        this.nextCursor = nextCursor;

        // Clears the list and then refills it; null or empty beans leave it empty, which
        // updateContentState turns into the empty view.
        answers.clear();
        if (beans != null && beans.size() > 0) {
            answers.addAll(beans);
        }

        adapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
        updateLoadMoreState();
        updateContentState();
    }

    @Override
    public void appendAnswers(List<QuestionAnswerBo> beans, String nextCursor) {
        // The cursor is replaced even when no beans arrive, so a null cursor here ends load-more.
        this.nextCursor = nextCursor;

        if (beans != null && beans.size() > 0) {
            answers.addAll(beans);
        }
        adapter.notifyDataSetChanged();
        updateLoadMoreState();
        updateContentState();
    }

    @Override
    public void showLoadError() {
        // A failure with nothing on screen shows the error view; with items already shown, only
        // the load-more footer is marked as failed.
        if (CollectionUtils.isEmpty(answers)) {
            showErrorView();
        } else {
            adapter.loadMoreFail();
        }
    }

    public final void updateLoadMoreState() {
        // With no cursor the footer ends; otherwise loadMoreComplete lets the adapter ask for
        // another page.
        if (TextUtils.isEmpty(nextCursor)) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    public void updateContentState() {
        if (answers == null || answers.size() == 0) {
            showEmptyView();
        } else {
            showContentView();
        }
    }

    public final void requestAnswers() {
        if (null != presenter) {
            presenter.refreshByCategory();
        }
    }

    public final void openAnswerAt(int position) {
        // position is used directly as an index into answers.
        QuestionAnswerBo answer = answers.get(position);
        YingSiMainMediaEntity mediaInfo = answer.getMediaInfo();
        // With media, the details screen opens with its cId and cmId. Without media, isAnswer is
        // checked first, so an answer with no media gets the deleted text even if it is also
        // expired. Otherwise an expired item gets the invalid text, and anything else gets the
        // no-answer text.
        if (null != mediaInfo) {
            YingSiDetailsActivity.launch(getActivity(), mediaInfo.cId, null, mediaInfo.cmId);
        } else {
            String tip;
            if (answer.isAnswer()) {
                tip = ResourceUtils.getFormattedString(R.string.mwt_this_answer_delete_txt);
            } else if (answer.isExpired()) {
                tip = ResourceUtils.getFormattedString(R.string.mwt_this_answer_invalid_txt);
            } else {
                tip = ResourceUtils.getFormattedString(R.string.mwt_this_question_no_answer_txt);
            }

            ToastUtils.showToast(tip);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the view from the presenter when the fragment's views are torn down.
        if (null != presenter) {
            presenter.detachView();
        }
    }
}
