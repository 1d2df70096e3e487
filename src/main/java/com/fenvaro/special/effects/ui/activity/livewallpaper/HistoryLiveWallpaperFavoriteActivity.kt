/*
 * Shows the user's collected pictures, read from the local collect DAO, in a three-column grid,
 * and lets the user preview a picture, remove one from the collection, or enter a batch mode to
 * select and delete several at once. initData loads the rows on the IO dispatcher, maps them into
 * `items`, and then builds PicAdapter on the main thread. Later removals edit `items` by index and
 * report the same index to the adapter. The PicCollectListener callbacks and the toolbar buttons
 * share the selection state (batchMode, selectAll, selectedCount, selectedItems). mAdapter is only
 * assigned once the load's main-thread step has run. A connectivity receiver is registered in
 * onCreate and unregistered in onDestroy, and it shows a toast when there is no network.
 */
package com.fenvaro.special.effects.ui.activity.livewallpaper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.ActivityHistoryBinding
import app.media.ActionRunner
import app.media.common.ClickUtil
import app.media.common.DisplayUtil2
import app.model2.PicSingleBean
import app.pictures.PicAdapter
import app.pictures.PicCollectListener
import com.fenvaro.lib_data.db.DaoProvider
import com.fenvaro.special.effects.R
import com.fenvaro.special.effects.manager.RecyclerViewBugGridLayoutManager
import com.fenvaro.special.effects.ui.activity.livewallpaper.ripple.PreviewPictureActivity
import com.fenvaro.special.effects.ui.dialog.CommonDialog
import app.log.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HistoryLiveWallpaperFavoriteActivity : AppCompatActivity(), PicCollectListener {
    private val binding: ActivityHistoryBinding by lazy { ActivityHistoryBinding.inflate(layoutInflater) }
    lateinit var mAdapter: PicAdapter
    /**
     * Replaced once by initData and then given to PicAdapter. Every later removal here is followed
     * by notifyItemRemoved at the same index so the grid matches the list.
     */
    var items = ArrayList<PicSingleBean>()
    private var batchMode = false
    private var selectAll = false
    /**
     * Only setBatchMode writes this, and it is passed straight to updateSelectedCount. Item
     * toggles use selectedItems.size instead.
     */
    private var selectedCount = 0
    /**
     * Membership is tested with contains and remove, so it depends on PicSingleBean equality
     * matching the instances held in items.
     */
    private val selectedItems = arrayListOf<PicSingleBean>()
    /**
     * Ignores every broadcast except CONNECTIVITY_ACTION and then re-checks the network, which can
     * show a toast.
     */
    private val connectivityReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.run {
                if (this.action == ConnectivityManager.CONNECTIVITY_ACTION) {
                    checkNetwork()
                }
            }
        }
    }

    /**
     * The window is configured before super.onCreate. Passing false for both bar appearances means
     * the system icons are drawn for a dark background. The receiver is registered before the data
     * load starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        WindowCompat.getInsetsController(window, window.decorView).run {
            isAppearanceLightStatusBars = false
        }

        WindowCompat.getInsetsController(window, window.decorView).run {
            isAppearanceLightNavigationBars = false
        }
        // Navigation-bar contrast enforcement exists only from Android Q onward, so the call is
        // guarded by the SDK check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced =
                false
        }
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        registerConnectivityReceiver()
        initData()
        setupViews()
    }

    private fun setupViews() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // A per-visit counter decides whether the banner is shown. It starts at 0, so the first
        // visit hides the banner and stores 1, and the second visit shows it and stores 0, which
        // means the banner appears on every second visit.
        val num = preferences.getInt("show_banner_number", 0)
        if (num == 1) {
            //显示
            binding.adLayout.showBanner()
            preferences.edit().putInt("show_banner_number", 0)
                .apply()
        } else {
            //不显示
            binding.adLayout.hideBanner()
            preferences.edit().putInt("show_banner_number", num + 1)
                .apply()
        }

        binding.tvTitle.text = getString(R.string.button_favorite)
        binding.btnBack.setOnClickListener {
            finish()
        }

        binding.ivChoose.setOnClickListener {
            setBatchMode(true)
        }

        binding.btnCloseBatch.setOnClickListener {
            setBatchMode(false)
        }

        binding.ivSelectAll.setOnClickListener {
            setSelectAll(!selectAll)
        }

        binding.ivDelete.setOnClickListener {
            // 弹窗删除
            confirmDelete()
        }
    }


    private fun registerConnectivityReceiver() {
        val intentFilter = IntentFilter().apply {
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        }

        // From Tiramisu onward, registerReceiver needs an explicit export flag, so older versions
        // use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(connectivityReceiver, intentFilter, Context.RECEIVER_EXPORTED)
        } else {
            registerReceiver(connectivityReceiver, intentFilter)
        }
    }

    private fun initData() {
        // Three columns, scrolling vertically.
        val layoutManager = RecyclerViewBugGridLayoutManager(3, GridLayoutManager.VERTICAL)
        binding.recyclerView.layoutManager = layoutManager
        // 加载已收藏
        lifecycleScope.launch(Dispatchers.IO) {
            // items is reassigned on the IO thread and then read only inside the main-thread block
            // below.
            items = DaoProvider.instance.collectDao.getAll()
                .mapTo(ArrayList()) {
                    PicSingleBean.fromPicBean(
                        it
                    )
                }
            withContext(Dispatchers.Main) {
                updateEmptyState(items.isEmpty())
                mAdapter = PicAdapter(this@HistoryLiveWallpaperFavoriteActivity, this@HistoryLiveWallpaperFavoriteActivity, items)
                binding.recyclerView.adapter = mAdapter
            }
        }

        // The 8dp side margins are applied synchronously, so they are in place before the
        // asynchronous load finishes.
        val params = binding.recyclerView.layoutParams as ConstraintLayout.LayoutParams
        params.marginStart = DisplayUtil2.dp2px(this@HistoryLiveWallpaperFavoriteActivity, 8f)
        params.marginEnd = DisplayUtil2.dp2px(this@HistoryLiveWallpaperFavoriteActivity, 8f)
        binding.recyclerView.layoutParams = params
    }

    /**
     * 设置批量管理模式
     */
    private fun setBatchMode(batchMode: Boolean, numSelected: Int = 0) {
        this.batchMode = batchMode
        selectedCount = numSelected
        if (batchMode) {
            if (binding.llNormalToolbar.visibility == View.VISIBLE) {
                binding.llNormalToolbar.visibility = View.GONE
            }
            if (binding.llBatchToolbar.visibility == View.GONE) {
                binding.llBatchToolbar.visibility = View.VISIBLE
            }
            mAdapter.setSelectionMode(true)
        } else {
            if (binding.llBatchToolbar.visibility == View.VISIBLE) {
                binding.llBatchToolbar.visibility = View.GONE
            }
            if (binding.llNormalToolbar.visibility == View.GONE) {
                binding.llNormalToolbar.visibility = View.VISIBLE
            }
            if (selectAll) {
                selectAll = false
                binding.ivSelectAll.setImageResource(R.drawable.ic_nav_multi_select)
            }
            selectedItems.clear()
            mAdapter.setSelectionMode(false)
        }
        // The label and the delete button always reflect numSelected, which is 0 unless the caller
        // passes another value.
        updateSelectedCount(selectedCount)
    }


    private fun checkNetwork() {
        if (!DisplayUtil2.isNetworkAvailable(this@HistoryLiveWallpaperFavoriteActivity)) {
            // The toast is shown only when ClickUtil.isRapidClick(3000) returns false, so repeated
            // connectivity broadcasts or taps produce at most an occasional message.
            if (!ClickUtil.isRapidClick(3000)) {
                Toast.makeText(
                    this@HistoryLiveWallpaperFavoriteActivity,
                    getString(R.string.not_network),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun setSelectAll(selectAll: Boolean) {
        this.selectAll = selectAll
        // The selection is cleared first so that selecting all never adds duplicates. With 5
        // items, the label shows 5 and selectedItems holds all 5.
        selectedItems.clear()
        if (selectAll) {
            // 全选
            binding.ivSelectAll.setImageResource(R.drawable.ic_nav_multi_select_all)
            updateSelectedCount(items.size)
            selectedItems.addAll(items)
            mAdapter.selectAll()
        } else {
            binding.ivSelectAll.setImageResource(R.drawable.ic_nav_multi_select)
            updateSelectedCount(0)
            mAdapter.clearSelection()
        }
    }

    /**
     * 更新选择状态
     */
    private fun updateSelectedCount(selectedNum: Int) {
        // Builds text of the form label(n). For example, 3 selected gives the string resource
        // followed by "(3)".
        val buffer = StringBuffer().apply {
            append(resources.getString(R.string.history_selected_num))
            append("(")
            append(selectedNum)
            append(")")
        }
        binding.tvSelectedNum.text = buffer
        // With nothing selected, the delete button is disabled and drawn at half opacity.
        if (selectedNum == 0) {
            binding.ivDelete.isEnabled = false
            binding.ivDelete.alpha = 0.5f
        } else {
            binding.ivDelete.isEnabled = true
            binding.ivDelete.alpha = 1f
        }
    }

    /**
     * Only onConfirm acts. Cancelling leaves the selection and batch mode unchanged.
     */
    private fun confirmDelete() {
        val dialog = CommonDialog(
            this,
            false,
            getString(music.music.string.R.string.fenvaro_delete),
            this.getString(R.string.history_delete_tip),
            getString(R.string.ok),
            true,
            object : CommonDialog.CommonDialogListener {
                override fun onCancel() {
                }

                override fun onConfirm() {
                    deleteSelected()
                }
            })
        dialog.show()
    }

    private fun deleteSelected() {
        // With an empty selection nothing happens, and batch mode stays on.
        if (selectedItems.isNotEmpty()) {
            val collectedList = selectedItems.map {
                it.resource
            }
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    // Rows are deleted by their resource URLs before the visible list is changed.
                    DaoProvider.instance.collectDao.deleteByUrls(collectedList)

                    withContext(Dispatchers.Main) {
                        // The loop runs backwards so that each removal does not shift indices
                        // still to be checked. For example, with [A,B,C] and A and C selected,
                        // index 2 removes C and then index 0 removes A.
                        for (index in items.size - 1 downTo 0) {
                            if (selectedItems.contains(items[index])) {
                                //从列表移除
                                items.removeAt(index)
                                //通知adapter内容移除
                                mAdapter.notifyItemRemoved(index)
                            }
                        }
                        updateEmptyState(items.isEmpty())
                    }
                    // After the list update, items whose type is 3 have download() called on the
                    // IO dispatcher.
                    for (item in selectedItems) {
                        if (item.type == 3) {
                            item.download()
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                withContext(Dispatchers.Main) {
                    setBatchMode(false)
                }
            }
        }
    }

    /**
     * An empty list hides the grid and the batch-select button and shows the empty layout. A
     * non-empty list reverses this.
     */
    private fun updateEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            if (binding.recyclerView.visibility == View.VISIBLE) {
                binding.recyclerView.visibility = View.GONE
            }
            if (binding.ivChoose.visibility == View.VISIBLE) {
                binding.ivChoose.visibility = View.GONE
            }
            if (binding.llEmpty.visibility == View.GONE) {
                binding.llEmpty.visibility = View.VISIBLE
            }
        } else {
            if (binding.llEmpty.visibility == View.VISIBLE) {
                binding.llEmpty.visibility = View.GONE
            }
            if (binding.ivChoose.visibility == View.GONE) {
                binding.ivChoose.visibility = View.VISIBLE
            }
            if (binding.recyclerView.visibility == View.GONE) {
                binding.recyclerView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Enters batch mode with a count of 1, and then onItemChecked toggles the pressed item and
     * recomputes the count from selectedItems.
     */
    override fun onItemLongClick(position: Int) {
        setBatchMode(true, 1)
        onItemChecked(position)
    }

    /**
     * Toggles the item at position and then compares the selection size with the list size. For
     * example, with 4 items and 4 selected, the select-all flag and icon are set, and deselecting
     * one of them clears both again.
     */
    override fun onItemChecked(position: Int) {
        if (selectedItems.contains(items[position])) {
            selectedItems.remove(items[position])
        } else {
            selectedItems.add(items[position])
        }
        updateSelectedCount(selectedItems.size)
        if (selectedItems.size == items.size) {
            this.selectAll = true
            binding.ivSelectAll.setImageResource(R.drawable.ic_nav_multi_select_all)
        } else {
            if (selectAll) {
                this.selectAll = false
                binding.ivSelectAll.setImageResource(R.drawable.ic_nav_multi_select)
            }
        }
    }

    /**
     * The preview opens only when the network is available. It receives the item and its position,
     * which come back in onActivityResult.
     */
    override fun onItemClick(position: Int) {
        AppLog.log("position=$position")
        if (DisplayUtil2.isNetworkAvailable(this)) {
            ActionRunner.runAction(this) {
                PreviewPictureActivity.start(this@HistoryLiveWallpaperFavoriteActivity, items[position], position)
            }
        } else {
            checkNetwork()
        }
    }

    /**
     * If the URL has no stored row, nothing is deleted and the list stays as it is.
     */
    override fun onCollectClick(picData: PicSingleBean, view: View, position: Int) {
        lifecycleScope.launch(Dispatchers.IO) {
            val entity = DaoProvider.instance.collectDao.getByUrl(picData.resource)
            if (entity != null) {
                DaoProvider.instance.collectDao.delete(entity)
                withContext(Dispatchers.Main) {
                    // The list may have shrunk while the lookup ran on IO, so the item's current
                    // index is looked up again before removing.
                    val index = items.indexOf(picData)
                    if (index >= 0) {
                        items.removeAt(index)
                        mAdapter.notifyItemRemoved(index)
                        updateEmptyState(items.isEmpty())
                    }
                }
            }
        }
    }

    /**
     * 取消收藏需要刷新界面，用于子页更新主页面
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001 && resultCode == 2001 && data != null) {
            val position = data.getIntExtra("KEY_POSITION", -1)
            lifecycleScope.launch(Dispatchers.IO) {
                if (position in items.indices && DaoProvider.instance.collectDao.getByUrl(items[position].resource) == null) {
                    withContext(Dispatchers.Main) {
                        items.removeAt( position)
                        mAdapter.notifyItemRemoved(position)
                        updateEmptyState(items.isEmpty())
                    }
                }
            }
        }
    }

    /**
     * While in batch mode, Back leaves batch mode instead of closing the screen.
     */
    override fun onBackPressed() {
        if (batchMode) {
            setBatchMode(false)
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This matches the registration made in onCreate.
        unregisterReceiver(connectivityReceiver)
    }
}
