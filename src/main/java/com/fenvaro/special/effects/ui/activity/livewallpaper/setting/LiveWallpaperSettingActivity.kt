/*
 * Shows the live wallpaper's ripple settings: a touch switch backed by RenderSettings and two
 * option rows backed by RippleSizeOptions and RippleSpeedOptions. initView wires the click
 * handlers, then fills every row from the stored values. Each change first writes the setting,
 * then redraws the rows and sends a config-change broadcast through LiveWallpaperHelper. Opening
 * the screen also shows a banner ad, whose flag depends on a counter kept in default shared
 * preferences.
 */
package com.fenvaro.special.effects.ui.activity.livewallpaper.setting

import android.preference.PreferenceManager
import app.ads.AdsHelper
import app.databinding.LiveWallpaperSettingBinding
import app.dialog.SelectItemBean
import app.dialog.SelectItemDialog
import settings.RenderSettings
import app.settings.OptionListModel
import app.settings.RippleSizeOptions
import app.settings.RippleSpeedOptions
import app.util3.setDebouncedClickListener
import app.wallpaper.LiveWallpaperHelper
import com.fenvaro.lib_pic_album.R
import com.fenvaro.lib_ui.lib_ui.BaseActivity
import com.fenvaro.lib_ui.widget.CommonSettingItemWithArrowOne

class LiveWallpaperSettingActivity : BaseActivity<LiveWallpaperSettingBinding>() {
    /**
     * Each model is created once per activity and shared by its row label and its picker dialog,
     * so a choice from the dialog appears when the rows are next bound.
     */
    private val rippleSizeSetting = RippleSizeOptions()
    private val rippleSpeedSetting = RippleSpeedOptions()

    override fun initWindow() {
        fitsSystemWindows(true, true)
    }

    override fun createViewBinding(): LiveWallpaperSettingBinding {
        return LiveWallpaperSettingBinding.inflate(layoutInflater)
    }

    override fun initView() {
        viewBinding.settingSwitchRippleMoveTouch.setSwitchColorsFromRes(
            R.color.track_on_color,
            R.color.track_off_color,
            R.color.thumb_on_color,
            R.color.thumb_off_color
        )

        // The banner flag is passed as true only when the stored counter is 1; the counter then resets.
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // A missing key reads as 0, so the opens run: counter 0 gives false and stores 1, counter
        // 1 gives true and stores 0, and the pattern repeats.
        val bannerCount = sharedPreferences.getInt("show_banner_number", 0)
        if (bannerCount == 1) {
            AdsHelper.helper.showBanner(this, viewBinding.adLayout, true)
            sharedPreferences.edit().putInt("show_banner_number", 0).apply()
        } else {
            AdsHelper.helper.showBanner(this, viewBinding.adLayout, false)
            sharedPreferences.edit().putInt("show_banner_number", bannerCount + 1)
                .apply()
        }

        bindClickListeners()
        bindSettingValues()
    }

    private fun bindSettingValues() {
        viewBinding.settingSwitchRippleMoveTouch.setSwitchButton(RenderSettings.isRippleMoveTouch)
        bindItemValue(viewBinding.settingItemRippleSize, rippleSizeSetting)
        bindItemValue(viewBinding.settingItemRippleSpeed, rippleSpeedSetting)
    }

    private fun bindClickListeners() {
        viewBinding.btnBack.setOnClickListener { onBackPressed() }
        viewBinding.settingSwitchRippleMoveTouch.setDebouncedClickListener {
            // The new value comes from the stored setting, not from the switch's drawn state, and
            // it is written before the redraw and the broadcast, so both see it.
            val enabled = !RenderSettings.isRippleMoveTouch
            RenderSettings.isRippleMoveTouch = enabled
            viewBinding.settingSwitchRippleMoveTouch.setSwitchButton(enabled)
            sendWallpaperBroadcast()
        }
        viewBinding.settingItemRippleSize.setDebouncedClickListener {
            showPickerDialog(rippleSizeSetting)
        }
        viewBinding.settingItemRippleSpeed.setDebouncedClickListener {
            showPickerDialog(rippleSpeedSetting)
        }
    }

    private fun sendWallpaperBroadcast() {
        LiveWallpaperHelper.sendConfigChangeBroadcast(this)
    }

    private fun showPickerDialog(itemSetting: OptionListModel) {
        SelectItemDialog(this).showItems(
            titleRes = itemSetting.getTitleResId(),
            items = itemSetting.items,
            callback = object : SelectItemDialog.ItemSelectCallback() {
                override fun onConfirm(position: Int, itemData: SelectItemBean) {
                    itemSetting.onItemSelected(itemData)
                    // The dialog picks among copies, so the model's own items take the choice here.
                    itemSetting.items.forEach { it.selected = it.type == itemData.type }
                    // All three rows are redrawn from the models, and the broadcast goes out only
                    // after the model's items have been updated.
                    bindSettingValues()
                    sendWallpaperBroadcast()
                }
            })
    }

    /**
     * The row shows whatever title the model reports as selected, so the row is only as current as
     * the model's items.
     */
    private fun bindItemValue(view: CommonSettingItemWithArrowOne, itemSetting: OptionListModel) {
        view.setValueContent(itemSetting.getSelectedTitle())
    }
}
