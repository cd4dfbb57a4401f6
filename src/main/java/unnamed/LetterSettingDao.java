/*
 * Keeps one DBLetterSetting row per login uid and session: loadAll reads the user's rows, and save
 * serializes an HttpLetterSetting with Gson into the row's JSON.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.letter.server.HttpLetterSetting;
import com.bramelix.yingsi.core.dao.entities.DBLetterSetting;
import com.bramelix.yingsi.core.dao.entities.DBLetterSettingDao;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.google.gson.Gson;

import java.util.List;

/**
 * Per-session letter settings of the logged-in user, stored as JSON rows.
 */
public class LetterSettingDao {

    public static DBLetterSettingDao getSettingDao() {
        return DaoManager.getDaoSession().getLetterSettingDao();
    }

    /** All settings rows of the current login uid. */
    public static List<DBLetterSetting> loadAll() {
        return getSettingDao().queryBuilder()
                .where(DBLetterSettingDao.Properties.Login_uid.eq(UserInfoSp.getInstance().getUid()))
                .list();
    }

    /**
     * Stores the setting of the session as JSON, replacing an earlier one.
     */
    public static void save(String sessionId, HttpLetterSetting setting) {
        int loginUid = UserInfoSp.getInstance().getUid();
        // Looks up the row of this user and session; limit(1) keeps unique() from failing on
        // duplicates.
        DBLetterSetting row = getSettingDao().queryBuilder()
                .where(DBLetterSettingDao.Properties.Login_uid.eq(loginUid),
                        DBLetterSettingDao.Properties.Session_id.eq(sessionId))
                .limit(1)
                .unique();
        if (row == null) {
            // A new row has no id yet, so insertOrReplace inserts it; a found row keeps its id and
            // is overwritten in place.
            row = new DBLetterSetting(null, sessionId, null, loginUid);
        }
        // A fresh Gson per call; the whole setting replaces the stored JSON.
        row.setJson(new Gson().toJson(setting));
        getSettingDao().insertOrReplace(row);
    }
}
