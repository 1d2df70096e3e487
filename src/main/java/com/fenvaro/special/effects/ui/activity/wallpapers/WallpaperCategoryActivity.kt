/*
 * Shows the wallpapers of the category passed in the launching intent in a three-column grid under
 * a collapsing header, and lets the user favorite a wallpaper or open the set-as screen for it.
 * onCreate runs the setup in a fixed order: window styling, connectivity receiver, insets, reading
 * the category and starting the flow collection, header and ads, then the recycler. The wallpapers
 * list is shared between the flow collector, which replaces it with an id-sorted copy, and the
 * click handlers, which index into it by adapter position. Going offline shows a toast, both from
 * the connectivity broadcast and when a wallpaper is tapped.
 */
package com.fenvaro.special.effects.ui.activity.wallpapers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdsHelper
import app.binding.WallpaperCategoryBinding
import app.media.ActionRunner
import app.media.common.ClickUtil
import app.media.common.DisplayUtil2
import app.ringtone.player.WallpaperDownloadViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenvaro.special.effects.R
import com.fenvaro.special.effects.manager.RecyclerViewBugGridLayoutManager
import com.fenvaro.special.effects.model.wallpapers.OnlineWallpaperCategory
import com.fenvaro.special.effects.model.wallpapers.OnlineWallpaperUiState
import com.fenvaro.special.effects.ui.adapter.wallpapers.WallpaperShowAdapter
import com.google.android.material.R as MR
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import net.fenvaro.android.xmlparser.LaunchPrefs
import network.NetworkUtils

