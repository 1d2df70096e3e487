/*
 * Maps XML resource names to static int IDs with the 0x7f16 prefix. The values skip freely, for
 * example from 0x7f160000 straight to 0x7f160004, so no ID can be worked out from another.
 */
package com.fenvaro.special.effects;

public final class R$xml {
  public static int backup_rules = 0x7f160000;

  public static int data_extraction_rules = 0x7f160004;

  public static int image_share_filepaths = 0x7f16000e;

  public static int media_lib_scene = 0x7f160011;

  public static int provider_paths = 0x7f160013;

  public static int ringtone_category_scene = 0x7f160014;

  public static int static_wallpaper = 0x7f160015;

  public static int wallpaper_category_scene = 0x7f160016;

  public static int water_wallpaper = 0x7f160017;

  private R$xml() {}
}
