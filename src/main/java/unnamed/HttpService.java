/*
 * Retrofit maps each method to a POST against its relative path under the client's base URL. It
 * sends the HttpParam as the request body and emits the parsed HttpResult envelope as an
 * Observable, so each request runs when it is subscribed to. For calls typed Object, the caller
 * gets only the envelope's code and message, with no data of interest.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.HttpResult;
import com.bramelix.yingsi.core.bo.letter.server.HttpChatToken;
import com.bramelix.yingsi.core.bo.letter.server.HttpLetterRecvList;
import com.bramelix.yingsi.core.bo.letter.server.HttpLetterSendResult;
import com.bramelix.yingsi.core.bo.letter.server.HttpLetterSessionList;
import com.bramelix.yingsi.core.http.HttpParam;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Retrofit service for letters: chat token, receive list, send, sessions (wrapped by LetterApi).
 */
public interface HttpService {

    @POST("msg/chat/token")
    Observable<HttpResult<HttpChatToken>> fetchChatToken(@Body HttpParam param);

    @POST("msg/recv/list")
    Observable<HttpResult<HttpLetterRecvList>> fetchRecvList(@Body HttpParam param);

    @POST("msg/report/back")
    Observable<HttpResult<Object>> reportBack(@Body HttpParam param);

    @POST("msg/send")
    Observable<HttpResult<HttpLetterSendResult>> sendMessage(@Body HttpParam param);

    @POST("msg/session/list")
    Observable<HttpResult<HttpLetterSessionList>> fetchSessionList(@Body HttpParam param);

    /**
     * Same reply type as fetchSessionList, but at the page path.
     */
    @POST("msg/session/page")
    Observable<HttpResult<HttpLetterSessionList>> fetchSessions(@Body HttpParam param);

    @POST("msg/read")
    Observable<HttpResult<Object>> reportRead(@Body HttpParam param);

    @POST("msg/session/del")
    Observable<HttpResult<Object>> removeSession(@Body HttpParam param);

    @POST("msg/level/reward")
    Observable<HttpResult<Object>> claimLevelReward(@Body HttpParam param);

    @POST("msg/session/disturb/set")
    Observable<HttpResult<Object>> updateSessionDisturb(@Body HttpParam param);
}