class WallpaperCategoryActivity : AppCompatActivity(),
    BaseQuickAdapter.OnItemClickListener,
    WallpaperShowAdapter.WallpaperShowAdapterListener, AdsHelper.VipCallback {
    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate.
     */
    private val binding: WallpaperCategoryBinding by lazy {
        WallpaperCategoryBinding.inflate(layoutInflater)
    }
    private lateinit var wallpaperAdapter: WallpaperShowAdapter

    private val viewModel: WallpaperDownloadViewModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory(application)
    }

    /**
     * Replaced, not mutated, on each applied emission, so positions in the click handlers refer to
     * the list last given to the adapter.
     */
    private var wallpapers: ArrayList<OnlineWallpaperUiState> =
        ArrayList<OnlineWallpaperUiState>()
    /**
     * Becomes true at the first non-empty emission; after that, empty lists are applied too, while
     * empty emissions before it are ignored.
     */
    private var loaded = false
    /**
     * Set only when the gift view is shown, so onDestroy destroys it only in that case.
     */
    private var isGiftAdLoaded = false
    /**
     * Resolves the theme's actionBarSize attribute to pixels for the collapsed header height.
     */
    private val actionBarSize: Int by lazy {
        TypedValue().run {
            theme.resolveAttribute(MR.attr.actionBarSize, this, true)
            TypedValue.complexToDimensionPixelSize(data, resources.displayMetrics)
        }
    }
    private lateinit var category: OnlineWallpaperCategory

    private val connectivityReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
                checkNetwork()
            }
        }
    }

    /**
     * Edge-to-edge and the bar appearance are set before super.onCreate; light-appearance false
     * asks for light bar icons over the dark header.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        registerConnectivityReceiver()
        setupInsets()
        initData()
        bindCategoryHeader()
        setupRecycler()
        initClickListeners()
    }

    /**
     * Unregisters the receiver registered in onCreate; unregisterReceiver throws if it was never
     * registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(connectivityReceiver)
        if (isGiftAdLoaded) {
            binding.giftSwitchView.destroy()
        }

        wallpaperAdapter.release()
    }

    private fun initData() {
        // The launching intent must carry a serializable "category"; the non-null cast throws
        // otherwise.
        category = intent.getSerializableExtra("category") as OnlineWallpaperCategory
        observeWallpapers()
    }

    private fun initClickListeners() {
        binding.btnBack.setOnClickListener {
            finish()
        }
    }

    private fun registerConnectivityReceiver() {
        val intentFilter = IntentFilter().apply {
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        }
        // From Android 13, a runtime receiver must be registered with an exported or not-exported
        // flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(connectivityReceiver, intentFilter, Context.RECEIVER_EXPORTED)
        } else {
            registerReceiver(connectivityReceiver, intentFilter)
        }
    }

    private fun setupInsets() {
        // Read once outside the listener, so repeated inset dispatches add the top inset to the
        // original height instead of accumulating, e.g. 200 px + 24 px gives 224 px every time.
        val expandedHeight = binding.root.getConstraintSet(R.id.expanded).getHeight(binding.ivToolbarBg.id)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val motionScene = binding.root.getConstraintSet(R.id.expanded)
            motionScene.setMargin(
                binding.virtualToolbar.id,
                ConstraintSet.TOP,
                systemInsets.top
            )
            motionScene.constrainHeight(
                binding.ivToolbarBg.id,
                expandedHeight + systemInsets.top
            )

            // The collapsed state gets the same top margin, with height equal to the action bar
            // plus the status bar inset.
            val collapsedScene = binding.root.getConstraintSet(R.id.collapsed)
            collapsedScene.setMargin(
                binding.virtualToolbar.id,
                ConstraintSet.TOP,
                systemInsets.top
            )
            collapsedScene.constrainHeight(
                binding.ivToolbarBg.id,
                actionBarSize + systemInsets.top
            )

            // The bottom padding keeps the content above the navigation bar.
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, systemInsets.bottom)
            insets
        }
    }

    private fun bindCategoryHeader() {
        val drawable = BitmapFactory.decodeResource(resources, category.imgBigRes)
        binding.ivToolbarBg.setImageBitmap(drawable)
        binding.tvSubTitle.setText(category.nameRes)
        binding.tvTitleOne.setText(category.nameRes)

        // Alternates between the two ad loads on successive visits
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // The counter cycles 0 → primary ad, store 1 → next visit secondary ad, store 0.
        val showBannerNumber = preferences.getInt("show_banner_number", 0)
        if (showBannerNumber == 1) {
            binding.adLayout.loadSecondaryAd()
            preferences.edit().putInt("show_banner_number", 0).apply()
        } else {
            binding.adLayout.loadPrimaryAd()
            preferences.edit().putInt("show_banner_number", showBannerNumber + 1).apply()
        }

        // checkVip reports through onResult, which decides whether the gift view appears.
        AdsHelper.apply {
            checkVip(this@WallpaperCategoryActivity, this@WallpaperCategoryActivity)
            observeVipState(this@WallpaperCategoryActivity, this@WallpaperCategoryActivity)
        }
    }

    private fun setupRecycler() {
        // Three columns, scrolling vertically.
        binding.recyclerView.layoutManager = RecyclerViewBugGridLayoutManager(3, RecyclerView.VERTICAL)
        wallpaperAdapter = WallpaperShowAdapter(R.layout.item_wallpaper_show, wallpapers, false)
        binding.recyclerView.adapter = wallpaperAdapter
        wallpaperAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN)
        wallpaperAdapter.setOnItemClickListener(this)
        wallpaperAdapter.setListener(this)
    }

    /**
     * Opens the set-as page only when a network is available; otherwise it falls back to the
     * offline toast.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (DisplayUtil2.isNetworkAvailable(this)) {
            ActionRunner.execute(this) {
                openSetAsPage(position)
            }
        } else {
            checkNetwork()
        }
    }

    /**
     * Toggles the favorite flag of the tapped wallpaper and persists its timestamp fields through
     * the view model.
     */
    override fun onFavoriteClick(view: View, position: Int) {
        val wallpaper = wallpapers[position]
        val isFavorite = !wallpaper.isFavorite

        // A favorite is marked by the current time, and an unfavorite by null.
        wallpaper.favoriteTimesTemp = if (isFavorite) System.currentTimeMillis() else null
        viewModel.updateWallpaper(
            wallpaper.id,
            wallpaper.favoriteTimesTemp,
            wallpaper.recentTimesTemp,
            wallpaper.autoSwitchTimeTemp
        )

        // The view is updated directly rather than waiting for the flow to re-emit.
        view.isSelected = isFavorite
        Toast.makeText(
            this,
            if (isFavorite) getString(R.string.add_to_favorite_success) else getString(R.string.remove_from_favorite),
            Toast.LENGTH_SHORT
        )
            .show()
    }

    /**
     * VIP users never see the gift view; others see it only when connected and promotions are
     * enabled.
     */
    override fun onResult(isVip: Boolean) {
        if (isVip) binding.giftSwitchView.visibility = View.GONE
        else if (NetworkUtils.isConnected(this) && !LaunchPrefs.isPromotionDisabled()) {
            binding.giftSwitchView.visibility = View.VISIBLE
            LaunchPrefs.showGift(
                this,
                binding.giftSwitchView
            )
            isGiftAdLoaded = true
        } else binding.giftSwitchView.visibility = View.GONE
    }

    private fun observeWallpapers() {
        viewModel.setCategory(category)
        // flowWithLifecycle collects only while the activity is at least STARTED, so the first
        // emission arrives after setupRecycler has assigned wallpaperAdapter in onCreate.
        lifecycleScope.launch {
            viewModel.wallpaperFlow.flowWithLifecycle(lifecycle).collectLatest {
                // The count label updates on every emission, even when the list itself is skipped.
                binding.tvWallpaperNum.text = resources.getString(R.string.wallpaper_category_num, it.size)
                if (it.isNotEmpty() || loaded) {
                    loaded = true
                    // Sorting by id gives a stable order, so the same wallpaper keeps its position
                    // across emissions.
                    wallpapers = ArrayList(it.sortedWith { first, second ->
                        compareValues(
                            first.id,
                            second.id
                        )
                    })
                    wallpaperAdapter.setNewData(wallpapers)
                }
            }
        }
    }

    fun onAdLoaded(position: Int) {

    }

    fun onAdShown(position: Int) {

    }

    fun onAdClosed(position: Int) {
    }

    private fun checkNetwork() {
        // Shows the toast only when offline, and not if ClickUtil.isRapidClick(3000) reports that
        // a call came too soon, which keeps repeated broadcasts or taps from stacking toasts.
        if (!DisplayUtil2.isNetworkAvailable(this) && !ClickUtil.isRapidClick(3000)) {
            Toast.makeText(this, getString(R.string.not_network), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The set-as page receives the tapped position and the category, so it can rebuild the same
     * list and select that position.
     */
    private fun openSetAsPage(currentIndex: Int) {
        startActivity(Intent(this, WallPaperSetAsActivity::class.java).apply {
            putExtra("wallpaper_selected_position", currentIndex)
            putExtra("category", category)
        })
    }
}
