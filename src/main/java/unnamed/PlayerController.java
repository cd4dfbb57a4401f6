/*
 * Contract for driving a media player: start, pause and stop, receiving player and error events as
 * a code plus Bundle, and setting or adding data sources.
 */
package unnamed;

import android.os.Bundle;

import com.kk.taurus.playerbase.entity.DataSource;

public interface PlayerController {

    void start();

    void pause();

    void stop();

    void onPlayerEvent(int eventCode, Bundle bundle);

    void onErrorEvent(int eventCode, Bundle bundle);

    void setDataSource(DataSource dataSource);

    int addDataSource(DataSource dataSource);
}
