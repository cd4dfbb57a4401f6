/*
 * Builds and converts one-to-one chat messages and sessions. Session ids have the form
 * "C2C_low_high", with the two uids in ascending order, and getOtherUid and getPeerUid split them
 * back to find the other side. Outgoing text, card and image messages get the current time and an
 * id from nextMessageId, which advances a counter kept in LetterSp. The converters map
 * LetterMessage to and from DBLetterMessage rows, whose content is Gson JSON. They also turn
 * server messages into rows and DB sessions into LetterSession objects.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bramelix.yingsi.App;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.letter.LetterContent;
import com.bramelix.yingsi.core.bo.letter.LetterMessage;
import com.bramelix.yingsi.core.bo.letter.LetterSession;
import com.bramelix.yingsi.core.bo.letter.server.ServerLetterBody;
import com.bramelix.yingsi.core.bo.letter.server.ServerLetterMessage;
import com.bramelix.yingsi.core.bo.letter.server.ServerLetterUser;
import com.bramelix.yingsi.core.dao.entities.DBLetterMessage;
import com.bramelix.yingsi.core.dao.entities.DBLetterSession;
import com.bramelix.yingsi.core.service.AppService;
import com.bramelix.yingsi.core.sp.LetterSp;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class LetterMessageUtils {
    /**
     * Both %d slots are filled in ascending uid order by buildSessionId and
     * buildSessionIdWithSelf, so either participant builds the same key.
     */
    private static String SESSION_FORMAT = "C2C_%d_%d";

    /**
     * 获取在sessionId中，不是uid的那一个用户id
     */
    public static int getOtherUid(String sessionId, int uid) {
        // A missing or unparsable uid comes back as -99, and if
        // uid matches neither side, the first uid is returned.
        String[] array = sessionId.split("_");
        int uid1 = array.length > 1 ? parseUid(array[1]) : -99;
        int uid2 = array.length > 2 ? parseUid(array[2]) : -99;
        // Example: "C2C_40_42" with uid 40 returns 42, while uid 42 or an unrelated 46 returns 40;
        // unlike getPeerUid, there is no prefix or login check.
        if (uid1 == uid) {
            return uid2;
        }else {
            return uid1;
        }
    }

    /**
     * Static synchronized, so calls in this process read and advance the stored counter one at a
     * time. The counter runs from 1 to 999999 and wraps, so a stored 999999 becomes 1. The id is
     * the stored chat token plus the counter: token 5000000 and counter 7 give 5000007.
     */
    public static synchronized long nextMessageId() {
        LetterSp mLetterSp = LetterSp.getInstance();
        long token = mLetterSp.getChatToken();
        long preSendID = mLetterSp.getChatSendId();
        if (preSendID < 999999) {
            preSendID++;
        } else {
            preSendID = 1;
        }
        mLetterSp.setChatSendId(preSendID);
        return token + preSendID;
    }

    public static LetterMessage createTextMessage(int from, int to, String text) {
        // Type 1 is the value that toDbLetterMessage and fromServerMessages treat as text, copying
        // it into the text column.
        LetterMessage message = new LetterMessage(1);
        message.fromUserId = from;
        message.toUserId = to;
        // The session id depends only on the uid pair, so a reply from the peer lands in the same
        // session.
        message.sessionId = buildSessionId(from, to);

        LetterContent content = new LetterContent();
        content.text = text;
        message.content = content;

        message.time = System.currentTimeMillis();
        message.messageId = nextMessageId();
        return message;
    }

    public static LetterMessage createCardMessage(int from, int to, UserInfoEntity userInfo) {

        LetterMessage message = new LetterMessage(21);

        message.fromUserId = from;
        message.toUserId = to;
        message.sessionId = buildSessionId(from, to);

        LetterContent content = new LetterContent();
        // A card carries only the shared user's uId and idNum.
        content.uId = userInfo.getUId();
        content.idNum = userInfo.getIdNum();
        message.content = content;

        message.time = System.currentTimeMillis();
        message.messageId = nextMessageId();
        return message;

    }
    public static LetterMessage createCardMessageTo(int to, UserInfoEntity userInfo) {
        int from = UserInfoSp.getInstance().getUid();
        return createCardMessage(from, to, userInfo);
    }

    public static LetterMessage createImageMessage(int to, String filePath) {
        // 文件大小、宽高
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile reads only the image header and fills outWidth
        // and outHeight without allocating a bitmap; if decoding fails, the width is -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        int userId = UserInfoSp.getInstance().getUid();
        LetterMessage message = new LetterMessage(2);
        message.fromUserId = userId;
        message.toUserId = to;
        message.sessionId = buildSessionId(userId, to);

        LetterContent content = new LetterContent();
        content.localImagePath = filePath;
        content.width = options.outWidth;
        content.height = options.outHeight;
        content.size = FileUtils.getFileSize(filePath);
        message.content = content;

        message.time = System.currentTimeMillis();
        message.messageId = nextMessageId();

        return message;
    }

    public static LetterMessage toLetterMessage(DBLetterMessage dbLetterMessage) {
        Gson gson = new Gson();
        LetterMessage message = new LetterMessage();
        message.messageId = dbLetterMessage.getMessage_id();
        message.messageServerId = dbLetterMessage.getServer_message_id();
        message.type = dbLetterMessage.getType();
        message.fromUserId = dbLetterMessage.getFrom_uid();
        message.toUserId = dbLetterMessage.getTo_uid();
        message.sessionId = dbLetterMessage.getSession_id();
        message.time = dbLetterMessage.getTime();
        // The body column holds the JSON written by toDbLetterMessage or fromServerMessages, and
        // Gson returns null content for a null body.
        message.content = gson.fromJson(dbLetterMessage.getBody(), LetterContent.class);
        message.sendStatus = dbLetterMessage.getSend_status();
        message.dbId = dbLetterMessage.getId();
        message.noText = dbLetterMessage.getNoText();
        return message;
    }

    @NonNull public static DBLetterMessage toDbLetterMessage(LetterMessage message) {
        Gson gson = new Gson();
        String sessionId = message.sessionId;
        // Each row is tagged with the uid logged in at save time, not with the message's sender.
        int loginUid = UserInfoSp.getInstance().getUid();
        DBLetterMessage dbLetterMessage = new DBLetterMessage();
        dbLetterMessage.setLogin_uid(loginUid);
        dbLetterMessage.setType(message.type);
        dbLetterMessage.setFrom_uid(message.fromUserId);
        dbLetterMessage.setTo_uid(message.toUserId);
        dbLetterMessage.setSession_id(sessionId);
        dbLetterMessage.setBody(gson.toJson(message.content));
        dbLetterMessage.setMessage_id(message.messageId);
        // Rows written from a LetterMessage are stored as read; received rows get their read
        // status in fromServerMessages instead.
        dbLetterMessage.setRead_status(true);
        dbLetterMessage.setSend_status(message.sendStatus);
        dbLetterMessage.setTime(message.time);
        // Only type 1 copies its text into the separate text column; other types keep their
        // content only in the JSON body.
        if(message.type == 1){
            dbLetterMessage.setText(message.content.text);
        }
        return dbLetterMessage;
    }

    /**
     * 获取对方uid
     */
    public static int getPeerUid(String sessionId) {
        // 是否为单聊会话
        if (!isC2cSession(sessionId)) {
            Logger.log("不是单聊会话：" + sessionId);
            return -99;
        }

        // 获取登录用户id
        int loginUid = UserInfoSp.getInstance().getUid();

        // c2c切割成三段（C2C,01,02）
        String[] sessionIdArray = sessionId.split("_");
        // Exactly three parts are required, so "C2C_40" and "C2C_40_42_7" are both rejected with
        // -99.
        if (sessionIdArray.length != 3) {
            Logger.log("单聊会话ID错误：" + sessionId);
            return -99;
        }

        // 取出sessionId中两个用户id
        int uid1 = parseUid(sessionIdArray[1]);
        int uid2 = parseUid(sessionIdArray[2]);

        // 判断用户id，是否有误
        if (uid1 == -99 || uid2 == -99) {
            Logger.log("用户ID错误: " + uid1 + "-" + uid2);
            return -99;
        }

        // 判断sessionId的uid，是否登录用户的uid
        if (uid1 != loginUid && uid2 != loginUid) {
            // C2C_40_42, loginUid = 46，不是发给当前用户的会话
            Logger.log("不是发给当前用户的会话: " + uid1 + "-" + uid2);
            return -99;
        }

        // 返回非当前用户id的值
        if (uid1 == loginUid) {
            return uid2;
        } else {
            return uid1;
        }

    }

    /**
     * 判断是否为c2c的sessionId
     */
    public static boolean isC2cSession(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return false;
        }

        // c2c_xx_xx;c2c_xx;C2C_xx_xx;C2C_xx
        String lowSessionId = sessionId.toLowerCase();
        // Only a case-insensitive "c2c" prefix is checked, so "C2C_40" passes here; getPeerUid
        // checks the parts itself.
        return lowSessionId.startsWith("c2c");
    }

    public static int parseUid(String userIdString) {
        // -99 is the missing-uid marker that getOtherUid and getPeerUid pass on, and empty input
        // returns it without parsing.
        if (TextUtils.isEmpty(userIdString)) {
            return -99;
        }
        try {
            // parseInt throws on letters, a lone sign or values outside the int range; the catch
            // logs the string and falls through to -99.
            return Integer.parseInt(userIdString);
        } catch (Exception e) {
            Logger.log("error: " + userIdString);

        }
        return -99;

    }

    /**
     * 根据两个用户id生成单聊sessionId
     */
    public static String buildSessionId(int loginUid, int peerUid) {
        // Example: (46, 40) and (40, 46) both give "C2C_40_46".
        int lowerUid = Math.min(loginUid, peerUid);
        int upperUid = Math.max(loginUid, peerUid);
        return String.format(SESSION_FORMAT, lowerUid, upperUid);
    }

    /**
     * 根据对方uid，生成包含登录用户id的sessionId，未登录时返回空串
     */
    public static String buildSessionIdWithSelf(int peerUid) {
        // When no one is logged in, this returns "" instead of reading a uid from UserInfoSp.
        if (!LoginHelper.isLoggedInNow()) {
            return "";
        }
        int loginUid = UserInfoSp.getInstance().getUid();
        int lowerUid = Math.min(loginUid, peerUid);
        int upperUid = Math.max(loginUid, peerUid);
        return String.format(SESSION_FORMAT, lowerUid, upperUid);
    }

    public static LetterMessage createTextMessageTo(int to, String text) {
        int from = UserInfoSp.getInstance().getUid();
        return createTextMessage(from, to, text);
    }

    public static void initChat() {
        // Does nothing when logged out. Otherwise cached messages are cleared first, then the
        // receive service, recommendations, settings and sessions are started or loaded in that
        // order.
        if (LoginHelper.isLoggedInNow()) {
            LetterManager.clearAllMessages();
            AppService.startRecvService(App.getContext());
            UserRecommendManager.getInstance().init();
            LetterManager.loadSettings();
            LetterSessionManager.getInstance().loadSessions();
        }

    }

    public static List<LetterMessage> toLetterMessages(List<DBLetterMessage> dbLetterMessages) {
        // Null or empty input yields a new empty list, never null; otherwise there is one
        // LetterMessage per row, in input order.
        if(CollectionUtils.isEmpty(dbLetterMessages)){
            return new ArrayList<>();
        }

        List<LetterMessage> letterMessages = new ArrayList<>();
        for(DBLetterMessage dbLetterMessage:dbLetterMessages){
            LetterMessage letterMessage = LetterMessageUtils.toLetterMessage(dbLetterMessage);
            letterMessages.add(letterMessage);
        }

        return letterMessages;
    }

    public static List<DBLetterMessage> fromServerMessages(List<ServerLetterMessage> serverMessages) {

        // Null or empty input gives an empty list, and keys that are not C2C are skipped, so the
        // result can be shorter than the input.
        if(CollectionUtils.isEmpty(serverMessages)){
            return new ArrayList<>();
        }

        int loginUid = UserInfoSp.getInstance().getUid();
        List<DBLetterMessage> recvMessageList = new ArrayList<>();

        for(ServerLetterMessage serverMessage:serverMessages){
            String sessionId = serverMessage.skey;

            // 判断是否为单聊会话ID
            if (!isC2cSession(sessionId)) {
                continue;
            }

            // 服务器消息转成数据库消息
            ServerLetterBody body = serverMessage.body;
            ServerLetterUser sender = serverMessage.sender;
            DBLetterMessage dbLetterMessage = new DBLetterMessage();
            // Received rows start with send status 0, and their time comes from the sender record
            // rather than from the message.
            dbLetterMessage.setSend_status(0);
            dbLetterMessage.setTime(sender.time);
            dbLetterMessage.setSession_id(sessionId);
            dbLetterMessage.setFrom_uid(sender.uId);
            dbLetterMessage.setServer_message_id(serverMessage.msgId);
            dbLetterMessage.setNoText(serverMessage.noText);
            dbLetterMessage.setType(serverMessage.type);
            // The body is re-serialised with Gson, so the column holds JSON in the same form as
            // rows written by toDbLetterMessage.
            dbLetterMessage.setBody(new Gson().toJson(body));
            // getOtherUid reads parts 1 and 2 of the key; a missing uid gives -99.
            dbLetterMessage.setTo_uid(getOtherUid(sessionId, sender.uId));
            dbLetterMessage.setLogin_uid(loginUid);
            // A row is marked read if any of these hold: the login user sent it, the sender uid is
            // 0, the server msgId is empty, or the type is 6 or 7. Example: a type 1 message from
            // 42 with a msgId, while 40 is logged in, stays unread.
            boolean isSelf = sender.uId == loginUid;
            boolean isBlank = sender.uId == 0;
            boolean isError = TextUtils.isEmpty(serverMessage.msgId);
            boolean isRecallType = serverMessage.type == 6;
            boolean isRefreshType = serverMessage.type == 7;
            boolean isRefreshToAll = isSelf || isBlank || isError || isRecallType || isRefreshType;
            dbLetterMessage.setRead_status(isRefreshToAll);
            if(serverMessage.type == 1){
                dbLetterMessage.setText(body.getText());
            }

            recvMessageList.add(dbLetterMessage);
        }

        return recvMessageList;
    }

    public static List<LetterSession> toLetterSessions(List<DBLetterSession> dbLetterSessions) {
        if(CollectionUtils.isEmpty(dbLetterSessions)){
            return new ArrayList<>();
        }

        List<LetterSession> letterSessions = new ArrayList<>();

        for(DBLetterSession dbLetterSession:dbLetterSessions){
            LetterSession letterSession = new LetterSession();
            letterSession.sessionId = dbLetterSession.getSession_id();
            letterSession.sessionUid = dbLetterSession.getUid();
            letterSession.lastTime = dbLetterSession.getTime();
            letterSession.letterContent = dbLetterSession.getText();
            letterSession.unreadCount = dbLetterSession.getUnread_count();
            // Only an is_delete value of exactly 1 counts as deleted; any other value, including
            // 0, does not.
            boolean isDelete = dbLetterSession.getIs_delete() == 1;
            letterSession.isDelete = isDelete;
            letterSessions.add(letterSession);
        }

        return letterSessions;
    }
}
