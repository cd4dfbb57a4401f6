/*
 * greenDAO data access object mapping DBLetterSession to the LETTER_SESSION table. createTable and
 * dropTable run the DDL. The AbstractDao base calls bindValues to fill insert and update
 * statements, readKey and readEntity to turn a cursor row back into an entity, and
 * updateKeyAfterInsert to store the new row id in the entity. Properties ordinals, the CREATE
 * column order, bind indexes and cursor offsets share one numbering, so a column change has to be
 * made in every one of them.
 */
package com.bramelix.yingsi.core.dao.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DBLetterSessionDao extends AbstractDao<DBLetterSession, Long> {

    /**
     * Unquoted table name; the DDL methods write it quoted.
     */
    public static final String TABLENAME = "LETTER_SESSION";
    /**
     * Properties of entity DBLetterSession.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is read at cursor offset + n and bound at index n + 1; e.g. Unread_count
         * ordinal 9 is read at offset + 9 and bound at index 10.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Session_id = new Property(1, String.class, "session_id", false, "SESSION_ID");
        public final static Property Session_type = new Property(2, int.class, "session_type", false, "SESSION_TYPE");
        public final static Property Uid = new Property(3, int.class, "uid", false, "UID");
        public final static Property Sender_id = new Property(4, int.class, "sender_id", false, "SENDER_ID");
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
        public final static Property Text = new Property(6, String.class, "text", false, "TEXT");
        public final static Property Time = new Property(7, long.class, "time", false, "TIME");
        public final static Property Send_status = new Property(8, int.class, "send_status", false, "SEND_STATUS");
        public final static Property Unread_count = new Property(9, int.class, "unread_count", false, "UNREAD_COUNT");
        public final static Property Is_delete = new Property(10, int.class, "is_delete", false, "IS_DELETE");
        public final static Property Login_uid = new Property(11, int.class, "login_uid", false, "LOGIN_UID");
    }


    public DBLetterSessionDao(DaoConfig config) {
        super(config);
    }

    public DBLetterSessionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the call does nothing when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id, SESSION_ID and TEXT accept NULL, matching the one boxed and two String fields;
        // the rest are NOT NULL integers.
        db.execSQL("CREATE TABLE " + constraint + "\"LETTER_SESSION\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SESSION_ID\" TEXT," + // 1: session_id
                "\"SESSION_TYPE\" INTEGER NOT NULL ," + // 2: session_type
                "\"UID\" INTEGER NOT NULL ," + // 3: uid
                "\"SENDER_ID\" INTEGER NOT NULL ," + // 4: sender_id
                "\"TYPE\" INTEGER NOT NULL ," + // 5: type
                "\"TEXT\" TEXT," + // 6: text
                "\"TIME\" INTEGER NOT NULL ," + // 7: time
                "\"SEND_STATUS\" INTEGER NOT NULL ," + // 8: send_status
                "\"UNREAD_COUNT\" INTEGER NOT NULL ," + // 9: unread_count
                "\"IS_DELETE\" INTEGER NOT NULL ," + // 10: is_delete
                "\"LOGIN_UID\" INTEGER NOT NULL );"); // 11: login_uid
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LETTER_SESSION\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DBLetterSession entity) {
        // Resets the statement so that a skipped nullable parameter is NULL rather than a value
        // left by an earlier bind.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound and reaches SQLite as NULL, letting AUTOINCREMENT choose the row
        // id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String session_id = entity.getSession_id();
        if (session_id != null) {
            stmt.bindString(2, session_id);
        }
        // Primitive fields need no null check and are bound every time.
        stmt.bindLong(3, entity.getSession_type());
        stmt.bindLong(4, entity.getUid());
        stmt.bindLong(5, entity.getSender_id());
        stmt.bindLong(6, entity.getType());

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(7, text);
        }
        stmt.bindLong(8, entity.getTime());
        stmt.bindLong(9, entity.getSend_status());
        stmt.bindLong(10, entity.getUnread_count());
        // is_delete is bound as its raw int, with no 1-or-0 conversion as done for booleans.
        stmt.bindLong(11, entity.getIs_delete());
        stmt.bindLong(12, entity.getLogin_uid());
    }

    /**
     * Mirror of the SQLiteStatement overload through greenDAO's DatabaseStatement; both must bind
     * the same indexes.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, DBLetterSession entity) {
        // Called before any bind, mirroring clearBindings above, because null id and text are
        // skipped rather than written.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String session_id = entity.getSession_id();
        if (session_id != null) {
            stmt.bindString(2, session_id);
        }
        stmt.bindLong(3, entity.getSession_type());
        stmt.bindLong(4, entity.getUid());
        stmt.bindLong(5, entity.getSender_id());
        stmt.bindLong(6, entity.getType());

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(7, text);
        }
        stmt.bindLong(8, entity.getTime());
        stmt.bindLong(9, entity.getSend_status());
        stmt.bindLong(10, entity.getUnread_count());
        stmt.bindLong(11, entity.getIs_delete());
        stmt.bindLong(12, entity.getLogin_uid());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id instead of the 0 that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBLetterSession readEntity(Cursor cursor, int offset) {
        // Nullable columns go through isNull first, while the NOT NULL integer columns are read
        // straight with getInt or getLong.
        DBLetterSession entity = new DBLetterSession( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // session_id
                cursor.getInt(offset + 2), // session_type
                cursor.getInt(offset + 3), // uid
                cursor.getInt(offset + 4), // sender_id
                cursor.getInt(offset + 5), // type
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // text
                cursor.getLong(offset + 7), // time
                cursor.getInt(offset + 8), // send_status
                cursor.getInt(offset + 9), // unread_count
                cursor.getInt(offset + 10), // is_delete
                cursor.getInt(offset + 11) // login_uid
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBLetterSession entity, int offset) {
        // In-place refresh that reads the same offsets as the constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSession_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSession_type(cursor.getInt(offset + 2));
        entity.setUid(cursor.getInt(offset + 3));
        entity.setSender_id(cursor.getInt(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        entity.setText(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTime(cursor.getLong(offset + 7));
        entity.setSend_status(cursor.getInt(offset + 8));
        entity.setUnread_count(cursor.getInt(offset + 9));
        entity.setIs_delete(cursor.getInt(offset + 10));
        entity.setLogin_uid(cursor.getInt(offset + 11));
    }

    @Override
    public final Long updateKeyAfterInsert(DBLetterSession entity, long rowId) {
        // Stores the SQLite row id so later update and delete calls and getKey address this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBLetterSession entity) {
        // A null entity gives a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBLetterSession entity) {
        // True once id is set, either after an insert or after a read.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Allows AbstractDao update calls for this entity type.
        return true;
    }
}
