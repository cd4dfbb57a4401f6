/*
 * Wraps the letter HTTP endpoints as RxJava calls against the service returned by getApi(). Most
 * methods build an HttpParam from their arguments, send it, and pass the result to a callback;
 * removeSession and reportRead subscribe on Schedulers3.io() with an HttpResponseCallback. The
 * chat token stored in LetterSp is shared state. fetchChatToken reads it first and saves a fetched
 * one. sendMessage and fetchRecvList chain their requests after that token through flatMap, so
 * their requests go out only once a token is known.
 */
package unnamed;

import android.text.TextUtils;

import com.bramelix.yingsi.core.bo.HttpResult;
import com.bramelix.yingsi.core.bo.letter.LetterContent;
import com.bramelix.yingsi.core.bo.letter.LetterMessage;
import com.bramelix.yingsi.core.bo.letter.LetterSession;
import com.bramelix.yingsi.core.bo.letter.server.HttpChatToken;
import com.bramelix.yingsi.core.bo.letter.server.HttpLetterRecvList;
import com.bramelix.yingsi.core.bo.letter.server.HttpLetterSendResult;
import com.bramelix.yingsi.core.bo.letter.server.HttpLetterSession;
import com.bramelix.yingsi.core.bo.letter.server.HttpLetterSessionList;
import com.bramelix.yingsi.core.http.HttpParam;
import com.bramelix.yingsi.core.sp.LetterSp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class LetterApi {

    public static Observable<Long> fetchChatToken() {
        // A stored token above zero is returned at once, with no request; zero or a negative value
        // counts as not set.
        long token = LetterSp.getInstance().getChatToken();
        if (token > 0) {
            return Observable.just(token);
        }
        // The response passes through HttpResultTransformer before the token is read from its
        // data.
        return getApi().fetchChatToken(HttpParam.DEFAULT)
                .compose(new HttpResultTransformer<HttpChatToken>())
                .map(new Func1<HttpResult<HttpChatToken>, Long>() {
                    @Override
                    public Long call(HttpResult<HttpChatToken> result) {
                        // 如果中途设置了 token，就使用中途设置的，丢弃接口返回的
                        long token = LetterSp.getInstance().getChatToken();
                        // LetterSp is checked again because a token may have been stored while the
                        // request was in flight; that stored value wins, and the fetched one is
                        // dropped without being saved.
                        if (token > 0) {
                            return token;
                        }

                        // The fetched number is saved, so later calls take the early return above.
                        long num = result.getData().chatTokenNum;
                        LetterSp.getInstance().setChatToken(num);
                        return num;
                    }
                });
    }

    /**
     * Sends one message once a chat token is available; CallbackAdapter passes the send result to
     * the callback.
     */
    public static void sendMessage(final LetterMessage letterMessage,
                                   ResultCallback2<HttpLetterSendResult> callback) {
        fetchChatToken().flatMap(new Func1<Long, Observable<HttpResult<HttpLetterSendResult>>>() {
            @Override
            public Observable<HttpResult<HttpLetterSendResult>> call(Long token) {
                LetterContent content = letterMessage.content;
                Map<String, Object> body = new HashMap<String, Object>();
                // Body keys depend on the message type: type 1 sends the text, and type 2 sends
                // the uploaded image key with its width, height and size.
                if (letterMessage.type == 1) {
                    body.put("text", content.text);

                } else if (letterMessage.type == 2) {
                    body.put("url", content.uploadImageKey);
                    body.put("width", content.width);
                    body.put("height", content.height);
                    body.put("size", content.size);

                } else if (letterMessage.type == 21) {
                    // Type 21 sends uId and idNum; any other type sends an empty body.
                    body.put("uId", content.uId);
                    body.put("idNum", content.idNum);
                }

                long localMessageId = letterMessage.messageId;
                Logger.d("messageId: " + localMessageId + "; chatToken: " + token);

                // Ids below 999999 are offset by the token. For example, local id 42 with token
                // 5000000 is sent as msgIdNum 5000042. Larger ids are sent unchanged.
                if (localMessageId < 999999L) {
                    localMessageId += token; // 小于 999999 的消息ID加上 chatToken
                }

                HttpParam.Builder param = new HttpParam.Builder();
                param.put("type", letterMessage.type);
                param.put("skey", letterMessage.sessionId);
                param.put("msgIdNum", localMessageId);
                param.put("body", body);

                return getApi().sendMessage(param.build());
            }
        }).compose(Schedulers3.applySchedulers())
                .subscribe(new CallbackAdapter<HttpLetterSendResult>(callback));
    }

    public static void removeSession(String sessionId) {
        Logger.d("removeSession " + sessionId);
        HttpParam.Builder param = new HttpParam.Builder();
        param.put("skey", sessionId);
        // retry(2) resubscribes after an error up to twice, so at most three removal requests are
        // made; the outcome goes only to HttpResponseCallback.
        getApi()
                .removeSession(param.build())
                .retry(2)
                .subscribeOn(Schedulers3.io())
                .subscribe(new HttpResponseCallback());
    }

    /**
     * Claims the reward for the given level in a session; CallbackAdapter passes the result to the
     * callback.
     */
    public static void claimLevelReward(String sessionId, int level,
                                        ResultCallback2<Object> callback) {
        HttpParam.Builder param = new HttpParam.Builder();
        param.put("skey", sessionId);
        param.put("reciveLevel", level);
        getApi().claimLevelReward(param.build())
                .compose(Schedulers3.applySchedulers())
                .subscribe(new CallbackAdapter<Object>(callback));
    }

    /**
     * Unlike removeSession, this call has no retry, so a failed read report is not sent again.
     */
    public static void reportRead(String sessionKey, String messageId) {
        Logger.d("reportReaded " + sessionKey + " - " + messageId);
        HttpParam.Builder param = new HttpParam.Builder();
        param.put("skey", sessionKey);
        param.put("msgId", messageId);
        getApi()
                .reportRead(param.build())
                .subscribeOn(Schedulers3.io())
                .subscribe(new HttpResponseCallback());
    }

    /**
     * next is sent as given, with no empty check, unlike the position in fetchRecvList.
     */
    public static void fetchSessions(String next, ResultCallback2<HttpLetterSessionList> callback) {
        HttpParam.Builder param = new HttpParam.Builder();
        param.put("next", next);
        getApi().fetchSessions(param.build())
                .compose(Schedulers3.applySchedulers())
                .subscribe(new CallbackAdapter<HttpLetterSessionList>(callback));
    }

    /**
     * Fetches received messages once the chat token is known, resuming from the position saved in
     * LetterSp.
     */
    public static void fetchRecvList(final ResultCallback2<HttpLetterRecvList> callback) {
        fetchChatToken().flatMap(new Func1<Long, Observable<HttpResult<HttpLetterRecvList>>>() {
            @Override
            public Observable<HttpResult<HttpLetterRecvList>> call(Long token) {
                String pos = LetterSp.getInstance().getChatRecvPosition();
                Logger.d("position: " + pos);
                Logger.d("chatToken: " + token);

                HttpParam.Builder param = new HttpParam.Builder();
                // position is added only when a saved one exists; without one, the request carries
                // just chatTokenNum.
                if (!TextUtils.isEmpty(pos)) {
                    param.put("position", pos);
                }
                param.put("chatTokenNum", token);
                return getApi().fetchRecvList(param.build());
            }
        }).compose(Schedulers3.applySchedulers())
                .subscribe(new CallbackAdapter<HttpLetterRecvList>(callback));
    }

    /**
     * disturb is 1 for do-not-disturb, 0 to receive notices again.
     */
    public static void updateSessionDisturb(String sessionId, int disturb, ResultCallback2<Object> callback) {
        HttpParam.Builder param = new HttpParam.Builder();
        param.put("skey", sessionId);
        param.put("disturb", disturb);
        getApi().updateSessionDisturb(param.build())
                .compose(Schedulers3.applySchedulers())
                .subscribe(new CallbackAdapter<Object>(callback));
    }

    /**
     * Each call asks ApiServiceFactory's shared instance for the profile service.
     */
    public static HttpService getApi() {
        return ApiServiceFactory.getInstance().getProfileService();
    }

    /**
     * A SimpleSubscriber takes the response, so the caller gets no result back.
     */
    public static void reportBack(String type) {
        HttpParam.Builder param = new HttpParam.Builder();
        param.put("reportBack", type);
        getApi().reportBack(param.build())
                .compose(Schedulers3.applySchedulers())
                .subscribe(new SimpleSubscriber<HttpResult<Object>>());
    }

    /**
     * Returns the Observable without subscribing, so the caller picks the threads and starts the
     * request.
     */
    public static Observable<List<LetterSession>> fetchSessionList() {
        return getApi().fetchSessionList(HttpParam.DEFAULT)
                .compose(new HttpResultTransformer<HttpLetterSessionList>())
                .map(new Func1<HttpResult<HttpLetterSessionList>, List<LetterSession>>() {
                    @Override
                    public List<LetterSession> call(HttpResult<HttpLetterSessionList> result) {
                        HttpLetterSessionList data = result.getData();
                        // Null data or an empty list yields a new empty list instead of an error.
                        if (data == null || CollectionUtils.isEmpty(data.getList())) {
                            return new ArrayList<LetterSession>();
                        }
                        List<HttpLetterSession> list = data.getList();
                        List<LetterSession> sessions = new ArrayList<>();
                        for (HttpLetterSession session : list) {
                            LetterSession value = new LetterSession();
                            value.sessionId = session.skey;
                            // sessionUid is derived from the session key, not taken from the
                            // response.
                            value.sessionUid = LetterMessageUtils.getPeerUid(value.sessionId);
                            value.lastTime = session.lastSendTime;
                            sessions.add(value);
                        }
                        return sessions;
                    }
                });
    }
}
