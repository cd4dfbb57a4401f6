/*
 * Shows one-time hints and records in NewGuideSp that each one was shown.
 */
package unnamed;

import com.bramelix.yingsi.core.sp.NewGuideSp;
import com.weitu666.weitu.R;

/**
 * First-use hints.
 */
public class NewGuideHelper {

    /**
     * After a like, invites the user to comment too, as long as the comment hint has not been shown
     * (NewGuideSp); it shows once.
     */
    public static void showCommentGuide() {
        if (!NewGuideSp.getInstance().isAlreadyShowCommentTips()) {
            ToastUtils.show(R.string.new_guide_comment_tips);
            // The flag is set right after the toast, so every later call skips the hint.
            NewGuideSp.getInstance().setAlreadyShowCommentTips(true);
        }
    }
}
