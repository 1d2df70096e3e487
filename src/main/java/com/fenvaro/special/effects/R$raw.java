/*
 * Maps raw resource names to int IDs, which Android's Resources.openRawResource accepts. Vertex
 * and fragment names come as pairs, but each has its own ID, so a caller loads each one
 * separately.
 */
package com.fenvaro.special.effects;

public final class R$raw {
  public static int background_ripple = 0x7f120000;

  /**
   * No field holds 0x7f120001 through 0x7f120003, the values between background_ripple and this
   * entry.
   */
  public static int firebase_common_keep = 0x7f120004;

  public static int fragment_ripple = 0x7f120005;

  public static int fragment_texture = 0x7f120006;

  public static int naked_eye_3d_fragment = 0x7f120007;

  public static int naked_eye_3d_vertex = 0x7f120008;

  public static int parallax_3d_fragment = 0x7f120009;

  public static int parallax_3d_vertex = 0x7f12000a;

  public static int vertex_ripple = 0x7f12000b;

  public static int video_desktop_lyrics = 0x7f12000c;

  public static int video_edge_player = 0x7f12000d;

  public static int video_frame_fragment = 0x7f12000e;

  public static int video_frame_vertex = 0x7f12000f;

  public static int video_main_fragment = 0x7f120010;

  public static int video_main_vertex = 0x7f120011;

  public static int video_ripple_fragment = 0x7f120012;

  public static int video_ripple_vertex = 0x7f120013;

  private R$raw() {}
}
