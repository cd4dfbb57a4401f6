/*
 * Receives the main entity with two new-question long values and a push flag.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;

public interface MainDataCallback {

    void onMainDataChanged(YingSiMainEntity entity, long newQuestionTs, long newQuestionRdt, boolean pushOn);

}
