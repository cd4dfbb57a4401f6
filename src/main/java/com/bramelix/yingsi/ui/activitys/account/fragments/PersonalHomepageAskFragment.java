/*
 * Shows a user's homepage list of question-and-answer items in a vertical list that pages through
 * a cursor. onViewCreated reads the uid and type from the arguments, registers on the event bus,
 * and calls initViews to build the presenter, adapter and listeners. It then asks the presenter
 * for data. The presenter calls back showAnswers, which appends items, or showMoreAnswers, which
 * replaces them; either one stores the cursor that decides whether more pages exist. dataList is
 * shared with the adapter, and every change is followed by notifyDataSetChanged and
 * updateEmptyView. Login and logout events reset userId and then refresh or clear the list.
 */
package com.bramelix.yingsi.ui.activitys.account.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.answer.QuestionAnswerBo;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.core.events.LoginSuccessEvent;
import com.bramelix.yingsi.core.events.LogoutEvent;
import com.bramelix.yingsi.core.events.publish.PublishYingsiSuccessEvent;
import com.bramelix.yingsi.core.events.ys.MediaListDeleteOneEvent;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.ui.activitys.home.YingSiDetailsActivity;
import com.bramelix.yingsi.ui.activitys.home.adapter.found.QuestionAnswerAdapter;
import com.bramelix.yingsi.ui.activitys.publish.AskQuestionActivity;
import com.bramelix.yingsi.ui.widget.AnimViewKnife;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppUtils;
import unnamed.BaseMvpFragment;
import unnamed.CollectionUtils;
import unnamed.EventBusHelper;
import unnamed.GridSpacingDecoration2;
import unnamed.GridSpacingDecoration2.ItemSpacing;
import unnamed.QuestionAnswerPresenter2;
import unnamed.QuestionAnswerView;
import unnamed.ToastUtils;

public class PersonalHomepageAskFragment extends BaseMvpFragment implements QuestionAnswerView {
    @BindView(R.id.id_stickynavlayout_innerscrollview)
    public RecyclerView recyclerView;

    /**
     * Set from the arguments, reset to -1 on logout, and returned by getPageIndex.
     */
    public int userId;
    /**
     * Defaults to 1 when the argument is absent. On login only type 1 follows the logged-in uid.
     * Only type 2 wires the ask button in the empty footer.
     */
    public int type;

    public QuestionAnswerAdapter adapter;
    public List<QuestionAnswerBo> dataList;

    /**
     * The paging cursor from the last response; null or empty means there are no further pages.
     */
    public String cursor;
    public QuestionAnswerPresenter2 presenter;

    public View footerView;
    public UserInfoEntity userInfo;

