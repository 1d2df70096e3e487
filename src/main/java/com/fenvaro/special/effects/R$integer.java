/*
 * Holds identifiers for integer resources as public static int fields, each beginning with 0x7f0a.
 * The values are lookup keys, not the integers themselves. For example, reading
 * app_bar_elevation_anim_duration gives 0x7f0a0002, and the actual duration is available only
 * after resolving that key through the platform resources.
 */
package com.fenvaro.special.effects;

public final class R$integer {
  public static int abc_config_activityDefaultDur = 0x7f0a0000;
  
  public static int abc_config_activityShortDur = 0x7f0a0001;
  
  public static int app_bar_elevation_anim_duration = 0x7f0a0002;
  
  public static int bottom_sheet_slide_duration = 0x7f0a0003;
  
  public static int cancel_button_image_alpha = 0x7f0a0004;
  
  /**
   * The values jump from 0x7f0a0004 in the field above to 0x7f0a000d here, so no code may assume
   * that neighboring fields differ by one.
   */
  public static int config_navAnimTime = 0x7f0a000d;
  
  public static int config_tooltipAnimTime = 0x7f0a0014;
  
  public static int design_snackbar_text_max_lines = 0x7f0a0016;
  
  public static int design_tab_indicator_anim_duration_ms = 0x7f0a0017;
  
  /**
   * This value, 0x7f0a0019, is a resource identifier; the version number itself is obtained only
   * by resolving it.
   */
  public static int google_play_services_version = 0x7f0a0019;
  
  public static int hide_password_duration = 0x7f0a001a;
  
  public static int m3_badge_max_number = 0x7f0a001b;
  
  public static int m3_btn_anim_delay_ms = 0x7f0a001c;
  
  public static int m3_btn_anim_duration_ms = 0x7f0a001d;
  
  public static int m3_card_anim_delay_ms = 0x7f0a001e;
  
  public static int m3_card_anim_duration_ms = 0x7f0a001f;
  
  public static int m3_chip_anim_duration = 0x7f0a0020;
  
  /**
   * The four extra_long fields take the consecutive values 0x7f0a0021 through 0x7f0a0024. The
   * order of identifiers says nothing about which resolved duration is longer, so durations must
   * be compared only after they are resolved.
   */
  public static int m3_sys_motion_duration_extra_long1 = 0x7f0a0021;
  
  public static int m3_sys_motion_duration_extra_long2 = 0x7f0a0022;
  
  public static int m3_sys_motion_duration_extra_long3 = 0x7f0a0023;
  
  public static int m3_sys_motion_duration_extra_long4 = 0x7f0a0024;
  
  public static int m3_sys_motion_duration_long1 = 0x7f0a0025;
  
  public static int m3_sys_motion_duration_long2 = 0x7f0a0026;
  
  public static int m3_sys_motion_duration_long3 = 0x7f0a0027;
  
  public static int m3_sys_motion_duration_long4 = 0x7f0a0028;
  
  public static int m3_sys_motion_duration_medium1 = 0x7f0a0029;
  
  public static int m3_sys_motion_duration_medium2 = 0x7f0a002a;
  
  public static int m3_sys_motion_duration_medium3 = 0x7f0a002b;
  
  public static int m3_sys_motion_duration_medium4 = 0x7f0a002c;
  
  public static int m3_sys_motion_duration_short1 = 0x7f0a002d;
  
  public static int m3_sys_motion_duration_short2 = 0x7f0a002e;
  
  public static int m3_sys_motion_duration_short3 = 0x7f0a002f;
  
  public static int m3_sys_motion_duration_short4 = 0x7f0a0030;
  
  public static int m3_sys_motion_path = 0x7f0a0031;
  
  public static int m3_sys_shape_corner_extra_large_corner_family = 0x7f0a0032;
  
  public static int m3_sys_shape_corner_extra_small_corner_family = 0x7f0a0033;
  
  public static int m3_sys_shape_corner_full_corner_family = 0x7f0a0034;
  
  public static int m3_sys_shape_corner_large_corner_family = 0x7f0a0035;
  
  public static int m3_sys_shape_corner_medium_corner_family = 0x7f0a0036;
  
  public static int m3_sys_shape_corner_small_corner_family = 0x7f0a0037;
  
  public static int material_motion_duration_long_1 = 0x7f0a0038;
  
  public static int material_motion_duration_long_2 = 0x7f0a0039;
  
  public static int material_motion_duration_medium_1 = 0x7f0a003a;
  
  public static int material_motion_duration_medium_2 = 0x7f0a003b;
  
  public static int material_motion_duration_short_1 = 0x7f0a003c;
  
  public static int material_motion_duration_short_2 = 0x7f0a003d;
  
  public static int material_motion_path = 0x7f0a003e;
  
  public static int media_thumbnail_corner = 0x7f0a003f;
  
  public static int mtrl_badge_max_character_count = 0x7f0a0040;
  
  public static int mtrl_btn_anim_delay_ms = 0x7f0a0041;
  
  public static int mtrl_btn_anim_duration_ms = 0x7f0a0042;
  
  public static int mtrl_calendar_header_orientation = 0x7f0a0043;
  
  public static int mtrl_calendar_selection_text_lines = 0x7f0a0044;
  
  public static int mtrl_calendar_year_selector_span = 0x7f0a0045;
  
  public static int mtrl_card_anim_delay_ms = 0x7f0a0046;
  
  public static int mtrl_card_anim_duration_ms = 0x7f0a0047;
  
  public static int mtrl_chip_anim_duration = 0x7f0a0048;
  
  public static int mtrl_switch_thumb_motion_duration = 0x7f0a0049;
  
  public static int mtrl_switch_thumb_post_morphing_duration = 0x7f0a004a;
  
  public static int mtrl_switch_thumb_pre_morphing_duration = 0x7f0a004b;
  
  public static int mtrl_switch_thumb_pressed_duration = 0x7f0a004c;
  
  public static int mtrl_switch_thumb_viewport_center_coordinate = 0x7f0a004d;
  
  public static int mtrl_switch_thumb_viewport_size = 0x7f0a004e;
  
  public static int mtrl_switch_track_viewport_height = 0x7f0a004f;
  
  public static int mtrl_switch_track_viewport_width = 0x7f0a0050;
  
  public static int mtrl_tab_indicator_anim_duration_ms = 0x7f0a0051;
  
  /**
   * The fields mtrl_view_gone, mtrl_view_invisible and mtrl_view_visible hold 0x7f0a0052,
   * 0x7f0a0053 and 0x7f0a0054. These are identifiers, not the View visibility constants, so they
   * must be resolved before being passed to setVisibility.
   */
  public static int mtrl_view_gone = 0x7f0a0052;
  
  public static int mtrl_view_invisible = 0x7f0a0053;
  
  public static int mtrl_view_visible = 0x7f0a0054;
  
  public static int show_password_duration = 0x7f0a0055;
  
  public static int slide = 0x7f0a0056;
  
  public static int status_bar_notification_info_maxnum = 0x7f0a0057;
  
  public static int thumbs_span_count = 0x7f0a0058;
  
  /**
   * The private constructor keeps the class from being instantiated.
   */
  private R$integer() {}
}
