/*
 * Turns the view's list of per-media read records into a read report in which paused time is left
 * out. A record is open while its endTime is 0. pause() closes the last record and keeps it in
 * pausedRecord; start() then appends a new record for the same media, stamped with the current
 * time, so one media may end up with several records. Calls must alternate: a second pause() or
 * start() in a row does nothing. release() closes the open record, drops the view and sends one
 * entry per record.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.ReportMediadYsReadDataEntity;
import com.bramelix.yingsi.core.bo.home.ReportMediadYsReadTmpDataEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Times the reading of a post page whose view keeps one record per media shown. While the page
 * is paused no time counts: pause() closes the open record and start() opens a new one for the
 * same media. release() sends all records as the post's read report.
 */
public class ReadTimer {

    public ReportReadView view;

    /** The record closed by the last pause, reopened by the next start. */
    public ReportMediadYsReadTmpDataEntity pausedRecord;

    public void attach(ReportReadView view) {
        this.view = view;
    }

    public void start() {
        // Nothing can resume unless a pause closed a record first, so start() before any pause, or
        // twice in a row, is a no-op.
        if (view == null || pausedRecord == null) {
            return;
        }
        // Copies the closed record's media id and num, and below its cjrId; only the time passed
        // in is new.
        ReportMediadYsReadTmpDataEntity record = new ReportMediadYsReadTmpDataEntity(pausedRecord.getCmId(),
                pausedRecord.getNum(), System.currentTimeMillis(), 0);
        record.setCjrId(pausedRecord.getCjrId());
        view.getReadRecords().add(record);
        // Clearing it lets the next pause() close this new record instead of returning early.
        pausedRecord = null;
    }

    public void pause() {
        // While a record is already held as paused, the list is left alone; only the last record
        // is ever looked at.
        if (view == null || pausedRecord != null) {
            return;
        }
        List<ReportMediadYsReadTmpDataEntity> records = view.getReadRecords();
        if (CollectionUtils.isEmpty(records)) {
            return;
        }
        ReportMediadYsReadTmpDataEntity last = records.get(records.size() - 1);
        // A last record that already has an end time stays as it is, and nothing is marked paused,
        // so the following start() does nothing either.
        if (last.endTime == 0) {
            last.endTime = System.currentTimeMillis();
            pausedRecord = last;
        }
    }

    public void release() {
        if (view == null) {
            return;
        }
        // Closes the open record first, so its reading time up to now is part of the report.
        pause();
        List<ReportMediadYsReadDataEntity> reads = new ArrayList<>();
        for (ReportMediadYsReadTmpDataEntity record : view.getReadRecords()) {
            reads.add(new ReportMediadYsReadDataEntity(record.getCjrId(), record.getCmId(), record.getNum(),
                    record.getDuration()));
        }
        long cId = view.getCId();
        // Dropping the view makes every later call return at once, so one attach yields at most
        // one report.
        view = null;
        pausedRecord = null;
        // With no records, or a view whose post id isn't positive, nothing is sent; a failed send
        // is only logged.
        if (reads.isEmpty() || cId <= 0) {
            return;
        }
        WeiTuApi.reportYsRead(cId, reads, new ResultCallback2<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
            }

            @Override
            public void onFailure(Throwable error) {
                Logger.log("read report " + cId + ": " + error);
            }
        });
    }
}
