/*
 * greenDAO data access object that maps DBLetterMessage to the LETTER_MESSAGE SQLite table.
 * createTable and dropTable issue the DDL. On writes, the AbstractDao base calls bindValues to
 * fill an insert or update statement from the entity's getters; on reads, it calls readKey and
 * readEntity with a cursor and a column offset. After an insert, updateKeyAfterInsert writes the
 * row id back into the entity, and getKey and hasKey then use it. Properties ordinals, the CREATE
 * column order, bind indexes and cursor offsets share one numbering, so a column change must be
 * made in all four.
 */
package com.bramelix.yingsi.core.dao.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DBLetterMessageDao extends AbstractDao<DBLetterMessage, Long> {

    /**
     * Unquoted table name; createTable and dropTable repeat it in quoted form, so a rename must
     * touch all three.
     */
    public static final String TABLENAME = "LETTER_MESSAGE";

    /**
     * Properties of entity DBLetterMessage.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 13 give each column's position: the value added to offset in readEntity
         * and, plus one, the bind index in bindValues. Id is the only property flagged as primary
         * key, and it maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Session_id = new Property(1, String.class, "session_id", false, "SESSION_ID");
        public final static Property Message_id = new Property(2, long.class, "message_id", false, "MESSAGE_ID");
        public final static Property Server_message_id = new Property(3, String.class, "server_message_id", false, "SERVER_MESSAGE_ID");
        public final static Property From_uid = new Property(4, int.class, "from_uid", false, "FROM_UID");
        public final static Property To_uid = new Property(5, int.class, "to_uid", false, "TO_UID");
        public final static Property Type = new Property(6, int.class, "type", false, "TYPE");
        public final static Property Body = new Property(7, String.class, "body", false, "BODY");
        public final static Property NoText = new Property(8, String.class, "noText", false, "NO_TEXT");
        public final static Property Text = new Property(9, String.class, "text", false, "TEXT");
        public final static Property Read_status = new Property(10, boolean.class, "read_status", false, "READ_STATUS");
        public final static Property Send_status = new Property(11, int.class, "send_status", false, "SEND_STATUS");
        public final static Property Time = new Property(12, long.class, "time", false, "TIME");
        public final static Property Login_uid = new Property(13, int.class, "login_uid", false, "LOGIN_UID");
    }


    public DBLetterMessageDao(DaoConfig config) {
        super(config);
    }

    public DBLetterMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement reads CREATE TABLE IF NOT EXISTS, so calling it
        // on an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns backed by primitive fields are NOT NULL, while _id and the five String columns
        // accept NULL, matching the null checks in bindValues and the isNull checks in readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"LETTER_MESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SESSION_ID\" TEXT," + // 1: session_id
                "\"MESSAGE_ID\" INTEGER NOT NULL ," + // 2: message_id
                "\"SERVER_MESSAGE_ID\" TEXT," + // 3: server_message_id
                "\"FROM_UID\" INTEGER NOT NULL ," + // 4: from_uid
                "\"TO_UID\" INTEGER NOT NULL ," + // 5: to_uid
                "\"TYPE\" INTEGER NOT NULL ," + // 6: type
                "\"BODY\" TEXT," + // 7: body
                "\"NO_TEXT\" TEXT," + // 8: noText
                "\"TEXT\" TEXT," + // 9: text
                "\"READ_STATUS\" INTEGER NOT NULL ," + // 10: read_status
                "\"SEND_STATUS\" INTEGER NOT NULL ," + // 11: send_status
                "\"TIME\" INTEGER NOT NULL ," + // 12: time
                "\"LOGIN_UID\" INTEGER NOT NULL );"); // 13: login_uid
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LETTER_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DBLetterMessage entity) {
        // Nullable fields below are skipped rather than bound, so clearing first keeps a value
        // from an earlier entity on this statement from being written into this row.
        stmt.clearBindings();

        Long id = entity.getId();
        // An unbound id reaches SQLite as NULL, so AUTOINCREMENT assigns the next row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String session_id = entity.getSession_id();
        if (session_id != null) {
            stmt.bindString(2, session_id);
        }
        // Primitive fields are bound without a check; the index is the Property ordinal plus one,
        // e.g. Message_id ordinal 2 goes to index 3.
        stmt.bindLong(3, entity.getMessage_id());

        String server_message_id = entity.getServer_message_id();
        if (server_message_id != null) {
            stmt.bindString(4, server_message_id);
        }
        stmt.bindLong(5, entity.getFrom_uid());
        stmt.bindLong(6, entity.getTo_uid());
        stmt.bindLong(7, entity.getType());

        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(8, body);
        }

        String noText = entity.getNoText();
        if (noText != null) {
            stmt.bindString(9, noText);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(10, text);
        }
        // SQLite has no boolean type, so the flag is stored as 1 or 0 and readEntity turns it back
        // with a nonzero test.
        stmt.bindLong(11, entity.getRead_status() ? 1L : 0L);
        stmt.bindLong(12, entity.getSend_status());
        stmt.bindLong(13, entity.getTime());
        // Index 14 is the last of fourteen placeholders and matches login_uid at ordinal 13.
        stmt.bindLong(14, entity.getLogin_uid());
    }

    /**
     * Same bindings as the SQLiteStatement overload, written against greenDAO's DatabaseStatement
     * wrapper; the two must keep identical indexes when a column is added.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, DBLetterMessage entity) {
        // Called before any bind, mirroring clearBindings in the SQLiteStatement overload, because
        // null fields below are skipped rather than written.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String session_id = entity.getSession_id();
        if (session_id != null) {
            stmt.bindString(2, session_id);
        }
        stmt.bindLong(3, entity.getMessage_id());

        String server_message_id = entity.getServer_message_id();
        if (server_message_id != null) {
            stmt.bindString(4, server_message_id);
        }
        stmt.bindLong(5, entity.getFrom_uid());
        stmt.bindLong(6, entity.getTo_uid());
        stmt.bindLong(7, entity.getType());

        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(8, body);
        }

        String noText = entity.getNoText();
        if (noText != null) {
            stmt.bindString(9, noText);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(10, text);
        }
        stmt.bindLong(11, entity.getRead_status() ? 1L : 0L);
        stmt.bindLong(12, entity.getSend_status());
        stmt.bindLong(13, entity.getTime());
        stmt.bindLong(14, entity.getLogin_uid());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the column where this entity begins in the cursor row, so offset + 0 is _id; a
        // NULL id returns null rather than the 0 that getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBLetterMessage readEntity(Cursor cursor, int offset) {
        // Nullable columns are tested with isNull first, because a NULL column read with getLong
        // yields 0 and would turn a missing id into 0. Primitive columns are read directly, since
        // the schema's NOT NULL keeps them from holding NULL.
        DBLetterMessage entity = new DBLetterMessage( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // session_id
                cursor.getLong(offset + 2), // message_id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // server_message_id
                cursor.getInt(offset + 4), // from_uid
                cursor.getInt(offset + 5), // to_uid
                cursor.getInt(offset + 6), // type
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // body
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // noText
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // text
                cursor.getShort(offset + 10) != 0, // read_status
                cursor.getInt(offset + 11), // send_status
                cursor.getLong(offset + 12), // time
                cursor.getInt(offset + 13) // login_uid
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBLetterMessage entity, int offset) {
        // Refreshes an existing instance in place using the same offsets as the constructing
        // readEntity, so the two methods must stay aligned.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSession_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMessage_id(cursor.getLong(offset + 2));
        entity.setServer_message_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFrom_uid(cursor.getInt(offset + 4));
        entity.setTo_uid(cursor.getInt(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
        entity.setBody(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNoText(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setText(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Any nonzero stored value reads as true: 1 gives true and 0 gives false.
        entity.setRead_status(cursor.getShort(offset + 10) != 0);
        entity.setSend_status(cursor.getInt(offset + 11));
        entity.setTime(cursor.getLong(offset + 12));
        entity.setLogin_uid(cursor.getInt(offset + 13));
    }

    @Override
    public final Long updateKeyAfterInsert(DBLetterMessage entity, long rowId) {
        // Copies SQLite's row id into the entity so that later update and delete calls keyed
        // through getKey reach this row; the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBLetterMessage entity) {
        // A null entity gives a null key instead of a dereference.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBLetterMessage entity) {
        // True once id is set, for example by updateKeyAfterInsert after an insert or by
        // readEntity after a load.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets the AbstractDao base run update calls on these entities, matched by
        // id.
        return true;
    }
}
