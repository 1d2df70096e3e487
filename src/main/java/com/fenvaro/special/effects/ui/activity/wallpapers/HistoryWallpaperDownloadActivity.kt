/*
 * Shows the wallpapers of the Download category in a three-column grid, sorted so the latest
 * recent-use time comes first. The user can open one, toggle its favorite mark, or enter a batch
 * mode to select several and delete them. initData collects the view model's wallpaper flow into
 * `wallpapers`, and every adapter callback position indexes into that list. Batch state in
 * batchMode, allSelected, selectedCount and selectedWallpapers is kept in step with the toolbars,
 * select-all icon and count label by setBatchMode, selectAll and toggleItemSelection.
 */
package com.fenvaro.special.effects.ui.activity.wallpapers

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.binding.ActivityHistoryBinding
import app.media.ActionRunner
import app.media.common.DisplayUtil2
import app.media.common.ExternalFilesUtil
import app.ringtone.player.WallpaperDownloadViewModel
import com.fenvaro.special.effects.R
import com.fenvaro.special.effects.manager.RecyclerViewBugGridLayoutManager
import com.fenvaro.special.effects.model.wallpapers.OnlineWallpaperCategory
import com.fenvaro.special.effects.model.wallpapers.OnlineWallpaperUiState
import com.fenvaro.special.effects.ui.adapter.wallpapers.WallpaperShowAdapter
import com.fenvaro.special.effects.ui.dialog.CommonDialog
import java.io.File
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class HistoryWallpaperDownloadActivity : AppCompatActivity(),
    WallpaperShowAdapter.WallpaperShowAdapterListener {

    /**
     * The view model is built by the platform's AndroidViewModelFactory from the application, so
     * it survives configuration changes of this activity.
     */
    private val viewModel: WallpaperDownloadViewModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory(application)
    }
    private val binding: ActivityHistoryBinding by lazy {
        ActivityHistoryBinding.inflate(layoutInflater)
    }
    /**
     * Handed to the adapter at construction and then replaced by a fresh sorted list on each
     * changed emission, so adapter positions always refer to this order.
     */
    private var wallpapers: ArrayList<OnlineWallpaperUiState> = ArrayList()
    /**
     * Membership uses the equals of OnlineWallpaperUiState for contains and remove, so the same
     * item is never added twice by toggling.
     */
    private val selectedWallpapers = ArrayList<OnlineWallpaperUiState>()
    private var batchMode = false
    private var allSelected = false
    /**
     * Set only by setBatchMode, and the label is refreshed from it there; toggleItemSelection
     * shows the real list size instead.
     */
    private var selectedCount = 0
    private lateinit var adapter: WallpaperShowAdapter
    /**
     * Stays false until the first non-empty emission. An initial empty emission is not pushed to
     * the adapter, but once data has arrived a later empty emission, such as after deleting
     * everything, still clears the grid.
     */
    private var dataLoaded = false
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        // Light appearance is switched off for both system bars so their icons draw light over the
        // edge-to-edge content; contrast enforcement exists only from Android Q.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars =
            false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initPlaceholder()
        // initData runs before setupRecyclerView assigns the lateinit adapter. This works because
        // flowWithLifecycle only collects once the lifecycle reaches STARTED, which is after
        // onCreate returns.
        initData()
        setupRecyclerView()
        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter.release()
    }

    private fun openSetAsWallpaper(position: Int) {
        val intent = Intent(this, WallPaperSetAsActivity::class.java)
        intent.putExtra("wallpaper_selected_position", position)
        intent.putExtra("category", OnlineWallpaperCategory.Download)
        startActivity(intent)
    }

    /**
     * In batch mode, back leaves batch mode and clears the selection instead of closing the
     * screen.
     */
    override fun onBackPressed() {
        if (batchMode) {
            setBatchMode(false)
        } else {
            super.onBackPressed()
        }
    }

    private fun initPlaceholder() {

    }

    private fun initData() {
        viewModel.setCategory(OnlineWallpaperCategory.Download)
        lifecycleScope.launch {
            viewModel.wallpaperFlow.flowWithLifecycle(lifecycle).collectLatest {
                if (it.isNotEmpty() || dataLoaded) {
                    dataLoaded = true
                    // Most recently used first
                    val sortedRecentList =
                        it.sortedWith { m1: OnlineWallpaperUiState, m2: OnlineWallpaperUiState ->
                            compareValues(
                                m2.recentTimesTemp,
                                m1.recentTimesTemp
                            )
                        }
                    // The comparator puts m2 before m1 to give descending order, and compareValues
                    // ranks null below any value, so items without a recent time sink to the end:
                    // times 100, null, 300 become 300, 100, null.
                    val newWallpapers = ArrayList(sortedRecentList)
                    // The adapter only gets a new list when its contents change. A favorite toggle
                    // here changes the shown item in place, so its emission keeps the current list
                    // and positions.
                    if (wallpapers != newWallpapers) {
                        wallpapers = newWallpapers
                        adapter.setNewData(wallpapers)
                    }
                }

                // Each view is changed only when its visibility actually differs, and the empty
                // icon and text are set only on the switch into the empty state.
                if (it.isEmpty()) {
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
    }

    private fun setupViews() {
        // Alternates the banner across openings: a stored 0 shows it and saves 1, and the next
        // opening reads 1, hides it and saves 0 again.
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        val showBannerNumber = sharedPreferences.getInt("show_banner_number", 0)
        if (showBannerNumber == 1) {
            binding.adLayout.hideBanner()
            sharedPreferences.edit().putInt("show_banner_number", 0).apply()
        } else {
            binding.adLayout.showBanner()
            sharedPreferences.edit().putInt("show_banner_number", showBannerNumber + 1)
                .apply()
        }

        binding.tvTitle.text = getString(R.string.cached)
        val onClickListener = View.OnClickListener { view -> handleClick(view) }
        binding.btnBack.setOnClickListener(onClickListener)
        binding.ivChoose.setOnClickListener(onClickListener)
        binding.btnCloseBatch.setOnClickListener(onClickListener)
        binding.ivSelectAll.setOnClickListener(onClickListener)
        binding.ivDelete.setOnClickListener(onClickListener)
    }

    /**
     * Written as an expression returning Unit for every id; clicks from any other view fall
     * through and do nothing.
     */
    private fun handleClick(view: View) = when (view.id) {
        R.id.btn_back -> finish()
        R.id.iv_choose -> {
            setBatchMode(true)
        }

        R.id.btn_close_batch -> {
            setBatchMode(false)
        }

        R.id.iv_select_all -> {
            // Acts as a toggle: the select-all icon selects everything when not all are selected,
            // otherwise it clears the selection.
            selectAll(allSelected == false)
        }

        R.id.iv_delete -> {
            showDeleteDialog()
        }

        else -> {}
    }

    /**
     * Entering through iv_choose keeps the default count of 0, so the label shows "(0)" and delete
     * stays disabled. Leaving resets the select-all icon and empties selectedWallpapers before the
     * adapter drops its own batch state.
     */
    private fun setBatchMode(isBatchMode: Boolean, selectedNum: Int = 0) {
        batchMode = isBatchMode
        selectedCount = selectedNum
        if (isBatchMode) {
            if (binding.llNormalToolbar.visibility == View.VISIBLE) {
                binding.llNormalToolbar.visibility = View.GONE
            }
            if (binding.llBatchToolbar.visibility == View.GONE) {
                binding.llBatchToolbar.visibility = View.VISIBLE
            }
            adapter.setBatchMode(true)
        } else {
            if (binding.llBatchToolbar.visibility == View.VISIBLE) {
                binding.llBatchToolbar.visibility = View.GONE
            }

            if (binding.llNormalToolbar.visibility == View.GONE) {
                binding.llNormalToolbar.visibility = View.VISIBLE
            }
            if (allSelected) {
                allSelected = false
                binding.ivSelectAll.setImageResource(R.drawable.ic_nav_multi_select)
            }
            selectedWallpapers.clear()
            adapter.setBatchMode(false)
        }
        updateSelectedCount(selectedCount)
    }

    /**
     * The count comes from wallpapers.size, so selecting all in a list of 7 shows "(7)" and
     * enables delete; clearing shows "(0)" and disables it.
     */
    private fun selectAll(isSelectAll: Boolean) {
        allSelected = isSelectAll
        selectedWallpapers.clear()
        if (isSelectAll) {
            binding.ivSelectAll.setImageResource(R.drawable.ic_nav_multi_select_all)
            updateSelectedCount(wallpapers.size)
            selectedWallpapers.addAll(wallpapers)
            adapter.selectAll()
        } else {
            binding.ivSelectAll.setImageResource(R.drawable.ic_nav_multi_select)
            updateSelectedCount(0)
            adapter.deselectAll()
        }
    }

    private fun setupRecyclerView() {
        // A vertical staggered grid with three columns; the margins below are converted from dp to
        // pixels for the current display.
        val layoutManager = RecyclerViewBugGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.setLayoutManager(layoutManager)
        adapter = WallpaperShowAdapter(R.layout.item_wallpaper_show, wallpapers, true)
        binding.recyclerView.setAdapter(adapter)

        val layoutParams = binding.recyclerView.layoutParams as ConstraintLayout.LayoutParams

        layoutParams.setMarginStart(
            DisplayUtil2.dp2px(
                this,
                12.0f
            )
        ) // 设置 marginStart 为 12dp
        layoutParams.setMarginEnd(
            DisplayUtil2.dp2px(
                this,
                4.0f
            )
        ) // 设置 marginEnd 为 4dp
        binding.recyclerView.setLayoutParams(layoutParams)

        adapter.openLoadAnimation(2)
        adapter.setListener(this)
    }

    /**
     * Builds the label as the localized prefix followed by the count in parentheses, for example
     * prefix "(3)". A count of 0 disables the delete button and dims it to half alpha.
     */
    private fun updateSelectedCount(selectedNum: Int) {
        val text = StringBuffer().append(resources.getString(R.string.history_selected_num))
            .append("(").append(selectedNum).append(")")
        binding.tvSelectedNum.text = text
        if (selectedNum == 0) {
            binding.ivDelete.isEnabled = false
            binding.ivDelete.setAlpha(0.5f)
        } else {
            binding.ivDelete.isEnabled = true
            binding.ivDelete.setAlpha(1f)
        }
    }

    /**
     * Only confirming runs the deletion; cancelling leaves the selection and batch mode untouched.
     */
    private fun showDeleteDialog() {
        CommonDialog(this, false, getString(music.music.string.R.string.fenvaro_delete), getString(
            R.string.history_delete_tip
        ), getString(R.string.ok), true, object : CommonDialog.CommonDialogListener {
            override fun onConfirm() {
                deleteSelectedFiles()
            }

            override fun onCancel() {
            }
        }).show()
    }

    /**
     * Runs on the lifecycle scope, so the loop and setBatchMode execute on the main thread and
     * stop if the activity is destroyed.
     */
    private fun deleteSelectedFiles() {
        lifecycleScope.launch {
            val path = ExternalFilesUtil.getExternalWallpaperDir(this@HistoryWallpaperDownloadActivity)
            val savePath = File(path)

            for (wallpaper in selectedWallpapers) {
                // The items are changed in place before the update call. The favorite time is
                // passed unchanged, so only the recent and auto-switch marks are cleared.
                wallpaper.recentTimesTemp = null
                wallpaper.autoSwitchTimeTemp = null
                viewModel.updateWallpaper(
                    wallpaperId = wallpaper.id,
                    favoriteTimesTemp = wallpaper.favoriteTimesTemp,
                    recentTimesTemp = wallpaper.recentTimesTemp,
                    autoSwitchTimeTemp = wallpaper.autoSwitchTimeTemp
                )

                // The saved image is looked up by id in the external wallpaper directory, for
                // example id 42 maps to 42.png.
                val fileName = wallpaper.id.toString() + ".png"

                val nameFile = File(savePath, fileName)
                deleteFile(nameFile)
            }

            // Must follow the loop because it clears selectedWallpapers, the list being iterated.
            setBatchMode(false)

        }
    }

    override fun onItemLongPress(position: Int) {
        // The counter is preset to 1 for the long-pressed item. toggleItemSelection then adds that item
        // and recomputes the real count.
        setBatchMode(true, 1)
        toggleItemSelection(position)
    }

    /**
     * Adds or removes the item at the tapped position, then compares the selection size with the
     * list size. With 5 items, picking the fifth sets allSelected and the filled icon, and
     * removing any one afterwards resets both.
     */
    override fun toggleItemSelection(position: Int) {
        if (selectedWallpapers.contains(wallpapers[position])) {
            selectedWallpapers.remove(wallpapers[position])
        } else {
            selectedWallpapers.add(wallpapers[position])
        }
        updateSelectedCount(selectedWallpapers.size)
        if (selectedWallpapers.size == wallpapers.size) {
            allSelected = true
            binding.ivSelectAll.setImageResource(R.drawable.ic_nav_multi_select_all)
        } else if (allSelected) {
            allSelected = false
            binding.ivSelectAll.setImageResource(R.drawable.ic_nav_multi_select)
        }
    }

    /**
     * Opens the set-as screen with the tapped position and the Download category, passing the
     * launch through ActionRunner.run.
     */
    override fun onItemClick(position: Int) {
        ActionRunner.run(this) {
            openSetAsWallpaper(position)
        }
    }

    override fun onFavoriteClick(view: View, position: Int) {
        toggleFavorite(view, position)
    }

    /**
     * Deletes only files that exist and are readable. A false result from delete is ignored, so a
     * file that cannot be removed stays on disk silently.
     */
    fun deleteFile(file: File) {
        if (file.exists() && file.canRead()) {
            file.delete()
        }
    }

    /**
     * Favorite state is encoded as a timestamp: an existing favorite gets null, otherwise the
     * current time in milliseconds, and a null isFavorite counts as not favorite. Recent and
     * auto-switch times are resent unchanged. The icon's selected state and the toast are set
     * right away rather than waiting for the flow's next emission.
     */
    fun toggleFavorite(view: View, position: Int) {
        val wallpaper = wallpapers[position]
        val isFavorite = wallpaper.isFavorite == true
        val isNotFavorite = !isFavorite
        if (isFavorite) {
            wallpaper.favoriteTimesTemp = null
        } else {
            wallpaper.favoriteTimesTemp = System.currentTimeMillis()
        }
        viewModel.updateWallpaper(
            wallpaperId = wallpaper.id,
            favoriteTimesTemp = wallpaper.favoriteTimesTemp,
            recentTimesTemp = wallpaper.recentTimesTemp,
            autoSwitchTimeTemp = wallpaper.autoSwitchTimeTemp
        )
        view.isSelected = isNotFavorite
        Toast.makeText(
            this,
            if (isNotFavorite) getString(R.string.add_to_favorite_success) else getString(
                R.string.remove_from_favorite
            ),
            Toast.LENGTH_SHORT,
        ).show()
    }
}
