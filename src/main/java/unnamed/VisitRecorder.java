/*
 * One lazily created instance sends a single read entry for media cmId of post cId and does not
 * wait for or use the reply.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.ReportMediadYsReadDataEntity;

import java.util.Collections;

/**
 * Reports that a post's media was opened, as one read of that media.
 */
public class VisitRecorder {

    public static VisitRecorder sInstance;

    public static synchronized VisitRecorder getInstance() {
        if (sInstance == null) {
            sInstance = new VisitRecorder();
        }
        return sInstance;
    }

    public void record(long cId, long cmId) {
        // Zero or negative post ids send nothing.
        if (cId <= 0) {
            return;
        }
        ReportMediadYsReadDataEntity read = new ReportMediadYsReadDataEntity(0, cmId, 1, 0);
        WeiTuApi.reportYsRead(cId, Collections.singletonList(read), new ResultCallback2<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
            }

            @Override
            public void onFailure(Throwable error) {
                // Failures are only logged; the read is not retried or kept.
                Logger.log("visit " + cId + ": " + error);
            }
        });
    }
}
