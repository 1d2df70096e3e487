/*
 * Maps each drawable resource name to an Android resource id whose upper half is 0x7f08, so
 * images, selectors, ripples and animated drawables can be loaded by name through resource
 * lookups. The values rise in declaration order across the whole class but leave gaps, so no two
 * fields hold the same value. The fields are public, static and not final, so each reader fetches
 * the value at run time. Nothing here runs logic; the class is a fixed table of ints.
 */
package com.fenvaro.velmezo;

/**
 * An id from this class names a drawable only. If it is passed to a lookup for another resource
 * kind, or if an R$anim id is passed to a drawable lookup, the call names a different resource or
 * none at all.
 */
public final class R$drawable {
  public static int abc_ab_share_pack_mtrl_alpha = 0x7f080068;

  public static int abc_action_bar_item_background_material = 0x7f080069;

  public static int abc_btn_borderless_material = 0x7f08006a;

  public static int abc_btn_check_material = 0x7f08006b;

  public static int abc_btn_check_material_anim = 0x7f08006c;

  /**
   * The numeric suffixes 000 and 015 are part of the names only and do not enter the ids, which
   * are simply consecutive: 0x7f08006d and 0x7f08006e.
   */
  public static int abc_btn_check_to_on_mtrl_000 = 0x7f08006d;

  public static int abc_btn_check_to_on_mtrl_015 = 0x7f08006e;

  public static int abc_btn_colored_material = 0x7f08006f;

  public static int abc_btn_default_mtrl_shape = 0x7f080070;

  public static int abc_btn_radio_material = 0x7f080071;

  public static int abc_btn_radio_material_anim = 0x7f080072;

  public static int abc_btn_radio_to_on_mtrl_000 = 0x7f080073;

  public static int abc_btn_radio_to_on_mtrl_015 = 0x7f080074;

  /**
   * Here too, 00001 and 00012 map to 0x7f080075 and 0x7f080076, one apart.
   */
  public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f080075;

  public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f080076;

  public static int abc_cab_background_internal_bg = 0x7f080077;

  public static int abc_cab_background_top_material = 0x7f080078;

  public static int abc_cab_background_top_mtrl_alpha = 0x7f080079;

  public static int abc_control_background_material = 0x7f08007a;

  public static int abc_dialog_material_background = 0x7f08007b;

  public static int abc_edit_text_material = 0x7f08007c;

  public static int abc_ic_ab_back_material = 0x7f08007d;

  public static int abc_ic_arrow_drop_right_black_24dp = 0x7f08007e;

  public static int abc_ic_clear_material = 0x7f08007f;

  public static int abc_ic_commit_search_api_mtrl_alpha = 0x7f080080;

  public static int abc_ic_go_search_api_material = 0x7f080081;

  public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080082;

  public static int abc_ic_menu_cut_mtrl_alpha = 0x7f080083;

  public static int abc_ic_menu_overflow_material = 0x7f080084;

  public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080085;

  public static int abc_ic_menu_selectall_mtrl_alpha = 0x7f080086;

  public static int abc_ic_menu_share_mtrl_alpha = 0x7f080087;

  public static int abc_ic_search_api_material = 0x7f080088;

  public static int abc_ic_voice_search_api_material = 0x7f080089;

  public static int abc_item_background_holo_dark = 0x7f08008a;

  public static int abc_item_background_holo_light = 0x7f08008b;

  public static int abc_list_divider_material = 0x7f08008c;

  public static int abc_list_divider_mtrl_alpha = 0x7f08008d;

  public static int abc_list_focused_holo = 0x7f08008e;

  public static int abc_list_longpressed_holo = 0x7f08008f;

  public static int abc_list_pressed_holo_dark = 0x7f080090;

  public static int abc_list_pressed_holo_light = 0x7f080091;

  public static int abc_list_selector_background_transition_holo_dark = 0x7f080092;

  public static int abc_list_selector_background_transition_holo_light = 0x7f080093;

  public static int abc_list_selector_disabled_holo_dark = 0x7f080094;

  public static int abc_list_selector_disabled_holo_light = 0x7f080095;

  public static int abc_list_selector_holo_dark = 0x7f080096;

  public static int abc_list_selector_holo_light = 0x7f080097;

  public static int abc_menu_hardkey_panel_mtrl_mult = 0x7f080098;

  public static int abc_popup_background_mtrl_mult = 0x7f080099;

  public static int abc_ratingbar_indicator_material = 0x7f08009a;

  public static int abc_ratingbar_material = 0x7f08009b;

  public static int abc_ratingbar_small_material = 0x7f08009c;

