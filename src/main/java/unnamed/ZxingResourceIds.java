/*
 * Integer resource ids for four zxing strings. They are set in a static block, so they are not
 * compile-time constants that callers would inline.
 */
package unnamed;

public final class ZxingResourceIds {

	public static final int zxing_app_name;
	public static final int zxing_button_ok;
	public static final int zxing_msg_default_status;
	public static final int zxing_msg_camera_framework_bug;

	static {
		zxing_app_name = 2131755878;
		zxing_button_ok = 2131755879;
		zxing_msg_default_status = 2131755881;
		zxing_msg_camera_framework_bug = 2131755880;
	}
}
