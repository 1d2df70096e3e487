/*
 * Empty abstract class with no fields, methods or behavior.
 */
package com.fenvaro.special.effects.ui.activity.ringtones;

public abstract class RingtonePageBase {
}
