/*
 * Adds nothing to YingSiBaseDecorator: the constructor only passes the activity and the delegate
 * on, so all behaviour is inherited.
 */
package unnamed;

import android.app.Activity;

/**
 * Tag part of the feed card. Tag posts (name with '#', tag icon, tag page) are bound by
 * YingSiMainDelegate.bindUserInfo and bindFlowButton, so this part keeps the base behaviour.
 */
public class TagViewHelper extends YingSiBaseDecorator {

    public TagViewHelper(Activity activity, YingSiMainDelegate delegate) {
        super(activity, delegate);
    }
}
