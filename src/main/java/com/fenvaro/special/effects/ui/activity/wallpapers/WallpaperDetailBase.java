/*
 * Empty abstract class; nothing is declared inside it yet.
 */
package com.fenvaro.special.effects.ui.activity.wallpapers;

public abstract class WallpaperDetailBase {
}
