/*
 * Shows downloaded pictures marked for automatic wallpaper rotation, and lets the user turn
 * rotation on or off, pick its interval and take pictures out of the rotation. initView sets
 * everything up, and initData loads the download rows off the main thread, keeps those with
 * autoSwitch equal to 1 and hands them to showDataList, which fills a two-column grid. The
 * title-bar end icon switches the adapter between normal and select mode. A tap while in select
 * mode writes autoSwitch = 0 for the chosen items and drops them from the grid. Changes to the
 * switch and the spinner are saved in RenderSettings and followed by
 * LiveWallpaperHelper.sendAutoBackchangeBroadcast.
 */
package com.fenvaro.special.effects.ui.activity.livewallpaper.download

import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.ads.AdsHelper
import app.databinding.AutoBackgroundSettingBinding
import app.model2.PicSingleBean
import app.ui.adapter.BindingAdapter
import app.util3.setDebouncedClickListener
import app.util3.applySwitchTintsFromColors
import app.wallpaper.LiveWallpaperHelper
import com.fenvaro.lib_data.db.DaoProvider
import com.fenvaro.lib_pic_album.R
import com.fenvaro.lib_ui.lib_ui.BaseActivity
import com.fenvaro.special.effects.ui.activity.livewallpaper.ripple.PreviewPictureActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import entity.PicItem
import settings.RenderSettings
import adapters.WallpaperListAdapter

class AutoBackgroundSettingActivity : BaseActivity<AutoBackgroundSettingBinding>() {
    /**
     * Shared by the end-icon handler, showDataList and onBackPressed. Its items are the list
     * currently on screen, and its select mode decides which icon and layouts are visible.
     */
    val adapter = WallpaperListAdapter()
    override fun createViewBinding(): AutoBackgroundSettingBinding {
        return AutoBackgroundSettingBinding.inflate(layoutInflater)
    }

    override fun initView() {
        viewBinding.switchButton.applySwitchTintsFromColors(
            checkedTrackColorRes = R.color.track_on_color,
            uncheckedTrackColorRes = R.color.track_off_color,
            checkedThumbColorRes = R.color.thumb_on_color,
            uncheckedThumbColorRes = R.color.thumb_off_color
        )
        // The banner flag alternates between successive openings of this page
        val sp = PreferenceManager.getDefaultSharedPreferences(this)
        // For example, a stored 0 shows the banner with false and stores 1, and the next opening
        // reads 1, shows it with true and stores 0.
        val smallCount = sp.getInt("show_banner_number",0)
        if (smallCount == 1) {
            AdsHelper.showBanner(this, viewBinding.smallBanner, true)
            sp.edit().putInt("show_banner_number",0).apply()
        } else {
            AdsHelper.showBanner(this, viewBinding.smallBanner, false)
            sp.edit().putInt("show_banner_number",smallCount + 1).apply()
        }
        // initData only launches a coroutine, so the list arrives after the calls below have run.
        // If that list is empty, showDataList hides the end icon that initEndImage makes visible.
        initData()
        initSwitch()
        initEndImage()
        initTimeSpinner()
    }

    fun initEndImage() {
        updateEndImage()
        viewBinding.titleBar.endImage.visibility = View.VISIBLE
        viewBinding.titleBar.endImage.setDebouncedClickListener {
            if (adapter.isSelectMode()) {
                val selectList = adapter.selectedItems()
                if (selectList.isNotEmpty()) {
                    // The writes run in the background while the grid below is updated at once
                    // without waiting for them. A failed write is only printed, so that item is
                    // gone from the screen but comes back on the next load.
                    lifecycleScope.launch(Dispatchers.IO) {
                        runCatching {
                            for (item in selectList) {
                                // copy keeps every other field of the row and changes only
                                // autoSwitch before the row is passed to update.
                                val state0 = item.copy(autoSwitch = 0)
                                DaoProvider.instance.downloadPicDao.update(state0)
                            }
                        }.onFailure { it.printStackTrace() }
                    }
                }
                // Removal goes by contains, so it uses PicItem equality. When the adapter has no
                // items, an empty list is shown instead, which triggers the empty state.
                val list = adapter.items?.filterNot { selectList.contains(it) }
                adapter.setSelectMode(false)
                showDataList(list?: arrayListOf())
            } else {
                adapter.setSelectMode(true)
            }
            updateEndImage()
            // Every row is redrawn because leaving or entering select mode changes how all rows
            // look.
            adapter.notifyDataSetChanged()
        }
    }

    fun updateEndImage() {
        if (adapter.isSelectMode()) {
            viewBinding.titleBar.endImage.setImageResource(R.drawable.baseline_delete_24)
            viewBinding.timeSettingLayout.visibility = View.GONE
        } else {
            viewBinding.titleBar.endImage.setImageResource(R.drawable.baseline_edit_24)
            // The time layout is only made visible here. Hiding it when rotation is off is done in
            // initSwitch.
            if (RenderSettings.isAutoChangeEnabled()) {
                viewBinding.timeSettingLayout.visibility = View.VISIBLE
            }
        }
    }