    /**
     * The argument keys written here are the ones onViewCreated reads back, and the uid is stored
     * with putInt to match its getInt.
     */
    public static PersonalHomepageAskFragment newInstance(int uid, int type) {
        PersonalHomepageAskFragment fragment = new PersonalHomepageAskFragment();
        Bundle args = new Bundle();
        args.putInt("b_key_uid", uid);
        args.putInt("b_key_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_personal_homepage_ys_layout;
    }

    @Override
    public void loadData() {
        if (presenter == null) {
            return;
        }

        presenter.refresh();
    }

    /**
     * For example, a cursor of "abc" lets the adapter request another page, while a null cursor
     * tells it the list has ended.
     */
    public final void updateLoadMoreState() {
        if (!TextUtils.isEmpty(cursor)) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public void showAnswers(List<QuestionAnswerBo> items, String cursor) {
        hideLoading();
        this.cursor = cursor;
        if (items != null && items.size() > 0) {
            dataList.addAll(items);
        }
        adapter.notifyDataSetChanged();
        updateLoadMoreState();
        updateEmptyView();
    }

    public void loadFirstPage() {
        // The first load goes through loadMore, not refresh, so it arrives through the presenter's
        // paging path.
        presenter.loadMore();
    }

    @Override
    public void showMoreAnswers(List<QuestionAnswerBo> items, String cursor) {
        hideLoading();
        this.cursor = cursor;
        dataList.clear();
        if (items != null && items.size() > 0) {
            dataList.addAll(items);
        }
        adapter.notifyDataSetChanged();
        setRefreshing(false);
        updateLoadMoreState();
        updateEmptyView();
    }

    @Override
    public void onLoadFail() {
        adapter.loadMoreFail();
        if (CollectionUtils.isEmpty(dataList)) {
            showErrorView();
        }
    }

    public void initViews() {
        // The presenter must exist and be attached before any load call, since loadData and reload
        // return early while it is null.
        presenter = new QuestionAnswerPresenter2();
        presenter.attachView(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        int divider = getResources().getDimensionPixelSize(R.dimen.personal_home_page_image_divider);

        SparseArray<ItemSpacing> sparseArray = new SparseArray<>();
        ItemSpacing itemSpacing = new ItemSpacing(divider, divider, false, false);

        sparseArray.put(0, itemSpacing);
        recyclerView.addItemDecoration(new GridSpacingDecoration2(sparseArray));

        // The adapter holds this same list, so later addAll and clear calls followed by
        // notifyDataSetChanged are what update the screen.
        dataList = new ArrayList<>();
        adapter = new QuestionAnswerAdapter(dataList);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openItemDetail(position);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the title tips child open the detail; taps on other child views are
                // ignored.
                if (R.id.titleTipsLayout == view.getId()) {
                    openItemDetail(position);
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Another page is requested only while the last response gave a cursor; otherwise
                // the adapter is told the list has ended.
                if (!TextUtils.isEmpty(cursor)) {
                    presenter.loadMore();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);

        // Both the error page and the empty page retry through reload.
        setOnErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });

        setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
    }

    @Override
    public void onRefreshFailed() {
        // The refresh indicator is stopped, and the error page is shown only if there is nothing
        // to fall back to.
        setRefreshing(false);
        if (CollectionUtils.isEmpty(dataList)) {
            showErrorView();
        }
    }

    // Shows an empty-state footer while there are no items, removes it otherwise.
    public final void updateEmptyView() {
        if (dataList == null || dataList.size() == 0) {
            // Type 1 uses the plain empty layout, and any other value uses the variant with the
            // ask button.
            int resId = type == 1 ? R.layout.m_status_ask_empty_layout : R.layout.m_status_ask_empty_ta_layout;
            // A new footer is inflated on each call while the list is empty; setFooterView then
            // puts it in place.
            footerView = LayoutInflater.from(getContext()).inflate(resId, null);
            // Only type 2 wires up the ask button; other values that are not 1 get the variant
            // layout without a click handler.
            if (type == 2) {
                TextView askTaTextView = footerView.findViewById(R.id.ask_ta_text_view);
                AnimViewKnife animViewKnife = new AnimViewKnife();
                animViewKnife.bindDefault(askTaTextView);
                animViewKnife.setClickCallback(new AnimViewKnife.ClickCallback() {
                    @Override
                    public void onClick(View view) {
                        AskQuestionActivity.launchForUser(getActivity(), userInfo);
                    }
                });

                TextView topSpaceView = footerView.findViewById(R.id.empty_tips_text_view);
                View topView = footerView.findViewById(R.id.top_space_view);
                // On the viewer's own page the ask button is hidden and the tips text and top
                // spacer are shown; on anyone else's page this is reversed.
                if (isSelfPage()) {
                    topView.setVisibility(View.VISIBLE);
                    askTaTextView.setVisibility(View.GONE);
                    topSpaceView.setVisibility(View.VISIBLE);
                } else {
                    topView.setVisibility(View.GONE);
                    askTaTextView.setVisibility(View.VISIBLE);
                    topSpaceView.setVisibility(View.GONE);
                }
            }
            adapter.setFooterView(footerView);
        } else if (footerView != null) {
            adapter.removeFooterView(footerView);
            footerView = null;
        }
    }

    @Override
    public int getPageIndex() {
        return userId;
    }

    public final boolean isSelfPage() {
        // Compares against the stored uid; after logout userId is -1, so this is false unless the
        // stored uid is also -1.
        return userId == UserInfoSp.getInstance().getUid();
    }

    public final void openItemDetail(int position) {
        // Opens the detail screen when the item has media. Otherwise a toast is chosen by checking
        // isAnswer first, then isExpired, and falls back to a third message.
        QuestionAnswerBo data = dataList.get(position);
        YingSiMainMediaEntity mediaEntity = data.getMediaInfo();
        if (mediaEntity != null) {
            YingSiDetailsActivity.launch(getActivity(), mediaEntity.cId, null, mediaEntity.cmId);
        } else {
            String tips;
            if (data.isAnswer()) {
                tips = AppUtils.getFormattedString(R.string.mwt_this_answer_delete_txt);
            } else if (data.isExpired()) {
                tips = AppUtils.getFormattedString(R.string.mwt_this_answer_invalid_txt);
            } else {
                tips = AppUtils.getFormattedString(R.string.mwt_this_question_no_answer_txt);
            }
            ToastUtils.show(tips);
        }
    }

    public final void reload() {
        if (presenter == null) {
            return;
        }

        // Shows the loading page first, and hideLoading in showAnswers clears it once data
        // arrives.
        showLoadingView();
        presenter.loadMore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the register call in onViewCreated, so no events reach the fragment after it is
        // destroyed.
        EventBusHelper.unregister(this);

        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        // A type 1 page switches to the newly logged-in uid before refreshing; other types keep
        // their uid.
        if (type == 1) {
            userId = UserInfoSp.getInstance().getUid();
        }
        presenter.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        // Clears the list locally without a network call, and updateEmptyView then puts the empty
        // footer in place.
        userId = -1;
        dataList.clear();
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishYingsiSuccessEvent(PublishYingsiSuccessEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaListDeleteOneEvent(MediaListDeleteOneEvent event) {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registration happens before any data is requested, so events are received while the
        // first page is loading.
        EventBusHelper.register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getInt("b_key_uid");
            // Without arguments, userId stays 0 and type stays at its field default of 0, not 1.
            type = bundle.getInt("b_key_type", 1);
        }
        initViews();

        // Must follow initViews, which creates the presenter this call uses.
        loadFirstPage();
    }
}
