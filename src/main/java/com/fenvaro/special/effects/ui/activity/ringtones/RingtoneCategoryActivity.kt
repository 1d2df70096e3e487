/*
 * Shows the online ringtones of one category, taken from the intent's "category" extra, with its
 * large image as a collapsing header and its name as the title. The view model's ringtone flow
 * fills the adapter with a name-sorted list. A tap goes through onItemClick, which stops, switches
 * or replays and passes PlaybackControls callbacks to the view model. The stop callback records
 * pos and ringtoneHolder, starts mRunnable to refresh the time text every 100 ms, requests audio
 * focus and asks for a download. resetPlay is the shared teardown for item switches, focus loss
 * and onPause, and handleAd alternates banner loading and shows the gift view for non-VIP users.
 */
package com.fenvaro.special.effects.ui.activity.ringtones

import app.media.ActionRunner
import app.ui.adapters.OnlineRingtoneAdapter
import app.ads.AdsHelper
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.special.effects.R
import com.fenvaro.special.effects.model.ringtones.OnlineRingtoneCategory
import com.fenvaro.special.effects.model.ringtones.OnlineRingtoneUiState
import app.binding.ActivityRingtoneCategoryBinding
import app.binding.RingtonePlayBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.media.common.AudioFocusManager
import net.fenvaro.android.xmlparser.LaunchPrefs
import network.NetworkUtils
import app.player3.PlaybackControls
import app.util4.TimeFormatter
import app.ringtone.player.RingtonePlayerViewModel

/**
 * 铃声分类列表页，展示单个分类下的全部在线铃声。
 * 分类封面作为头部背景，列表项支持播放、收藏和“设为”操作。
 */
