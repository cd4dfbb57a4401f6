/*
 * Groups the custom XML attributes of three zxing scanner widgets: each int array lists attribute
 * resource ids, and each named int is the position of one entry within the array whose name it
 * starts with. So zxing_view_zxing_scanner_layout is 0, the only slot of zxing_view.
 */
package unnamed;

public final class ZxingAttrs {
  public static final int zxing_finder_zxing_possible_result_points = 0;
  public static final int zxing_finder_zxing_result_view = 1;
  public static final int zxing_finder_zxing_viewfinder_laser = 2;
  public static final int zxing_finder_zxing_viewfinder_mask = 3;
  public static final int[] zxing_finder = {
            2130969518,
            2130969520,
            2130969523,
            2130969524
  };
  public static final int zxing_camera_preview_zxing_framing_rect_height = 0;
  public static final int zxing_camera_preview_zxing_framing_rect_width = 1;
  public static final int zxing_camera_preview_zxing_preview_scaling_strategy = 2;
  public static final int zxing_camera_preview_zxing_use_texture_view = 3;
  public static final int[] zxing_camera_preview = {
            2130969516,
            2130969517,
            2130969519,
            2130969522
  };
  public static final int zxing_view_zxing_scanner_layout = 0;
  public static final int[] zxing_view = {
            2130969521
  };
}
