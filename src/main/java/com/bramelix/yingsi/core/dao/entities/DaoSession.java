/*
 * greenDAO session that builds one DAO for each letter table from the configs DaoMaster
 * registered. Each config is cloned and given the requested identity scope, so the entity caches
 * belong to this session only and other sessions are not affected. The DAOs are then registered by
 * entity class so that the generic session methods can find them, and clear empties all three
 * caches.
 */
package com.bramelix.yingsi.core.dao.entities;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The DAOs of one database session, each with its own copy of the DaoConfig that DaoMaster
 * registered.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig letterMessageDaoConfig;
    private final DaoConfig letterSessionDaoConfig;
    private final DaoConfig letterSettingDaoConfig;

    private final DBLetterMessageDao letterMessageDao;
    private final DBLetterSessionDao letterSessionDao;
    private final DBLetterSettingDao letterSettingDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // get returns null for a DAO class that was never registered, so a DAO missing from
        // DaoMaster's constructor fails here with a NullPointerException.
        letterMessageDaoConfig = daoConfigMap.get(DBLetterMessageDao.class).clone();
        letterMessageDaoConfig.initIdentityScope(type);

        letterSessionDaoConfig = daoConfigMap.get(DBLetterSessionDao.class).clone();
        letterSessionDaoConfig.initIdentityScope(type);

        letterSettingDaoConfig = daoConfigMap.get(DBLetterSettingDao.class).clone();
        letterSettingDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configs get a scope, because each DAO takes its
        // identity scope from the config when it is constructed.
        letterMessageDao = new DBLetterMessageDao(letterMessageDaoConfig, this);
        letterSessionDao = new DBLetterSessionDao(letterSessionDaoConfig, this);
        letterSettingDao = new DBLetterSettingDao(letterSettingDaoConfig, this);

        registerDao(DBLetterMessage.class, letterMessageDao);
        registerDao(DBLetterSession.class, letterSessionDao);
        registerDao(DBLetterSetting.class, letterSettingDao);
    }

    /**
     * Clears only the cached entities. Database rows are untouched, and later reads load fresh
     * objects.
     */
    public void clear() {
        letterMessageDaoConfig.clearIdentityScope();
        letterSessionDaoConfig.clearIdentityScope();
        letterSettingDaoConfig.clearIdentityScope();
    }

    public DBLetterMessageDao getLetterMessageDao() {
        return letterMessageDao;
    }

    public DBLetterSessionDao getLetterSessionDao() {
        return letterSessionDao;
    }

    public DBLetterSettingDao getLetterSettingDao() {
        return letterSettingDao;
    }
}
