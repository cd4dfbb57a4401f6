/*
 * Shows the letter-session list on a swipe-menu recycler view: an add-friend row first, then the
 * sessions not flagged as deleted, then a titled section of recommended users. Sessions and
 * recommended users load on their own, and each completion rebuilds the whole item list through
 * updateItems, so the order in which they arrive does not matter. User rows get a left swipe menu
 * with a do-not-disturb toggle at index 0 and delete at index 1. Menu clicks map adapter positions
 * back into sessions by subtracting one for the leading add-friend row. Event-bus events trigger a
 * reload or a redraw.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bramelix.yingsi.core.bo.FoundRecommendUserEntity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.letter.LetterSession;
import com.bramelix.yingsi.core.events.letter.SystemUserInfoEvent;
import com.bramelix.yingsi.core.events.letter.UpdateLetterSessionListEvent;
import com.bramelix.yingsi.core.service.AppService;
import com.bramelix.yingsi.core.sp.LoginSp;
import com.weitu666.weitu.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import me.drakeet.multitype.Items;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AddFriendItem;
import unnamed.AppUtils;
import unnamed.BaseListFragment;
import unnamed.CollectionUtils;
import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;
import unnamed.EventBusHelper;
import unnamed.LetterApi;
import unnamed.LetterManager;
import unnamed.LetterSessionHelper;
import unnamed.LetterSessionSection;
import unnamed.LetterSessionTypeRegistry;
import unnamed.ResultCallback2;
import unnamed.Schedulers3;
import unnamed.SimpleSubscriber;
import unnamed.ToastUtils;
import unnamed.UserCache;
import unnamed.UserRecommendManager;
import rx.functions.Func1;
import rx.functions.Action1;
import rx.Observable;

public class NewsLetterSessionListFragment extends BaseListFragment {

    @BindView(R.id.recycler_view)
    public SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.letter_session_empty_layout)
    public View mEmptyLayout;

    /**
     * Filled from LetterManager.getSessions(), so it can hold entries flagged isDelete; swipe
     * handlers index into it with the adapter position minus one.
     */
    public List<LetterSession> sessions;
    /**
     * Set by the recommendation callback; it may still be null when sessions arrive first, and
     * updateItems treats null as empty.
     */
    public List<FoundRecommendUserEntity> recommendUsers;

    public LetterSessionTypeRegistry adapter;

    /**
     * View type the registry gives a LetterSession, taken once from a blank instance; the swipe
     * menu creator compares row types against it.
     */
    public int userItemType;

    public static NewsLetterSessionListFragment newInstance() {
        return new NewsLetterSessionListFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_letter_session_list;
    }

    public final void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter must exist before userItemType is computed and before the swipe menu creator
        // runs, because both call into it.
        adapter = new LetterSessionTypeRegistry();
        userItemType = adapter.getItemViewTypeFor(new LetterSession());
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                menuBridge.closeMenu();
                int direction = menuBridge.getPosition(); // 菜单项在菜单中的位置。
                // Adapter position 0 is the add-friend row, so adapter position 3 maps to sessions
                // index 2; positions outside sessions are ignored.
                int position = adapterPosition - 1;
                if (position < 0 || position >= CollectionUtils.size(sessions)) {
                    return;
                }
                final LetterSession session = sessions.get(position);
                if (null == session) return;
                // 操作菜单。
                if (direction == 1) {
                    showDeleteDialog(session.sessionId);
                } else if (direction == 0) {
                    // 切换勿扰状态
                    updateDoNotDisturb(session.sessionId, !LetterManager.isReceiveEnabled(session.sessionId));
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        Items items = new Items();
        adapter.setItems(items);
        showLoading();
        loadSessions();
        loadRecommendUsers();
        setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                loadSessions();
            }
        });
    }

    public final void loadRecommendUsers() {
        UserRecommendManager.getInstance().load(new UserRecommendManager.Callback() {
            @Override
            public void onLoaded(List<FoundRecommendUserEntity> users) {
                recommendUsers = users;
                // Rebuilds the items but leaves the loading, content and error state alone; only
                // loadSessions changes that.
                updateItems();
            }
        });
    }

    public final void updateDoNotDisturb(final String sessionId, final boolean doNotDisturb) {
        // The local setting changes before the server call, so the icon updates at once; on
        // failure it is flipped back.
        LetterManager.setDisturb(sessionId, doNotDisturb);
        LetterApi
            .claimLevelReward(sessionId, doNotDisturb ? 1 : 0, new ResultCallback2<Object>() {
                @Override
                public void onSuccess(int code, String msg, Object result) {
                    NewsLetterSessionListFragment.this.showToast(doNotDisturb ? AppUtils.getFormattedString(R.string.xgq_do_not_disturb_setting_txt)
                            : AppUtils.getFormattedString(R.string.xgq_do_disturb_setting_txt));
                }

                @Override
                public void onFailure(Throwable throwable) {
                    LetterManager.setDisturb(sessionId, !doNotDisturb);
                    NewsLetterSessionListFragment.this.showToast(throwable.getMessage());
                    // Posting this event makes this fragment reload sessions, so the rows show the
                    // restored setting.
                    EventBusHelper.post(new UpdateLetterSessionListEvent());
                }
            });
    }

    public final void loadSessions() {
        // When the stored flag says the list was already loaded, the network is skipped and an
        // empty list flows on; otherwise the server list is fetched. The map step then discards
        // either list and reads every session from LetterManager. For example, on a second call
        // the flag is true, nothing new is saved, and the sessions stored earlier are shown.
        Observable
            .just(LoginSp.getInstance().isLoadSessionList())
            .flatMap(new Func1<Boolean, Observable<List<LetterSession>>>() {
                @Override
                public Observable<List<LetterSession>> call(Boolean ex) {
                    if (ex) {
                        return Observable.just(new ArrayList<LetterSession>());
                    }
                    return LetterApi.fetchSessionList();
                }
            })
            .doOnNext(new Action1<List<LetterSession>>() {
                @Override
                public void call(List<LetterSession> result) {
                    // The flag is set on the first successful emission, so later calls do not
                    // fetch from the server again.
                    LoginSp.getInstance().setLoadSessionList(true);
                    if (!CollectionUtils.isEmpty(result)) {
                        for (LetterSession session : result) {
                            LetterSessionHelper.saveOrUpdateSession(session.sessionId);
                        }
                    }
                }
            })
            .map(new Func1<List<LetterSession>, List<LetterSession>>() {
                @Override
                public List<LetterSession> call(List<LetterSession> result) {
                    return LetterManager.getSessions();
                }
            })
            .compose(Schedulers3.applySchedulers())
            .subscribe(new SimpleSubscriber<List<LetterSession>>() {
                @Override
                public void onNext(List<LetterSession> result) {
                    sessions = result;
                    showContent();
                    updateItems();
                }

                @Override
                public void onError(Throwable throwable) {
                    // Any failure in the fetch or in the local read shows the error state; the
                    // retry listener set in initView calls loadSessions again.
                    super.onError(throwable);
                    showError();
                }
            });
    }

    public final void showDeleteDialog(final String sessionId) {
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
        confirmDialog.setTitleText(R.string.ys_delete_letter_title_txt);
        confirmDialog.setMessage("");
        confirmDialog.setPositiveText(R.string.ok);
        confirmDialog.setNegativeText(R.string.cancel);
        confirmDialog.show(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                // Deletes the session locally and shows a toast; the list is not rebuilt here.
                LetterManager.deleteSession(sessionId);
                ToastUtils.show(AppUtils.getFormattedString(R.string.ys_delete_letter_successed_txt));
                return false;
            }
        });
    }

    /**
     * Example: sessions A (uid 7) and B (uid 9, isDelete), recommended uids 9 and 12, gives
     * AddFriend, A, the section, then user 12. The uids of deleted sessions still filter out
     * recommendations.
     */
    public final void updateItems() {
        Items items = new Items();
        items.add(new AddFriendItem());
        Set<Integer> sessionUidSet = new HashSet<>();
        List<LetterSession> visibleSessions = new ArrayList<>();
        if (!CollectionUtils.isEmpty(sessions)) {
            for (LetterSession session : sessions) {
                sessionUidSet.add(session.sessionUid);
                if (!session.isDelete) {
                    visibleSessions.add(session);
                }
            }
        }
        if (!CollectionUtils.isEmpty(visibleSessions)) {
            items.addAll(visibleSessions);
        }
        if (!CollectionUtils.isEmpty(recommendUsers)) {
            // When there are no sessions at all, the recommendations are shown unfiltered.
            if (CollectionUtils.isEmpty(sessions)) {
                items
                    .add(
                        new LetterSessionSection(
                            AppUtils.getFormattedString(
                                R.string.ys_main_ys_recommend_friends_btn_txt
                            )
                        )
                    );
                items.addAll(recommendUsers);
            } else {
                List<FoundRecommendUserEntity> tmpList = new ArrayList<>();
                for (FoundRecommendUserEntity user: recommendUsers) {
                    if (sessionUidSet.contains(user.getUserInfo().getUId())) {
                        continue;
                    }
                    tmpList.add(user);
                }
                // The section header is added only when at least one recommendation survives the
                // filter.
                if (!CollectionUtils.isEmpty(tmpList)) {
                    items
                        .add(
                            new LetterSessionSection(
                                AppUtils.getFormattedString(
                                    R.string.ys_main_ys_recommend_friends_btn_txt
                                )
                            )
                        );
                    items.addAll(tmpList);
                }
            }
        }
        // A size of 1 means only the add-friend row is present, so the empty layout is shown.
        if (items.size() == 1) {
            mEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
        }
        adapter.setItems(items);
    }

    /**
     * 菜单创建器。
     */
    public SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(
            SwipeMenu leftMenu,
            SwipeMenu rightMenu,
            int viewType
        ) {
            int width = getResources().getDimensionPixelSize(R.dimen.dm_44dp);
            SwipeMenuItem deleteItem;
            // The viewType argument is used as a row position here: it is passed to
            // getItemViewType, and minus one it indexes sessions.
            int type = adapter.getItemViewType(viewType);
            if (type == userItemType) {
                LetterSession session = sessions.get(viewType - 1);
                UserInfoEntity userInfo =
                    UserCache.getUserInfo(session.sessionUid);
                // Rows with no cached user info, and rows for system users, get no menu items at
                // all.
                if (null == userInfo) return;
                // 系统消息不用添加删除权限
                if (userInfo.isSys()) {
                    return;
                }
                // When receiving is enabled, the cancel icon is shown.
                boolean isDisturb = LetterManager.isReceiveEnabled(session.sessionId);
                SwipeMenuItem disturbItem = new SwipeMenuItem(getActivity())
                    .setBackground(R.drawable.selector_gray)
                    .setImage(isDisturb ? R.drawable.news_btn_avoid_cancel : R.drawable.news_btn_avoid)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                leftMenu.addMenuItem(disturbItem);
                deleteItem = new SwipeMenuItem(getActivity())
                    .setBackground(R.drawable.selector_red)
                    .setImage(R.drawable.comments_icon_delete)
                    .setWidth(width);
            } else {
                // Non-user rows get a delete item only 1 pixel wide, so that item sits at index 0
                // for them.
                deleteItem = new SwipeMenuItem(getActivity()).setWidth(1);
            }

            deleteItem
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            leftMenu.addMenuItem(deleteItem);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SystemUserInfoEvent event) {
        // The adapter is null until initView runs; after that, all rows are redrawn so they pick
        // up the new system user info.
        if (null == adapter)
            return;
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateLetterSessionListEvent event) {
        loadSessions();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView starts both loads, so the bound views must be ready before this call.
        initView();
        AppService.startRecvService(getActivity());
    }
}
