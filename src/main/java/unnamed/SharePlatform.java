/*
 * Defines the share targets as shared constants, each built from a type number, an icon and a
 * label resource. The list methods return new lists that hold those same instances. A change to
 * selected, or to the selected label, on one item therefore shows in every sheet that uses it.
 */
package unnamed;

import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One target of the share sheets: its icon and label, and the number ShareHelper, ShareController
 * and SharePresenter switch on (0 WeChat friend, 1 Weibo, 2 QQ friend, 3 QQ zone, 4 WeChat
 * moments, 5 collect, 6 the system share sheet). The constants are single shared instances, so
 * they are compared with ==.
 */
public class SharePlatform {

    public static final SharePlatform WECHAT = new SharePlatform(0, R.drawable.share_ic_wechat, R.string.share_platform_wechat);
    public static final SharePlatform WEIBO = new SharePlatform(1, R.drawable.share_ic_weibo, R.string.share_platform_weibo);
    public static final SharePlatform QQ = new SharePlatform(2, R.drawable.share_ic_qq, R.string.share_platform_qq);
    public static final SharePlatform QZONE = new SharePlatform(3, R.drawable.share_ic_qzone, R.string.share_platform_qzone);
    /**
     * WECHAT_CIRCLE refers to this same object, so == matches under either name.
     */
    public static final SharePlatform WECHAT_TIMELINE = new SharePlatform(4, R.drawable.share_ic_timeline, R.string.share_platform_timeline);
    /** The moments target under its other name. */
    public static final SharePlatform WECHAT_CIRCLE = WECHAT_TIMELINE;
    /** Collect / uncollect: the label follows the selected state. */
    public static final SharePlatform collect = new SharePlatform(5, R.drawable.share_ic_collect, R.string.share_platform_collect);
    public static final SharePlatform SYSTEM = new SharePlatform(6, R.drawable.share_ico_more, R.string.share_platform_system);
    /** No target chosen; ShareHelper maps it to no SDK target. */
    public static final SharePlatform NONE = new SharePlatform(-1, 0, 0);

    public final int type;
    /**
     * Always equal to type; it is a second name for the same number.
     */
    public final int platformType;
    public final int iconResId;
    public final int textResId;
    /**
     * Starts as the normal label and changes only through setTextRes.
     */
    public int selectedTextResId;
    public boolean selected;

    public SharePlatform(int type, int iconResId, int textResId) {
        this.type = type;
        this.platformType = type;
        this.iconResId = iconResId;
        this.textResId = textResId;
        // Until a separate label is set, the selected and normal labels are the same resource.
        this.selectedTextResId = textResId;
    }

    public void setCollected(boolean collected) {
        this.selected = collected;
    }

    /**
     * The label shown while the item is selected (collected).
     */
    public void setTextRes(int textResId) {
        this.selectedTextResId = textResId;
    }

    /**
     * The five platforms, in the order the sheets show them.
     */
    public static List<SharePlatform> getShareItems() {
        // Returns a new ArrayList on each call, so callers may add, remove or reorder without
        // affecting other sheets. The order is WeChat, moments, QQ, QQ zone, Weibo.
        return new ArrayList<>(Arrays.asList(WECHAT, WECHAT_TIMELINE, QQ, QZONE, WEIBO));
    }

    public static List<SharePlatform> getUserItems() {
        // The user and doll sheets get the same five platforms as the share sheet.
        return getShareItems();
    }

    public static List<SharePlatform> getDollItems() {
        return getShareItems();
    }

    /**
     * The second row of the "more" sheet: collect and the system share sheet.
     */
    public static List<SharePlatform> getMoreItems() {
        return new ArrayList<>(Arrays.asList(collect, SYSTEM));
    }

    @Override
    public String toString() {
        return "SharePlatform{type=" + type + "}";
    }
}
