/*
 * Runs a one-to-one letter conversation with the user whose id arrives in the "session_uid" extra.
 * onCreate derives the session id, sets up the title, input box and paging adapter, loads the
 * newest page, cancels the matching notification and registers the session with LetterManager as
 * current; onDestroy clears that registration. Outgoing text, image and user-card messages are
 * added to the list with sendStatus 2 and handed to LetterManager.sendMessage. The EventBus
 * subscriber methods append received messages, delete or resend an entry, and refresh the title.
 * Older history is prepended 20 at a time when the adapter callback fires, and pagingState gates
 * repeat loads.
 */
package com.bramelix.yingsi.ui.activitys.letter;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.App;
import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.letter.LetterMessage;
import com.bramelix.yingsi.core.events.letter.CurrentChatRecvMessageEvent;
import com.bramelix.yingsi.core.events.letter.DeleteLetterMessageEvent;
import com.bramelix.yingsi.core.events.letter.LetterResendMessageEvent;
import com.bramelix.yingsi.core.events.letter.UserRemarkChangeEvent;
import com.bramelix.yingsi.ui.activitys.account.NewLoginActivity;
import com.bramelix.yingsi.ui.activitys.letter.widget.KeybordLinearLayout;
import com.weitu666.weitu.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;

import unnamed.BitmapDecoder;
import unnamed.FileUtils;
import unnamed.CollectionUtils;
import unnamed.ImagePicker;
import unnamed.ImagePickCallback;
import unnamed.LetterApi;
import unnamed.LetterManager;
import unnamed.LetterMessageAdapter;
import unnamed.LetterMessageUtils;
import unnamed.Logger;
import unnamed.LoginHelper;
import unnamed.Md5Utils;
import unnamed.PagingState;
import unnamed.PermissionHelper;
import unnamed.PermissionRequester;
import unnamed.PickerResultParser;
import unnamed.Schedulers3;
import unnamed.SimpleSubscriber;
import unnamed.UserCache;
import rx.functions.Func1;
import rx.Observable;

/**
 * Listens for keyboard changes so the newest message stays visible while the keyboard is open.
 */
