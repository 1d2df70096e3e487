/*
 * Maps each layout name to a fixed int resource ID, so callers can pass a field such as
 * activity_main to Android's setContentView or LayoutInflater.inflate instead of naming a file.
 * The class has no behaviour: the fields are its only state, assigned when the class is first
 * initialised and shared by every reader in the process. Every value starts with 0x7f0c and the
 * low four hex digits rise with the alphabetical order of the names, but with holes, so an ID must
 * always be read from its own field and never worked out from a neighbour.
 */
package com.fenvaro.special.effects;

/**
 * Declared final so it cannot be subclassed; with the private constructor at the end, the static
 * fields are the only way to use it.
 */
public final class R$layout {
  /**
   * None of these fields is final, so none is a compile-time constant: javac does not inline them
   * into callers, each read goes to the field at run time, and no field here can serve as a case
   * label in a switch statement.
   */
  public static int _kuxun_iab_vip_activated = 0x7f0c0000;

  /**
   * Nothing blocks assignment, so a write to any of these fields from elsewhere changes the ID
   * every later reader sees in the process; the class never restores the value given here.
   */
  public static int _kuxun_iab_vip_billing = 0x7f0c0001;

  /**
   * Landscape and portrait come as two names with two IDs, 0x7f0c0002 and 0x7f0c0003, not as one
   * name resolved by an orientation qualifier, so the calling code must choose between them;
   * Android's configuration matching will not do it.
   */
  public static int _kuxun_iab_vip_billing_landscape = 0x7f0c0002;

  public static int _kuxun_iab_vip_billing_portrait = 0x7f0c0003;

  public static int _kuxun_iab_vip_feature_item = 0x7f0c0004;

  public static int _kuxun_iab_vip_feature_title = 0x7f0c0005;

  public static int _kuxun_iab_vip_offer_item = 0x7f0c0006;

  public static int _kuxun_iab_vip_purchase = 0x7f0c0007;

  /**
   * The three numbered sale banner entries take the consecutive IDs 0x7f0c0008 to 0x7f0c000a, but
   * the digit in a name is not an offset to add to a base ID, because holes later in the table
   * would break that arithmetic.
   */
  public static int _kuxun_iab_vip_sale_banner_view_1 = 0x7f0c0008;

  public static int _kuxun_iab_vip_sale_banner_view_2 = 0x7f0c0009;

  public static int _kuxun_iab_vip_sale_banner_view_3 = 0x7f0c000a;

  public static int _kuxun_iab_vip_sale_icon_view = 0x7f0c000b;

  /**
   * The first forty fields, 0x7f0c0000 through abc_tooltip at 0x7f0c0027, have no holes: forty
   * names for forty values.
   */
  public static int abc_action_bar_title_item = 0x7f0c000c;

  public static int abc_action_bar_up_container = 0x7f0c000d;

  public static int abc_action_menu_item_layout = 0x7f0c000e;

  public static int abc_action_menu_layout = 0x7f0c000f;

  public static int abc_action_mode_bar = 0x7f0c0010;

  public static int abc_action_mode_close_item_material = 0x7f0c0011;

  public static int abc_activity_chooser_view = 0x7f0c0012;

  public static int abc_activity_chooser_view_list_item = 0x7f0c0013;

  public static int abc_alert_dialog_button_bar_material = 0x7f0c0014;

  public static int abc_alert_dialog_material = 0x7f0c0015;

  public static int abc_alert_dialog_title_material = 0x7f0c0016;

  public static int abc_cascading_menu_item_layout = 0x7f0c0017;

  public static int abc_dialog_title_material = 0x7f0c0018;

  public static int abc_expanded_menu_layout = 0x7f0c0019;

  public static int abc_list_menu_item_checkbox = 0x7f0c001a;

  public static int abc_list_menu_item_icon = 0x7f0c001b;

  public static int abc_list_menu_item_layout = 0x7f0c001c;

  public static int abc_list_menu_item_radio = 0x7f0c001d;

  public static int abc_popup_menu_header_item_layout = 0x7f0c001e;

  public static int abc_popup_menu_item_layout = 0x7f0c001f;

  public static int abc_screen_content_include = 0x7f0c0020;

  public static int abc_screen_simple = 0x7f0c0021;

  public static int abc_screen_simple_overlay_action_mode = 0x7f0c0022;

  public static int abc_screen_toolbar = 0x7f0c0023;

  public static int abc_search_dropdown_item_icons_2line = 0x7f0c0024;

  public static int abc_search_view = 0x7f0c0025;

