/*
 * Maps mipmap image names to int resource IDs, which Android image APIs such as setImageResource
 * accept. The IDs share the 0x7f0f prefix and rise with the names, and like the other tables the
 * fields are static and not final.
 */
package com.fenvaro.special.effects;

public final class R$mipmap {
  public static int eq_list_icon01 = 0x7f0f0000;

  public static int homepage_album_cover_default = 0x7f0f0001;

  public static int ic_apk_box = 0x7f0f0002;

  public static int ic_apply = 0x7f0f0003;

  public static int ic_certificate_box = 0x7f0f0004;

  public static int ic_document_box = 0x7f0f0005;

  public static int ic_download = 0x7f0f0006;

  public static int ic_drawing_box = 0x7f0f0007;

  public static int ic_excel_box = 0x7f0f0008;

  public static int ic_favorite = 0x7f0f0009;

  public static int ic_favorite_selected = 0x7f0f000a;

  public static int ic_file_gray_116dp = 0x7f0f000b;

  /**
   * ic_file_gray_116dp is 0x7f0f000b and this entry is 0x7f0f000d, and the next field jumps to
   * 0x7f0f0011, so IDs cannot be worked out by counting entries.
   */
  public static int ic_image_box = 0x7f0f000d;

  public static int ic_lyric_icon = 0x7f0f0011;

  public static int ic_music_box = 0x7f0f0012;

  public static int ic_pdf_box = 0x7f0f0013;

  public static int ic_powerpoint_box = 0x7f0f0014;

  public static int ic_settings_wallpaper = 0x7f0f0015;

  public static int ic_video_box = 0x7f0f0016;

  public static int ic_wallpaper_setting_2 = 0x7f0f0017;

  public static int ic_word_box = 0x7f0f0018;

  public static int ic_zip_box = 0x7f0f0019;

  private R$mipmap() {}
}
