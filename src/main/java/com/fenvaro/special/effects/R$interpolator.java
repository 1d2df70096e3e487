/*
 * Holds identifiers for interpolator resources, each beginning with 0x7f0b, as plain public static
 * int fields that callers resolve to load an interpolator.
 */
package com.fenvaro.special.effects;

public final class R$interpolator {
  public static int btn_checkbox_checked_mtrl_animation_interpolator_0 = 0x7f0b0000;
  
  public static int btn_checkbox_checked_mtrl_animation_interpolator_1 = 0x7f0b0001;
  
  public static int btn_checkbox_unchecked_mtrl_animation_interpolator_0 = 0x7f0b0002;
  
  public static int btn_checkbox_unchecked_mtrl_animation_interpolator_1 = 0x7f0b0003;
  
  public static int btn_radio_to_off_mtrl_animation_interpolator_0 = 0x7f0b0004;
  
  public static int btn_radio_to_on_mtrl_animation_interpolator_0 = 0x7f0b0005;
  
  /**
   * The sequence skips 0x7f0b0006 before this field, and the next field jumps to 0x7f0b000b, so
   * identifiers here cannot be derived by offset.
   */
  public static int fast_out_slow_in = 0x7f0b0007;
  
  public static int m3_sys_motion_easing_emphasized = 0x7f0b000b;
  
  public static int m3_sys_motion_easing_emphasized_accelerate = 0x7f0b000c;
  
  public static int m3_sys_motion_easing_emphasized_decelerate = 0x7f0b000d;
  
  public static int m3_sys_motion_easing_linear = 0x7f0b000e;
  
  public static int m3_sys_motion_easing_standard = 0x7f0b000f;
  
  public static int m3_sys_motion_easing_standard_accelerate = 0x7f0b0010;
  
  public static int m3_sys_motion_easing_standard_decelerate = 0x7f0b0011;
  
  public static int mtrl_fast_out_linear_in = 0x7f0b0012;
  
  public static int mtrl_fast_out_slow_in = 0x7f0b0013;
  
  public static int mtrl_linear = 0x7f0b0014;
  
  public static int mtrl_linear_out_slow_in = 0x7f0b0015;
  
  /**
   * The private constructor keeps the class from being instantiated.
   */
  private R$interpolator() {}
}