    fun initSwitch() {
        viewBinding.switchButton.isChecked = RenderSettings.isAutoChangeEnabled()
        viewBinding.switchLayout.setDebouncedClickListener {
            if (viewBinding.switchButton.isChecked) {
                viewBinding.switchButton.isChecked = false
                viewBinding.timeSettingLayout.visibility=View.GONE
            } else {
                viewBinding.switchButton.isChecked = true
                viewBinding.timeSettingLayout.visibility=View.VISIBLE
            }
            val status = RenderSettings.isAutoChangeEnabled()
            RenderSettings.setAutoChangeEnabled(!status)
            LiveWallpaperHelper.sendAutoBackchangeBroadcast(this@AutoBackgroundSettingActivity)
        }
    }
    fun initTimeSpinner() {
        // The type values match the minute counts in the label names, for example 24*60 = 1440 for
        // the one-day entry. Both lazy lists are evaluated when the adapter below is built.
        val dataArrayList by lazy {
            ArrayList<TimeSelectData>().apply {
                add(TimeSelectData(1,R.string.wallpaper_setting_auto_time_1_min))
                add(TimeSelectData(5,R.string.wallpaper_setting_auto_time_5_min))
                add(TimeSelectData(10,R.string.wallpaper_setting_auto_time_10_min))
                add(TimeSelectData(30,R.string.wallpaper_setting_auto_time_30_min))
                add(TimeSelectData(60,R.string.wallpaper_setting_auto_time_1_hour))
                add(TimeSelectData(120,R.string.wallpaper_setting_auto_time_2_hour))
                add(TimeSelectData(24*60,R.string.wallpaper_setting_auto_time_1_day))
            }
        }
        val spinnerSelectList by lazy {
            ArrayList<String>().apply {
                dataArrayList.forEach {
                    add(getString(it.itemNameResId))
                }
            }
        }
        val customAdapter = object : ArrayAdapter<String>(
            this, R.layout.item_spinner_select_time_list, spinnerSelectList
        ) {
            override fun getDropDownView(
                position: Int,
                convertView: View?,
                parent: ViewGroup
            ): View {
                // A new row is inflated for every dropdown position and convertView is ignored.
                // The cast requires the layout's root view to be a TextView.
                val view = View.inflate(context, R.layout.item_spinner_select_time_list, null)
                val tvView = view as TextView
                tvView.text = spinnerSelectList[position]
                tvView.setBackgroundResource(R.color.base_ui_main_dialog_bg_color)
                return tvView
            }
        }
        viewBinding.spinnerSelectTime.adapter = customAdapter
        viewBinding.spinnerSelectTime.onItemSelectedListener =
            SpinnerItemSelectedListener(dataArrayList,this)
        // The stored interval is looked up by type, so the spinner opens on the entry whose
        // minutes equal the saved value.
        val unselectedTimeSetting = RenderSettings.getAutoChangeTime(1)
        val index = dataArrayList.indexOfFirst { it.type == unselectedTimeSetting }
        // A Spinner reports its selection to its listener, so this can call onItemSelected and
        // store the same value again.
        viewBinding.spinnerSelectTime.setSelection(index)
    }

    class SpinnerItemSelectedListener(
        private val list: java.util.ArrayList<TimeSelectData>,
        private val activity: AutoBackgroundSettingActivity
    ) : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            // The position indexes the same list the labels were built from, so entry order and
            // label order line up.
            val itemData = list[position]
            val type = itemData.type
            RenderSettings.setAutoChangeTime(type)
            LiveWallpaperHelper.sendAutoBackchangeBroadcast(activity)
        }
        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }

    fun showDataList(dataList: List<PicItem>) {
        // The tip is shown for zero or one picture.
        if (dataList.size < 2) {
            viewBinding.tvPicNumTips.visibility=View.VISIBLE
        }
        // When the list is empty, the grid and end icon are hidden and the adapter is cleared
        // before any click listener is set.
        if (dataList.isEmpty()) {
            viewBinding.ivNotDataTips.visibility = View.VISIBLE
            viewBinding.rvList.visibility = View.GONE
            viewBinding.titleBar.endImage.visibility = View.GONE
            adapter.items = null
            return
        }
        adapter.listener = object : BindingAdapter.OnItemClickListener<PicItem> {
            override fun onItemClick(position: Int, data: PicItem) {
                val picSingleBean = PicSingleBean.fromBean(data)
                PreviewPictureActivity.start(this@AutoBackgroundSettingActivity, picSingleBean)
            }
        }
        // The first non-empty load attaches the layout manager and adapter. Later loads, such as
        // after deleting from three items down to one, only replace items.
        if (adapter.items == null || adapter.items?.isEmpty() == true) {
            adapter.items=dataList
            viewBinding.rvList.layoutManager =
                GridLayoutManager(this, 2)
            viewBinding.rvList.adapter = adapter
        } else {
            adapter.items = dataList
        }
    }
    override fun onBackPressed() {
        // In select mode, Back only leaves that mode and restores the edit icon, and the activity
        // stays open.
        if (adapter.isSelectMode()) {
            adapter.setSelectMode(false)
            updateEndImage()
            adapter.notifyDataSetChanged()
        } else {
            super.onBackPressed()
        }
    }
    private fun initData() {
        lifecycleScope.launch {
            val list= withContext(Dispatchers.IO){
                // Only wallpapers whose state is 1 are listed here
                val all =  DaoProvider.instance.downloadPicDao.getAll()
                    .filter { it.autoSwitch==1 }
                all
            }
            showDataList(list)
        }
    }
    /**
     * type is the interval stored through RenderSettings.setAutoChangeTime, and itemNameResId is
     * the string resource used as its spinner label.
     */
    data class TimeSelectData(val type: Int, val itemNameResId: Int)
}
