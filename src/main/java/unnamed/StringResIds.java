/*
 * Copies Android string resource ids from the application's R class into constants, so code in
 * this package can use them without importing R.
 */
package unnamed;

import com.weitu666.weitu.R;

/**
 * The strings of the update prompts (UpdateDialogCreator, UpdateDialogCreator2).
 */
public final class StringResIds {

  public static final int install_immediate = R.string.install_immediate;
  public static final int install_title = R.string.install_title;
  public static final int update_cancel = R.string.update_cancel;
  public static final int update_ignore = R.string.update_ignore;
  public static final int update_immediate = R.string.update_immediate;
  public static final int update_title = R.string.update_title;
  public static final int update_version_name = R.string.update_version_name;
  public static final int app_name = R.string.app_name;
}
