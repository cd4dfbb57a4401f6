/*
 * Opens the database on the first call through DaoMaster's OpenHelper and keeps one DaoSession in
 * a static field; later calls, synchronized on the class, return that same session.
 */
package unnamed;

import com.bramelix.yingsi.App;
import com.bramelix.yingsi.core.dao.entities.DaoMaster;
import com.bramelix.yingsi.core.dao.entities.DaoSession;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Opens the app's database on first use and hands out its one DaoSession.
 */
public class DaoManager {

    public static final String DB_NAME = "weitu.db";

    public static DaoSession daoSession;

    /**
     * The session keeps no identity scope: the letter helpers change rows with bulk queries, and
     * cached entity objects would not see those changes.
     */
    public static synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(App.getContext(), DB_NAME);
            // getWritableDb opens the database here, on the calling thread, on the first call
            // only.
            daoSession = new DaoMaster(helper.getWritableDb()).newSession(IdentityScopeType.None);
        }
        return daoSession;
    }
}
