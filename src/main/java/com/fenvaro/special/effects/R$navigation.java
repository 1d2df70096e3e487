/*
 * Holds the one navigation graph ID, 0x7f100000, as a static field.
 */
package com.fenvaro.special.effects;

public final class R$navigation {
  public static int nav_third_audio_clip = 0x7f100000;

  private R$navigation() {}
}