class RingtoneCategoryActivity : AppCompatActivity(), OnlineRingtoneAdapter.RingtoneListener,
    AudioFocusManager.AudioFocusListener, AdsHelper.VipResultCallBack {
    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding by lazy { ActivityRingtoneCategoryBinding.inflate(layoutInflater) }
    private lateinit var category: OnlineRingtoneCategory
    private val viewModel by viewModels<RingtonePlayerViewModel> {
        ViewModelProvider.AndroidViewModelFactory(application)
    }
    /**
     * Replaced by a new sorted copy on each non-ignored emission rather than mutated in place.
     */
    private var ringtoneList = ArrayList<OnlineRingtoneUiState>()
    private lateinit var adapter: OnlineRingtoneAdapter
    /**
     * Drives mRunnable; resetPlay removes every pending post on it, which ends the time refresh
     * loop.
     */
    private var handler = Handler()
    /**
     * Adapter position of the item whose playback was last started, or -1 when none; onItemClick
     * compares it to tell a new item from a second tap on the same one.
     */
    private var pos = -1
    /**
     * The theme's actionBarSize resolved to pixels; the collapsed header height is this plus the
     * status bar inset.
     */
    private val actionBarSize by lazy {
        val ret = TypedValue()
        theme.resolveAttribute(
            com.google.android.material.R.attr.actionBarSize,
            ret,
            true,
        )
        TypedValue.complexToDimensionPixelSize(ret.data, resources.displayMetrics)
    }
    /**
     * Row whose play time text mRunnable updates; set by the stop callback and again whenever the
     * adapter rebinds the playing row.
     */
    private var ringtoneHolder: RingtonePlayBinding? = null

    /**
     * Reposts itself every 100 ms while the player has an active item; an exception is printed and
     * ends the loop, because the repost is skipped.
     */
    private val mRunnable: Runnable = object : Runnable {
        override fun run() {
            val controller = viewModel.playerController
            try {
                ringtoneHolder?.let {
                    // Set when the user switches items, so one run is consumed: the flag is
                    // cleared and the method returns without updating or reposting.
                    if (isInitialized) {
                        isInitialized = false
                        return
                    }
                    // Writes "current / total", each part formatted by TimeFormatter from the
                    // controller's position and duration.
                    it.itemTvPlaytime.text = String.format(
                        "%s / %s",
                        TimeFormatter.formatDuration(controller.getCurrentPosition()),
                        TimeFormatter.formatDuration(controller.getDuration())
                    )
                }
                if (controller.activeItemFlow.value != null) {
                    handler.postDelayed(this, 100)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Stays false until the first non-empty list arrives, so empty emissions before that are
     * ignored; afterwards, empty lists are submitted too.
     */
    private var isLoad = false
    private var isInitialized = false
    /**
     * Keeps the inset adjustments to the constraint sets from being applied more than once;
     * otherwise each inset dispatch would add the top inset again.
     */
    private var isCreate = false
    private var isGiftAdLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is set up before super.onCreate; both bars get light icons for the dark
        // header.
        enableEdgeToEdge()
        WindowCompat.getInsetsController(
            window,
            window.decorView
        ).isAppearanceLightStatusBars = false
        WindowCompat.getInsetsController(
            window,
            window.decorView
        ).isAppearanceLightNavigationBars = false
        // isNavigationBarContrastEnforced exists only from Android Q.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initWindow()
        initView()
    }

    private fun initWindow() {
    }


    private fun initView() {
        // Read before the listener runs, so it is the layout's base height without any inset.
        val expandedHeight =
            binding.root.getConstraintSet(R.id.expanded).getHeight(binding.ivToolbarBg.id)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

            // Example: an expanded height of 200 px and a top inset of 60 px give a 260 px header,
            // while the collapsed header becomes actionBarSize + 60; both sets shift the toolbar
            // down by 60.
            if (insets.top > 0 && !isCreate) {
                binding.root.getConstraintSet(R.id.expanded).apply {
                    setMargin(binding.virtualToolbar.id, ConstraintSet.TOP, insets.top)
                    constrainHeight(binding.ivToolbarBg.id, expandedHeight + insets.top)
                }

                binding.root.getConstraintSet(R.id.collapsed).apply {
                    setMargin(binding.virtualToolbar.id, ConstraintSet.TOP, insets.top)
                    constrainHeight(binding.ivToolbarBg.id, actionBarSize + insets.top)
                }

                isCreate = true
            }

            // Only the bottom inset becomes padding, so the list clears the navigation bar; the
            // top is handled by the constraint sets.
            v.setPadding(
                v.paddingLeft,
                v.paddingTop,
                v.paddingRight,
                insets.bottom
            )

            windowInsets
        }
        // Required extra: if it is missing or of another type, the cast throws; it must be set
        // before initData reads the image and name.
        category = intent.getSerializableExtra("category") as OnlineRingtoneCategory
        initAdapter()
        initData()

    }

    private fun initAdapter() {
        adapter = OnlineRingtoneAdapter(
            this,
            this, false
        ).apply {
            // Scroll state is restored only once the adapter has items, so the first empty state
            // does not consume it.
            stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        }
        binding.recyclerView.adapter = adapter
        // Added rows are reported as finished right away, and returning false means no add
        // animation runs, so new lists appear at once.
        binding.recyclerView.itemAnimator = object : DefaultItemAnimator() {
            override fun animateAdd(holder: RecyclerView.ViewHolder?): Boolean {
                dispatchAddFinished(holder)
                dispatchAddStarting(holder)
                return false
            }

        }
    }

    override fun onFavoriteClick(view: View, ringtone: OnlineRingtoneUiState) {
        // The new state is the inverse of the current one: adding stamps the current time, and
        // removing clears the time to null.
        val isFavorite = !ringtone.isFavorite
        val timestamp = if(isFavorite) System.currentTimeMillis() else null
        ringtone.favoriteTimestamp = timestamp
        // Saves the favorite time together with the recent time, with stopPlaying false, so
        // playback is not interrupted.
        viewModel.playOnlineRingtone(
            ringtoneId = ringtone.id,
            stopPlaying = false,
            favoriteTime = ringtone.favoriteTimestamp,
            recentTime = ringtone.recentTimestamp,
        )
        view.isSelected = isFavorite
        Toast.makeText(
            this,
            if(isFavorite) getString(R.string.add_to_favorite_success) else getString(R.string.remove_from_favorite),
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun initData() {
        observeRingtones()
        binding.ivToolbarBg.setImageBitmap(
            BitmapFactory.decodeResource(
                resources,
                category.imgBigRes
            )
        );
        binding.tvTitle.setText(category.nameRes);
        binding.tvTitleOne.setText(category.nameRes)
        binding.btnBack.setOnClickListener { finish() }
        handleAd()
    }

    private fun handleAd() {
        val adsHelper = AdsHelper
        val sp = PreferenceManager.getDefaultSharedPreferences(this)
        // The counter alternates per visit: 0 loads the banner and stores 1; 1 resets it and
        // stores 0.
        val showBannerNumber = sp.getInt("show_banner_number", 0)
        if (showBannerNumber == 1) {
            binding.adLayout.resetAd()
            sp.edit().putInt("show_banner_number", 0).apply()
        } else {
            binding.adLayout.loadAd()
            sp.edit().putInt("show_banner_number", showBannerNumber + 1).apply()
        }
        // The VIP result comes back through onVipCallBack, both now and on later changes.
        adsHelper.checkVip(this, this)
        adsHelper.observeVipState(this, this)
    }

    private fun observeRingtones() {
        // Starts the view model's loading for this category before its UI state is collected.
        viewModel.observeRingtones(category)
        lifecycleScope.launch {
            // Collection runs only while the lifecycle is at least STARTED; collectLatest cancels
            // an unfinished update when a newer list arrives.
            viewModel.ringtonesUiState.flowWithLifecycle(lifecycle)
                .collectLatest { ringtones ->
                    binding.tvSubTitle.text =
                        resources.getString(R.string.category_quantity_desc, ringtones.size)
                    if (ringtones.isNotEmpty() || isLoad) {
                        isLoad = true
                        // Sorted by name in ascending order before submitting.
                        ringtoneList = ArrayList(ringtones.sortedWith(compareBy { it.name }))
                        adapter.submitList(ringtoneList)
                    }
                }
        }
    }

    override fun onItemSelected(position: Int) {

    }

    override fun onSelectionToggled(position: Int) {

    }

    override fun onItemClick(
        position: Int,
        ringtone: OnlineRingtoneUiState,
        binding: RingtonePlayBinding
    ) {
        // Three cases: a different item resets the current playback and then plays; a second tap
        // while playing stops and returns; a second tap with nothing active replays.
        if (pos != position) {
            isInitialized = true
            resetPlay()
        } else if (viewModel.playerController.activeItemFlow.value != null) {
            handler.removeCallbacksAndMessages(null)
            viewModel.stopPlayback()
            AudioFocusManager.abandon(this)
            return
        }
        // The focus manager is initialized only when nothing is active or paused.
        if (viewModel.playerController.activeItemFlow.value == null && viewModel.playerController.pausedItemFlow.value == null) {
            AudioFocusManager.init(this)
        }
        // The second argument is true only when the tapped item differs from pos.
        viewModel.playRingtone(
            ringtone,
            pos != position,
            -1,
            object : PlaybackControls {
                override fun play() {
                    adapter.clearPlayingPosition()
                    AudioFocusManager.abandon(this@RingtoneCategoryActivity)
                }

                override fun next() {
                    pos = -1
                    adapter.clearPlayingPosition()
                    AudioFocusManager.abandon(this@RingtoneCategoryActivity)
                }

                override fun pause() {}

                override fun previous() {}

                override fun stop() {
                    // pos and the holder are updated only for a new item, so a replay keeps them.
                    if (pos != position) {
                        if (isInitialized) {
                            isInitialized = false
                        }
                        pos = position
                        this@RingtoneCategoryActivity.ringtoneHolder = binding
                    }
                    handler.post(mRunnable)
                    AudioFocusManager.request(this@RingtoneCategoryActivity)
                    adapter.setPlayingPosition(position)
                    // Marks the ringtone as recent with the current time before the download
                    // request carries that time.
                    ringtone.recentTimestamp = System.currentTimeMillis()
                    viewModel.requestRingtoneDownload(
                        ringtoneId = ringtone.id,
                        favoriteTime = ringtone.favoriteTimestamp,
                        recentTime = ringtone.recentTimestamp,
                    )
                }
            })
    }

    private fun openRingtoneSetAs(position: Int, item: OnlineRingtoneUiState) {
        val intent = Intent(this, RingtoneSetAsActivity::class.java)
        // The request code must match the one checked in onActivityResult.
        intent.putExtra("ringtone_category_position", position)
        intent.putExtra("category_ringtone_id", item.id)
        intent.putExtra("category", category)
        intent.putExtra("is_online_ringtone_play", true)
        startActivityForResult(intent, 537)
    }

    /**
     * After recycling, this keeps mRunnable writing into the row that shows the playing item.
     */
    override fun onPlayingItemBound(binding: RingtonePlayBinding) {
        this.ringtoneHolder = binding
    }


    override fun onSetAsClick(position: Int, ringtone: OnlineRingtoneUiState) {
        ActionRunner.run(this) { openRingtoneSetAs(position, ringtone) }
    }

    override fun onGain() {

    }

    /**
     * Transient and permanent focus loss both stop playback; gain and duck do nothing.
     */
    override fun onTransientLoss() {
        resetPlay()
    }

    override fun onDuck() {
    }

    override fun onLoss() {
        resetPlay()
    }

    override fun onVipCallBack(isVip: Boolean) {
        // Non-VIP users see the gift view only when online and when LaunchPrefs.isRemoved() is
        // false; in every other case it is hidden.
        if (isVip) {
            binding.giftSwitchView.visibility = View.GONE
        } else if (NetworkUtils.isConnected(this) && !LaunchPrefs.isRemoved()) {
            binding.giftSwitchView.visibility = View.VISIBLE
            LaunchPrefs.showBannerAd(this, binding.giftSwitchView)
            isGiftAdLoaded = true
        } else {
            binding.giftSwitchView.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Accepted only for the set-as screen's request code with RESULT_OK.
        if (requestCode == 537 && resultCode == RESULT_OK) {
            // After a 100 ms delay, every row is rebound so that it shows changes made on the
            // set-as screen.
            Handler().postDelayed({
                notifyAdapter()
            }, 100)
        }
    }

    private fun notifyAdapter() {
        adapter.notifyDataSetChanged()
    }

    private fun resetPlay() {
        handler.removeCallbacksAndMessages(null)
        // When an item is active, playback stops and pos resets; otherwise only the paused state
        // is cleared and pos is kept. Focus is abandoned in both cases.
        if (viewModel.playerController.activeItemFlow.value != null) {
            viewModel.stopPlayback()
            adapter.clearPlayingPosition()
            pos = -1
        } else {
            viewModel.clearPlayState()
        }
        AudioFocusManager.abandon(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroyed only when an ad was loaded into it, even if it was hidden later.
        if (isGiftAdLoaded) {
            binding.giftSwitchView.destroy()
        }
    }

    /**
     * Leaving the screen stops playback and the time refresh.
     */
    override fun onPause() {
        super.onPause()
        resetPlay()
    }
}
