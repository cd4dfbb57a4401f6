package unnamed;

import com.bramelix.yingsi.core.bo.home.ReportMediadYsReadTmpDataEntity;

import java.util.List;

/**
 * Supplies the read records and timing values for a read report.
 */
public interface ReportReadView extends BaseView {
    List<ReportMediadYsReadTmpDataEntity> getReadRecords();

    long getDuration();

    long getStartTime();

    long getEndTime();
}
