/*
 * Reuses the system tip row of LeftRefreshBinder and only swaps its text color resource.
 */
package unnamed;

import com.weitu666.weitu.R;

/**
 * An error tip of the system (type 7), e.g. that a letter was refused: a centered line in orange.
 */
public class LeftInterchangeBinder extends LeftRefreshBinder {

    @Override
    public int getTextColorRes() {
        return R.color.colorFF9509;
    }
}
