/*
 * Holds two plural string IDs, which Android's getQuantityString accepts.
 */
package com.fenvaro.special.effects;

public final class R$plurals {
  public static int fenvaro_selected_count = 0x7f110002;

  public static int mtrl_badge_content_description = 0x7f110003;

  private R$plurals() {}
}
