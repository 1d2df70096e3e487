/*
 * Shows the user's favorite wallpapers in a three-column grid, newest favorite first, and lets the
 * user remove them one at a time or in a batch. onCreate sets up the window, registers a
 * connectivity receiver, starts collecting the view model's wallpaper flow, builds the grid and
 * wires the buttons. The adapter calls back through WallpaperShowAdapterListener for clicks, long
 * presses, favorite toggles and selection toggles. These callbacks share the wallpapers list with
 * the adapter and keep selectedItems, batchMode and allSelected in step with the toolbar icons.
 * Removals only clear favorite times through the view model; the grid changes when the flow emits
 * again.
 */
package com.fenvaro.special.effects.ui.activity.wallpapers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.ConnectivityManager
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
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityHistoryBinding
import app.media.ActionRunner
import app.media.common.ClickUtil
import app.media.common.DisplayUtil2
import app.ringtone.player.WallpaperDownloadViewModel
import com.fenvaro.special.effects.R
import com.fenvaro.special.effects.manager.RecyclerViewBugGridLayoutManager
import com.fenvaro.special.effects.model.wallpapers.OnlineWallpaperCategory
import com.fenvaro.special.effects.model.wallpapers.OnlineWallpaperUiState
import com.fenvaro.special.effects.ui.adapter.wallpapers.WallpaperShowAdapter
import com.fenvaro.special.effects.ui.dialog.CommonDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class HistoryWallpaperFavoriteActivity : AppCompatActivity(), WallpaperShowAdapter.WallpaperShowAdapterListener {
    /**
     * Set only by applyBatchMode from its argument; after that the label follows
     * selectedItems.size rather than this field.
     */
    private var selectedCount: Int = 0
    private lateinit var adapter: WallpaperShowAdapter

    private val binding by lazy { ActivityHistoryBinding.inflate(layoutInflater) }
    /**
     * The AndroidViewModelFactory builds the view model with the Application.
     */
    private val viewModel: WallpaperDownloadViewModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory(application) // 获取Application实例
    }
    /**
     * Stays false until the first non-empty emission, so empty emissions before that never touch
     * the list. After that, an empty emission also replaces the list, clearing the grid.
     */
    private var dataLoaded = false
    /**
     * setupRecyclerView hands this list to the adapter, and adapter positions index into it. A
     * changed emission replaces it with a new sorted list that is passed through setNewData.
     */
    private var wallpapers = arrayListOf<OnlineWallpaperUiState>()
    private var batchMode = false
    private var allSelected = false
    /**
     * Holds the chosen items for batch deletion; contains and remove rely on
     * OnlineWallpaperUiState equality.
     */
    private val selectedItems = arrayListOf<OnlineWallpaperUiState>()
    //监听网络状态变化
    private val networkReceiver = object : BroadcastReceiver() {
        // Any connectivity change calls showNoNetworkToast, which decides for itself whether to
        // show anything.
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null) {
                if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
                    showNoNetworkToast()
                }
            }
        }
    }

    /**
     * Window setup runs before super.onCreate. Bars are drawn edge to edge with light icons.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        //设置Edge to Edge
        enableEdgeToEdge()

        WindowCompat.getInsetsController(
            window,
            window.decorView
        ).apply {
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }
        // The contrast-enforcement flag exists only from API 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        //注册网络监听
        registerNetworkReceiver()
        // flowWithLifecycle holds collection until the activity is STARTED, after onCreate has run
        // setupRecyclerView, so the lateinit adapter is set before setNewData is called.
        initData()
        setupRecyclerView()
        initViews()
    }

    private fun initData() {
        viewModel.setCategory(OnlineWallpaperCategory.FAVORITE)
        lifecycleScope.launch {
            viewModel.wallpaperFlow
                .flowWithLifecycle(lifecycle)
                .collectLatest { data ->
                    if (data.isNotEmpty() || dataLoaded) {
                        dataLoaded = true
                        // Sorts newest favorite first. compareValues ranks null below any value,
                        // so with arguments reversed items without a time go last: times 100,
                        // null, 300 become 300, 100, null.
                        val sortedWallpapers = ArrayList(data.sortedWith { item1: OnlineWallpaperUiState, item2: OnlineWallpaperUiState ->
                            val time1 = item1.favoriteTimesTemp
                            val time2 = item2.favoriteTimesTemp
                            compareValues(time2, time1)
                        })
                        // The list is replaced only when its contents change. An emission with the
                        // same items in the same order leaves the adapter's data as it is.
                        if (wallpapers != sortedWallpapers) {
                            wallpapers = sortedWallpapers
                            adapter.setNewData(wallpapers)
                        }
                    }
                    // Visibility follows the raw emission: an empty one shows the empty view and
                    // hides the grid and the select button, otherwise the reverse.
                    if (data.isEmpty()) {
                        if (binding.recyclerView.isVisible) {
                            binding.recyclerView.isVisible = false
                        }
                        if (binding.ivChoose.isVisible) {
                            binding.ivChoose.isVisible = false
                        }
                        if (binding.llEmpty.isGone) {
                            binding.llEmpty.isVisible = true
                        }
                    } else {
                        if (binding.llEmpty.isVisible) {
                            binding.llEmpty.isVisible = false
                        }
                        if (binding.ivChoose.isGone) {
                            binding.ivChoose.isVisible = true
                        }
                        if (binding.recyclerView.isGone) {
                            binding.recyclerView.isVisible = true
                        }
                    }
                }
        }
    }

    private fun initViews() {
        val sp: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // The counter alternates on each opening: 0 hides the banner and stores 1, and 1 shows it
        // and stores 0, so the banner appears every second time.
        var number = sp.getInt("show_banner_number", 0)
        if (number == 1) {
            binding.adLayout.show()
            sp.edit().putInt("show_banner_number", 0).apply()
        } else {
            binding.adLayout.hide()
            sp.edit().putInt("show_banner_number", number + 1).apply()
        }
        binding.tvTitle.text = getString(R.string.button_favorite)
        // A single listener serves all five buttons and onButtonClick dispatches on the view id.
        val clickListener: View.OnClickListener = View.OnClickListener { view ->
            onButtonClick(view)
        }
        binding.btnBack.setOnClickListener(clickListener)
        binding.ivChoose.setOnClickListener(clickListener)
        binding.btnCloseBatch.setOnClickListener(clickListener)
        binding.ivSelectAll.setOnClickListener(clickListener)
        binding.ivDelete.setOnClickListener(clickListener)
    }

    override fun onFavoriteClick(view: View, position: Int) {
        toggleFavorite(view, position)
    }


    private fun onButtonClick(view: View) {
        val id: Int = view.id
        when (id) {
            R.id.btn_back -> {
                finish()
            }

            R.id.iv_choose -> {
                applyBatchMode(true)
            }

            R.id.btn_close_batch -> {
                applyBatchMode(false)
            }

            R.id.iv_select_all -> {
                // Flips the current select-all state, so a second tap deselects everything.
                val that = !allSelected
                setSelectAll(that)
            }

            R.id.iv_delete -> {
                showDeleteDialog()
            }

            else -> {}
        }
    }

    private fun registerNetworkReceiver() {
        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // The overload taking an export flag is used from API 33, the plain one below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(networkReceiver, filter, RECEIVER_EXPORTED)
        } else {
            registerReceiver(networkReceiver, filter)
        }
    }


    /**
     * Entering batch mode keeps the current selection. Leaving it clears selectedItems and resets
     * the select-all icon. Both paths end by refreshing the label and the delete button from
     * selectedNum, which is 0 unless the caller passes another count.
     */
    private fun applyBatchMode(isBatchMode: Boolean, selectedNum: Int = 0) {
        batchMode = isBatchMode
        selectedCount = selectedNum
        if (batchMode) {
            if (binding.llNormalToolbar.isVisible) {
                binding.llNormalToolbar.isVisible = false
            }
            if (binding.llBatchToolbar.isGone) {
                binding.llBatchToolbar.isVisible = true
            }
            adapter.setBatchMode(true)
        } else {
            if (binding.llBatchToolbar.isVisible) {
                binding.llBatchToolbar.isGone = true
            }
            if (binding.llNormalToolbar.isGone) {
                binding.llNormalToolbar.isVisible = true
            }
            if (allSelected) {
                allSelected = false
                binding.ivSelectAll.setImageResource(R.drawable.ic_nav_multi_select)
            }
            selectedItems.clear()
            adapter.setBatchMode(false)
        }
        updateSelectedCount(selectedCount)
    }


    private fun showNoNetworkToast() {
        // The toast needs both no network and a false result from ClickUtil.isRapidClick(3000L),
        // which throttles repeated broadcasts and clicks.
        if (!DisplayUtil2.isNetworkAvailable(this) && !ClickUtil.isRapidClick(3000L)) {
            Toast.makeText(this, getString(R.string.not_network), Toast.LENGTH_SHORT).show()
        }
    }

    private fun setSelectAll(isSelectAll: Boolean) {
        // Selection is rebuilt from scratch: either every current wallpaper or none, and the
        // adapter is told to match.
        allSelected = isSelectAll
        selectedItems.clear()
        if (allSelected) {
            binding.ivSelectAll.setImageResource(R.drawable.ic_nav_multi_select_all)
            updateSelectedCount(wallpapers.size)
            selectedItems.addAll(wallpapers)
           adapter.selectAll()
        } else {
            binding.ivSelectAll.setImageResource(R.drawable.ic_nav_multi_select)
            updateSelectedCount(0)
            adapter.deselectAll()
        }
    }


    private fun setupRecyclerView() {
        // Three columns, scrolling vertically; the margins are converted from 12 dp and 4 dp to
        // pixels.
        val gridLayoutManager = RecyclerViewBugGridLayoutManager(3, RecyclerView.VERTICAL)
        binding.recyclerView.layoutManager = gridLayoutManager
        adapter = WallpaperShowAdapter(R.layout.item_wallpaper_show, wallpapers, true)
        binding.recyclerView.adapter = adapter
        val layoutParams = binding.recyclerView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.marginStart = DisplayUtil2.dp2px(this, 12f)
        layoutParams.marginEnd = DisplayUtil2.dp2px(this, 4f)
        binding.recyclerView.layoutParams = layoutParams
        adapter.openLoadAnimation(2)
        adapter.setListener(this)
    }

    private fun updateSelectedCount(selectedNum: Int) {
        // The selected-count string is followed by the count in parentheses, such as "(3)". A
        // count of 0 disables the delete button and dims it to half opacity.
        val finalStr =
            resources.getString(R.string.history_selected_num) + "(" + selectedNum + ")"
        binding.tvSelectedNum.text = finalStr
        if (selectedNum == 0) {
            binding.ivDelete.apply {
                isEnabled = false
                alpha = 0.5f
            }
        } else {
            binding.ivDelete.apply {
                isEnabled = true
                alpha = 1f
            }
        }
    }

    private fun showDeleteDialog() {
        // Only confirming deletes anything; cancel just closes the dialog.
        val dialog: CommonDialog =
            CommonDialog(this, false, getString(music.music.string.R.string.fenvaro_delete), getString(R.string.history_delete_tip),
                getString(R.string.ok), true, object : CommonDialog.CommonDialogListener {
                    override fun onConfirm() {
                        deleteSelectedFavorites()
                    }

                    override fun onCancel() {
                    }

                })
        dialog.show()
    }


    private fun deleteSelectedFavorites() {
        lifecycleScope.launch {
            // The loop must finish before applyBatchMode(false), because that call clears
            // selectedItems.
            for (item in selectedItems) {
                // A null favorite time removes the favorite. The item leaves the list only when
                // the wallpaper flow emits again with changed contents.
                item.favoriteTimesTemp = null
                // The view model receives all three stored times, so only the favorite time
                // changes.
                viewModel.updateWallpaper(item.id, item.favoriteTimesTemp, item.recentTimesTemp, item.autoSwitchTimeTemp)
            }
            applyBatchMode(false)
        }
    }

    private fun toggleFavorite(button: View, position: Int) {
        // The new state is the opposite of isFavorite: a favorite gets the current time, a removal
        // gets null. The item stays in wallpapers until the flow emits again.
        val item = wallpapers[position]
        val favorite = !item.isFavorite
        item.favoriteTimesTemp = if (favorite) System.currentTimeMillis() else null
        viewModel.updateWallpaper(item.id, item.favoriteTimesTemp, item.recentTimesTemp, item.autoSwitchTimeTemp)
        // The button state is set directly so the icon changes before the list refreshes.
        button.setSelected(favorite)
        Toast.makeText(
            this,
            if (favorite) this.getString(R.string.add_to_favorite_success) else getString(R.string.remove_from_favorite),
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun openPreview(position: Int) {
        val intent = Intent(this, WallPaperSetAsActivity::class.java).apply {
            // Passes the tapped position and the FAVORITE category to WallPaperSetAsActivity.
            putExtra("wallpaper_selected_position", position)
            putExtra("category", OnlineWallpaperCategory.FAVORITE)
        }
        startActivity(intent)
    }

    override fun onItemLongPress(position: Int) {
        // Coming from normal mode, selectedItems is empty because leaving batch mode clears it.
        // The toggle then adds the pressed item, which matches the count of 1.
        applyBatchMode(true, 1)
        toggleItemSelection(position)
    }

    override fun toggleItemSelection(position: Int) {
        // A second tap on the same item removes it again.
        if (selectedItems.contains(wallpapers[position])) {
            selectedItems.remove(wallpapers[position])
        } else {
            selectedItems.add(wallpapers[position])
        }
        updateSelectedCount(selectedItems.size)
        // Select-all turns on when every item is selected: with 5 wallpapers, picking the fifth
        // sets it. Removing any item turns it off again.
        if (selectedItems.size == wallpapers.size) {
            allSelected = true
            binding.ivSelectAll.setImageResource(R.drawable.ic_nav_multi_select_all)
        } else {
            if (allSelected) {
                allSelected = false
                binding.ivSelectAll.setImageResource(R.drawable.ic_nav_multi_select)
            }
        }
    }

    override fun onItemClick(position: Int) {
        // The preview opens only with a network connection; otherwise the throttled toast may
        // show.
        if (DisplayUtil2.isNetworkAvailable(this)) {
            ActionRunner.run(this) {
                openPreview(position)
            }
        } else {
            showNoNetworkToast()
        }
    }

    override fun onBackPressed() {
        // Back leaves batch mode first and closes the screen only on a second press.
        if (batchMode) {
            applyBatchMode(false)
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the adapter and unregisters the receiver registered in onCreate.
        adapter.release()
        //注销网络监听广播
        unregisterReceiver(networkReceiver)
    }
}
