/*
 * greenDAO data access object for letter settings in LETTER_SETTING. Each row holds an
 * auto-increment key, a session id, a JSON text and the login uid. DaoMaster creates or drops the
 * table through the static helpers, and DaoSession builds the instance with its own config.
 * greenDAO then calls bindValues to write an entity into an insert or update statement, readEntity
 * and readKey to build entities from a cursor, and updateKeyAfterInsert to copy the new row id
 * back into the entity.
 */
package com.bramelix.yingsi.core.dao.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps DBLetterSetting to LETTER_SETTING. As in the other DAOs, the Properties index, the
 * createTable column order, the bind index (one higher) and the cursor offset must agree.
 */
public class DBLetterSettingDao extends AbstractDao<DBLetterSetting, Long> {

    /**
     * Table name for this DAO. createTable and dropTable repeat it as a literal, so renaming the
     * table means changing all three.
     */
    public static final String TABLENAME = "LETTER_SETTING";

    /**
     * Properties of entity DBLetterSetting.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, marked by the true flag, and its _id column is what
         * greenDAO keys rows on.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Session_id = new Property(1, String.class, "session_id", false, "SESSION_ID");
        public final static Property Json = new Property(2, String.class, "json", false, "JSON");
        /**
         * login_uid is a primitive int, so its column is NOT NULL and always bound, unlike the
         * nullable text columns.
         */
        public final static Property Login_uid = new Property(3, int.class, "login_uid", false, "LOGIN_UID");
    }

    public DBLetterSettingDao(DaoConfig config) {
        super(config);
    }

    public DBLetterSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, IF NOT EXISTS is added and a repeated call does nothing. When
        // it is false, the statement fails if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LETTER_SETTING\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SESSION_ID\" TEXT," + // 1: session_id
                "\"JSON\" TEXT," + // 2: json
                "\"LOGIN_UID\" INTEGER NOT NULL );"); // 3: login_uid
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LETTER_SETTING\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DBLetterSetting entity) {
        // The statement is cleared first because a null field is skipped rather than bound.
        // Without the clear, a reused statement would keep the previous entity's value instead of
        // NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves index 1 unbound, so on insert SQLite assigns the next AUTOINCREMENT
        // value.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String session_id = entity.getSession_id();
        if (session_id != null) {
            stmt.bindString(2, session_id);
        }

        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(3, json);
        }
        // Each bind index is the property ordinal plus one, so login_uid (ordinal 3) goes to index
        // 4.
        stmt.bindLong(4, entity.getLogin_uid());
    }

    /**
     * The same binding for greenDAO's database-neutral statement type; both overloads must be
     * changed together.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, DBLetterSetting entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String session_id = entity.getSession_id();
        if (session_id != null) {
            stmt.bindString(2, session_id);
        }

        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(3, json);
        }
        stmt.bindLong(4, entity.getLogin_uid());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so column k is read at offset
        // + k. With offset 5, for example, json is read at 7.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBLetterSetting readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor order id, session_id, json, login_uid. login_uid
        // uses getInt directly, so a NULL there would read as 0.
        return new DBLetterSetting(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // session_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // json
                cursor.getInt(offset + 3) // login_uid
        );
    }

    @Override
    public void readEntity(Cursor cursor, DBLetterSetting entity, int offset) {
        // Refills an existing entity in place, using the same column mapping as the constructor
        // form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSession_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJson(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLogin_uid(cursor.getInt(offset + 3));
    }

    @Override
    public final Long updateKeyAfterInsert(DBLetterSetting entity, long rowId) {
        // Stores SQLite's new row id in the entity, so the same object can later be updated or
        // deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBLetterSetting entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DBLetterSetting entity) {
        // Throws on a null entity, unlike getKey, which returns null for one.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows of this table in place.
        return true;
    }
}
