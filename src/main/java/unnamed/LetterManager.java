/*
 * Moves private letters between the server, the local database and the UI. Incoming server
 * messages are deduplicated, stored and announced through event-bus events. Outgoing messages are
 * saved first, then sent directly or after an image upload. Session deletes, read marks and
 * per-session receive settings are applied locally and, for some, on the server. All state is
 * static: currentSessionId decides which incoming messages are marked read and routed to the open
 * chat, and the settings map caches per-session receive levels. Many entry points do nothing while
 * LoginChecker reports no logged-in user.
 */
package unnamed;

import android.text.TextUtils;

import com.bramelix.yingsi.core.bo.letter.LetterContent;
import com.bramelix.yingsi.core.bo.letter.LetterMessage;
import com.bramelix.yingsi.core.bo.letter.LetterSession;
import com.bramelix.yingsi.core.bo.letter.server.HttpLetterSendResult;
import com.bramelix.yingsi.core.bo.letter.server.HttpLetterSetting;
import com.bramelix.yingsi.core.bo.letter.server.ServerLetterMessage;
import com.bramelix.yingsi.core.dao.entities.DBLetterMessage;
import com.bramelix.yingsi.core.dao.entities.DBLetterSession;
import com.bramelix.yingsi.core.dao.entities.DBLetterSetting;
import com.bramelix.yingsi.core.events.letter.CurrentChatRecvMessageEvent;
import com.bramelix.yingsi.core.events.letter.LetterMessageSendStatusChangeEvent;
import com.bramelix.yingsi.core.events.letter.UpdateLetterSessionListEvent;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import rx.Observable;
import rx.functions.Func1;
import rx.functions.Action1;

public class LetterManager {

    /**
     * A single worker thread, so ImageUploadTask jobs queued by sendMessage run one at a time in
     * submission order.
     */
    public final static ExecutorService executor;

