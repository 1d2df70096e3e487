/*
 * Shows the downloaded live-wallpaper pictures stored in the download table as a three-column
 * grid, and lets the user preview them, add them to the collect table, or delete several at once.
 * onCreate sets up the window, then initData reads every row on the IO dispatcher, maps each one
 * to a PicSingleBean and installs the adapter on the main thread, while initViews wires the
 * toolbar buttons. cacheEntityList and picDataList are kept index-aligned, so an adapter position
 * indexes both, and selectedList holds the PicItems picked in batch mode. Deletion runs in a fixed
 * order: database rows first, then both lists, then the files on disk, and finally batch mode is
 * turned off.
 */
package com.fenvaro.special.effects.ui.activity.livewallpaper

import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityHistoryBinding
import app.media.ActionRunner
import app.media.common.DisplayUtil2
import app.model2.PicSingleBean
import app.pictures.PicAdapter
import app.pictures.PicCollectListener
import app.wallpaper.WallpaperFiles
import com.fenvaro.lib_data.db.DaoProvider
import entity.CollectEntity
import entity.PicItem
import com.fenvaro.special.effects.R
import com.fenvaro.special.effects.manager.RecyclerViewBugGridLayoutManager
import com.fenvaro.special.effects.ui.activity.livewallpaper.ripple.PreviewPictureActivity
import com.fenvaro.special.effects.ui.dialog.CommonDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Serves as the PicCollectListener for PicAdapter, so clicks, long clicks, check toggles and
 * collect taps all arrive here as adapter positions.
 */
class HistoryLiveWallpaperDownloadActivity : AppCompatActivity(), PicCollectListener {
    private val binding: ActivityHistoryBinding by lazy {
        createBinding()
    }
    /**
     * Entry i is built from cacheEntityList[i] by PicSingleBean.fromBean; both lists are replaced
     * together in initData and shrunk together in deleteSelectedItems.
     */
    private var picDataList = ArrayList<PicSingleBean>()
    /**
     * Assigned only inside initData's main-thread block, after the database read. Because it is
     * lateinit, setBatchMode, setSelectAll and deleteSelectedItems would throw if they ran before
     * that block.
     */
    private lateinit var mAdapter: PicAdapter
    private var batchMode = false
    /**
     * Written by setBatchMode and shown through updateSelectedCount there; after that,
     * onItemChecked shows selectedList.size instead.
     */
    private var selectedNum = 0
    private var selectAll = false
    private var cacheEntityList = ArrayList<PicItem>()
    /**
     * Matching uses contains and remove, so PicItem equality decides which items count as selected
     * and which get deleted.
     */
    private var selectedList = ArrayList<PicItem>()

    private fun createBinding(): ActivityHistoryBinding {
        return ActivityHistoryBinding.inflate(layoutInflater)
    }


    /**
     * position must be inside the current picDataList, which shrinks after deletions.
     */
    private fun openPreview(position: Int) {
        val picSingleBean = picDataList[position]
        PreviewPictureActivity.start(
            this,
            picSingleBean
        )
    }

