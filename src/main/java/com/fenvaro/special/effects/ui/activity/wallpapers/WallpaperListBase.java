/*
 * Empty abstract class holding no fields, methods or state.
 */
package com.fenvaro.special.effects.ui.activity.wallpapers;

public abstract class WallpaperListBase {
}