  public static int abc_select_dialog_material = 0x7f0c0026;

  public static int abc_tooltip = 0x7f0c0027;

  /**
   * 0x7f0c0028 is skipped between abc_tooltip at 0x7f0c0027 and this entry at 0x7f0c0029. It is
   * the first hole, and a value that falls in a hole matches no field in this table.
   */
  public static int activity_all_lyric = 0x7f0c0029;

  public static int activity_auto_background_setting = 0x7f0c002a;

  public static int activity_bass_cutter = 0x7f0c002b;

  public static int activity_exit_rate = 0x7f0c002c;

  /**
   * Another hole: activity_exit_rate is 0x7f0c002c and this entry is 0x7f0c002e, so no field holds
   * 0x7f0c002d.
   */
  public static int activity_gift = 0x7f0c002e;

  public static int activity_gift_list = 0x7f0c002f;

  public static int activity_gift_with_game = 0x7f0c0030;

  /**
   * After activity_gift_with_game at 0x7f0c0030 the next field is 0x7f0c0033, which leaves
   * 0x7f0c0031 and 0x7f0c0032 without a name.
   */
  public static int activity_history = 0x7f0c0033;

  public static int activity_launcher = 0x7f0c0034;

  public static int activity_live_wallpaper_setting = 0x7f0c0035;

  public static int activity_lyric_picker = 0x7f0c0036;

  public static int activity_main = 0x7f0c0037;

  public static int activity_media_library = 0x7f0c0038;

  public static int activity_network_artwork = 0x7f0c003a;

  public static int activity_preview_picture = 0x7f0c003b;

  public static int activity_privacy = 0x7f0c003c;

  public static int activity_promotion_interstitial = 0x7f0c003d;

  /**
   * The with-banner and without-banner forms are distinct IDs, 0x7f0c003d and 0x7f0c003e, so
   * picking a form means reading a different field.
   */
  public static int activity_promotion_interstitial_without_banner = 0x7f0c003e;

  public static int activity_ringtone_category = 0x7f0c003f;

  public static int activity_ringtone_set_as = 0x7f0c0040;

  public static int activity_scan_filter_folder_detail = 0x7f0c0041;

  public static int activity_scan_filter_music = 0x7f0c0042;

  public static int activity_select_folder_filter = 0x7f0c0043;

  public static int activity_setting = 0x7f0c0044;

  public static int activity_suspension_permission = 0x7f0c0045;

  public static int activity_test = 0x7f0c0046;

  public static int activity_wallpaper_category = 0x7f0c0048;

  public static int activity_wallpaper_detail = 0x7f0c0049;

  /**
   * The largest hole in the early part of the table: activity_wallpaper_detail is 0x7f0c0049 and
   * this entry is 0x7f0c0057, so the thirteen values 0x7f0c004a through 0x7f0c0056 have no field.
   */
  public static int admob_empty_layout = 0x7f0c0057;

  public static int album_item_choose_pic_view = 0x7f0c0058;

  public static int album_item_pic_view = 0x7f0c0059;

  public static int album_item_pic_view_with_edit = 0x7f0c005a;

  public static int album_pic_list_layout = 0x7f0c005b;

  /**
   * album_pic_list_layout is 0x7f0c005b and this entry is 0x7f0c006a, a hole of fourteen values;
   * the IDs stay in name order but skip freely, so the position of a field in the list says
   * nothing about its value.
   */
  public static int audio_clip_activity = 0x7f0c006a;

  public static int browser_actions_context_menu_page = 0x7f0c006c;

  public static int browser_actions_context_menu_row = 0x7f0c006d;

  public static int confirm_dialog_layout = 0x7f0c006f;

  public static int coo_toolbar = 0x7f0c0070;

  public static int custom_dialog = 0x7f0c0071;

  /**
   * The design_ entries run without a hole from 0x7f0c0073 through design_text_input_start_icon at
   * 0x7f0c0081, fifteen fields for fifteen values; 0x7f0c0072 before them and 0x7f0c0082 after
   * them have no field.
   */
  public static int design_bottom_navigation_item = 0x7f0c0073;

  public static int design_bottom_sheet_dialog = 0x7f0c0074;

  public static int design_layout_snackbar = 0x7f0c0075;

  public static int design_layout_snackbar_include = 0x7f0c0076;

  public static int design_layout_tab_icon = 0x7f0c0077;

  public static int design_layout_tab_text = 0x7f0c0078;

  public static int design_menu_item_action_area = 0x7f0c0079;

  public static int design_navigation_item = 0x7f0c007a;

  public static int design_navigation_item_header = 0x7f0c007b;

