package settings

import android.content.Context
import android.content.SharedPreferences
import app.App

/**
 * The live wallpaper settings, kept in one preferences file that the screens write and the
 * wallpaper services read: ripple speed, size and touch-move ripples, the parallax factors, the
 * auto-change switch and interval, and per service slot (true for LiveWallPaperService1, false for
 * LiveWallPaperService2) the effect and the file that slot shows.
 */
object RenderSettings {
    private var appContext: Context? = null

    private val prefs: SharedPreferences
        get() = (appContext ?: App.getApp()).getSharedPreferences("render_settings", Context.MODE_PRIVATE)

    fun initialize(context: Context) {
        appContext = context.applicationContext
    }

    fun getRippleSpeed(default: Int): Int = prefs.getInt("ripple_speed", default)

    fun setRippleSpeed(type: Int) = prefs.edit().putInt("ripple_speed", type).apply()

    fun getRippleSize(default: Int): Int = prefs.getInt("ripple_size", default)

    fun setRippleSize(type: Int) = prefs.edit().putInt("ripple_size", type).apply()

    var isRippleMoveTouch: Boolean
        get() = prefs.getBoolean("ripple_move_touch", true)
        set(value) = prefs.edit().putBoolean("ripple_move_touch", value).apply()

    var horizontalFactor: Float
        get() = prefs.getFloat("horizontal_factor", 1f)
        set(value) = prefs.edit().putFloat("horizontal_factor", value).apply()

    var verticalFactor: Float
        get() = prefs.getFloat("vertical_factor", 1f)
        set(value) = prefs.edit().putFloat("vertical_factor", value).apply()

    fun isAutoChangeEnabled(): Boolean = prefs.getBoolean("auto_change", false)

    fun setAutoChangeEnabled(enabled: Boolean) = prefs.edit().putBoolean("auto_change", enabled).apply()

    /** The auto-change interval in minutes. */
    fun getAutoChangeTime(default: Int): Int = prefs.getInt("auto_change_minutes", default)

    fun setAutoChangeTime(minutes: Int) = prefs.edit().putInt("auto_change_minutes", minutes).apply()

    fun saveEffect(effect: Int, slot: Boolean) = prefs.edit().putInt("effect_$slot", effect).apply()

    fun getEffectType(slot: Boolean): Int = prefs.getInt("effect_$slot", 10)

    fun saveVideoPath(path: String?, slot: Boolean) = prefs.edit().putString("path_$slot", path).apply()

    fun getCurrentPath(slot: Boolean): String = prefs.getString("path_$slot", null) ?: ""

    /** The online wallpaper that MyWallpaperService shows (-1 before one is set). */
    fun getCurrentWallpaperId(): Long = prefs.getLong("current_wallpaper_id", -1L)

    fun setCurrentWallpaperId(id: Long) = prefs.edit().putLong("current_wallpaper_id", id).apply()

    /** Whether MyWallpaperService switches through the auto-switch wallpapers. */
    fun isAutoSwitch(): Boolean = prefs.getBoolean("auto_switch", false)

    fun setAutoSwitch(enabled: Boolean) = prefs.edit().putBoolean("auto_switch", enabled).apply()

    /** The auto-switch interval in minutes. */
    fun getAutoSwitchTime(default: Int): Int = prefs.getInt("auto_switch_minutes", default)

    fun setAutoSwitchTime(data: Int) = prefs.edit().putInt("auto_switch_minutes", data).apply()

    /** The ids of the auto-switch wallpapers, comma-separated with a trailing comma ("7,3,"). */
    fun getDownloadWallpaperId(): String = prefs.getString("auto_switch_ids", null) ?: ""

    fun setDownloadWallpaperId(ids: String) = prefs.edit().putString("auto_switch_ids", ids).apply()

    /** How many wallpapers are in the auto-switch rotation. */
    fun getDownloadNumber(): Int = prefs.getInt("auto_switch_count", 0)

    fun setDownloadNumber(count: Int) = prefs.edit().putInt("auto_switch_count", count).apply()
}
