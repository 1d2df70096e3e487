/*
 * Offers three ripple sizes, keyed 2 normal, 1 large and 3 small, and reads and stores the choice
 * through RenderSettings.
 */
package app.settings

import app.dialog.SelectItemBean
import com.fenvaro.special.effects.R
import settings.RenderSettings

class RippleSizeOptions : OptionListModel() {

    init {
        // Items keep insertion order, so normal is listed first even though large has the lower
        // key.
        addItem(2, R.string.wallpaper_setting_ripple_size_normal)
        addItem(1, R.string.wallpaper_setting_ripple_size_large)
        addItem(3, R.string.wallpaper_setting_ripple_size_small)
    }

    override fun getDefaultValue(): Int {
        // Passes 2, the normal key, to the stored-size lookup.
        return RenderSettings.getRippleSize(2)
    }

    override fun getTitleResId(): Int {
        return R.string.wallpaper_setting_ripple_size
    }

    override fun onItemSelected(itemData: SelectItemBean) {
        RenderSettings.setRippleSize(itemData.type)
    }
}
