/*
 * Four named int constants whose values fall in gaps between DrawableResIds runs.
 */
package unnamed;

public final class UiResIds {
  public static final int black_background = 2131230896;
  public static final int gray_radius = 2131231032;
  public static final int no_banner = 2131231354;
  public static final int white_radius = 2131231690;
}