  public static int abc_scrubber_control_off_mtrl_alpha = 0x7f08009d;

  public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08009e;

  public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08009f;

  public static int abc_scrubber_primary_mtrl_alpha = 0x7f0800a0;

  public static int abc_scrubber_track_mtrl_alpha = 0x7f0800a1;

  public static int abc_seekbar_thumb_material = 0x7f0800a2;

  public static int abc_seekbar_tick_mark_material = 0x7f0800a3;

  public static int abc_seekbar_track_material = 0x7f0800a4;

  public static int abc_spinner_mtrl_am_alpha = 0x7f0800a5;

  public static int abc_spinner_textfield_background_material = 0x7f0800a6;

  public static int abc_star_black_48dp = 0x7f0800a7;

  public static int abc_star_half_black_48dp = 0x7f0800a8;

  public static int abc_switch_thumb_material = 0x7f0800a9;

  public static int abc_switch_track_mtrl_alpha = 0x7f0800aa;

  public static int abc_tab_indicator_material = 0x7f0800ab;

  public static int abc_tab_indicator_mtrl_alpha = 0x7f0800ac;

  public static int abc_text_cursor_material = 0x7f0800ad;

  public static int abc_text_select_handle_left_mtrl = 0x7f0800ae;

  public static int abc_text_select_handle_middle_mtrl = 0x7f0800af;

  public static int abc_text_select_handle_right_mtrl = 0x7f0800b0;

  public static int abc_textfield_activated_mtrl_alpha = 0x7f0800b1;

  public static int abc_textfield_default_mtrl_alpha = 0x7f0800b2;

  public static int abc_textfield_search_activated_mtrl_alpha = 0x7f0800b3;

  public static int abc_textfield_search_default_mtrl_alpha = 0x7f0800b4;

  public static int abc_textfield_search_material = 0x7f0800b5;

  /**
   * This field closes the abc run at 0x7f0800b6. The next field jumps to 0x7f0800cc, 22 higher, so
   * 0x7f0800b7 through 0x7f0800cb are held by no field here.
   */
  public static int abc_vector_test = 0x7f0800b6;

  /**
   * The audio fields run without a break from 0x7f0800cc to 0x7f0800d7, then skip 0x7f0800d8
   * before audio_operation_ic_fade at 0x7f0800d9.
   */
  public static int audio_ic_control_end = 0x7f0800cc;

  public static int audio_ic_control_first = 0x7f0800cd;

  public static int audio_ic_control_front = 0x7f0800ce;

  public static int audio_ic_control_last = 0x7f0800cf;

  public static int audio_ic_control_pause = 0x7f0800d0;

  public static int audio_ic_control_play = 0x7f0800d1;

  public static int audio_ic_creation = 0x7f0800d2;

  public static int audio_ic_home = 0x7f0800d3;

  public static int audio_ic_pause = 0x7f0800d4;

  public static int audio_ic_play = 0x7f0800d5;

  public static int audio_ic_trim = 0x7f0800d6;

  public static int audio_ic_trim_middle = 0x7f0800d7;

  public static int audio_operation_ic_fade = 0x7f0800d9;

  public static int audio_operation_ic_pitch = 0x7f0800da;

  public static int audio_operation_ic_speed = 0x7f0800db;

  public static int audio_operation_ic_volume = 0x7f0800dc;

  public static int audio_set_ic_alarm = 0x7f0800dd;

  public static int audio_set_ic_bell = 0x7f0800de;

  public static int audio_set_ic_inform = 0x7f0800df;

  public static int audio_set_ic_rename = 0x7f0800e0;

  public static int audio_set_ic_share = 0x7f0800e1;

  public static int avd_hide_password = 0x7f0800e2;

  public static int avd_show_password = 0x7f0800e3;

  public static int btn_checkbox_checked_mtrl = 0x7f0800f9;

  public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800fa;

  public static int btn_checkbox_unchecked_mtrl = 0x7f0800fb;

  public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800fc;

  /**
   * The values skip 0x7f0800fd and 0x7f0800fe between
   * btn_checkbox_unchecked_to_checked_mtrl_animation and this first radio entry.
   */
  public static int btn_radio_off_mtrl = 0x7f0800ff;

  public static int btn_radio_off_to_on_mtrl_animation = 0x7f080100;

  public static int btn_radio_on_mtrl = 0x7f080101;

  public static int btn_radio_on_to_off_mtrl_animation = 0x7f080102;

  /**
   * The cutter fields form one unbroken run of 15 ids, from 0x7f080122 to 0x7f080130. A field
   * inserted by hand in the middle would collide with an id already held.
   */
  public static int cutter_audio_play_selector = 0x7f080122;