  public static int design_navigation_item_separator = 0x7f0c007c;

  public static int design_navigation_item_subheader = 0x7f0c007d;

  public static int design_navigation_menu = 0x7f0c007e;

  public static int design_navigation_menu_item = 0x7f0c007f;

  public static int design_text_input_end_icon = 0x7f0c0080;

  public static int design_text_input_start_icon = 0x7f0c0081;

  /**
   * dialog_common, dialog_common_confirm_layout and confirm_dialog_layout share words but are
   * three separate IDs, 0x7f0c0083, 0x7f0c0084 and 0x7f0c006f, so a near-identical name does not
   * lead to the same layout.
   */
  public static int dialog_common = 0x7f0c0083;

  public static int dialog_common_confirm_layout = 0x7f0c0084;

  public static int dialog_common_setting_select_item = 0x7f0c0085;

  public static int dialog_create_playlist = 0x7f0c0086;

  public static int dialog_cutter_fade = 0x7f0c0087;

  public static int dialog_cutter_rename = 0x7f0c0088;

  public static int dialog_cutter_save = 0x7f0c0089;

  public static int dialog_cutter_volume = 0x7f0c008a;

  /**
   * dialog_cutter_volume is 0x7f0c008a and this entry is 0x7f0c008c, so 0x7f0c008b has no field.
   */
  public static int dialog_download = 0x7f0c008c;

  public static int dialog_input_duration = 0x7f0c008d;

  public static int dialog_live_wallpaper_settings_layout = 0x7f0c008e;

  public static int dialog_loading = 0x7f0c008f;

  public static int dialog_permission_required = 0x7f0c0091;

  public static int fade_dialog_layout = 0x7f0c0096;

  public static int fragment_audio_clip = 0x7f0c009b;

  public static int fragment_cutter_saved = 0x7f0c009c;

  public static int fragment_gift_game = 0x7f0c00a0;

  public static int fragment_live_wallpaper = 0x7f0c00a2;

  public static int fragment_lyric_directory = 0x7f0c00a3;

  public static int fragment_lyric_search = 0x7f0c00a4;

  public static int fragment_my = 0x7f0c00a5;

  public static int fragment_my_show_category = 0x7f0c00a6;

  public static int fragment_my_show_history = 0x7f0c00a7;

  public static int fragment_online_ringtone_category = 0x7f0c00a8;

  public static int fragment_online_wallpaper_category = 0x7f0c00a9;

  public static int fragment_video = 0x7f0c00aa;

  public static int fragment_wallpaper = 0x7f0c00ab;

  public static int grid_view_gift_item = 0x7f0c00ad;

  public static int ime_base_split_test_activity = 0x7f0c00af;

  public static int ime_secondary_split_test_activity = 0x7f0c00b0;

  public static int item_exit_fullscreen_gift = 0x7f0c00b1;

  public static int item_gift_game = 0x7f0c00b2;

  public static int item_gift_list = 0x7f0c00b3;

  public static int item_gift_rate = 0x7f0c00b4;

  public static int item_live_wallpaper_my_show = 0x7f0c00b5;

  public static int item_live_wallpaper_show = 0x7f0c00b6;

  public static int item_lyric = 0x7f0c00b7;

  public static int item_network_artwork = 0x7f0c00b8;

  public static int item_ringtone_category_loading = 0x7f0c00b9;

  public static int item_ringtone_play = 0x7f0c00ba;

  public static int item_scan_filter_folder_detail = 0x7f0c00bb;

  public static int item_spinner_select_time_list = 0x7f0c00bc;

  public static int item_ui_scan_folder_select = 0x7f0c00bd;

  public static int item_wallpaper_category_loading = 0x7f0c00be;

  public static int item_wallpaper_detail = 0x7f0c00bf;

  public static int item_wallpaper_my_show = 0x7f0c00c0;

  public static int item_wallpaper_show = 0x7f0c00c1;

  public static int layout_common_setting_item_select_list = 0x7f0c00c4;

  public static int layout_common_setting_item_with_arrow_one = 0x7f0c00c5;

  public static int layout_common_setting_item_with_switch = 0x7f0c00c6;

  public static int layout_common_title_bar = 0x7f0c00c7;

  public static int layout_dialog_bottom_exit = 0x7f0c00c8;

  /**
   * The plain, rate and rate_random exit entries are three IDs in a row, 0x7f0c00c8 to 0x7f0c00ca;
   * the caller chooses among them by field, because nothing in this class chooses.
   */
  public static int layout_dialog_bottom_exit_rate = 0x7f0c00c9;

