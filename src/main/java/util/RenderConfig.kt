package util

/**
 * How many frames a new wallpaper picture takes to fade in over the old one.
 */
object RenderConfig {
    const val fadeSteps = 20
}
