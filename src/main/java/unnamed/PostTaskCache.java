/*
 * Static holder of the task settings for the post being written. The settings screen fills it, the
 * publish screen reads it, and clear resets the chosen settings.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.RecommendUserItemEntity;
import com.bramelix.yingsi.core.bo.publish.PostTaskData;
import com.bramelix.yingsi.core.bo.publish.PostTaskFilterEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * What the task settings screen chose for the post being written (reward, face score, filters,
 * invited users), the task data loaded for it, and the text typed so far. Lives for the process.
 */
public class PostTaskCache {

    /**
     * True once the settings were submitted: the post then carries a task.
     */
    public static boolean hasSetting;

    /**
     * Reward in gems, as a number and as typed.
     */
    public static int rewardGem;
    public static String rewardGemText;

    /**
     * Minimum face score in hundredths (75 = 0.75), and as typed.
     */
    public static int faceScorePenny;
    public static String faceScoreText;

    /**
     * Filters chosen on the settings screen; starts empty and is replaced, not emptied, by clear.
     */
    public static List<PostTaskFilterEntity> filters = new ArrayList<>();

    /**
     * Whether inviting users is switched on; inviteUsers holds the users chosen.
     */
    public static boolean inviteEnabled;
    public static List<RecommendUserItemEntity> inviteUsers = new ArrayList<>();

    /**
     * Filters and recommended users loaded by the settings screen.
     */
    public static PostTaskData postTaskData;

    /**
     * Text of the post, kept while the user visits the settings screen.
     */
    public static String draftText;

    /**
     * Hint for the text of a post joining channelId / channelMemberId; none is kept, so the
     * screen shows its default hint.
     */
    public static String getHint(long channelId, long channelMemberId) {
        return null;
    }

    /**
     * Turns the task off and forgets the chosen settings.
     */
    public static void clear() {
        // Only the chosen settings are reset; postTaskData and draftText keep their values.
        hasSetting = false;
        rewardGem = 0;
        rewardGemText = null;
        faceScorePenny = 0;
        faceScoreText = null;
        // New lists are assigned rather than emptied, so a list handed out earlier keeps its
        // contents.
        filters = new ArrayList<>();
        inviteEnabled = false;
        inviteUsers = new ArrayList<>();
    }
}
