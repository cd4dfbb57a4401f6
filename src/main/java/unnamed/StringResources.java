/*
 * Holds int aliases for string resource ids from R.string, one field per id under the same name,
 * so callers can read them through this class. Each field copies its R.string value when the class
 * is initialized. The class is final and has no methods. The fields are listed in alphabetical
 * order of name.
 */
package unnamed;

import com.weitu666.weitu.R;

public final class StringResources {

  /**
   * The fields from here down to the toolbar entry use the abc_ prefix of the R.string names they
   * copy, starting with the action bar, action menu, action mode and activity chooser texts.
   */
  public static final int abc_action_bar_home_description = R.string.abc_action_bar_home_description;
  public static final int abc_action_bar_up_description = R.string.abc_action_bar_up_description;
  public static final int abc_action_menu_overflow_description = R.string.abc_action_menu_overflow_description;
  public static final int abc_action_mode_done = R.string.abc_action_mode_done;
  public static final int abc_activity_chooser_view_see_all = R.string.abc_activity_chooser_view_see_all;
  public static final int abc_activitychooserview_choose_application = R.string.abc_activitychooserview_choose_application;
  public static final int abc_capital_off = R.string.abc_capital_off;
  public static final int abc_capital_on = R.string.abc_capital_on;
  /**
   * Font family names for the material text styles, from body through title.
   */
  public static final int abc_font_family_body_1_material = R.string.abc_font_family_body_1_material;
  public static final int abc_font_family_body_2_material = R.string.abc_font_family_body_2_material;
  public static final int abc_font_family_button_material = R.string.abc_font_family_button_material;
  public static final int abc_font_family_caption_material = R.string.abc_font_family_caption_material;
  public static final int abc_font_family_display_1_material = R.string.abc_font_family_display_1_material;
  public static final int abc_font_family_display_2_material = R.string.abc_font_family_display_2_material;
  public static final int abc_font_family_display_3_material = R.string.abc_font_family_display_3_material;
  public static final int abc_font_family_display_4_material = R.string.abc_font_family_display_4_material;
  public static final int abc_font_family_headline_material = R.string.abc_font_family_headline_material;
  public static final int abc_font_family_menu_material = R.string.abc_font_family_menu_material;
  public static final int abc_font_family_subhead_material = R.string.abc_font_family_subhead_material;
  public static final int abc_font_family_title_material = R.string.abc_font_family_title_material;
  /**
   * Labels for menu shortcut modifier keys, from alt through sym, followed by the prepend label.
   */
  public static final int abc_menu_alt_shortcut_label = R.string.abc_menu_alt_shortcut_label;
  public static final int abc_menu_ctrl_shortcut_label = R.string.abc_menu_ctrl_shortcut_label;
  public static final int abc_menu_delete_shortcut_label = R.string.abc_menu_delete_shortcut_label;
  public static final int abc_menu_enter_shortcut_label = R.string.abc_menu_enter_shortcut_label;
  public static final int abc_menu_function_shortcut_label = R.string.abc_menu_function_shortcut_label;
  public static final int abc_menu_meta_shortcut_label = R.string.abc_menu_meta_shortcut_label;
  public static final int abc_menu_shift_shortcut_label = R.string.abc_menu_shift_shortcut_label;
  public static final int abc_menu_space_shortcut_label = R.string.abc_menu_space_shortcut_label;
  public static final int abc_menu_sym_shortcut_label = R.string.abc_menu_sym_shortcut_label;
  public static final int abc_prepend_shortcut_label = R.string.abc_prepend_shortcut_label;
  /**
   * Search view hint and description strings, followed by the share action and toolbar collapse
   * texts.
   */
  public static final int abc_search_hint = R.string.abc_search_hint;
  public static final int abc_searchview_description_clear = R.string.abc_searchview_description_clear;
  public static final int abc_searchview_description_query = R.string.abc_searchview_description_query;
  public static final int abc_searchview_description_search = R.string.abc_searchview_description_search;
  public static final int abc_searchview_description_submit = R.string.abc_searchview_description_submit;
  public static final int abc_searchview_description_voice = R.string.abc_searchview_description_voice;
  public static final int abc_shareactionprovider_share_with = R.string.abc_shareactionprovider_share_with;
  public static final int abc_shareactionprovider_share_with_application = R.string.abc_shareactionprovider_share_with_application;
  public static final int abc_toolbar_collapse_description = R.string.abc_toolbar_collapse_description;
  /**
   * The last five ids have no abc_ prefix: two rationale prompts, the search menu title, a
   * notification overflow text and a settings dialog title.
   */
  public static final int rationale_ask = R.string.rationale_ask;
  public static final int rationale_ask_again = R.string.rationale_ask_again;
  public static final int search_menu_title = R.string.search_menu_title;
  public static final int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;
  public static final int title_settings_dialog = R.string.title_settings_dialog;
}
