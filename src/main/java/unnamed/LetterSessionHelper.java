/*
 * Keeps the per-user private-message session table in step with stored messages, using greenDAO
 * queries filtered by the logged-in uid from UserInfoSp. saveOrUpdateSession is the central path:
 * it finds or inserts the session row, then copies into it the unread count and the latest
 * message's type, preview text, sender, time and send status, and updates the row. getPreviewText
 * turns a message into the one-line text stored on the session. Deleting only flags the row with
 * Is_delete = 1 and removes its messages, and a later saveOrUpdateSession clears the flag again.
 */
package unnamed;

import android.text.TextUtils;

import com.bramelix.yingsi.core.bo.letter.LetterContent;
import com.bramelix.yingsi.core.dao.entities.DBLetterMessage;
import com.bramelix.yingsi.core.dao.entities.DBLetterSession;
import com.bramelix.yingsi.core.dao.entities.DBLetterSessionDao;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.google.gson.Gson;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 私信会话
 */
public class LetterSessionHelper {

    /**
     * Every query here goes through the DAO of the shared DaoManager session.
     */
    public static DBLetterSessionDao getSessionDao() {
        return DaoManager.getDaoSession().getLetterSessionDao();
    }

    /**
     * Builds the preview by message type: type 1 uses the raw text, several types map to fixed
     * bracketed labels, the JSON-bodied types parse the body into LetterContent with Gson, and any
     * other type falls back to getNoText(). A null message gives an empty string.
     */
    public static String getPreviewText(DBLetterMessage message) {
        if (message == null) {
            return "";
        }

        String preText;

        switch (message.getType()) {
            case 1:
                preText = message.getText();
                break;

            case 2:
                // 图片
                preText = "[图片]";
                break;
            case 3:
                // 视频
                preText = "[视频]";
                break;

            case 26:
            case 27:
            case 101:
            case 102:
            case 103:
            case 104:
                // For these types the preview is the parsed text, or the title when the text is
                // empty; a body that fails to parse, or parses to null so that getText() throws,
                // falls into the catch, which uses a fixed label.
                try {
                    String text = message.getBody();
                    Gson gson = new Gson();
                    LetterContent content = gson.fromJson(text, LetterContent.class);
                    if(!TextUtils.isEmpty(content.getText())){
                        preText=content.getText();
                    }else{
                        preText=content.getTitle();
                    }
                    break;
                } catch (Exception e) {
                    preText = "[图文]";
                }
                break;
            case 21:
                preText = "[用户名片]";
                break;
            case 25:
                preText = "[打赏消息]";
                break;
            case 6:
            case 7:
                // Here the parsed text is used even when it is empty; any exception while parsing
                // or reading it yields the fixed system-message label.
                try {
                    String text = message.getBody();
                    Gson gson = new Gson();
                    LetterContent content = gson.fromJson(text, LetterContent.class);
                    preText = content.getText();
                } catch (Exception e) {
                    preText = "系统消息";
                }
                break;
            default:
                preText = message.getNoText();
                break;
        }

        return preText;
    }

    /**
     * Soft delete: the row stays but is flagged with Is_delete = 1, and its messages are removed
     * through LetterDao; nothing changes when the logged-in user has no session with this id.
     */
    public static boolean deleteSession(String sessionId) {
        if (!LoginHelper.isLoggedInNow() || TextUtils.isEmpty(sessionId)) {
            return false;
        }
        int loginUid = UserInfoSp.getInstance().getUid();

        DBLetterSessionDao sessionDao = getSessionDao();
        QueryBuilder<DBLetterSession> queryBuilder = sessionDao.queryBuilder();
        queryBuilder.where(
                DBLetterSessionDao.Properties.Login_uid.eq(loginUid),
                DBLetterSessionDao.Properties.Session_id.eq(sessionId));

        queryBuilder.build();
        // unique() yields null when no row matches both the uid and the session id.
        DBLetterSession session = queryBuilder.unique();
        if(session!=null){
            session.setIs_delete(1);
            sessionDao.update(session);
            LetterDao.deleteBySession(sessionId);
        }
        return false;
    }

    /**
     * Ignores the delete flag, so saveOrUpdateSession also finds, and can revive, a session the
     * user deleted.
     */
    public static DBLetterSession findSession(String sessionId) {
        if (!LoginHelper.isLoggedInNow() || TextUtils.isEmpty(sessionId)) {
            return null;
        }

        int loginUid = UserInfoSp.getInstance().getUid();
        DBLetterSessionDao sessionDao = getSessionDao();
        QueryBuilder<DBLetterSession> queryBuilder = sessionDao.queryBuilder();
        queryBuilder.where(
                DBLetterSessionDao.Properties.Login_uid.eq(loginUid),
                DBLetterSessionDao.Properties.Session_id.eq(sessionId));
        return queryBuilder.build().unique();
    }

