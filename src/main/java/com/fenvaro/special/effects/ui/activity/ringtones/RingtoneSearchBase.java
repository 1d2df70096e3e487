/*
 * Empty abstract class; it declares no state or methods at all.
 */
package com.fenvaro.special.effects.ui.activity.ringtones;

public abstract class RingtoneSearchBase {
}
