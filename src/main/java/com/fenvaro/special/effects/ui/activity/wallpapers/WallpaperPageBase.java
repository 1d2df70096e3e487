/*
 * Empty abstract class with no members or behavior of its own.
 */
package com.fenvaro.special.effects.ui.activity.wallpapers;

public abstract class WallpaperPageBase {
}
