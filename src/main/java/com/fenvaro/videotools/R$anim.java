/*
 * Maps each animation resource name to the int ID that Android's resource APIs, such as
 * AnimationUtils.loadAnimation, accept for that resource; callers read a field and pass its value
 * on, and there are no methods or shared state. The fields are static but not final, so javac does
 * not inline them as compile-time constants: each use reads the field at run time, and none of
 * them can serve as a switch case label.
 */
package com.fenvaro.videotools;

public final class R$anim {
  /**
   * Each ID follows the usual Android packing: the top byte 0x7f is the app package, the next byte
   * 0x01 is this resource type, and the low 16 bits are the entry, so abc_fade_in is entry 0x0000
   * and abc_tooltip_exit is entry 0x000b.
   */
  public static int abc_fade_in=0x7f010000;

  public static int abc_fade_out=0x7f010001;

  public static int abc_grow_fade_in_from_bottom=0x7f010002;

  public static int abc_popup_enter=0x7f010003;

  public static int abc_popup_exit=0x7f010004;

  public static int abc_shrink_fade_out_from_bottom=0x7f010005;

  public static int abc_slide_in_bottom=0x7f010006;

  public static int abc_slide_in_top=0x7f010007;

  public static int abc_slide_out_bottom=0x7f010008;

  public static int abc_slide_out_top=0x7f010009;

  public static int abc_tooltip_enter=0x7f01000a;

  public static int abc_tooltip_exit=0x7f01000b;

  /**
   * Values jump from 0x7f01000b to 0x7f010019 here, so a field's position in this class does not
   * give its entry index; read the field rather than computing an ID from a neighbour.
   */
  public static int btn_checkbox_to_checked_box_inner_merged_animation=0x7f010019;

  public static int btn_checkbox_to_checked_box_outer_merged_animation=0x7f01001a;

  public static int btn_checkbox_to_checked_icon_null_animation=0x7f01001b;

  public static int btn_checkbox_to_unchecked_box_inner_merged_animation=0x7f01001c;

  public static int btn_checkbox_to_unchecked_check_path_merged_animation=0x7f01001d;

  public static int btn_checkbox_to_unchecked_icon_null_animation=0x7f01001e;

  public static int btn_radio_to_off_mtrl_dot_group_animation=0x7f01001f;

  public static int btn_radio_to_off_mtrl_ring_outer_animation=0x7f010020;

  public static int btn_radio_to_off_mtrl_ring_outer_path_animation=0x7f010021;

  public static int btn_radio_to_on_mtrl_dot_group_animation=0x7f010022;

  public static int btn_radio_to_on_mtrl_ring_outer_animation=0x7f010023;

  public static int btn_radio_to_on_mtrl_ring_outer_path_animation=0x7f010024;

  public static int design_bottom_sheet_slide_in=0x7f010025;

  public static int design_bottom_sheet_slide_out=0x7f010026;

  public static int design_snackbar_in=0x7f010027;

  public static int design_snackbar_out=0x7f010028;

  public static int fragment_fast_out_extra_slow_in=0x7f01002c;

  public static int linear_indeterminate_line1_head_interpolator=0x7f010038;

  public static int linear_indeterminate_line1_tail_interpolator=0x7f010039;

  public static int linear_indeterminate_line2_head_interpolator=0x7f01003a;

  public static int linear_indeterminate_line2_tail_interpolator=0x7f01003b;

  public static int m3_bottom_sheet_slide_in=0x7f01003e;

  public static int m3_bottom_sheet_slide_out=0x7f01003f;

  public static int m3_motion_fade_enter=0x7f010040;

  public static int m3_motion_fade_exit=0x7f010041;

  public static int mtrl_bottom_sheet_slide_in=0x7f010046;

  public static int mtrl_bottom_sheet_slide_out=0x7f010047;

  public static int mtrl_card_lowers_interpolator=0x7f010048;

  public static int nav_default_enter_anim=0x7f010049;

  public static int nav_default_exit_anim=0x7f01004a;

  public static int nav_default_pop_enter_anim=0x7f01004b;

  public static int nav_default_pop_exit_anim=0x7f01004c;

  private R$anim() {
  }
}
