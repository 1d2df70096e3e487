/*
 * Offers three ripple speeds, keyed 2 normal, 1 quick and 3 slow, and reads and stores the choice
 * through RenderSettings.
 */
package app.settings

import app.dialog.SelectItemBean
import com.fenvaro.special.effects.R
import settings.RenderSettings

class RippleSpeedOptions : OptionListModel() {

    init {
        // Items keep insertion order, so normal is listed first even though quick has the lower
        // key.
        addItem(2, R.string.wallpaper_setting_ripple_speed_normal)
        addItem(1, R.string.wallpaper_setting_ripple_speed_quick)
        addItem(3, R.string.wallpaper_setting_ripple_speed_slow)
    }

    override fun getDefaultValue(): Int {
        // Passes 2, the normal key, to the stored-speed lookup.
        return RenderSettings.getRippleSpeed(2)
    }

    override fun getTitleResId(): Int {
        return R.string.wallpaper_setting_ripple_speed
    }

    override fun onItemSelected(itemData: SelectItemBean) {
        RenderSettings.setRippleSpeed(itemData.type)
    }
}