  public static int cutter_bg_bottom_dialog = 0x7f080123;

  public static int cutter_bg_dialog = 0x7f080124;

  public static int cutter_bg_set_as = 0x7f080125;

  public static int cutter_bg_trim = 0x7f080126;

  public static int cutter_ic_add = 0x7f080127;

  public static int cutter_ic_arrow_down = 0x7f080128;

  public static int cutter_ic_back = 0x7f080129;

  public static int cutter_ic_clean = 0x7f08012a;

  public static int cutter_ic_close = 0x7f08012b;

  public static int cutter_ic_play_selector = 0x7f08012c;

  public static int cutter_ic_reduce = 0x7f08012d;

  public static int cutter_ic_save = 0x7f08012e;

  public static int cutter_ic_triangle = 0x7f08012f;

  public static int cutter_thumb = 0x7f080130;

  /**
   * The design fields, 0x7f080133 to 0x7f080137, follow cutter_thumb at 0x7f080130, so 0x7f080131
   * and 0x7f080132 are held by no field here.
   */
  public static int design_fab_background = 0x7f080133;

  public static int design_ic_visibility = 0x7f080134;

  public static int design_ic_visibility_off = 0x7f080135;

  public static int design_password_eye = 0x7f080136;

  public static int design_snackbar_background = 0x7f080137;

  /**
   * The ic_ fields are widely spaced; for example, 0x7f08019e is followed by 0x7f0801ba, a jump of
   * 28. Neighbours in this list are therefore not neighbours by id.
   */
  public static int ic_arrow_back_black_24 = 0x7f08019e;

  public static int ic_clear_black_24 = 0x7f0801ba;

  public static int ic_clock_black_24dp = 0x7f0801bb;

  public static int ic_keyboard_black_24dp = 0x7f0801ea;

  public static int ic_m3_chip_check = 0x7f0801f3;

  public static int ic_m3_chip_checked_circle = 0x7f0801f4;

  public static int ic_m3_chip_close = 0x7f0801f5;

  public static int ic_mtrl_checked_circle = 0x7f0801f9;

  public static int ic_mtrl_chip_checked_black = 0x7f0801fa;

  public static int ic_mtrl_chip_checked_circle = 0x7f0801fb;

  public static int ic_mtrl_chip_close_circle = 0x7f0801fc;

  public static int ic_search_black_24 = 0x7f080240;

  /**
   * These ids are distinct from avd_hide_password and avd_show_password above; sharing a suffix in
   * the name does not make them the same resource.
   */
  public static int m3_avd_hide_password = 0x7f0802d4;

  public static int m3_avd_show_password = 0x7f0802d5;

  public static int m3_password_eye = 0x7f0802d7;

  public static int m3_popupmenu_background_overlay = 0x7f0802d8;

  public static int m3_radiobutton_ripple = 0x7f0802d9;

  public static int m3_selection_control_ripple = 0x7f0802da;

  public static int m3_tabs_background = 0x7f0802db;

  public static int m3_tabs_line_indicator = 0x7f0802dc;

  public static int m3_tabs_rounded_line_indicator = 0x7f0802dd;

  public static int m3_tabs_transparent_background = 0x7f0802de;

  /**
   * material_cursor_drawable at 0x7f0802e3 follows m3_tabs_transparent_background at 0x7f0802de, a
   * jump of 5.
   */
  public static int material_cursor_drawable = 0x7f0802e3;

  public static int material_ic_calendar_black_24dp = 0x7f0802e4;

  public static int material_ic_clear_black_24dp = 0x7f0802e5;

  public static int material_ic_edit_black_24dp = 0x7f0802e6;

  public static int material_ic_keyboard_arrow_left_black_24dp = 0x7f0802e7;

  public static int material_ic_keyboard_arrow_next_black_24dp = 0x7f0802e8;

  public static int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0802e9;

  public static int material_ic_keyboard_arrow_right_black_24dp = 0x7f0802ea;

  public static int material_ic_menu_arrow_down_black_24dp = 0x7f0802eb;

  public static int material_ic_menu_arrow_up_black_24dp = 0x7f0802ec;

  /**
   * From here to mtrl_tabs_default_indicator, the mtrl fields run from 0x7f0802ed to 0x7f080311
   * without a gap. Since 0x311 minus 0x2ed is 36, this gives 37 fields, one id each.
   */
  public static int mtrl_bottomsheet_drag_handle = 0x7f0802ed;

