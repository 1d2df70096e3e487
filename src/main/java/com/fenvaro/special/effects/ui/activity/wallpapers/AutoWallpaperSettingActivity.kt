/*
 * Shows the wallpapers in the auto-switch category as a two-column grid, turns auto-switching on
 * or off, sets the switch interval, and removes wallpapers from the rotation. The view model's
 * wallpaper flow is collected in initData, sorted by autoSwitchTimeTemp, stored in wallpaperList,
 * and rendered by updateViews as either the grid or an empty-state hint. The adapter's
 * selectionMode flag is shared by the title-bar button, the back handler and updateEditIcon. In
 * selection mode, the second tap clears the selected items' switch time through the view model.
 * The on/off flag and the interval are kept in RenderSettings.
 */
package com.fenvaro.special.effects.ui.activity.wallpapers

import app.ui.adapter.BindingAdapter
import app.ads.AdsHelper
import android.content.Intent
import android.preference.PreferenceManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.fenvaro.lib_pic_album.R
import com.fenvaro.lib_ui.lib_ui.BaseActivity
import com.fenvaro.special.effects.model.wallpapers.OnlineWallpaperCategory
import com.fenvaro.special.effects.model.wallpapers.OnlineWallpaperUiState
import app.media.common.ClickUtil
import app.media.common.DisplayUtil2
import app.databinding.AutoBackgroundSettingBinding
import app.media.ActionRunner
import app.util3.applySwitchTintsFromColors
import app.util3.setDebouncedClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import settings.RenderSettings
import app.ringtone.player.WallpaperDownloadViewModel
import wallpaper.WallpaperItemAdapter

