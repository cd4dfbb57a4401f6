/*
 * Shows the list of private-message sessions as one recycler list. The list opens with an
 * add-friend row, then the sessions that are not deleted, then recommended users with a section
 * header. Sessions are fetched from the server only until a login flag records one successful
 * load; after that they are always read from the local store. The sessions and the recommendations
 * load independently, and each one calls rebuildItems() when it arrives, so the list is built with
 * whatever has loaded so far. Swiping a session row offers a mute toggle and a delete action.
 * Event-bus events trigger a redraw or a reload.
 */
package com.bramelix.yingsi.ui.activitys.letter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.core.bo.FoundRecommendUserEntity;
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

import me.drakeet.multitype.Items;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;
import unnamed.AddFriendItem;
import unnamed.CollectionUtils;
import unnamed.EventBusHelper;
import rx.functions.Func1;
import unnamed.LetterApi;
import unnamed.LetterManager;
import unnamed.LetterSessionHelper;
import unnamed.LetterSessionSection;
import unnamed.LetterSessionTypeRegistry;
import unnamed.ResultCallback2;
import unnamed.Schedulers3;
import unnamed.SimpleSubscriber;
import unnamed.UserCache;
import unnamed.ToastUtils;
import rx.Observable;
import unnamed.UserRecommendManager;

public class LetterSessionListActivity extends BaseLayoutActivity {

