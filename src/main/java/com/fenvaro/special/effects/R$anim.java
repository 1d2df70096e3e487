/*
 * Holds integer identifiers for animation resources as public static int fields, one per animation
 * name, which callers pass to resource-loading or transition calls instead of the name. The class
 * has no behavior, and no field depends on another. Every value begins with 0x7f01, so the
 * identifiers here share that prefix and differ only in their low 16 bits.
 */
package com.fenvaro.special.effects;

public final class R$anim {
  /**
   * These fields are static but not final, so their values are not compile-time constants and
   * cannot be used as case labels in a switch statement; compare them with if/else instead. Any
   * assignment to one of them changes the value for every reader in the process.
   */
  public static int abc_fade_in = 0x7f010000;
  
  public static int abc_fade_out = 0x7f010001;
  
  public static int abc_grow_fade_in_from_bottom = 0x7f010002;
  
  public static int abc_popup_enter = 0x7f010003;
  
  public static int abc_popup_exit = 0x7f010004;
  
  public static int abc_shrink_fade_out_from_bottom = 0x7f010005;
  
  public static int abc_slide_in_bottom = 0x7f010006;
  
  public static int abc_slide_in_top = 0x7f010007;
  
  public static int abc_slide_out_bottom = 0x7f010008;
  
  public static int abc_slide_out_top = 0x7f010009;
  
  public static int abc_tooltip_enter = 0x7f01000a;
  
  public static int abc_tooltip_exit = 0x7f01000b;
  
  public static int ac_base_open_enter = 0x7f01000c;
  
  public static int ac_base_open_exit = 0x7f01000d;
  
  public static int anim_alpha = 0x7f01000e;
  
  public static int anim_bottom_dialog_in = 0x7f01000f;
  
  public static int anim_bottom_dialog_out = 0x7f010010;
  
  public static int anim_bottom_exit_rate_dialog_bottom_enter = 0x7f010011;
  
  public static int anim_bottom_exit_rate_dialog_bottom_exit = 0x7f010012;
  
  public static int anim_dialog_alpha_enter = 0x7f010013;
  
  public static int anim_dialog_alpha_exit = 0x7f010014;
  
  public static int anim_exit_dialog_enter_switch_image = 0x7f010015;
  
  public static int anim_exit_dialog_exit_switch_image = 0x7f010016;
  
  public static int anim_native_translate_enter = 0x7f010017;
  
  public static int anim_translate = 0x7f010018;
  
  public static int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010019;
  
  public static int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f01001a;
  
  public static int btn_checkbox_to_checked_icon_null_animation = 0x7f01001b;
  
  public static int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f01001c;
  
  public static int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f01001d;
  
  public static int btn_checkbox_to_unchecked_icon_null_animation = 0x7f01001e;
  
  public static int btn_radio_to_off_mtrl_dot_group_animation = 0x7f01001f;
  
  public static int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010020;
  
  public static int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010021;
  
  public static int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010022;
  
  public static int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010023;
  
  public static int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010024;
  
  public static int design_bottom_sheet_slide_in = 0x7f010025;
  
  public static int design_bottom_sheet_slide_out = 0x7f010026;
  
  public static int design_snackbar_in = 0x7f010027;
  
  public static int design_snackbar_out = 0x7f010028;
  
  /**
   * The values are not contiguous: the field above holds 0x7f010028 and this one holds 0x7f01002b.
   * No code should find an identifier by adding an offset to another field.
   */
  public static int flashanimation = 0x7f01002b;
  
  public static int fragment_fast_out_extra_slow_in = 0x7f01002c;
  
  public static int fragment_none = 0x7f01002d;
  
  public static int fragment_right_in = 0x7f01002e;
  
  public static int fragment_right_out = 0x7f01002f;
  
  public static int fragment_scale_enter = 0x7f010030;
  
  public static int fragment_scale_exit = 0x7f010031;
  
  public static int fragment_slide_left_enter = 0x7f010032;
  
  public static int fragment_slide_left_exit = 0x7f010033;
  
  public static int fragment_slide_right_enter = 0x7f010034;
  
  public static int fragment_slide_right_exit = 0x7f010035;
  
  public static int item_animation_from_bottom_10 = 0x7f010036;
  
  public static int layout_anim_item_from_bottom_10 = 0x7f010037;
  
  public static int linear_indeterminate_line1_head_interpolator = 0x7f010038;
  
  public static int linear_indeterminate_line1_tail_interpolator = 0x7f010039;
  
  public static int linear_indeterminate_line2_head_interpolator = 0x7f01003a;
  
  public static int linear_indeterminate_line2_tail_interpolator = 0x7f01003b;
  
  public static int load_animation = 0x7f01003c;
  
  public static int loading = 0x7f01003d;
  
  public static int m3_bottom_sheet_slide_in = 0x7f01003e;
  
  public static int m3_bottom_sheet_slide_out = 0x7f01003f;
  
  public static int m3_motion_fade_enter = 0x7f010040;
  
  public static int m3_motion_fade_exit = 0x7f010041;
  
  public static int m3_side_sheet_enter_from_left = 0x7f010042;
  
  public static int m3_side_sheet_enter_from_right = 0x7f010043;
  
  public static int m3_side_sheet_exit_to_left = 0x7f010044;
  
  public static int m3_side_sheet_exit_to_right = 0x7f010045;
  
  public static int mtrl_bottom_sheet_slide_in = 0x7f010046;
  
  public static int mtrl_bottom_sheet_slide_out = 0x7f010047;
  
  public static int mtrl_card_lowers_interpolator = 0x7f010048;
  
  /**
   * A field with this same name exists in R$animator with a different value (0x7f020024 there,
   * 0x7f010049 here), so the class qualifier decides which resource is loaded.
   */
  public static int nav_default_enter_anim = 0x7f010049;
  
  public static int nav_default_exit_anim = 0x7f01004a;
  
  public static int nav_default_pop_enter_anim = 0x7f01004b;
  
  public static int nav_default_pop_exit_anim = 0x7f01004c;
  
  public static int newcount_in = 0x7f01004d;
  
  /**
   * There is another gap here: newcount_in is 0x7f01004d and this field is 0x7f01004f.
   */
  public static int popup_bottom_in = 0x7f01004f;
  
  public static int popup_bottom_out = 0x7f010050;
  
  /**
   * The constructor is private and empty, so other classes cannot create instances; the class
   * exists only to group its static fields.
   */
  private R$anim() {}
}