class AutoWallpaperSettingActivity : BaseActivity<AutoBackgroundSettingBinding>(){
    /**
     * Uses an AndroidViewModelFactory built from the application, so the view model can get an
     * application context.
     */
    private val viewModel: WallpaperDownloadViewModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory(application)
    }
    private val wallpaperAdapter = WallpaperItemAdapter()
    /**
     * Each emission replaces this list with a new one instead of changing it in place, and the
     * adapter is handed that same reference.
     */
    private var wallpaperList = ArrayList<OnlineWallpaperUiState>()
    /**
     * Becomes true after the first non-empty list arrives; from then on, empty lists are handled
     * by updateViews rather than the first-load empty branch.
     */
    private var dataLoaded = false
    /**
     * Kept in step with RenderSettings.isAutoSwitch() and flipped on every tap of the switch row.
     */
    private var autoSwitchEnabled = false

    override fun createViewBinding(): AutoBackgroundSettingBinding {
        return AutoBackgroundSettingBinding.inflate(layoutInflater)
    }

    override fun initWindow() {
        fitsSystemWindows(decorFitsWindows = true, isBlack = true)
    }

    override fun initView() {
        // 设置 Switch 控件颜色（开启/关闭状态）
        viewBinding.switchButton.applySwitchTintsFromColors(
            R.color.track_on_color,
            R.color.track_off_color,
            R.color.thumb_on_color,
            R.color.thumb_off_color
        )
        // 按进入次数交替加载横幅广告
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this@AutoWallpaperSettingActivity)
        // The stored counter alternates between visits: a stored 0 loads the banner with false and
        // saves 1, and the next visit reads 1, loads with true and saves 0.
        var showBannerNumber = sharedPreferences.getInt("show_banner_number", 0)

        if (showBannerNumber == 1){
            AdsHelper.helper.loadBannerAd(this@AutoWallpaperSettingActivity, viewBinding.smallBanner, true)
            sharedPreferences.edit().putInt("show_banner_number", 0).apply()
        }else{
            AdsHelper.helper.loadBannerAd(this@AutoWallpaperSettingActivity, viewBinding.smallBanner, false)
            showBannerNumber++
            sharedPreferences.edit().putInt("show_banner_number",
                showBannerNumber
            ).apply()
        }
        // The flow collection begins in initData, and setupEditButton then shows the edit icon
        // unconditionally; updateViews hides the icon again when an emitted list is empty.
        initData()
        setupAutoSwitch()
        setupEditButton()
        setupTimeSpinner()

    }

    /**
     * While items are being selected, Back only leaves selection mode and restores the edit icon;
     * it does not close the screen.
     */
    override fun onBackPressed() {
        if (wallpaperAdapter.selectionMode) {
            wallpaperAdapter.selectionMode = false
            updateEditIcon()
            wallpaperAdapter.notifyDataSetChanged()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * flowWithLifecycle pauses collection while the lifecycle is below STARTED and resumes it
     * after that. collectLatest cancels an unfinished block when a newer list arrives.
     */
    private fun initData() {
        viewModel.setCategory(OnlineWallpaperCategory.AUTOSWITCH)
        lifecycleScope.launch {
            viewModel.wallpaperFlow
                .flowWithLifecycle(lifecycle)
                .collectLatest { list ->
                    // 检查数据是否有变化
                    val hasDataChanged = list.isNotEmpty() || dataLoaded

                    if (list.isEmpty() && !hasDataChanged) {
                        // 只有在确实需要显示空状态时才更新
                        if (list.isEmpty()) {
                            viewBinding.apply {
                                tvSwitchDescript.visibility = View.VISIBLE
                                ivNotDataTips.visibility = View.VISIBLE
                                rvList.visibility = View.GONE
                                titleBar.endImage.visibility = View.GONE
                                wallpaperAdapter.items = null
                            }
                        }
                    } else {
                        // 排序后复制到 wallpaperList
                        dataLoaded = true
                        // Sorts in descending order of autoSwitchTimeTemp. compareValues treats
                        // null as smallest, so times 5, null and 9 come out as 9, 5, null.
                        val sortedList = list.sortedWith { o1, o2 ->
                            compareValues(o2.autoSwitchTimeTemp, o1.autoSwitchTimeTemp)
                        }
                        wallpaperList = ArrayList(sortedList)

                        Log.d("TAG", "mWallpaperList.size: ${wallpaperList.size}")
                        updateViews()
                    }
                }
        }
    }

    private fun updateViews(){
        // 如果轮播的壁纸数量少于两张则显示轮播描述文本
        if (wallpaperList.size < 2){
            viewBinding.tvSwitchDescript.visibility = View.VISIBLE
        }else{
            viewBinding.tvSwitchDescript.visibility = View.GONE
        }

        if (wallpaperList.isEmpty()) {
            viewBinding.apply {
                ivNotDataTips.visibility = View.VISIBLE
                rvList.visibility = View.GONE
                titleBar.endImage.visibility = View.GONE
                wallpaperAdapter.items = null
            }
        } else {
            viewBinding.apply {
                if (ivNotDataTips.visibility == View.VISIBLE) {
                    ivNotDataTips.visibility = View.GONE
                }
                if (rvList.visibility == View.GONE) {
                    rvList.visibility = View.VISIBLE
                }
                if (titleBar.endImage.visibility == View.GONE) {
                    titleBar.endImage.visibility = View.VISIBLE
                }
                // Only the first non-empty render attaches the layout manager, the adapter and the
                // click listener; later renders just swap in the new list and refresh.
                if (wallpaperAdapter.items == null || wallpaperAdapter.items!!.isEmpty()){
                    wallpaperAdapter.items = wallpaperList
                    rvList.layoutManager = GridLayoutManager(this@AutoWallpaperSettingActivity, 2)
                    rvList.adapter = wallpaperAdapter
                    wallpaperAdapter.setOnItemClickListener(object : BindingAdapter.OnItemClickListener<OnlineWallpaperUiState>{
                        // The position is an index into the sorted wallpaperList. It is passed
                        // together with the AUTOSWITCH category so the next screen can find the
                        // same item.
                        override fun onItemClick(position: Int, data: OnlineWallpaperUiState) {
                            if (DisplayUtil2.isNetworkAvailable(this@AutoWallpaperSettingActivity)){
                                // The next screen is started only when the network is reported as
                                // available, and it is launched inside ActionRunner.runAfterAd's
                                // block.
                                ActionRunner.runAfterAd(this@AutoWallpaperSettingActivity) {
                                    Intent(this@AutoWallpaperSettingActivity, WallPaperSetAsActivity::class.java).apply {
                                        Log.e("TAG", "选择的位置：$position")
                                        putExtra("wallpaper_selected_position", position)
                                        putExtra("category", OnlineWallpaperCategory.AUTOSWITCH)
                                        startActivity(this)
                                    }
                                }
                            }else{
                                toastIfNoNetwork()
                            }

                        }

                    })
                }else{
                    wallpaperAdapter.items = wallpaperList
                    wallpaperAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /** 无网络时 toast 提示 */
    private fun toastIfNoNetwork() {
        // Shows the toast only when there is no network and ClickUtil.isRapidClick(3000) returns
        // false.
        if (!DisplayUtil2.isNetworkAvailable(this) && !ClickUtil.isRapidClick(3000)) {
            Toast.makeText(this, getString(com.fenvaro.special.effects.R.string.not_network), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The same button acts as "enter selection" in normal mode and as "delete selected" in
     * selection mode, and its icon is refreshed after each tap.
     */
    private fun setupEditButton() {
        updateEditIcon()
        viewBinding.titleBar.endImage.visibility = View.VISIBLE
        viewBinding.titleBar.endImage.setDebouncedClickListener {
            if (wallpaperAdapter.selectionMode) {
                // Items of other types are dropped by filterIsInstance before anything is updated.
                val selectedList = wallpaperAdapter.getSelectedList().filterIsInstance<OnlineWallpaperUiState>()
                if (selectedList.isNotEmpty()){
                    // Runs on the IO dispatcher. Each item has its switch time set to null and is
                    // saved along with its favorite and recent times. Any failure is only printed,
                    // and selection mode is closed at once without waiting for this work to
                    // finish.
                    lifecycleScope.launch(Dispatchers.IO) {
                        try {
                            selectedList.forEach {
                                Log.e("TAG", "selected-id:${it.id}")
                                it.autoSwitchTimeTemp = null
                                viewModel.updateWallpaper(it.id, it.favoriteTimesTemp, it.recentTimesTemp, it.autoSwitchTimeTemp)
                            }
                        }catch (e : Throwable){
                            e.printStackTrace()
                        }
                    }
                }
                wallpaperAdapter.selectionMode = false
                wallpaperAdapter.notifyDataSetChanged()
            } else {
                wallpaperAdapter.selectionMode = true
                wallpaperAdapter.notifyDataSetChanged()
            }
            updateEditIcon()
        }
    }

    /**
     * In selection mode, the time settings are hidden behind the delete icon. Leaving selection
     * mode shows them again only when auto-switch is on, and otherwise leaves their visibility
     * unchanged.
     */
    private fun updateEditIcon() {
        if (wallpaperAdapter.selectionMode) {
            viewBinding.titleBar.endImage.setImageResource(R.drawable.baseline_delete_24)
            viewBinding.timeSettingLayout.visibility = View.GONE
        } else {
            viewBinding.titleBar.endImage.setImageResource(R.drawable.baseline_edit_24)
            if (RenderSettings.isAutoSwitch()){
                viewBinding.timeSettingLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Taps are handled on the whole row, not on the switch itself. The checked state, the time
     * settings, the saved flag and the broadcast all follow the new value.
     */
    private fun setupAutoSwitch() {
        autoSwitchEnabled = RenderSettings.isAutoSwitch()
        viewBinding.switchButton.isChecked = autoSwitchEnabled
        viewBinding.switchLayout.setOnClickListener {
            if (autoSwitchEnabled){
                viewBinding.switchButton.isChecked = false
                viewBinding.timeSettingLayout.visibility = View.GONE
            }else{
                viewBinding.switchButton.isChecked = true
                viewBinding.timeSettingLayout.visibility = View.VISIBLE
            }
            autoSwitchEnabled = !autoSwitchEnabled
            RenderSettings.setAutoSwitch(autoSwitchEnabled)
            if (autoSwitchEnabled) {
                // setPackage limits the broadcast to receivers inside this app's own package.
                sendBroadcast(Intent("AUTO_SWITCH_WALLPAPER_BROADCAST_ACTION").setPackage(packageName))
            } else {
                sendBroadcast(Intent("CLOSE_SWITCH_WALLPAPER_BROADCAST_ACTION").setPackage(packageName))
            }
        }

    }

    /**
     * Each type is the interval in minutes that its label names; for example, 120 is shown as the
     * two-hour option.
     */
    private fun setupTimeSpinner() {
        val timeList = arrayListOf<TimeSelectData>().apply {
            add(TimeSelectData(type = 1, itemNameResId = R.string.wallpaper_setting_auto_time_1_min))
            add(TimeSelectData(type = 5, itemNameResId = R.string.wallpaper_setting_auto_time_5_min))
            add(TimeSelectData(type = 10, itemNameResId = R.string.wallpaper_setting_auto_time_10_min))
            add(TimeSelectData(type = 30, itemNameResId = R.string.wallpaper_setting_auto_time_30_min))
            add(TimeSelectData(type = 60, itemNameResId = R.string.wallpaper_setting_auto_time_1_hour))
            add(TimeSelectData(type = 120, itemNameResId = R.string.wallpaper_setting_auto_time_2_hour))
            add(TimeSelectData(type = 1440, itemNameResId = R.string.wallpaper_setting_auto_time_1_day))
        }

        val displayList = timeList.map { getString(it.itemNameResId) }

        val adapter = object : ArrayAdapter<String>(
            this,
            R.layout.item_spinner_select_time_list,
            displayList
        ) {
            override fun getDropDownView(
                position: Int,
                convertView: View?,
                parent: ViewGroup
            ): View {
                // Each drop-down row is inflated fresh without reusing convertView, and is given
                // the dialog background color.
                return (View.inflate(context, R.layout.item_spinner_select_time_list, null) as TextView).apply {
                    text = displayList[position]
                    setBackgroundResource(R.color.base_ui_main_dialog_bg_color)
                }
            }
        }

        viewBinding.spinnerSelectTime.adapter = adapter

        viewBinding.spinnerSelectTime.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Saves the type of the chosen entry; for example, choosing the fourth row stores
                // 30.
                RenderSettings.setAutoSwitchTime(data = timeList[position].type)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // Falls back to 1 when nothing is stored. A stored 60 matches index 4, so the spinner
        // opens on the one-hour entry.
        val autoSwitchTime = RenderSettings.getAutoSwitchTime(1)
        viewBinding.spinnerSelectTime.setSelection(timeList.indexOfFirst { it.type == autoSwitchTime })
    }


    /**
     * Links a stored interval value to the string resource used as its label.
     */
    data class TimeSelectData(val type: Int, val itemNameResId: Int)

}
