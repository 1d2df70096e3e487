/*
 * Holds identifiers for array resources, each beginning with 0x7f03, as public static int fields.
 * A field holds only the key used to look up an array, not the array's contents.
 */
package com.fenvaro.special.effects;

public final class R$array {
  public static int common_video_size = 0x7f030000;
  
  public static int eu_country = 0x7f030001;
  
  public static int filter_duration = 0x7f030002;
  
  public static int gift_desc_key = 0x7f030003;
  
  public static int gift_desc_value = 0x7f030004;
  
  public static int gift_title_key = 0x7f030005;
  
  public static int gift_title_value = 0x7f030006;
  
  /**
   * The values jump from 0x7f030006 in the field above to 0x7f030011 here, so identifiers in this
   * class are not dense.
   */
  public static int kuxun_iab_vip_compat_lifetime_product_ids = 0x7f030011;
  
  public static int kuxun_iab_vip_compat_subs_product_ids = 0x7f030012;
  
  public static int music_eq_eq_name = 0x7f030014;
  
  public static int music_eq_eq_name_value = 0x7f030015;
  
  public static int music_eq_new_eq_name = 0x7f030016;
  
  public static int music_eq_new_eq_name_value = 0x7f030017;
  
  public static int music_eq_old_eq_name = 0x7f030018;
  
  public static int music_eq_old_eq_name_value = 0x7f030019;
  
  public static int preset_valune = 0x7f03001a;
  
  public static int progress_color = 0x7f03001b;
  
  public static int promotion_terms_of_service_permissions = 0x7f03001c;
  
  public static int room_name = 0x7f03001d;
  
  public static int show_privacy_country = 0x7f03001e;
  
  public static int sleep_timer = 0x7f03001f;
  
  public static int target_country = 0x7f030020;
  
  public static int track_filter = 0x7f030021;
  
  public static int weeklist = 0x7f030022;
  
  public static int weeks = 0x7f030023;
  
  /**
   * The private constructor keeps the class from being instantiated.
   */
  private R$array() {}
}
