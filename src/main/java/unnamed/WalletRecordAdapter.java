/*
 * Shows wallet records under a header row: each row kind is drawn by the binder registered for its
 * class.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.wallet.WalletRecordEntity;
import com.bramelix.yingsi.ui.activitys.wallet.adapter.RecordHeaderItemViewBinder;
import com.bramelix.yingsi.ui.activitys.wallet.adapter.WalletRecordItemViewBinder;

public class WalletRecordAdapter extends LoadMoreAdapter {

    public WalletRecordAdapter() {
        // Two row kinds are registered, the header item and each record entity.
        register(RecordHeaderItem.class, new RecordHeaderItemViewBinder());
        register(WalletRecordEntity.class, new WalletRecordItemViewBinder());
    }

    /**
     * The list ends with this footer once no page is left (LoadMoreAdapter adds it by its tag).
     */
    public void setFooterItem(LoadMoreFooter footer) {
        // Only the footer's tag is kept, not the footer object itself.
        this.tag = footer.tag;
    }
}
