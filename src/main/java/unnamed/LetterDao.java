/*
 * Reads and writes DBLetterMessage rows through greenDAO, and every query starts from query(),
 * which filters by the current login uid and, when given, one session. Inserts, saves and status
 * updates collect the session ids they touched and pass them to refreshSessions; reads, markRead
 * and the deletes leave session rows as they are. Rows are matched either by the local message id
 * or by the server message id, which may be empty until the server has accepted a message.
 */
package unnamed;

import android.text.TextUtils;

import com.bramelix.yingsi.core.bo.letter.LetterMessage;
import com.bramelix.yingsi.core.bo.letter.server.ServerLetterMessage;
import com.bramelix.yingsi.core.dao.entities.DBLetterMessage;
import com.bramelix.yingsi.core.dao.entities.DBLetterMessageDao;
import com.bramelix.yingsi.core.sp.UserInfoSp;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Letter messages of the logged-in user in the local database. Every query is limited to rows of
 * the current login uid. Writes that can change a session's last message also update that
 * session row (LetterSessionHelper.saveOrUpdateSession).
 */
public class LetterDao {

    /**
     * Taken from DaoManager on each call rather than cached.
     */
    public static DBLetterMessageDao getMessageDao() {
        return DaoManager.getDaoSession().getLetterMessageDao();
    }

    public static int loginUid() {
        return UserInfoSp.getInstance().getUid();
    }

    /** Messages of the current user, optionally narrowed to one session. */
    public static QueryBuilder<DBLetterMessage> query(String sessionId) {
        // greenDAO joins successive where calls with AND, so callers add conditions to the
        // returned builder; a null sessionId spans all sessions of the user.
        QueryBuilder<DBLetterMessage> builder = getMessageDao().queryBuilder()
                .where(DBLetterMessageDao.Properties.Login_uid.eq(loginUid()));
        if (sessionId != null) {
            builder.where(DBLetterMessageDao.Properties.Session_id.eq(sessionId));
        }
        return builder;
    }

    public static void insertMessages(List<DBLetterMessage> messages) {
        // An empty list returns before touching the database or any session.
        if (CollectionUtils.isEmpty(messages)) {
            return;
        }
        // All rows go in one transaction; the LinkedHashSet then refreshes each session once, in
        // first-seen order, e.g. rows of sessions A, B, A refresh A then B.
        getMessageDao().insertInTx(messages);
        Set<String> sessionIds = new LinkedHashSet<>();
        for (DBLetterMessage message : messages) {
            sessionIds.add(message.getSession_id());
        }
        refreshSessions(sessionIds);
    }

    /**
     * Stores the message, replacing the row of the same session and message id if there is one,
     * and sets message.dbId to its row id.
     */
    public static void saveMessage(LetterMessage message) {
        DBLetterMessage row = LetterMessageUtils.toDbLetterMessage(message);
        DBLetterMessage existing = findMessage(message.sessionId, message.messageId);
        if (existing != null) {
            row.setId(existing.getId());
            // A resave whose row lacks a server id keeps the stored one, so a copy made before the
            // server answered doesn't erase it.
            if (TextUtils.isEmpty(row.getServer_message_id())) {
                row.setServer_message_id(existing.getServer_message_id());
            }
            getMessageDao().update(row);
        } else {
            getMessageDao().insert(row);
        }
        // greenDAO sets the row id on the entity when it inserts, so dbId is filled in both
        // branches.
        message.dbId = row.getId();
        refreshSessions(Collections.singleton(message.sessionId));
    }

    public static DBLetterMessage findMessage(String sessionId, long messageId) {
        // limit(1) keeps unique() from failing on several matches; no match gives null.
        return query(sessionId)
                .where(DBLetterMessageDao.Properties.Message_id.eq(messageId))
                .limit(1)
                .unique();
    }

    /**
     * The given server ids that are already stored.
     */
    public static List<String> findExistingServerIds(Collection<String> serverIds) {
        List<String> result = new ArrayList<>();
        // An empty input returns the empty list without a query. Otherwise one IN query runs over
        // all sessions of the user and adds one entry per matching row, so a server id stored
        // twice appears twice.
        if (CollectionUtils.isEmpty(serverIds)) {
            return result;
        }
        List<DBLetterMessage> rows = query(null)
                .where(DBLetterMessageDao.Properties.Server_message_id.in(serverIds))
                .list();
        for (DBLetterMessage row : rows) {
            result.add(row.getServer_message_id());
        }
        return result;
    }

