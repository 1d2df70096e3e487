/*
 * Shows up to three of the most recent downloaded wallpapers in a fixed three-column grid, or an
 * empty placeholder when there are none. onViewCreated starts collecting the view model's
 * wallpaper flow and then builds the grid and empty-state views. Each emission is sorted into the
 * wallpapers field, and its first three items go to the adapter. Grid, placeholder and arrow
 * visibility follow each emission. Tapping an item opens the set-as screen, the heart toggles
 * favorite time through the view model, and the arrow opens the full history screen.
 */
package com.fenvaro.special.effects.ui.fragment.wallpapers

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenvaro.special.effects.R
import com.fenvaro.special.effects.model.wallpapers.OnlineWallpaperCategory
import com.fenvaro.special.effects.model.wallpapers.OnlineWallpaperUiState
import com.fenvaro.special.effects.ui.activity.wallpapers.HistoryWallpaperDownloadActivity
import com.fenvaro.special.effects.ui.activity.wallpapers.WallPaperSetAsActivity
import com.fenvaro.special.effects.ui.adapter.wallpapers.WallpaperMyHistoryShowAdapter
import app.binding.MyShowHistoryBinding
import app.media.ActionRunner
import app.media.common.DisplayUtil2
import app.ringtone.player.WallpaperDownloadViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MyWallpaperDownloadFragment : Fragment(), BaseQuickAdapter.OnItemClickListener,
    WallpaperMyHistoryShowAdapter.OnCollectListener {
    private var binding: MyShowHistoryBinding? = null
    /**
     * Throws IllegalStateException whenever binding is null, so it is only usable once
     * onCreateView has assigned it.
     */
    private val requireBinding get() = checkNotNull(binding)
    private lateinit var adapter: WallpaperMyHistoryShowAdapter
    /**
     * Scoped to this fragment and built by an AndroidViewModelFactory over the host activity's
     * application.
     */
    private val viewModel by viewModels<WallpaperDownloadViewModel>(factoryProducer = { getViewModelFactory() })
    /**
     * Stays false until a non-empty list arrives; after that, even empty emissions reach the
     * adapter so it can be cleared.
     */
    private var dataLoaded = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MyShowHistoryBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    /**
     * Holds the whole sorted list, not just the three shown, so adapter positions 0 to 2 index
     * straight into it.
     */
    private var wallpapers = arrayListOf<OnlineWallpaperUiState>()

    private fun getViewModelFactory(): ViewModelProvider.Factory {
        val application = requireActivity().application
        return ViewModelProvider.AndroidViewModelFactory(application)
    }


    private fun navigateToHistory() {
        ActionRunner.run(activity) { startHistoryActivity() }
    }

    private fun startHistoryActivity() {
        val intent = Intent(activity, HistoryWallpaperDownloadActivity::class.java)
        startActivity(intent)
    }

    private fun setupRecyclerView() {
        requireBinding.recyclerView.layoutManager =
            object : GridLayoutManager(context, 3, RecyclerView.VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        adapter =
            WallpaperMyHistoryShowAdapter(this, R.layout.item_wallpaper_my_show, wallpapers)
        requireBinding.recyclerView.adapter = adapter
        // The cast requires the grid's parent to be a LinearLayout, otherwise it throws
        // ClassCastException.
        val layoutParams = requireBinding.recyclerView.layoutParams as LinearLayout.LayoutParams

        layoutParams.marginStart = DisplayUtil2.dp2px(context, 12f)
        layoutParams.marginEnd = DisplayUtil2.dp2px(context, 4f)
        requireBinding.recyclerView.layoutParams = layoutParams
        adapter.openLoadAnimation(2)
        adapter.onItemClickListener = (this)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        ActionRunner.run(activity) { startWallpaperSetAs(position) }
    }

    private fun startWallpaperSetAs(position: Int) {
        val intent = Intent(activity, WallPaperSetAsActivity::class.java)
        // The receiving screen reads the position and the Download category to pick the same
        // wallpaper.
        intent.putExtra("wallpaper_selected_position", position)
        intent.putExtra("category", OnlineWallpaperCategory.Download)
        startActivity(intent)
    }

    override fun onCollect(view: View?, position: Int) {
        // A null view is ignored, so no favorite change is made.
        view?.let { toggleFavorite(it, position) }

    }

    private fun toggleFavorite(view: View, position: Int) {
        // Valid because the adapter shows the first three items of this same sorted list.
        val wallpaper = wallpapers[position]
        val isFavorite = wallpaper.isFavorite
        val newFavoriteState = !isFavorite

        // Becoming a favorite stamps the current time; removing it clears the time to null.
        wallpaper.favoriteTimesTemp = if (newFavoriteState) {
            System.currentTimeMillis()
        } else {
            null
        }

        // Only the favorite time changes; the recent and auto-switch times are passed back as they
        // were.
        viewModel.updateWallpaper(
            wallpaper.id,
            wallpaper.favoriteTimesTemp,
            wallpaper.recentTimesTemp,
            wallpaper.autoSwitchTimeTemp
        )

        // Update UI
        view.isSelected = newFavoriteState
        // Gets the old state, so a wallpaper that was a favorite shows the removal message.
        showToast(isFavorite)
    }

    private fun showToast(isFavorite: Boolean) {
        val message = if (isFavorite) {
            getString(R.string.remove_from_favorite)
        } else {
            getString(R.string.add_to_favorite_success)
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }


    private fun initEmptyState() {
        with(requireBinding) {
            tvType.text = getString(R.string.cached)
            ivEmpty.setImageResource(R.drawable.ic_recent_empty)
            tvEmpty.text = getString(R.string.cache_history_empty)
            ivNext.setOnClickListener { onHistoryButtonClick(it) }
        }
    }

    private fun onHistoryButtonClick(view: View) {
        navigateToHistory()
    }

    private fun updateEmptyState(wallpapers: List<OnlineWallpaperUiState>) {
        with(requireBinding) {
            // The arrow becomes INVISIBLE rather than GONE, so it keeps its space in the layout
            // while hidden.
            if (wallpapers.isEmpty()) {
                if (llEmpty.visibility != View.VISIBLE) {
                    llEmpty.visibility = View.VISIBLE
                }
                if (ivNext.visibility == View.VISIBLE) {
                    ivNext.visibility = View.INVISIBLE
                }
                if (recyclerView.visibility == View.VISIBLE) {
                    recyclerView.visibility = View.GONE
                }
            } else {
                if (llEmpty.visibility == View.VISIBLE) {
                    llEmpty.visibility = View.GONE
                }
                if (ivNext.visibility == View.INVISIBLE) {
                    ivNext.visibility = View.VISIBLE
                }
                if (recyclerView.visibility != View.VISIBLE) {
                    recyclerView.visibility = View.VISIBLE
                }
            }
        }
    }


    fun initData() {

        // Loading is requested first, and the collector below then receives the results as they
        // are emitted.
        viewModel.setCategory(OnlineWallpaperCategory.Download)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.wallpaperFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collectLatest { wallpaperList ->

                    if (wallpaperList.isNotEmpty() || dataLoaded) {
                        dataLoaded = true

                        // Sort by most recent first and show only the top 3

                        wallpapers =
                            ArrayList(wallpaperList.sortedByDescending { it.recentTimesTemp })

                        adapter.setNewData(wallpapers.take(3))

                    }
                    // Uses the raw emission, so the empty state follows the real list size even
                    // when the adapter was not updated.
                    requireBinding.root.post { updateEmptyState(wallpaperList) }
                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection is started before the adapter and empty-state views are set up.
        initData()
        setupRecyclerView()
        initEmptyState()
    }

    companion object {
        val TAG: String = MyWallpaperDownloadFragment::class.java.simpleName
        fun newInstance(): MyWallpaperDownloadFragment {
            return MyWallpaperDownloadFragment()
        }
    }


}
