/*
 * Holds int ids of three boolean resources in the 0x7f05 range; the ids are not themselves the
 * boolean values.
 */
package com.fenvaro.velmezo;

public final class R$bool {
  public static int abc_action_bar_embed_tabs = 0x7f050000;

  public static int abc_config_actionMenuItemAllCaps = 0x7f050001;

  public static int mtrl_btn_textappearance_all_caps = 0x7f05000c;

  private R$bool() {}
}