    /**
     * One page of a session, counted from the newest message: offset messages are skipped, then
     * up to limit older ones are returned, oldest first.
     */
    public static List<DBLetterMessage> queryMessages(String sessionId, int limit, int offset) {
        // Newest first, with Id breaking ties of equal Time so pages stay stable. Example: 50
        // messages and limit 20; offset 0 gives the 31st to 50th, offset 20 the 11th to 30th, each
        // reversed to oldest first.
        List<DBLetterMessage> page = query(sessionId)
                .orderDesc(DBLetterMessageDao.Properties.Time, DBLetterMessageDao.Properties.Id)
                .limit(limit)
                .offset(offset)
                .list();
        List<DBLetterMessage> result = new ArrayList<>(page);
        Collections.reverse(result);
        return result;
    }

    public static DBLetterMessage findLastMessage(String sessionId) {
        // Same ordering as queryMessages, so this is the last row of its page at offset 0.
        return query(sessionId)
                .orderDesc(DBLetterMessageDao.Properties.Time, DBLetterMessageDao.Properties.Id)
                .limit(1)
                .unique();
    }

    public static long countUnread(String sessionId) {
        // Counts rows whose Read_status is 0, the value that markRead replaces.
        return query(sessionId)
                .where(DBLetterMessageDao.Properties.Read_status.eq(0))
                .count();
    }

    /**
     * The server accepted the message: its server id and send status are stored, in the row and
     * in the message itself, and the time becomes the server's when it sent one.
     */
    public static void updateFromServer(LetterMessage message, ServerLetterMessage serverMessage, int sendStatus) {
        // The in-memory message is updated first, so the caller sees the server id and status even
        // when no row is stored.
        message.messageServerId = serverMessage.msgId;
        message.sendStatus = sendStatus;
        // A missing sender or a time of 0 or less keeps the local time.
        if (serverMessage.sender != null && serverMessage.sender.time > 0) {
            message.time = serverMessage.sender.time;
        }
        DBLetterMessage row = findMessage(message.sessionId, message.messageId);
        // No stored row: nothing to write and no session to refresh.
        if (row == null) {
            return;
        }
        row.setServer_message_id(serverMessage.msgId);
        row.setSend_status(sendStatus);
        row.setTime(message.time);
        getMessageDao().update(row);
        refreshSessions(Collections.singleton(message.sessionId));
    }

    /**
     * Sets the send status and time of the message with this local id; an empty serverId leaves
     * the stored server id as it is.
     */
    public static void updateSendStatus(long messageId, String serverId, long messageTime, int sendStatus) {
        // The local id alone is matched across all sessions of the user; each touched session is
        // refreshed once.
        List<DBLetterMessage> rows = query(null)
                .where(DBLetterMessageDao.Properties.Message_id.eq(messageId))
                .list();
        Set<String> sessionIds = new LinkedHashSet<>();
        for (DBLetterMessage row : rows) {
            row.setSend_status(sendStatus);
            row.setTime(messageTime);
            if (!TextUtils.isEmpty(serverId)) {
                row.setServer_message_id(serverId);
            }
            getMessageDao().update(row);
            sessionIds.add(row.getSession_id());
        }
        refreshSessions(sessionIds);
    }

    public static void deleteBySessionAndServerId(String sessionId, String serverId) {
        // Deletes in SQL without detaching cached entities from greenDAO's identity scope, and
        // leaves the session row as it is.
        query(sessionId)
                .where(DBLetterMessageDao.Properties.Server_message_id.eq(serverId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public static void deleteBySessionAndId(String sessionId, long messageId) {
        query(sessionId)
                .where(DBLetterMessageDao.Properties.Message_id.eq(messageId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public static void deleteBySession(String sessionId) {
        query(sessionId).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Empties the message table, for every login uid.
     */
    public static void deleteAll() {
        getMessageDao().deleteAll();
    }

    public static void markRead(String sessionId) {
        // Only rows still unread are loaded, so rows already read aren't rewritten.
        List<DBLetterMessage> rows = query(sessionId)
                .where(DBLetterMessageDao.Properties.Read_status.eq(0))
                .list();
        for (DBLetterMessage row : rows) {
            row.setRead_status(true);
        }
        // All changed rows are written in one transaction.
        getMessageDao().updateInTx(rows);
    }

    public static void refreshSessions(Collection<String> sessionIds) {
        // Each id costs one saveOrUpdateSession call, and a null id is passed on as it is.
        for (String sessionId : sessionIds) {
            LetterSessionHelper.saveOrUpdateSession(sessionId);
        }
    }
}
