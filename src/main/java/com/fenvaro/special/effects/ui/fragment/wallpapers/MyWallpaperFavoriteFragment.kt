/*
 * Shows the user's favorite wallpapers as a non-scrolling three-column grid of at most three
 * items, with a button that opens the full favorites history. Setup in onViewCreated runs in a
 * fixed order: initData starts loading and collecting the favorites flow, then the grid and its
 * adapter are built, then the button listener is attached. Each emitted list is sorted
 * newest-first into favoriteItems, and its first three entries go to the adapter. An empty-state
 * panel is toggled from the same list. Tapping a tile opens the set-as screen, and tapping its
 * collect control toggles that wallpaper's favorite time through the view model.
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
import com.fenvaro.special.effects.ui.activity.wallpapers.HistoryWallpaperFavoriteActivity
import com.fenvaro.special.effects.ui.activity.wallpapers.WallPaperSetAsActivity
import com.fenvaro.special.effects.ui.adapter.wallpapers.WallpaperMyHistoryShowAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.binding.MyShowHistoryBinding
import app.media.common.ClickUtil
import app.media.common.DisplayUtil2
import app.media.ActionRunner
import app.ringtone.player.WallpaperDownloadViewModel

class MyWallpaperFavoriteFragment : Fragment(), BaseQuickAdapter.OnItemClickListener,
    WallpaperMyHistoryShowAdapter.OnCollectListener {
    private var binding: MyShowHistoryBinding? = null
    /**
     * Holds the full sorted list, not just the three shown tiles; onCollect indexes into it by
     * adapter position, which lines up because both start with the same sorted entries.
     */
    private var favoriteItems = arrayListOf<OnlineWallpaperUiState>()
    private lateinit var adapter: WallpaperMyHistoryShowAdapter
    /**
     * Scoped to this fragment and built with an application-based AndroidViewModelFactory.
     */
    private val viewModel: WallpaperDownloadViewModel by viewModels { createViewModelFactory() }

    // Set once a non-empty list has arrived; after that empty lists also update the adapter.
    private var dataLoaded: Boolean = false

    companion object {
        @JvmField
        val TAG: String = MyWallpaperFavoriteFragment::class.java.getSimpleName()
        fun createInstance(): MyWallpaperFavoriteFragment {
            return MyWallpaperFavoriteFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MyShowHistoryBinding.inflate(inflater, container, false)
        return binding!!.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        setupRecyclerView()
        bindListeners()
    }

    /**
     * Opens the wallpaper only when a network is available. When offline, it shows the no-network
     * toast at most once per 3000 ms window, as judged by ClickUtil.isRapidClick.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (DisplayUtil2.isNetworkAvailable(context)) {
            ActionRunner.runAction(getActivity())
            { openWallpaperAt(position)}
        } else if (!ClickUtil.isRapidClick(1000 * 3L)) {
            Toast.makeText(getContext(), getString(R.string.not_network), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCollect(v: View?, position: Int) {
        if (v == null) {
            return
        }
        // The favorite state is read before it is changed, so select is the old value. For
        // example, if the item was a favorite, select is true, the time becomes null, the view is
        // deselected and the removal toast is shown.
        val data: OnlineWallpaperUiState = favoriteItems.get(position)
        val select: Boolean = data.isFavorite
        data.favoriteTimesTemp = if (select) null else System.currentTimeMillis()
        // The recent and auto-switch times are passed back unchanged, so only the favorite time
        // differs in the update.
        viewModel.updateWallpaper(
            data.id,
            data.favoriteTimesTemp,
            data.recentTimesTemp,
            data.autoSwitchTimeTemp
        )
        v.setSelected(!select)
        Toast.makeText(
            getContext(),
            if (select) getString(R.string.remove_from_favorite) else getString(R.string.add_to_favorite_success),
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun openWallpaperAt(position: Int) {
        val intent: Intent = Intent(getActivity(), WallPaperSetAsActivity::class.java)
        intent.putExtra(
            "wallpaper_selected_position",
            position
        )
        // Sends the tapped grid position together with the FAVORITE category, so the receiving
        // activity can locate the item within the favorites ordering.
        intent.putExtra("category", OnlineWallpaperCategory.FAVORITE)
        startActivity(intent)
    }

    private fun setupRecyclerView() {
        val orientation: Int = RecyclerView.VERTICAL
        val reverseLayout: Boolean = false
        val spanCount: Int = 3
        // Grid that never scrolls on its own; the parent view scrolls instead.
        binding!!.recyclerView.setLayoutManager(object :
            GridLayoutManager(getContext(), spanCount, orientation, reverseLayout) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        })
        adapter = WallpaperMyHistoryShowAdapter(
                this,
                R.layout.item_wallpaper_my_show, favoriteItems
        )
        binding!!.recyclerView.setAdapter(adapter)
        // The cast needs the RecyclerView's parent to be a LinearLayout; any other parent makes
        // this line throw. Margins are 12dp at the start and 4dp at the end.
        val layoutParams: LinearLayout.LayoutParams =
            binding!!.recyclerView.getLayoutParams() as LinearLayout.LayoutParams
        layoutParams.setMarginStart(DisplayUtil2.dp2px(getContext(), 12f))
        layoutParams.setMarginEnd(DisplayUtil2.dp2px(getContext(), 4f))
        binding!!.recyclerView.setLayoutParams(layoutParams)
        adapter.openLoadAnimation(2)
        adapter.setOnItemClickListener(this)
    }

    private fun bindListeners() {
        binding!!.ivNext.setOnClickListener(View.OnClickListener({ v: View? -> this.onHistoryButtonClick(v) }))
    }

    private fun onHistoryButtonClick(v: View?) {
        ActionRunner.runAction(getActivity())
        { this.startHistoryActivity() }
    }

    private fun startHistoryActivity() {
        val intent: Intent = Intent(getActivity(), HistoryWallpaperFavoriteActivity::class.java)
        startActivity(intent)
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return ViewModelProvider.AndroidViewModelFactory(requireActivity().getApplication())
    }

    fun initData() {
        viewModel.setCategory(OnlineWallpaperCategory.FAVORITE)
        // The collection only runs while the lifecycle is at least STARTED, which comes after
        // onViewCreated has returned, so adapter is assigned by then. collectLatest drops
        // unfinished work for a stale list when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.wallpaperFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle).collectLatest { list: List<OnlineWallpaperUiState> ->
                if (!list.isEmpty() || dataLoaded) {
                    dataLoaded = true
                    favoriteItems = ArrayList(list.sortedWith(FavoriteTimeComparator()))
                    adapter.setNewData(favoriteItems.take(3))
                }

                // Runs for every list, including skipped empty ones, so the empty panel appears
                // even before any data has loaded. It is posted to the root view to run on a later
                // UI pass.
                binding!!.getRoot().post({ updateEmptyState(list) })
            }
        }
    }

    private fun updateEmptyState(list: List<OnlineWallpaperUiState>) {
        // When empty, the next button becomes INVISIBLE, keeping its layout space, while the grid
        // becomes GONE. When non-empty, each view is restored only if it is in the opposite state.
        if (list.isEmpty()) {
            if (binding!!.llEmpty.getVisibility() != View.VISIBLE) {
                binding!!.llEmpty.setVisibility(View.VISIBLE)
            }
            if (binding!!.ivNext.getVisibility() == View.VISIBLE) {
                binding!!.ivNext.setVisibility(View.INVISIBLE)
            }
            if (binding!!.recyclerView.visibility == View.VISIBLE) {
                binding!!.recyclerView.visibility = View.GONE
            }
        } else {
            if (binding!!.llEmpty.getVisibility() == View.VISIBLE) {
                binding!!.llEmpty.setVisibility(View.GONE)
            }
            if (binding!!.ivNext.getVisibility() == View.INVISIBLE) {
                binding!!.ivNext.setVisibility(View.VISIBLE)
            }
            if (binding!!.recyclerView.visibility != View.VISIBLE) {
                binding!!.recyclerView.setVisibility(View.VISIBLE)
            }
        }
    }

    // Newest favorites first.
    private class FavoriteTimeComparator : Comparator<OnlineWallpaperUiState> {
        override fun compare(o1: OnlineWallpaperUiState, o2: OnlineWallpaperUiState): Int {
            val time1: Long? = o1.favoriteTimesTemp
            val time2: Long? = o2.favoriteTimesTemp
            // Arguments are swapped, so the comparison is descending. For example, times 200 and
            // 100 sort as 200 then 100. compareValues ranks null below any value, so reversing it
            // puts entries with a null time after all timed ones.
            return compareValues(time2, time1)
        }
    }
}