@SuppressWarnings("unchecked")
public class LetterSessionActivity extends BaseLayoutActivity
        implements KeybordLinearLayout.KeybordChangeListener, ImagePickCallback {

    @BindView(R.id.keyboard_layout)
    public KeybordLinearLayout mKeybordLayout;
    @BindView(R.id.recycler_view)
    public CustomRecyclerView mRecyclerView;
    @BindView(R.id.title_avatar) public CustomImageView mTitleAvatar;
    @BindView(R.id.title_nickname) public TextView mTitleNickname;
    @BindView(R.id.title_nickname_left_view) public View mTitleNicknameLeftView;

    public LetterMessageAdapter adapter;

    public LinearLayoutManager layoutManager;
    @BindView(R.id.edt_input_text)
    public EditText mInputTextView;

    /**
     * Shared with the adapter. loadMessages clears loading and canLoadMore after every page, and
     * only clearLoadingFlags turns paging back on.
     */
    public PagingState pagingState = new PagingState();

    /**
     * mSessionUid is the other user's id. mSessionId is derived from it and is the key for loading
     * pages, read reports, the notification tag and the current-session registration.
     */
    public int mSessionUid;
    public String mSessionId;
    /**
     * Profile last shown in the title. It is null until the first updateTitle and is passed on to
     * the user-card picker.
     */
    public UserInfoEntity userInfo;

    /**
     * Created while the activity is constructed, so it posts to the main thread, where the
     * runnables below touch views.
     */
    public Handler handler = new Handler();

    /**
     * Logged-out callers are sent to the login screen instead. FLAG_ACTIVITY_CLEAR_TOP clears
     * activities above an existing instance; if that instance receives the intent, onNewIntent
     * switches to the new uid.
     */
    public static void start(Context context, int sessionUid) {
        if (!LoginHelper.isLoggedInNow()) {
            NewLoginActivity.start(context);
            return;
        }
        Intent intent = new Intent(context, LetterSessionActivity.class);
        intent.putExtra("session_uid", sessionUid);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_letter_session;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    /**
     * 取消通知
     */
    public final void cancelNotification() {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(
                NOTIFICATION_SERVICE);
        if (mNotificationManager != null) {
            // Uses the notification API's tag and id pair, here mSessionId and mSessionUid, so
            // both fields must be set before this call.
            mNotificationManager.cancel(mSessionId, mSessionUid);
        }
    }

    public final void loadInitialMessages() {
        // Offset 0 replaces the whole list and marks it read, unlike later pages, which are
        // prepended.
        loadMessages(0);
    }

    public final void setupViews() {
        // A cached profile fills the title at once. refreshRunnable, posted next, then asks
        // UserCache for a fresh copy.
        UserInfoEntity userInfo = UserCache.getUserInfo(mSessionUid);
        if (userInfo != null) {
            updateTitle(userInfo);
        }
        handler.post(refreshRunnable);

        //设置输入框长度
        mInputTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});

        //initialize adapter
        adapter = new LetterMessageAdapter();
        adapter.setCallback(new LetterMessageAdapter.Callback2() {
            @Override public void onChanged() {
                // load the next page of older messages
                loadMessages(adapter.getItems().size());
            }
        });

        //initialize recyclerview
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        // Sharing the same PagingState lets the adapter see the loading and canLoadMore flags that
        // loadMessages and clearLoadingFlags set.
        adapter.setPagingState(pagingState);
        //保证非空
        adapter.setItems(new Items());

        mKeybordLayout.setOnKeybordChangeListener(this);
        // Also scrolls after a session switch from onNewIntent, since setupViews runs again there.
        scrollToBottom();
    }

    public final void clearLoadingFlags() {
        // Paging is re-enabled only after 200 ms, which keeps the adapter callback from asking for
        // another page straight after the list changes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pagingState.canLoadMore = true;
                pagingState.loading = false;
            }
        }, 200);
    }

    /**
     * 回报已读位置
     */
    public final void reportMessageRead() {
        try {
            // Reports the last item, which is where appended and received messages end up. The
            // cast and the API call are inside the try block, so any exception is only logged.
            ArrayList items = adapter.getItems();
            if (items.size() > 0) {
                String messageServerId = ((LetterMessage) items.get(items.size() - 1)).messageServerId;
                Logger.log("reportMessageRead: " + messageServerId);
                // Items without a server id are not reported.
                if (!TextUtils.isEmpty(messageServerId)) {
                    LetterApi.reportRead(mSessionId, messageServerId);
                }
            }
        } catch (Exception e) {
            Logger.log("reportMessageRead error: " + e.getMessage());
        }
    }

    public final void scrollToBottom() {
        // The 100 ms delay lets a preceding setItems apply before scrolling. With 5 items it
        // scrolls to position 4.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
            }
        }, 100);
    }

    /**
     * Refreshes the title from UserCache. On failure it removes any pending copy of itself and
     * reposts after 10 seconds, so at most one retry is queued. Retries continue until a load
     * succeeds or onDestroy removes the callback.
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            UserCache.getUserInfo(mSessionUid, true, true, new UserCache.UserInfoLoadCallback() {
                @Override public void onSuccess(UserInfoEntity userInfoEntity) {
                    updateTitle(userInfoEntity);
                }

                @Override public void onError(Throwable e) {
                    handler.removeCallbacks(refreshRunnable);
                    handler.postDelayed(refreshRunnable, 10000);
                }
            });
        }
    };

    public final void updateTitle(UserInfoEntity userInfo) {
        this.userInfo = userInfo;

        //update title bar views
        mTitleAvatar.loadCircleAvatar(userInfo.getAvatar());
        mTitleNickname.setText(userInfo.getShowUserName());

        // The view left of the nickname is visible only while isV is true.
        if (userInfo.isV()) {
            mTitleNicknameLeftView.setVisibility(View.VISIBLE);
        } else {
            mTitleNicknameLeftView.setVisibility(View.GONE);
        }

        // Users with getIsSys above 0 get no trailing arrow, matching onTitleUserInfoClick, which
        // opens a profile only for users where getIsSys is 0 or less.
        if (userInfo.getIsSys() > 0) {
            mTitleNickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            mTitleNickname.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.public_icon_arrow_gray, 0);
        }
    }

    public final void addMessageToList(LetterMessage message) {
        // Builds a new Items copy and hands it to setItems instead of changing the adapter's list
        // in place.
        Items items = new Items(adapter.getItems());
        Logger.log("addMessageToList: " + items.size());
        items.add(message);
        adapter.setItems(items);
        scrollToBottom();
    }

    @Override
    public void onImagesPicked(@NonNull List<Uri> photos, @NonNull List<String> paths) {
    }

    @Override public void onKeybordChanged(boolean keybordVisible, int keybordHeight) {
        if (keybordVisible) {
            scrollToBottom();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 30001, only the first returned path is used, and it must exist on disk.
        // Request code 991 comes from onClickSelectUserCard and carries the chosen profile in
        // "data_userinfo".
        if (resultCode == RESULT_OK
                && requestCode == 30001) {
            List<String> pathList = PickerResultParser.parseResult(data);
            if (!CollectionUtils.isEmpty(pathList)) {
                String path = pathList.get(0);
                if (!FileUtils.exists(path)) {
                    showToast("文件不存在");
                    return;
                }
                Logger.log("path: " + path);
                sendImageMessage(path);
            }
        } else if (requestCode == 991
                && resultCode == RESULT_OK) {
            UserInfoEntity userInfoEntity = (UserInfoEntity) data.getSerializableExtra("data_userinfo");
            sendUserCard(userInfoEntity);
        }
    }

    public final void sendUserCard(UserInfoEntity userInfoEntity) {
        // A result without a profile sends nothing.
        if (userInfoEntity == null) {
            return;
        }

        LetterMessage message = LetterMessageUtils.createCardMessageTo(mSessionUid, userInfoEntity);
        // Outgoing messages in this class all start with sendStatus 2 before they are shown.
        message.sendStatus = 2;
        sendMessage(message);
    }

    /**
     * The message appears in the list first and is only then passed to LetterManager, so it is
     * visible even before sending finishes.
     */
    public final void sendMessage(LetterMessage message) {
        addMessageToList(message);
        LetterManager.sendMessage(message);
    }

    public final void sendImageMessage(final String imagePath) {
        // The source image is decoded, then saved again as a JPEG in the post image cache
        // directory as letter_<md5 of source path>.jpg, so the same source path always maps to the
        // same file. A failed decode or save becomes null, which onNext turns into an error toast.
        // Threading comes from Schedulers3.applySchedulers.
        Observable.just(imagePath)
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String path) {
                        return BitmapDecoder.decodeFile(imagePath);
                    }
                })
                .map(new Func1<Bitmap, String>() {
                    @Override public String call(Bitmap bitmap) {
                        if (bitmap != null) {
                            File cacheDir = App.getApp().getPostImageCacheDir();
                            String fileName = "letter_" + Md5Utils.md5(imagePath) + ".jpg";
                            File outputFile = new File(cacheDir, fileName);
                            boolean result = FileUtils.saveBitmap(bitmap, outputFile.getAbsolutePath(),
                                    Bitmap.CompressFormat.JPEG);
                            if (result) {
                                return outputFile.getAbsolutePath();
                            } else {
                                return null;
                            }
                        }
                        return null;
                    }
                })
                .compose(Schedulers3.applySchedulers())
                .subscribe(new SimpleSubscriber<String>() {
                    @Override public void onNext(String path) {
                        super.onNext(path);
                        Logger.log("sendImageMessage: " + path);
                        if (path == null) {
                            showToast("文件错误");
                            return;
                        }
                        LetterMessage message = LetterMessageUtils.createImageMessage(mSessionUid, path);
                        message.sendStatus = 2;
                        sendMessage(message);
                    }

                    @Override public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        showToast("文件错误");
                    }
                });
    }

    @OnClick(R.id.title_back)
    public void onTitleBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.title_avatar_right)
    public void onTitleUserInfoClick() {
        UserInfoEntity userInfo = UserCache.getUserInfo(mSessionUid);
        if (userInfo != null) {
            // The profile page opens only when the user is cached and getIsSys is 0 or less;
            // otherwise the click does nothing.
            if (userInfo.getIsSys() <= 0) {
                LetterUserActivity.startWithUserId(this, mSessionUid);
            }
        }
    }

    @OnClick(R.id.button_add_image)
    public void onClickSelectImage() {
        // Request code 225 matches the @AfterPermissionGranted annotation on selectImage, so
        // picking continues once every requested permission is granted.
        if (PermissionHelper.hasPermissions(this)) {
            selectImage();
        } else {
            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA};
            PermissionRequester.requestPermissions(this, "需要相机和读取相册的权限", 225, perms);
        }
    }

    @AfterPermissionGranted(225)
    public void selectImage() {
        ImagePicker.pick(this, 1, this);
    }

    @OnClick(R.id.button_send_text)
    public void onClickSendMessage() {
        // Input is trimmed, so text made only of whitespace is not sent. The box is cleared before
        // the message is built.
        String text = mInputTextView.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }

        mInputTextView.setText("");

        LetterMessage message = LetterMessageUtils.createTextMessageTo(mSessionUid, text);
        message.sendStatus = 2;
        sendMessage(message);
    }

    @OnClick(R.id.button_add_business_card)
    public void onClickSelectUserCard() {
        // The 991 code ties this to the matching branch in onActivityResult.
        SelectUserCardActivity.startForResult(this, userInfo, 991);
    }

    /**
     * Requests a page of 20 starting at offset. Offset 0 replaces the list. Any other offset
     * prepends the result to the current items.
     */
    public final void loadMessages(final int offset) {
        Observable.just(Integer.valueOf(offset))
                .map(new Func1<Integer, List<LetterMessage>>() {
                    @Override
                    public List<LetterMessage> call(Integer _offset) {
                        return LetterManager.loadMessages(mSessionId, 20, _offset);
                    }
                })
                .compose(Schedulers3.applySchedulers())
                .subscribe(new SimpleSubscriber<List<LetterMessage>>() {
                    @Override
                    public void onNext(List<LetterMessage> messageList) {
                        // An empty page turns paging off without calling clearLoadingFlags, so no
                        // further older pages are requested for this list.
                        if (CollectionUtils.isEmpty(messageList)) {
                            pagingState.canLoadMore = false;
                            pagingState.loading = false;
                            adapter.notifyDataSetChanged();
                            return;
                        }

                        // Both flags stay off until clearLoadingFlags turns them back on, which
                        // prevents overlapping loads.
                        pagingState.canLoadMore = false;
                        pagingState.loading = false;

                        Logger.log("offset: " + offset + " - messageList: " + CollectionUtils.size(messageList));

                        // Offset 0 replaces the whole list, marks the session read and reports the
                        // newest message read.
                        if (offset == 0) {
                            LetterManager.updateReadStatus(mSessionId);
                            adapter.setItems(new Items(messageList));
                            reportMessageRead();
                        } else {
                            // Example: 20 older messages over 15 shown gives 35 items. Scrolling
                            // to position 20 with offset 0 puts the previously first message back
                            // at the top.
                            Items oldList = new Items(messageList);
                            int oldSize = oldList.size();
                            oldList.addAll(adapter.getItems());
                            adapter.setItems(oldList);
                            // 使 message list 的显示位置保持不变
                            layoutManager.scrollToPositionWithOffset(oldSize, 0);
                        }

                        // A page shorter than 20 means history has run out, so paging stays off.
                        // For example, 12 returned messages leave canLoadMore false.
                        if (CollectionUtils.size(messageList) >= 20) {
                            clearLoadingFlags();
                        }
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra falls back to uid 1.
        mSessionUid = getIntent().getIntExtra("session_uid", 1);
        mSessionId = LetterMessageUtils.buildSessionIdWithSelf(mSessionUid);

        Logger.log("mSessionUid: " + mSessionUid + " - mSessionId: " + mSessionId);

        //initialize views
        setupViews();
        // Runs after setupViews, because loadMessages and reportMessageRead use the adapter
        // created there.
        loadInitialMessages();
        cancelNotification();
        LetterManager.setCurrentSessionId(mSessionId);
    }

    @Override
    public void onDestroy() {
        // Removes the pending title retry so it cannot run against a destroyed activity.
        LetterManager.clearCurrentSession(mSessionId);
        handler.removeCallbacks(refreshRunnable);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final CurrentChatRecvMessageEvent event) {
        if (CollectionUtils.isEmpty(event.letterMessageList)) {
            return;
        }

        // Received messages are appended to a copy of the list. The newest is then reported read,
        // and the view scrolls to it.
        Items items = new Items(adapter.getItems());
        items.addAll(event.letterMessageList);

        adapter.setItems(items);
        reportMessageRead();
        scrollToBottom();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeleteLetterMessageEvent event) {
        LetterMessage letterMessage = event.letterMessage;
        if (letterMessage == null) {
            return;
        }
        if (adapter != null) {
            Logger.log("DeleteLetterMessageEvent");
            ArrayList items = adapter.getItems();
            // Matching goes through contains and remove, so it depends on LetterMessage equality.
            // LetterManager.deleteMessage runs only when the message is actually in this list.
            if (items.contains(letterMessage)) {
                boolean remove = items.remove(letterMessage);
                Logger.log("remove: " + remove);
                adapter.setItems(new Items(items));
                LetterManager.deleteMessage(letterMessage);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final LetterResendMessageEvent event) {
        LetterMessage message = event.letterMessage;
        if (message == null) {
            return;
        }

        Items items = new Items(adapter.getItems());

        Logger.log("LetterResendMessageEvent: " + CollectionUtils.size(items));

        // The failed entry is removed, its status is reset to 2 and its time set to now, and then
        // sendMessage appends it again. An item at position 3 of 10 therefore ends up at position
        // 9.
        if (items.contains(message)) {
            items.remove(message);
            Logger.log("LetterResendMessageEvent remove: " + CollectionUtils.size(items));

            message.setSendStatus(2);
            message.setTime(System.currentTimeMillis());

            adapter.setItems(items);
            sendMessage(message);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserRemarkChangeEvent event) {
        if (userInfo == null) {
            return;
        }

        // Only an event for the user shown in the title updates it.
        if (userInfo.getUId() == event.userInfo.getuId()) {
            updateTitle(event.userInfo);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        int sessionUid = intent.getIntExtra("session_uid", 1);

        // Repeating the same uid keeps the current list and scroll state.
        if (mSessionUid == sessionUid) {
            return;
        }

        mSessionUid = sessionUid;
        mSessionId = LetterMessageUtils.buildSessionIdWithSelf(sessionUid);
        // The new session becomes current before the views and the first page are reloaded.
        // setupViews builds a new adapter but keeps the same pagingState, and it posts
        // refreshRunnable again.
        LetterManager.setCurrentSessionId(mSessionId);

        //重新加载
        setupViews();
        loadInitialMessages();
        cancelNotification();
    }
}
