package unnamed;

import com.bramelix.yingsi.core.bo.home.ReportMediadYsReadTmpDataEntity;

import java.util.List;

/**
 * Supplies the read records and timing values for a read report: one record per media shown, for
 * the post getCId (first shown participation getCjrId, shared by getSendUserId).
 */
public interface ReportReadView extends BaseView {
    List<ReportMediadYsReadTmpDataEntity> getReadRecords();

    long getCId();

    long getCjrId();

    /**
     * The sender of the first shown participation; a view implements one of the two spellings.
     */
    default long getSendUserId() {
        return getUIdSend();
    }

    default long getUIdSend() {
        return getSendUserId();
    }

    /**
     * Time spent over all records.
     */
    default long getDuration() {
        long duration = 0;
        List<ReportMediadYsReadTmpDataEntity> records = getReadRecords();
        if (records != null) {
            for (ReportMediadYsReadTmpDataEntity record : records) {
                duration += record.getDuration();
            }
        }
        return duration;
    }

    /**
     * Start of the first record, 0 without records.
     */
    default long getStartTime() {
        List<ReportMediadYsReadTmpDataEntity> records = getReadRecords();
        return CollectionUtils.isEmpty(records) ? 0 : records.get(0).startTime;
    }

    /**
     * End of the last record, 0 without records or while it is still open.
     */
    default long getEndTime() {
        List<ReportMediadYsReadTmpDataEntity> records = getReadRecords();
        return CollectionUtils.isEmpty(records) ? 0 : records.get(records.size() - 1).endTime;
    }
}