  public static int mtrl_checkbox_button = 0x7f0802ee;

  public static int mtrl_checkbox_button_checked_unchecked = 0x7f0802ef;

  public static int mtrl_checkbox_button_icon = 0x7f0802f0;

  public static int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f0802f1;

  public static int mtrl_checkbox_button_icon_checked_unchecked = 0x7f0802f2;

  public static int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f0802f3;

  public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f0802f4;

  public static int mtrl_checkbox_button_icon_unchecked_checked = 0x7f0802f5;

  public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f0802f6;

  public static int mtrl_checkbox_button_unchecked_checked = 0x7f0802f7;

  public static int mtrl_dialog_background = 0x7f0802f8;

  public static int mtrl_dropdown_arrow = 0x7f0802f9;

  public static int mtrl_ic_arrow_drop_down = 0x7f0802fa;

  public static int mtrl_ic_arrow_drop_up = 0x7f0802fb;

  public static int mtrl_ic_cancel = 0x7f0802fc;

  public static int mtrl_ic_check_mark = 0x7f0802fd;

  public static int mtrl_ic_checkbox_checked = 0x7f0802fe;

  public static int mtrl_ic_checkbox_unchecked = 0x7f0802ff;

  public static int mtrl_ic_error = 0x7f080300;

  public static int mtrl_ic_indeterminate = 0x7f080301;

  public static int mtrl_navigation_bar_item_background = 0x7f080302;

  public static int mtrl_popupmenu_background = 0x7f080303;

  public static int mtrl_popupmenu_background_overlay = 0x7f080304;

  /**
   * Ten switch thumb fields fill 0x7f080305 to 0x7f08030e. Word order in each name is kept
   * exactly, so mtrl_switch_thumb_checked_pressed and mtrl_switch_thumb_pressed_checked are two
   * different ids.
   */
  public static int mtrl_switch_thumb = 0x7f080305;

  public static int mtrl_switch_thumb_checked = 0x7f080306;

  public static int mtrl_switch_thumb_checked_pressed = 0x7f080307;

  public static int mtrl_switch_thumb_checked_unchecked = 0x7f080308;

  public static int mtrl_switch_thumb_pressed = 0x7f080309;

  public static int mtrl_switch_thumb_pressed_checked = 0x7f08030a;

  public static int mtrl_switch_thumb_pressed_unchecked = 0x7f08030b;

  public static int mtrl_switch_thumb_unchecked = 0x7f08030c;

  public static int mtrl_switch_thumb_unchecked_checked = 0x7f08030d;

  public static int mtrl_switch_thumb_unchecked_pressed = 0x7f08030e;

  public static int mtrl_switch_track = 0x7f08030f;

  public static int mtrl_switch_track_decoration = 0x7f080310;

  public static int mtrl_tabs_default_indicator = 0x7f080311;

  /**
   * This value, 0x7f080317, follows a gap after 0x7f080311, so 0x7f080312 through 0x7f080316 are
   * held by no field.
   */
  public static int navigation_empty_icon = 0x7f080317;

  /**
   * The notification fields run from 0x7f08031a to 0x7f080321, skip 0x7f080322, and resume at
   * 0x7f080323 with notification_template_icon_bg.
   */
  public static int notification_action_background = 0x7f08031a;

  public static int notification_bg = 0x7f08031b;

  public static int notification_bg_low = 0x7f08031c;

  public static int notification_bg_low_normal = 0x7f08031d;

  public static int notification_bg_low_pressed = 0x7f08031e;

  public static int notification_bg_normal = 0x7f08031f;

  public static int notification_bg_normal_pressed = 0x7f080320;

  public static int notification_icon_background = 0x7f080321;

  public static int notification_template_icon_bg = 0x7f080323;

  public static int notification_template_icon_low_bg = 0x7f080324;

  public static int notification_tile_bg = 0x7f080325;

  public static int notify_panel_notification_icon_bg = 0x7f080326;

  /**
   * test_level_drawable is an ordinary id, 0x7f0803e1, in the same table as the rest, and this
   * class gives it no special handling.
   */
  public static int test_level_drawable = 0x7f0803e1;

  /**
   * The two tooltip frames hold the highest ids here, 0x7f0803ec and 0x7f0803ed. Any value added
   * must differ from every 0x7f08 value above.
   */
  public static int tooltip_frame_dark = 0x7f0803ec;

  public static int tooltip_frame_light = 0x7f0803ed;

  /**
   * Private and empty, so the class is never instantiated, and its ids are read through the class
   * name, as in R$drawable.cutter_thumb.
   */
  private R$drawable() {}
}
