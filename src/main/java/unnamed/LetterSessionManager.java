/*
 * A lazily created singleton. loadSessions checks the LoginSp flag and fetches the list through
 * LetterApi on the io scheduler. When the list arrives it sets the flag, saves each session
 * through LetterSessionHelper and posts UpdateLetterSessionListEvent through EventBusHelper.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.letter.LetterSession;
import com.bramelix.yingsi.core.events.letter.UpdateLetterSessionListEvent;
import com.bramelix.yingsi.core.sp.LoginSp;

import java.util.List;

import rx.schedulers.Schedulers;

/**
 * Brings the server's letter sessions into the local database once per login.
 */
public class LetterSessionManager {

    public static LetterSessionManager sInstance;

    /**
     * synchronized, so concurrent first calls create one instance.
     */
    public static synchronized LetterSessionManager getInstance() {
        if (sInstance == null) {
            sInstance = new LetterSessionManager();
        }
        return sInstance;
    }

    /**
     * Fetches the session list unless LoginSp says it was loaded already, saves each session
     * locally and tells the session list to refresh. Runs in the background.
     */
    public void loadSessions() {
        if (LoginSp.getInstance().isLoadSessionList()) {
            return;
        }
        LetterApi.fetchSessionList()
                .subscribeOn(Schedulers.io())
                .subscribe(new SimpleSubscriber<List<LetterSession>>() {
                    @Override
                    public void onNext(List<LetterSession> sessions) {
                        // The flag is set only when a list arrives, even an empty one, so a failed
                        // fetch leaves it unset and the next call fetches again.
                        LoginSp.getInstance().setLoadSessionList(true);
                        for (LetterSession session : sessions) {
                            LetterSessionHelper.saveOrUpdateSession(session.sessionId);
                        }
                        EventBusHelper.post(new UpdateLetterSessionListEvent());
                    }
                });
    }
}