  public static int layout_dialog_bottom_exit_rate_random = 0x7f0c00ca;

  public static int layout_dialog_bottom_rate = 0x7f0c00cb;

  public static int layout_dialog_rewarded_video = 0x7f0c00cc;

  public static int layout_dialog_start = 0x7f0c00cd;

  public static int layout_dialog_start_up = 0x7f0c00ce;

  public static int layout_dialog_start_up_without_banner = 0x7f0c00cf;

  public static int layout_dialog_term_of_service = 0x7f0c00d0;

  public static int layout_dialog_update = 0x7f0c00d1;

  public static int layout_dialog_video_editor_ad = 0x7f0c00d2;

  public static int layout_item_video_thumb = 0x7f0c00d3;

  public static int layout_item_warp_video_thumb = 0x7f0c00d4;

  public static int layout_launcher_anim_view = 0x7f0c00d5;

  public static int layout_navigation_gift_badge = 0x7f0c00d6;

  public static int layout_toolbar_gift_item = 0x7f0c00d7;

  public static int layout_toolbar_hot_app = 0x7f0c00d8;

  public static int layout_toolbar_switch_view = 0x7f0c00d9;

  public static int loading_dialog = 0x7f0c00da;

  public static int m3_alert_dialog = 0x7f0c00dc;

  public static int m3_alert_dialog_actions = 0x7f0c00dd;

  public static int m3_alert_dialog_title = 0x7f0c00de;

  public static int m3_auto_complete_simple_item = 0x7f0c00df;

  public static int m3_side_sheet_dialog = 0x7f0c00e0;

  public static int material_chip_input_combo = 0x7f0c00e1;

  public static int material_clock_display = 0x7f0c00e2;

  public static int material_clock_display_divider = 0x7f0c00e3;

  public static int material_clock_period_toggle = 0x7f0c00e4;

  /**
   * Like the billing pair above, the landscape form of the period toggle is its own name and ID,
   * 0x7f0c00e5, next to 0x7f0c00e4, and the caller must read the right one.
   */
  public static int material_clock_period_toggle_land = 0x7f0c00e5;

  public static int material_clockface_textview = 0x7f0c00e6;

  public static int material_clockface_view = 0x7f0c00e7;

  public static int material_radial_view_group = 0x7f0c00e8;

  public static int material_textinput_timepicker = 0x7f0c00e9;

  public static int material_time_chip = 0x7f0c00ea;

  public static int material_time_input = 0x7f0c00eb;

  public static int material_timepicker = 0x7f0c00ec;

  public static int material_timepicker_dialog = 0x7f0c00ed;

  public static int material_timepicker_textinput_display = 0x7f0c00ee;

  public static int media_player_layout = 0x7f0c00ef;

  /**
   * The mtrl_ entries run without a hole from 0x7f0c00f0 to mtrl_search_view at 0x7f0c010f,
   * thirty-two fields for thirty-two values.
   */
  public static int mtrl_alert_dialog = 0x7f0c00f0;

  public static int mtrl_alert_dialog_actions = 0x7f0c00f1;

  public static int mtrl_alert_dialog_title = 0x7f0c00f2;

  public static int mtrl_alert_select_dialog_item = 0x7f0c00f3;

  public static int mtrl_alert_select_dialog_multichoice = 0x7f0c00f4;

  public static int mtrl_alert_select_dialog_singlechoice = 0x7f0c00f5;

  public static int mtrl_auto_complete_simple_item = 0x7f0c00f6;

  public static int mtrl_calendar_day = 0x7f0c00f7;

  public static int mtrl_calendar_day_of_week = 0x7f0c00f8;

  public static int mtrl_calendar_days_of_week = 0x7f0c00f9;

  public static int mtrl_calendar_horizontal = 0x7f0c00fa;

  public static int mtrl_calendar_month = 0x7f0c00fb;

  public static int mtrl_calendar_month_labeled = 0x7f0c00fc;

  public static int mtrl_calendar_month_navigation = 0x7f0c00fd;

  public static int mtrl_calendar_months = 0x7f0c00fe;

  public static int mtrl_calendar_vertical = 0x7f0c00ff;

  /**
   * The count rolls from 0x7f0c00ff on the entry above to 0x7f0c0100 here with no hole, so the
   * varying part of an ID is wider than one byte, and code must not treat the last byte alone as
   * an index.
   */
  public static int mtrl_calendar_year = 0x7f0c0100;

  public static int mtrl_layout_snackbar = 0x7f0c0101;

  public static int mtrl_layout_snackbar_include = 0x7f0c0102;

