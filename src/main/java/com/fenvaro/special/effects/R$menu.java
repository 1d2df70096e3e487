/*
 * Holds four menu resource IDs as static fields; no field holds 0x7f0e0002 or 0x7f0e0003.
 */
package com.fenvaro.special.effects;

public final class R$menu {
  public static int main_menu = 0x7f0e0000;

  public static int media_edit_menu = 0x7f0e0001;

  public static int promotion_menu_gift = 0x7f0e0004;

  public static int volume_dialog_menu = 0x7f0e0005;

  private R$menu() {}
}
