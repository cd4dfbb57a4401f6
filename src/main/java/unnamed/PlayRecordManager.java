/*
 * Process-wide access point for saved play records, created lazily on the first getInstance call.
 * Each method returns a fixed value for a null DataSource and otherwise delegates to the
 * RecordStore, logging through DebugLog.
 */
package unnamed;

import com.kk.taurus.playerbase.entity.DataSource;

public class PlayRecordManager {

    public static PlayRecordManager instance;

    public RecordStore recordStore;

    public PlayRecordManager() {
        // The store is opened on the database returned by RecordDatabase.getDatabase, once per
        // manager.
        recordStore = new RecordStore(RecordDatabase.getDatabase());
    }

    public static PlayRecordManager getInstance() {
        if (instance == null) {
            synchronized (PlayRecordManager.class) {
                if (instance == null) {
                    instance = new PlayRecordManager();
                }
            }
        }
        return instance;
    }

    /**
     * db get record
     */
    public int getRecord(DataSource ds) {
        // A null source reads as 0 without touching the store.
        if (ds == null) return 0;

        int record = recordStore.getRecord(ds);
        DebugLog.debug("PlayRecord", "<<Get>> : record = " + record);

        return record;
    }

    /**
     * DB save record
     */
    public int saveRecord(DataSource ds, int record) {
        // A null source is rejected with -1 before the store is touched; otherwise the store's own
        // result is returned.
        if (ds == null) return -1;

        int flag = recordStore.saveRecord(ds, record);

        DebugLog.debug("PlayRecord", "<<Save>> : record = " + record);

        return flag;
    }

    /**
     * db remove record
     */
    public int removeRecord(DataSource ds) {
        if (ds == null) return -1;

        return recordStore.removeRecord(ds);
    }

}