    @BindView(R.id.recycler_view)
    public SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.letter_session_empty_layout)
    public View mEmptyLayout;

    public LetterSessionTypeRegistry adapter;
    public List<LetterSession> sessions;
    /**
     * View type the adapter gives to LetterSession rows, used to tell session rows apart from
     * header, add-friend and recommendation rows.
     */
    public int sessionViewType; // 会话viewType
    public List<FoundRecommendUserEntity> recommendUsers;

    /**
     * 跳转
     *
     * @param context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LetterSessionListActivity.class);
        // CLEAR_TOP lets an existing instance of this list in the task be reused instead of
        // stacking a new one on top of it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 指定成员跳转
     *
     * @param context
     * @param sessionUid
     */
    public static void startWithSession(Context context, int sessionUid) {
        Intent intent = new Intent(context, LetterSessionListActivity.class);
        // onCreate reads this extra and opens the session's chat straight away, above the list.
        intent.putExtra("session_uid", sessionUid);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_letter_session_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // -1 is the value that means no session was requested.
        int intExtra = getIntent().getIntExtra("session_uid", -1);
        if (intExtra != -1) {
            LetterSessionActivity.start(this, intExtra);
            // The extra is removed after use, so later reads of this intent do not open the chat
            // again.
            getIntent().removeExtra("session_uid");
        }
        AppService.startRecvService(this);
    }

    public final void initViews() {
        getToolbar().setDrawBottomLine(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LetterSessionTypeRegistry();
        // The view type is looked up with an empty LetterSession, because the registry maps each
        // class to a view type.
        sessionViewType = adapter.getItemViewTypeFor(new LetterSession());
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                menuBridge.closeMenu();
                int direction = menuBridge.getPosition();
                // Adapter position 0 is always the add-friend row, so a session's index is one
                // less. For example, adapter position 3 maps to sessions.get(2).
                int sessionPosition = adapterPosition - 1;
                if (sessionPosition < 0 || sessionPosition >= CollectionUtils.size(sessions)) {
                    return;
                }
                LetterSession session = sessions.get(sessionPosition);
                if (session == null) return;
                if (direction == 1) { // 删除会话
                    LetterManager.deleteSession(session.sessionId);
                    ToastUtils.show("删除会话成功");
                } else if (direction == 0) { // 免打扰
                    // The new mute state is the reverse of the current receive state, so each tap
                    // toggles it.
                    setSessionMuted(session.sessionId, !LetterManager.isReceiveEnabled(session.sessionId));
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        Items items = new Items();
        // An empty item list is set before any data arrives, so the adapter has a list before the
        // first rebuildItems().
        adapter.setItems(items);
        showLoadingState();
        loadSessions();
        loadRecommendUsers();

        // The error view's retry reloads only the sessions. Recommendations are reloaded
        // separately, in onRestart.
        setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoadingState();
                loadSessions();
            }
        });
    }

    public final void loadRecommendUsers() {
        UserRecommendManager.getInstance().getRecommendUsers(new UserRecommendManager.OnRecommendUsersListener() {
            @Override
            public void onLoaded(List<FoundRecommendUserEntity> data) {
                // rebuildItems() copes with sessions still being null, so it does not matter
                // whether this callback or loadSessions() finishes first.
                recommendUsers = data;
                rebuildItems();
            }
        });
    }

    public final void loadSessions() {
        // The flag is true once a fetch has succeeded. From then on no network request is made and
        // only the local store is read.
        Observable.just(LoginSp.getInstance().isLoadSessionList())
                .flatMap(new Func1<Boolean, Observable<List<LetterSession>>>() {
                    @Override
                    public Observable<List<LetterSession>> call(Boolean aBoolean) {
                        if (aBoolean) {
                            return Observable.just(new ArrayList<LetterSession>()); // 空
                        }
                        return LetterApi.fetchSessionList();
                    }
                }).doOnNext(new Action1<List<LetterSession>>() {
            @Override
            public void call(List<LetterSession> letterSessions) {
                // The flag is set only when a list arrives. If the fetch fails, onError runs
                // instead and the next call fetches again.
                LoginSp.getInstance().setLoadSessionList(true);
                if (!CollectionUtils.isEmpty(letterSessions)) {
                    for (LetterSession session : letterSessions) {
                        LetterSessionHelper.saveOrUpdateSession(session.sessionId);
                    }
                }
            }
        }).map(new Func1<List<LetterSession>, List<LetterSession>>() {
            @Override
            public List<LetterSession> call(List<LetterSession> letterSessions) {
                // The fetched list is discarded, and the screen always shows LetterManager's
                // stored sessions, which now include the ones saved just above.
                return LetterManager.getSessions();
            }
        }).compose(Schedulers3.ioToMain())
                .subscribe(new SimpleSubscriber<List<LetterSession>>() {
                    @Override
                    public void onNext(List<LetterSession> letterSessions) {
                        sessions = letterSessions;
                        showContent();
                        rebuildItems();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showErrorState();
                    }
                });
    }

    /**
     * Always builds a new Items list and hands it to the adapter, and never edits the current list
     * in place.
     */
    public final void rebuildItems() {
        Items items = new Items();
        AddFriendItem addFriendItem = new AddFriendItem();
        items.add(addFriendItem); // 置顶添加好友模块

        Set<Integer> sessionsUser = new HashSet<>(); // 条件为session不为空, 推荐用户去掉session用户
        List<LetterSession> sessionList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(sessions)) {
            for (LetterSession session : sessions) {
                // Every session's user is recorded, deleted ones included, before the isDelete
                // filter, so recommendations skip users who have ever had a session here.
                sessionsUser.add(session.sessionUid);
                if (!session.isDelete) {
                    sessionList.add(session);
                }
            }
        }
        // session模块
        if (!CollectionUtils.isEmpty(sessionList)) {
            items.addAll(sessionList);
        }
        // 推荐用户模块
        if (!CollectionUtils.isEmpty(recommendUsers)) {
            // When there are no sessions, nothing needs filtering and all recommendations are
            // shown under the header.
            if (CollectionUtils.isEmpty(sessions)) {
                items.add(new LetterSessionSection("推荐好友"));
                items.addAll(recommendUsers);
            } else {
                List<FoundRecommendUserEntity> recommends = new ArrayList<>();
                for (FoundRecommendUserEntity recommend : recommendUsers) {
                    // Example: sessions with users 5 and 7 (7 deleted) and recommendations for 5
                    // and 9 give the rows add-friend, session 5, header, user 9.
                    if (sessionsUser.contains(recommend.getUserInfo().getUId())) {
                        continue;
                    }
                    recommends.add(recommend);
                }
                // The header is added only when at least one recommendation survives the filter,
                // so no empty section appears.
                if (!CollectionUtils.isEmpty(recommends)) {
                    items.add(new LetterSessionSection("推荐好友"));
                    items.addAll(recommends);
                }
            }
        }

        // A size of 1 means only the add-friend row is present, with no sessions and no
        // recommendations.
        if (items.size() == 1) {
            mEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
        }

        adapter.setItems(items);
    }

    public SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int adapterPosition) {
            int width = getResources().getDimensionPixelSize(R.dimen.dm_44dp);
            if (adapter.getItemViewType(adapterPosition) != sessionViewType) { // 只有会话页面有侧滑栏
                return;
            }
            // The same minus-one offset applies as in the click handler, because of the add-friend
            // row at position 0.
            LetterSession session = sessions.get(adapterPosition - 1);
            // A session whose user is not cached gets no menu items.
            if (UserCache.getUser(session.sessionUid) == null) return;
            boolean disturb = LetterManager.isReceiveEnabled(session.sessionId);
            SwipeMenuItem removeItem = new SwipeMenuItem(LetterSessionListActivity.this)
                    .setBackground(R.drawable.selector_gray)
                    .setImage(disturb ? R.drawable.news_btn_avoid_cancel : R.drawable.news_btn_avoid)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // The mute item is added first and delete second. The click handler relies on this
            // order for its indices 0 and 1.
            rightMenu.addMenuItem(removeItem);
            SwipeMenuItem deleteItem = new SwipeMenuItem(LetterSessionListActivity.this)
                    .setBackground(R.drawable.selector_red)
                    .setImage(R.drawable.comments_icon_delete)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
        }
    };

    public final void setSessionMuted(final String sTarget, final boolean is) {
        // 本地生效
        LetterManager.setDisturb(sTarget, is);
        // 同步服务器
        LetterApi.updateSessionDisturb(sTarget, is ? 1 : 0, new ResultCallback2<Object>() {
            @Override
            public void onResult(int code, String msg, Object data) {
                // The toast depends only on the requested state, not on the result code.
                if (is) {
                    showToast("已设置免打扰");
                } else {
                    showToast("已取消免打扰");
                }
            }

            @Override
            public void onError(Throwable t) {
                // On failure the local change is rolled back, and an update event is posted so
                // that this screen reloads its sessions with the restored state.
                LetterManager.setDisturb(sTarget, !is);
                showToast(t.getMessage());
                EventBusHelper.post(new UpdateLetterSessionListEvent());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SystemUserInfoEvent event) {
        // Guards against an event arriving before initViews() has created the adapter.
        if (adapter == null) return;
        // Redraws the existing rows without reloading any data.
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateLetterSessionListEvent event) {
        loadSessions();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Only recommendations are refreshed on return. Sessions refresh through
        // UpdateLetterSessionListEvent.
        loadRecommendUsers();
    }
}
