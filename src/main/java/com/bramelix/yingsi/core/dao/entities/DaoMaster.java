/*
 * greenDAO master for the letter database. It registers the three letter DAOs against one
 * Database, hands out DaoSessions built from those registered configs, and through OpenHelper
 * creates the tables on first open. The three table lists in createAllTables, dropAllTables and
 * the constructor must stay in step. A DAO missing from the constructor makes DaoSession fail when
 * it looks up that DAO's config.
 */
package com.bramelix.yingsi.core.dao.entities;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Entry point of the letter database: schema version, table creation and sessions.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Raising this number makes OpenHelper.onUpgrade run, which drops every table and so deletes
     * all stored letters, sessions and settings.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates the tables of all DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        DBLetterMessageDao.createTable(db, ifNotExists);
        DBLetterSessionDao.createTable(db, ifNotExists);
        DBLetterSettingDao.createTable(db, ifNotExists);
    }

    /** Drops the tables of all DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        DBLetterMessageDao.dropTable(db, ifExists);
        DBLetterSessionDao.dropTable(db, ifExists);
        DBLetterSettingDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DBLetterMessageDao.class);
        registerDaoClass(DBLetterSessionDao.class);
        registerDaoClass(DBLetterSettingDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default Session scope caches entities per session, so two reads of the same key
        // return the same object until the session is cleared.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables in a new database. The letters are a local copy of the server's, so a
     * schema change drops and recreates the tables.
     */
    public static class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Drop uses true so that a missing table does not fail the upgrade; onCreate then
            // recreates every table with ifNotExists false.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
