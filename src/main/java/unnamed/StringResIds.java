package unnamed;

public final class StringResIds {

  public static final int install_immediate = 2131755188;
  public static final int install_title = 2131755189;
  public static final int update_cancel = 2131755444;
  public static final int update_ignore = 2131755445;
  public static final int update_immediate = 2131755446;
  public static final int update_title = 2131755447;
  public static final int update_version_name = 2131755448;
  public static final int app_name = 2131755058;
}