    /**
     * Returns only sessions of type 0 that are not flagged deleted, newest Time first, and an
     * empty list when logged out.
     */
    public static List<DBLetterSession> listSessions() {
        if (!LoginHelper.isLoggedInNow()) {
            return new ArrayList<>();
        }
        int loginUid = UserInfoSp.getInstance().getUid();
        DBLetterSessionDao sessionDao = getSessionDao();
        QueryBuilder<DBLetterSession> queryBuilder = sessionDao.queryBuilder();
        queryBuilder.where(
                DBLetterSessionDao.Properties.Login_uid.eq(loginUid),
                DBLetterSessionDao.Properties.Session_type.eq(0),
                DBLetterSessionDao.Properties.Is_delete.eq(0)
        );
        queryBuilder.orderDesc(DBLetterSessionDao.Properties.Time);
        return queryBuilder.build().list();
    }


    /**
     * Synchronized on the class, so two concurrent calls for the same id cannot both find no row
     * and each insert one.
     */
    public static synchronized void saveOrUpdateSession(String sessionId) {
        if (!LoginHelper.isLoggedInNow() || TextUtils.isEmpty(sessionId)) {
            // 未登录，或者sessionId为空
            return;
        } else {
            // Only sessions that LetterMessageUtils.isC2cSession accepts are stored.
            if (!LetterMessageUtils.isC2cSession(sessionId)) {
                // 非单聊会话
                Logger.log("非单聊会话: " + sessionId);
                return;
            }
        }

        Logger.log("saveOrUpdateLetterSession: " + sessionId);

        int loginUid = UserInfoSp.getInstance().getUid();
        DBLetterSessionDao sessionDao = getSessionDao();

        DBLetterSession session = findSession(sessionId);
        DBLetterMessage lastMessage = LetterDao.findLastMessage(sessionId);
        int peerUid = LetterMessageUtils.getPeerUid(sessionId);
        // A -99 result from getPeerUid is treated as unresolvable, and the method returns before
        // inserting or updating anything.
        if (peerUid == -99) {
            Logger.log("无法解析联系人ID，创建会话失败: " + sessionId);
            return;
        }

        if (session == null) {
            Logger.log("创建空会话：" + peerUid + "-" + sessionId);

            // 新建会话
            session = new DBLetterSession(null, sessionId, 0, peerUid, 0, 0,
                    getPreviewText(lastMessage), 0L, 0, 0, 0, loginUid);
            // The new row is inserted first to obtain an id; a non-positive id aborts, otherwise
            // the id is set on the entity so the update below targets this row.
            long id = sessionDao.insert(session);
            if (id <= 0) {
                // 创建失败
                Logger.log("创建会话失败: " + sessionId);
                return;
            } else {
                session.setId(id);
            }
        }else{
            // An existing row may have been soft-deleted; clearing the flag makes it appear in
            // listSessions again.
            session.setIs_delete(0);
        }

        // Counted after any markRead done by the caller, so updateReadStatus stores the reduced
        // count; the long is narrowed to int.
        long unreadCount = LetterDao.countUnread(sessionId);

        Logger.log("sessionId unreadCount: " + unreadCount);
        session.setUnread_count((int) unreadCount);

        // With no message left, the session keeps its row but its preview fields are reset to
        // empty and zero values.
        if (lastMessage != null) {
            session.setType(lastMessage.getType());
            session.setText(getPreviewText(lastMessage));
            session.setSender_id(lastMessage.getFrom_uid());
            session.setTime(lastMessage.getTime());
            session.setSend_status(lastMessage.getSend_status());
        } else {
            session.setType(0);
            session.setText("");
            session.setSender_id(0);
            session.setTime(0L);
            session.setSend_status(0);
        }

        sessionDao.update(session);

        // Refreshes the cached data for the peer once the row is saved.
        UserCache.refresh(peerUid,true,false,null);
    }

    /**
     * Marks every message of the session read and updates the session's unread count.
     */
    public static void updateReadStatus(String sessionId) {
        if (!LoginHelper.isLoggedInNow() || TextUtils.isEmpty(sessionId)) {
            return;
        }
        // Marks messages read before rebuilding the session, so the recount inside
        // saveOrUpdateSession reflects the change.
        LetterDao.markRead(sessionId);
        saveOrUpdateSession(sessionId);
    }
}