    static {
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Runs on the calling thread; receiveMessagesAsync is the variant that moves this work onto
     * the single scheduler.
     */
    public static void onRecvMessage(List<ServerLetterMessage> serverRecvMessages) {
        if (!LoginChecker.isLoggedInNow()) { // 登录才需处理
            return;
        }

        Logger.log("onRecvMessage: " + CollectionUtils.toDebugString(serverRecvMessages));
        List<DBLetterMessage> needInsertMessages = LetterMessageUtils.fromServerMessages(serverRecvMessages);
        // Collects the non-empty server ids so that one database query can tell which messages of
        // this batch are already stored.
        Set<String> receivedServerIds = new HashSet<>();
        for (DBLetterMessage message : needInsertMessages) {
            String serverMsgId = message.getServer_message_id();
            if (!TextUtils.isEmpty(serverMsgId)) {
                receivedServerIds.add(serverMsgId);
            }
        }
        // Only ids already present in the database come back; the loop below checks each converted
        // message against this list.
        List<String> queryExistMessageIds = LetterDao.findExistingServerIds(receivedServerIds);
        String theSessionId = getCurrentSessionId();
        List<DBLetterMessage> insertMessages = new ArrayList<>();
        for (DBLetterMessage message : needInsertMessages) {
            // Skipping ids that are already stored keeps a message the server delivers again from
            // being inserted a second time.
            if (queryExistMessageIds.contains(message.getServer_message_id())) { // 存在重复消息
                continue;
            }
            // 只有当 message sessionid == 当前session , 才设置为已读
            if (TextUtils.equals(message.getSession_id(), theSessionId)) {
                message.setRead_status(true);
            }
            insertMessages.add(message);
        }

        // When every message was already stored, nothing is written and no event is posted.
        if (CollectionUtils.isEmpty(insertMessages)) {
            Logger.log("--------- empty");
            return;
        }

        // db 保存消息
        Logger.log("insert db: " + CollectionUtils.toDebugString(insertMessages));
        LetterDao.insertMessages(insertMessages);

        // session list会话列表通知更新
        EventBusHelper.post(new UpdateLetterSessionListEvent());

        // 内存转换
        List<LetterMessage> letterMessages = LetterMessageUtils.toLetterMessages(insertMessages);
        // With no chat open (currentSessionId empty), only the session list refresh above is sent.
        if (TextUtils.isEmpty(theSessionId)) {
            return;
        }
        // 筛选出当前 sessionId 的消息列表
        List<LetterMessage> matchCurrentSessionIdMessages = new ArrayList<>();
        for (LetterMessage letterMessage : letterMessages) {
            if (TextUtils.equals(letterMessage.sessionId, theSessionId)) {
                matchCurrentSessionIdMessages.add(letterMessage);
            }
        }
        if (CollectionUtils.isEmpty(matchCurrentSessionIdMessages)) {
            return;
        }
        // Only messages for the open chat reach it. For example, a batch with two letters for
        // session A and one for B, while A is open, posts an event holding just the two A
        // messages.
        EventBusHelper.post(new CurrentChatRecvMessageEvent(matchCurrentSessionIdMessages));
    }

    // 更新已读状态是否发送给server
    public static void updateReadStatus(final String sessionId) {
        if (!LoginChecker.isLoggedInNow()) {
            return;
        }
        // The local read update and the list refresh run on the io scheduler. The server report in
        // onNext follows only if doOnNext finished without throwing, and it runs on that same
        // thread because no observeOn is set.
        Observable.just(sessionId).doOnNext(new Action1<String>() {

            @Override
            public void call(String s) {
                LetterSessionHelper.updateReadStatus(sessionId);
                EventBusHelper.post(new UpdateLetterSessionListEvent());
            }
        })
               .subscribeOn(Schedulers3.ioScheduler())
               .subscribe(new SimpleSubscriber<String>() {
                   @Override
                   public void onNext(String s) {
                       LetterApi.reportRead(sessionId, null); // 发送给server
                   }
               });
    }

    /**
     * Synchronous pass-through to onRecvMessage; receiveMessagesAsync calls it from its background
     * step.
     */
    public static void receiveMessages(final List<ServerLetterMessage> serverLetterMessages) {
        LetterManager.onRecvMessage(serverLetterMessages);
    }

    /**
     * Reads one page straight from the database on the caller's thread; limit and offset go
     * unchanged to LetterDao.queryMessages.
     */
    public static List<LetterMessage> loadMessages(String sessionId, int limit, int offset) {
        List<DBLetterMessage> messages = LetterDao.queryMessages(sessionId,limit,offset);
        return LetterMessageUtils.toLetterMessages(messages);
    }

    /**
     * Returns an empty list rather than null when no sessions are stored, so callers can iterate
     * over the result directly.
     */
    public static List<LetterSession> getSessions() {
        List<DBLetterSession> dbLetterSessions = LetterSessionHelper.listSessions();
        if (CollectionUtils.isEmpty(dbLetterSessions)) {
            return new ArrayList<>();
        }
        List<LetterSession> sessions = LetterMessageUtils
                .toLetterSessions(dbLetterSessions);
        return sessions;
    }


    /**
     * Maps session id to receive setting. It is filled by loadSettings on the io thread and by
     * setDisturb, and read by isReceiveEnabled; a ConcurrentHashMap lets these threads use it at
     * the same time.
     */
    public static ConcurrentHashMap<String, HttpLetterSetting> settings = new ConcurrentHashMap<>();

    /**
     * Returns the live map itself, raw-typed, so writes through it change what isReceiveEnabled
     * sees.
     */
    public static ConcurrentHashMap getSettings() {
        return settings;
    }

    //开始加载
    public static void loadSettings() {
        if (!LoginChecker.isLoggedInNow()) {
            return;
        }
        // The map is cleared synchronously before the asynchronous reload, so every
        // isReceiveEnabled call returns false until the database read finishes.
        settings.clear();

        // 异步数据库加载Letter设置
        Observable.just("").map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                List<DBLetterSetting> diskLoadSettings = LetterSettingDao.loadAll();
                Gson gson = new Gson();
                if (!CollectionUtils.isEmpty(diskLoadSettings)) {
                    for (DBLetterSetting setting : diskLoadSettings) {
                        String dbJson = setting.getJson();
                        // Gson turns empty input into null, and ConcurrentHashMap rejects null
                        // values, so skipping rows with empty JSON keeps the put below from
                        // throwing.
                        if (TextUtils.isEmpty(dbJson)) {
                            continue;
                        }
                        HttpLetterSetting httpLetterSetting = gson.fromJson(dbJson, HttpLetterSetting.class);
                        getSettings().put(setting.getSession_id(), httpLetterSetting);
                    }
                }
                // The emitted value carries nothing; onNext only signals that loading finished so
                // the list can refresh.
                return null;
            }
        }).subscribeOn(Schedulers3.ioScheduler()).subscribe(new SimpleSubscriber<String>() {
            @Override public void onNext(String s) {
                super.onNext(s);
                // 刷新信件列表
                EventBusHelper.post(new UpdateLetterSessionListEvent());

            }
        });
    }

    /**
     * Deletes one message and updates its session row. With no subscribeOn, the database work runs
     * on the calling thread before this method returns.
     */
    public static void deleteMessage(LetterMessage letterMessage) {
        if (!LoginChecker.isLoggedInNow()) {
            return;
        }
        final String sessionId = letterMessage.getSessionId();
        final String serverMessageId = letterMessage.getMessageServerId();
        final long messageId = letterMessage.getMessageId();
        Logger.log("deleteMessage: " + sessionId + "-" + serverMessageId + "-" + messageId);
        Observable.just("").doOnNext(new Action1<String>() {
            @Override
            public void call(String s) {
                // Messages the server has confirmed are matched by their server id; a message that
                // never got one is matched by its local id instead.
                if (!TextUtils.isEmpty(serverMessageId)) {
                    LetterDao.deleteBySessionAndServerId(sessionId, serverMessageId);
                } else {
                    LetterDao.deleteBySessionAndId(sessionId, messageId);
                }

                // Rewrites the stored session for this id after its set of messages changed,
                // before the list refresh in onNext.
                LetterSessionHelper.saveOrUpdateSession(sessionId); // 修改session信息
            }
        }).subscribe(new SimpleSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                Logger.log("deleteMessage success");
                EventBusHelper.post(new UpdateLetterSessionListEvent());
            }

            @Override public void onError(Throwable e) {
                super.onError(e);
                Logger.log("deleteMessage error: " + e.getMessage());
            }
        });
    }

    /**
     * Returns true only when a user is logged in, the id is non-empty, a cached setting exists and
     * its receiveLevel is above 0. A session never configured, or not yet loaded by loadSettings,
     * gives false.
     */
    public static boolean isReceiveEnabled(String sessionId) {
        if (!LoginChecker.isLoggedInNow()) {
            return false;
        }
        if (TextUtils.isEmpty(sessionId)) {
            return false;
        }
        HttpLetterSetting setting = settings.get(sessionId);
        if (setting == null) {
            return false;
        }
        if (setting.receiveLevel > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Deletes a session on this phone (the row is kept, marked deleted, its messages removed) and
     * on the server, then refreshes the session list. A later letter brings the session back.
     */
    public static void deleteSession(final String sessionId) {
        if (!LoginChecker.isLoggedInNow()) {
            return;
        }
        // The local delete and the list refresh run on the single scheduler, while the server call
        // below is issued at once on the caller's thread without waiting for them.
        Observable.just(sessionId).doOnNext(new Action1<String>() {
            @Override public void call(String id) {
                LetterSessionHelper.deleteSession(id);
                EventBusHelper.post(new UpdateLetterSessionListEvent());
            }
        }).subscribeOn(Schedulers3.singleScheduler())
               .subscribe(new SimpleSubscriber<String>());
        LetterApi.removeSession(sessionId);
    }

    /**
     * Id of the chat now on screen, where empty means none. onRecvMessage and sendToServer compare
     * against it to mark messages read and to route them to the open chat.
     */
    public static String currentSessionId = "";

    public static String getCurrentSessionId() {
        return currentSessionId;
    }

    public static void setCurrentSessionId(String currentSessionId) {
        LetterManager.currentSessionId = currentSessionId;
    }

    /**
     * 异步接收消息
     */
    public static void receiveMessagesAsync(List<ServerLetterMessage> serverLetterMessages) {
        // Moves onRecvMessage onto the single scheduler so the caller does not block on database
        // work; any error goes to the plain SimpleSubscriber.
        Observable.just(serverLetterMessages)
               .doOnNext(new Action1<List<ServerLetterMessage>>() {

                   @Override public void call(List<ServerLetterMessage> serverLetterMessages) {
                       LetterManager.receiveMessages(serverLetterMessages);
                   }
               })
               .subscribeOn(Schedulers3.singleScheduler())
               .subscribe(new SimpleSubscriber<List<ServerLetterMessage>>());
    }

    public static void sendMessage(final LetterMessage message) {
        if (!LoginChecker.isLoggedInNow()) {
            return;
        }

        // The message is saved before any network step, so it shows in the session list and stays
        // stored if sending fails.
        LetterDao.saveMessage(message);

        //主界面的session列表需要更新显示
        EventBusHelper.post(new UpdateLetterSessionListEvent());

        // Types 1 and 21 go straight to the server, and type 2 may need an upload first; any other
        // type is only saved and never sent.
        switch (message.type) {
            case 1:
            case 21:
                Logger.log("发送文本消息");
                sendToServer(message);
                break;
            case 2:
                LetterContent content = message.content;
                // An image counts as uploaded only when the flag is set and a key is present.
                // Otherwise an upload task is queued on the single-thread executor.
                if (content.isImageUpload && !TextUtils.isEmpty(content.uploadImageKey)) {
                    // 图片cdnkey存在直接发送
                    Logger.log("发送图片消息");
                    sendToServer(message);
                } else {
                    // 需要上传
                    Logger.log("上传图片消息");
                    executor.execute(new ImageUploadTask(message));
                }
                break;
        }
    }

    /**
     * On success, the server copy updates the local row with status 0, and any system messages
     * returned alongside are stored and dispatched like received ones. On an error, or a response
     * without message data, the message is set to status 1 through enqueueSend.
     */
    public static void sendToServer(final LetterMessage message) {
        LetterApi.sendMessage(message, new ResultCallback2<HttpLetterSendResult>() {
            @Override
            public void onSuccess(int code, String message, HttpLetterSendResult data) {
                onSendSuccess(data);
            }

            private void onSendSuccess(HttpLetterSendResult result) {
                // A missing response body ends here after status 1 is set; sysData is only looked
                // at when a result exists.
                if (result == null) {
                    enqueueSend(message);
                    return;
                }
                ServerLetterMessage serverLetterMessage = result.msgData;
                if (serverLetterMessage == null) {
                    enqueueSend(message);
                } else {
                    // Status 0 is written to the row and sent in the event, so listeners can
                    // redraw the message as sent.
                    LetterDao.updateFromServer(message, serverLetterMessage, 0);
                    EventBusHelper.post(new LetterMessageSendStatusChangeEvent(message, 0));
                }

                if (CollectionUtils.isEmpty(result.sysData)) {
                    return;
                }

                // sysData is copied into a new list before conversion, leaving the result object's
                // list untouched.
                List<DBLetterMessage> dbLetterMessages = LetterMessageUtils
                        .fromServerMessages(new ArrayList<ServerLetterMessage>(result.sysData));
                LetterDao.insertMessages(dbLetterMessages);

                // 内存转换
                List<LetterMessage> newLetterMessages = LetterMessageUtils
                        .toLetterMessages(dbLetterMessages);
                String theSessionId = getCurrentSessionId();
                List<LetterMessage> matchCurrentSessionIdMessages = new ArrayList<>();
                for (LetterMessage letterMessage : newLetterMessages) {
                    if (TextUtils.equals(theSessionId, letterMessage.sessionId)) {
                        matchCurrentSessionIdMessages.add(letterMessage);
                    }
                }
                if (!CollectionUtils.isEmpty(matchCurrentSessionIdMessages)) {
                    EventBusHelper.post(new CurrentChatRecvMessageEvent(matchCurrentSessionIdMessages));
                }
                // session list会话列表通知更新
                EventBusHelper.post(new UpdateLetterSessionListEvent());
            }

            @Override
            public void onError(Throwable t) {
                enqueueSend(message);
            }
        });
    }

    /**
     * Does no queuing of its own; it only sets status 1 through setSendingStatus.
     */
    public static void enqueueSend(LetterMessage message) {
        setSendingStatus(message);
    }

    /**
     * Updates the database row, then the in-memory message, then listeners, each to status 1, in
     * that order.
     */
    public static void setSendingStatus(LetterMessage message) {
        markSent(message.messageId, message.time, 1);
        message.sendStatus = 1;
        EventBusHelper.post(new LetterMessageSendStatusChangeEvent(message, 1));
    }

    public static void resendById(long messageId) {
        if (!LoginChecker.isLoggedInNow()) {
            return;
        }
        updateReadStatus(LetterMessageUtils.buildSessionIdWithSelf((int) messageId));
    }

    /**
     * Passes an empty string as the server id to updateSendStatus.
     */
    public static void markSent(long messageId, long messageTime, int sendStatus) {
        updateSendStatus(messageId, "", messageTime, sendStatus);
    }

    public static void updateSendStatus(long messageId, String serverId, long messageTime, int sendStatus) {
        if (LoginChecker.isLoggedInNow() == false) {
            return;
        }
        LetterDao.updateSendStatus(messageId, serverId, messageTime, sendStatus);
    }

    /**
     * Unlike deleteSession, this clears the session's messages and updates its row locally only,
     * with no login check and no server call.
     */
    public static void removeSession(final String sessionId) {
        Observable.just(sessionId).doOnNext(new Action1<String>() {
            @Override public void call(String id) {
                LetterDao.deleteBySession(sessionId);
                LetterSessionHelper.saveOrUpdateSession(id);
                EventBusHelper.post(new UpdateLetterSessionListEvent());
            }
        }).subscribeOn(Schedulers3.singleScheduler())
               .subscribe(new SimpleSubscriber<String>());
    }

    /**
     * Sums unread counts over sessions that are not flagged deleted and whose cached receiveLevel
     * is not above 0. For example, A with 3 unread at level 0, B with 5 at level 1, and deleted C
     * with 2 give a total of 3.
     */
    public static int getUnreadCount() {
        if (!LoginChecker.isLoggedInNow()) {
            return 0;
        }
        int unreadCount = 0;
        List<DBLetterSession> sessions = LetterSessionHelper.listSessions();
        if (CollectionUtils.isEmpty(sessions)) {
            return 0;
        }
        for (DBLetterSession session : sessions) {
            int count = session.getUnread_count();
            if (session.getIs_delete() == 0 && count > 0 && !isReceiveEnabled(session.getSession_id())) {
                unreadCount += count;
            }
        }
        return unreadCount;
    }

    // 设置成不接收, recvLevel 1: 强不接收， 0：接收
    public static void setDisturb(final String sessionId, final boolean receiveLevel) {
        if (!LoginChecker.isLoggedInNow()) {
            return;
        }
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        Logger.log("setLetterDisturb: " + receiveLevel);

        // 内存修改
        HttpLetterSetting letterSetting = settings.get(sessionId);
        // With no cached setting, a false receiveLevel needs no entry, because a missing setting
        // already makes isReceiveEnabled return false; only the true case creates a new setting.
        if (letterSetting == null) {
            if (!receiveLevel) {
                Logger.log("HttpLetterSetting null and recvLevel is 0");
                return;
            }
            letterSetting = new HttpLetterSetting();
        }
        // 更新map
        letterSetting.receiveLevel = receiveLevel ? 1 : 0;
        // The map is updated before the database write, so isReceiveEnabled reflects the change
        // immediately.
        settings.put(sessionId, letterSetting);

        final HttpLetterSetting finalLetterSetting = letterSetting;
        Observable.just(finalLetterSetting).doOnNext(new Action1<HttpLetterSetting>() {

            @Override public void call(HttpLetterSetting setting) {
                LetterSettingDao.save(sessionId, setting);
            }
        }).subscribeOn(Schedulers3.ioScheduler()).subscribe(new SimpleSubscriber<HttpLetterSetting>() {
            // Runs after the save on the io thread. A failed save is only logged, and the map
            // keeps the new level.
            @Override public void onNext(HttpLetterSetting letterSetting) {
                Logger.log("更新数据库成功");
                // 然后刷新信件列表
                EventBusHelper.postDelayed(new UpdateLetterSessionListEvent(), 300L);
            }

            @Override public void onError(Throwable e) {
                super.onError(e);
                Logger.log("保存失败");
                e.printStackTrace();
            }
        });
    }

    /**
     * Resets only when the given id is still the current one, so closing an older chat after a
     * newer one opened keeps the newer id.
     */
    public static void clearCurrentSession(String sessionId) {
        if (TextUtils.equals(currentSessionId, sessionId)) {
            currentSessionId = "";
        }
    }

    /**
     * Empties the local letter database on the single scheduler, with no login check, no server
     * call and no change to the settings map.
     */
    public static void clearAllMessages() {
        Observable.just("").doOnNext(new Action1<String>() {
                   @Override
                   /**
                    * 清除本地的letter DB缓存
                    */
                   public void call(String s) {
                       LetterDao.deleteAll();
                   }
               })
               .subscribeOn(Schedulers3.singleScheduler())
               .subscribe(new SimpleSubscriber<String>());
    }
}