    /**
     * The banner alternates through a counter in the default preferences: a stored 0 hides the
     * banner and stores 1, then the next opening reads 1, shows the banner and stores 0 again.
     */
    private fun initViews() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val count = prefs.getInt("show_banner_number", 0)
        if (count == 1) {
            binding.adLayout.showBanner()
            prefs.edit().putInt("show_banner_number", 0).apply()
        } else {
            binding.adLayout.hideBanner()
            prefs.edit().putInt("show_banner_number", count + 1).apply()
        }
        binding.tvTitle.text = getString(R.string.cached)
        // One shared listener dispatches on the clicked view's id for all five toolbar buttons.
        val listener: View.OnClickListener =
            View.OnClickListener { v ->
                when (v.id) {
                    R.id.btn_back -> {
                        finish()
                    }

                    R.id.iv_choose -> {
                        setBatchMode(true)
                    }

                    R.id.btn_close_batch -> {
                        setBatchMode(false)
                    }

                    R.id.iv_select_all -> {
                        setSelectAll(!selectAll)
                    }

                    R.id.iv_delete -> {
                        showDeleteDialog()
                    }
                }
            }
        binding.btnBack.setOnClickListener(listener)
        binding.ivChoose.setOnClickListener(listener)
        binding.btnCloseBatch.setOnClickListener(listener)
        binding.ivSelectAll.setOnClickListener(listener)
        binding.ivDelete.setOnClickListener(listener)
    }

    private fun initData() {
        val manager: RecyclerViewBugGridLayoutManager =
            RecyclerViewBugGridLayoutManager(3, RecyclerView.VERTICAL)
        binding.recyclerView.layoutManager = manager
        // The database read runs off the main thread; the view work waits for the
        // withContext(Main) block.
        lifecycleScope.launch(Dispatchers.IO) {
            val allEntityList = DaoProvider.instance.downloadPicDao.all
            val newEntityList = ArrayList<PicItem>()
            val newDataList = ArrayList<PicSingleBean>()
            newEntityList.addAll(allEntityList)
            for (picItem in allEntityList) {
                newDataList.add(PicSingleBean.fromBean(picItem))
            }
            // Both fields are replaced before switching to Main, so updateEmptyState and the new
            // adapter see the loaded lists.
            cacheEntityList = newEntityList
            picDataList = newDataList
            withContext(Dispatchers.Main) {
                updateEmptyState(picDataList.isEmpty())
                this@HistoryLiveWallpaperDownloadActivity.apply {
                    mAdapter = PicAdapter(
                        this@HistoryLiveWallpaperDownloadActivity,
                        this,
                        picDataList
                    )
                    binding.recyclerView.adapter = mAdapter
                }
            }
        }
        // Runs at once, without waiting for the coroutine; it adds 8dp margins on both sides,
        // converted to pixels.
        val layoutParams = binding.recyclerView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams?.marginStart = DisplayUtil2.dp2px(this, 8f)
        layoutParams?.marginEnd = DisplayUtil2.dp2px(this, 8f)
        binding.recyclerView.layoutParams = layoutParams
    }

    private fun initExtras() {

    }

    /**
     * Edge-to-edge drawing and the bar icon appearance are set before super.onCreate. initData
     * runs before initViews, and its list loading finishes asynchronously.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()

        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars =
            false

        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars =
            false

        // isNavigationBarContrastEnforced exists only from API 29 (Q) onward.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initExtras()
        initData()
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onItemClick(position: Int) {
        ActionRunner.runWithAd(this) {
            openPreview(position)
        }
    }

    /**
     * The count of 1 passed to setBatchMode is shown only briefly, because onItemChecked then
     * shows the real selection size. If batch mode is already on and the item is selected, the
     * long click deselects it.
     */
    override fun onItemLongClick(position: Int) {
        setBatchMode(true, 1)
        onItemChecked(position)
    }

    /**
     * Toggles the item's membership. With 3 items, checking the third gives a size of 3, which
     * equals the total, so the select-all icon turns on; unchecking one then switches it off only
     * if it was on.
     */
    override fun onItemChecked(position: Int) {
        if (selectedList.contains(cacheEntityList[position])) {
            selectedList.remove(cacheEntityList[position])
        } else {
            selectedList.add(cacheEntityList[position])
        }
        updateSelectedCount(selectedList.size)
        if (selectedList.size == cacheEntityList.size) {
            selectAll = true
            binding.ivSelectAll.setImageResource(R.drawable.ic_nav_multi_select_all)
        } else {
            if (selectAll) {
                selectAll = false
                binding.ivSelectAll.setImageResource(R.drawable.ic_nav_multi_select)
            }
        }
    }


    /**
     * Visibilities change only when they differ from the target. Leaving batch mode also clears
     * the selection and resets the select-all icon, so a later entry starts empty.
     */
    fun setBatchMode(isBatchMode: Boolean, selectedNum: Int = 0) {
        batchMode = isBatchMode
        this.selectedNum = selectedNum
        if (isBatchMode) {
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
            selectedList.clear()
            mAdapter.setSelectionMode(false)
        }
        updateSelectedCount(this.selectedNum)
    }

    /**
     * Rebuilds selectedList from scratch: it becomes every cached item, or nothing, and the
     * adapter is told to mark all items or none.
     */
    fun setSelectAll(isSelectAll: Boolean) {
        selectAll = isSelectAll
        selectedList.clear()
        if (isSelectAll) {
            // 设置为全选样式
            binding.ivSelectAll.setImageResource(R.drawable.ic_nav_multi_select_all)
            updateSelectedCount(cacheEntityList.size)
            selectedList.addAll(cacheEntityList)
            mAdapter.selectAll()
        } else {
            // 取消全选样式
            binding.ivSelectAll.setImageResource(R.drawable.ic_nav_multi_select)
            updateSelectedCount(0)
            mAdapter.clearSelection()
        }
    }

    /**
     * The label reads as the history_selected_num string followed by the count in parentheses. At
     * 0 the delete button is disabled and drawn at half opacity, so the delete dialog cannot open
     * with nothing selected.
     */
    fun updateSelectedCount(selectedNum: Int) {
        val title =
            StringBuffer().append(resources.getString(R.string.history_selected_num)).append("(")
                .append(selectedNum).append(")")
        binding.tvSelectedNum.text = title
        if (selectedNum == 0) {
            binding.ivDelete.isEnabled = false
            binding.ivDelete.alpha = 0.5f
        } else {
            binding.ivDelete.isEnabled = true
            binding.ivDelete.alpha = 1f
        }
    }

    /**
     * The database rows go first, and the lists are updated only if that succeeds. Any throwable
     * is printed and the rest of the try block is skipped, but batch mode is still turned off,
     * because that last step sits outside the try.
     */
    fun deleteSelectedItems() {
        if (selectedList.isNotEmpty()) {
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    DaoProvider.instance.downloadPicDao.deleteByUrls(selectedList)
                    withContext(Dispatchers.Main) {
                        // Walks backwards so removeAt does not shift indexes still to be visited.
                        // For example, selecting 1 and 3 of items 0..4 removes 3 first, so index 1
                        // still holds its original item. Both lists lose the same index, which
                        // keeps them aligned.
                        for (position in cacheEntityList.size - 1 downTo 0) {
                            if (selectedList.contains(cacheEntityList[position])) {
                                //更新展示列表
                                cacheEntityList.removeAt(position)
                                picDataList.removeAt(position)
                                mAdapter.notifyItemRemoved(position)
                            }
                        }
                        updateEmptyState(picDataList.isEmpty())
                    }
                    // The files are deleted after the UI update. selectedList is still intact
                    // here, because setBatchMode(false) clears it only afterwards.
                    for (picItem in selectedList) {
                        WallpaperFiles.deletePath(picItem.localPath)
                    }

                } catch (throwable: Throwable) {
                    throwable.printStackTrace()
                }
                withContext(Dispatchers.Main) {
                    setBatchMode(false)
                }
            }
        }
    }

    /**
     * Confirming runs deleteSelectedItems; cancelling leaves the selection and batch mode as they
     * are.
     */
    fun showDeleteDialog() {
        val deleteDialog =
            CommonDialog(this,
                false,
                getString(music.music.string.R.string.fenvaro_delete),
                getString(R.string.delete_cache_wallpaper_tip),
                getString(R.string.ok),
                true,
                object : CommonDialog.CommonDialogListener {
                    override fun onConfirm() {
                        deleteSelectedItems()
                    }

                    override fun onCancel() {
                    }
                })
        deleteDialog.show()
    }

    /**
     * Back leaves batch mode first, and only closes the screen when batch mode is off.
     */
    override fun onBackPressed() {
        if (batchMode) {
            setBatchMode(false)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Runs on IO and looks up a collect row by the picture's resource. If none is found, a
     * CollectEntity is built with the current time and vip stored as 1 or 0. If one is found, that
     * row is passed back to insert unchanged.
     */
    override fun onCollectClick(
        picData: PicSingleBean,
        view: View,
        position: Int
    ) {
        //添加到收藏的代码逻辑
        lifecycleScope.launch(Dispatchers.IO) {
            picData?.let {
                var collectEntity = DaoProvider.instance.collectDao.getByUrl(it.resource)
                if (collectEntity == null) {
                    collectEntity = CollectEntity(
                        it.resource,
                        it.type,
                        it.effect,
                        System.currentTimeMillis(),
                        if (it.vip) 1 else 0
                    )
                    DaoProvider.instance.collectDao.insert(collectEntity)
                } else {
                    DaoProvider.instance.collectDao.insert(collectEntity)
                }
            }
        }
    }

    /**
     * Switches between the grid with its choose button and the empty placeholder. The
     * placeholder's image and text are set only when it goes from GONE to VISIBLE.
     */
    fun updateEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            if (binding.recyclerView.visibility == View.VISIBLE) {
                binding.recyclerView.visibility = View.GONE
            }

            if (binding.ivChoose.visibility == View.VISIBLE) {
                binding.ivChoose.visibility = View.GONE
            }

            if (binding.llEmpty.visibility == View.GONE) {
                binding.llEmpty.visibility = View.VISIBLE
                binding.ivEmpty.setImageResource(R.drawable.ic_recent_empty)
                binding.tvEmpty.text = getString(R.string.cache_history_empty)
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

}