  public static int mtrl_navigation_rail_item = 0x7f0c0103;

  public static int mtrl_picker_actions = 0x7f0c0104;

  public static int mtrl_picker_dialog = 0x7f0c0105;

  public static int mtrl_picker_fullscreen = 0x7f0c0106;

  public static int mtrl_picker_header_dialog = 0x7f0c0107;

  public static int mtrl_picker_header_fullscreen = 0x7f0c0108;

  public static int mtrl_picker_header_selection_text = 0x7f0c0109;

  public static int mtrl_picker_header_title_text = 0x7f0c010a;

  public static int mtrl_picker_header_toggle = 0x7f0c010b;

  public static int mtrl_picker_text_input_date = 0x7f0c010c;

  public static int mtrl_picker_text_input_date_range = 0x7f0c010d;

  public static int mtrl_search_bar = 0x7f0c010e;

  public static int mtrl_search_view = 0x7f0c010f;

  public static int my_tab_layout = 0x7f0c0111;

  public static int notification_action = 0x7f0c0113;

  public static int notification_action_tombstone = 0x7f0c0114;

  public static int notification_template_custom_big = 0x7f0c0118;

  public static int notification_template_icon_group = 0x7f0c0119;

  public static int notification_template_part_chronometer = 0x7f0c011a;

  public static int notification_template_part_time = 0x7f0c011b;

  public static int offline_ads_dialog = 0x7f0c011c;

  public static int output_format_drop_layout = 0x7f0c011d;

  public static int permissionx_default_dialog_layout = 0x7f0c011f;

  public static int permissionx_permission_item = 0x7f0c0120;

  public static int play_icon_layout = 0x7f0c0121;

  public static int popup_filter_duration = 0x7f0c0123;

  public static int progress_dialog_layout = 0x7f0c0129;

  public static int promotion_activity_feedback = 0x7f0c012a;

  public static int promotion_ads_activity_app_open_ads = 0x7f0c012b;

  public static int promotion_ads_admob_layout_native_item_type = 0x7f0c012c;

  public static int promotion_ads_layout_native_content_banner_type = 0x7f0c012d;

  public static int promotion_ads_layout_native_content_details_type = 0x7f0c012e;

  public static int promotion_ads_layout_native_content_exit_type = 0x7f0c012f;

  /**
   * The two numbered fullscreen entries, like the two numbered medium entries below them, are
   * separate IDs in a row, 0x7f0c0130 and 0x7f0c0131.
   */
  public static int promotion_ads_layout_native_content_fullscreen_type_1 = 0x7f0c0130;

  public static int promotion_ads_layout_native_content_fullscreen_type_2 = 0x7f0c0131;

  public static int promotion_ads_layout_native_content_in_app = 0x7f0c0132;

  public static int promotion_ads_layout_native_content_item_type = 0x7f0c0133;

  public static int promotion_ads_layout_native_content_medium_type_1 = 0x7f0c0134;

  public static int promotion_ads_layout_native_content_medium_type_2 = 0x7f0c0135;

  public static int promotion_ads_layout_native_content_small_type = 0x7f0c0136;

  public static int promotion_icon_layout = 0x7f0c0137;

  public static int promotion_item_feedback_image = 0x7f0c0138;

  public static int promotion_layout_dialog_exit_ads = 0x7f0c0139;

  public static int promotion_layout_dialog_rate = 0x7f0c013a;

  /**
   * remove_ads at 0x7f0c013c and unlock_ads at 0x7f0c014d are unrelated IDs with eleven other
   * values between them.
   */
  public static int remove_ads = 0x7f0c013c;

  public static int select_dialog_item_material = 0x7f0c0140;

  public static int select_dialog_multichoice_material = 0x7f0c0141;

  public static int select_dialog_singlechoice_material = 0x7f0c0142;

  public static int spinner_dropdown_item = 0x7f0c0146;

  public static int support_simple_spinner_dropdown_item = 0x7f0c0147;

  public static int unlock_ads = 0x7f0c014d;

  public static int volume_dialog_layout = 0x7f0c0152;

  /**
   * This is the highest ID in the table. volume_dialog_layout is 0x7f0c0152, so the twenty-four
   * values from 0x7f0c0153 to 0x7f0c016a have no field. loading_dialog (0x7f0c00da) and
   * dialog_loading (0x7f0c008f) are different IDs from this one.
   */
  public static int z_loading_dialog = 0x7f0c016b;

  /**
   * Private so that no instance can be created; the class is used only through its static fields.
   */
  private R$layout() {}
}
