/*
 * Lets the user pick a minimum song duration, runs a song scan through TypedSongsViewModel, shows
 * the progress, and then opens ScanFilterFolderActivity. onCreate builds the views, binds the
 * click handlers and LiveData observers, and registers a broadcast receiver that closes the
 * screen. Pressing start sets the view model's loading flag. The loadingState observer then
 * switches to the scanning state and calls loadSongsByType with durationSeconds. The songs
 * observer replays the published list at 50 ms per item to move the counter, and on the last item
 * it stops the scan and opens the folder screen after the ad flow completes.
 */
package com.fenvaro.music.base.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.SimpleLottieValueCallback
import com.fenvaro.music.base.data.entity.Music
import com.fenvaro.music.base.ui.R

import helper.AdManager
import helper.ListHelper
import listener.OnCompleteListener
import app.filter.DurationPopup
import app.music.store.ContextHelper
import app.util.DisplayUtils
import app.library.TypedSongsViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ScanFilterMusicActivity :
    AppCompatActivity(),
    DurationPopup.DurationSelectedListener {
    /**
     * Resolved lazily, so ViewModelProvider is first asked for the view model when a method
     * touches it after the activity exists; the instance is scoped to this activity.
     */
    private val viewModelLazy by lazy {
        ViewModelProvider(this)[TypedSongsViewModel::class.java]
    }
    /**
     * Kept so onDestroy can pass the same banner container to AdManager.destroyBanner; it is set
     * in initAdView during onCreate.
     */
    lateinit var adView: ViewGroup
    /**
     * Assigned in registerScanReceiver; onDestroy unregisters it, so registration in onCreate must
     * come first.
     */
    lateinit var receiver: Receivers

    /**
     * Character offset of the "%1$" placeholder in the scan_music_num template. The number spans
     * start here, which holds only while the text before the placeholder is unchanged by
     * formatting.
     */
    private var numPlaceholderIndex = 0
    /**
     * Becomes true on the first start press and is not reset in this class. An empty songs list
     * published before any scan therefore never opens the folder screen.
     */
    private var scanRequested = false

    /**
     * Minimum duration in seconds. It starts from ContextHelper, the popup changes it, and it is
     * passed both to loadSongsByType and to the folder screen.
     */
    private var durationSeconds = 0
    /**
     * Created on the first tap of the duration label and reused after that; onDestroy dismisses it
     * and clears it.
     */
    private var durationPopup: DurationPopup? = null

    companion object {
        const val ACTION_SCAN_FILTER = "scan_filter_update_music"
    }

    /**
     * Inner so that onReceive can call the enclosing activity's finish.
     */
    inner class Receivers : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent,
        ) {
            if (intent.action == ACTION_SCAN_FILTER) {
                finish()
            }
        }
    }

    /**
     * Shows index + 1 while loading and 0 otherwise, so item index 4 reads as 5. The highlighted
     * length comes from ListHelper.getSpanLength, and the path is appended after the scanning
     * label. Any exception is printed rather than thrown, so one bad update does not end the
     * main-thread callback.
     */
    private fun updateScanProgress(
        index: Int,
        music: Music,
    ) {
        try {
            val current = if (viewModelLazy.isLoading()) index + 1 else 0
            val displayNum = getString(R.string.scan_music_num, current)
            val spanLength = ListHelper.getSpanLength(current)
            setScanningNumText(displayNum, spanLength)
            findViewById<AppCompatTextView>(R.id.scanningProgressText).text =
                getString(R.string.scanning) + music.path
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Callback from DurationPopup; it updates both labels and the duration that the next scan will
     * use.
     */
    override fun onSelected(duration: Int) {
        findViewById<AppCompatTextView>(R.id.duration).text = "${duration}s"
        findViewById<AppCompatTextView>(R.id.bottomTip).text =
            resources.getString(R.string.will_be_filter, duration)
        durationSeconds = duration
    }

    private fun cancelLottieAnimations() {
        findViewById<LottieAnimationView>(R.id.scanView).cancelAnimation()
        findViewById<LottieAnimationView>(R.id.logoView).cancelAnimation()
    }

    private fun resetPopupState() {
        durationPopup = null
        showIdleState(false)
    }

    /**
     * Bar colours are set before setContentView; every later findViewById depends on this layout
     * being inflated first.
     */
    private fun initView() {
        window.statusBarColor = ResourcesCompat.getColor(resources, R.color.filter_bg_color, null)
        window.navigationBarColor = ResourcesCompat.getColor(resources, R.color.filter_bg_color, null)
        setContentView(R.layout.activity_scan_filter_music)
    }

    private fun initAdView() {
        adView = findViewById(R.id.ad_Layout)
        AdManager.loadBanner(this, findViewById(R.id.ad_Layout))
    }

    /**
     * RECEIVER_NOT_EXPORTED keeps other apps from delivering this action to the receiver.
     */
    private fun registerScanReceiver() {
        receiver = Receivers()
        val filter =
            IntentFilter().apply {
                addAction(ACTION_SCAN_FILTER)
            }
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    /**
     * numPlaceholderIndex must be computed before the first setScanningNumText call, because the
     * spans are placed at that offset; the initial "0" uses span length 1.
     */
    private fun initScanViews() {
        applyThemeDrawables()
        val template = resources.getString(R.string.scan_music_num)
        numPlaceholderIndex = template.indexOf("%1\$")
        setScanningNumText(resources.getString(R.string.scan_music_num, 0), 1)
        val duration = ContextHelper.getDurationSeconds(this)
        findViewById<AppCompatTextView>(R.id.duration).text = "${duration}s"
        durationSeconds = duration
        updateTipVisibility(viewModelLazy.isLoading())
    }

    private fun bindListeners() {
        findViewById<AppCompatTextView>(R.id.duration).setOnClickListener {
            // The popup is built once, and this activity is its selection listener.
            if (durationPopup == null) {
                durationPopup =
                    DurationPopup(this).also {
                        it.setDurationSelectedListener(this)
                    }
            }
            // Fades in the dimming background over 500 ms, and the dismiss listener fades it back
            // out.
            findViewById<View>(R.id.popupBg).animate().alpha(1f)
                .setDuration(500)
            durationPopup?.showAtLocation(
                findViewById<AppCompatTextView>(R.id.duration),
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
                0,
                0,
            )
            durationPopup?.setOnDismissListener {
                findViewById<View>(R.id.popupBg).animate().alpha(0f)
                    .setDuration(500)
            }
        }

        // Start handler used until the first loadingState change, when showScanningState or
        // showIdleState replaces it.
        findViewById<AppCompatTextView>(R.id.startScan).setOnClickListener {
            startScanning()
        }

        findViewById<AppCompatImageView>(R.id.back).setOnClickListener { finish() }

        // Empty results after a requested scan end the scan right away and still open the folder
        // screen with a count of 0.
        viewModelLazy.songs.observe(this) { newList ->
            if (scanRequested && newList.isEmpty()) {
                stopScanning()
                openFolderFilter(newList)
            } else {
                // Steps through the found songs one by one to show the scan progress
                lifecycleScope.launch(Dispatchers.IO) {
                    // Runs on IO with a 50 ms delay per item, so 200 songs take about 10 seconds
                    // to replay. Once loading is switched off, the remaining items are still
                    // iterated but do nothing.
                    newList.forEachIndexed { index, _ ->
                        if (viewModelLazy.isLoading()) {
                            delay(50)
                            lifecycleScope.launch(Dispatchers.Main) {
                                updateScanProgress(index, newList[index])
                                // Only the last item, while still loading, stops the scan and
                                // opens the folder screen; if the user pressed stop earlier, the
                                // folder screen is not opened.
                                if (index == newList.size - 1 && viewModelLazy.isLoading()) {
                                    stopScanning()
                                    openFolderFilter(newList)
                                }
                            }
                        }
                    }
                }
            }
        }

        // Every loading change rebuilds the button, tips and animations, so the UI follows the
        // view model's flag rather than the click handlers.
        viewModelLazy.loadingState.observe(this) { isScanning ->
            if (isScanning) {
                showScanningState(isScanning)
            } else {
                showIdleState(isScanning)
            }
        }
    }

    /**
     * The bottom tip is refreshed on each call so it reflects the current durationSeconds.
     * Scanning shows the progress views and hides the duration controls; idle reverses this.
     */
    private fun updateTipVisibility(isScanning: Boolean) {
        findViewById<AppCompatTextView>(R.id.bottomTip).text =
            resources.getString(R.string.will_be_filter, durationSeconds)
        if (isScanning) {
            findViewById<AppCompatTextView>(R.id.scanningTip).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.scanningProgressText).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.scanningNum).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.scanTip).visibility = View.INVISIBLE
            findViewById<AppCompatTextView>(R.id.durationFilterTitle).visibility = View.INVISIBLE
            findViewById<AppCompatTextView>(R.id.durationFilterSub).visibility = View.INVISIBLE
            findViewById<AppCompatTextView>(R.id.duration).visibility = View.INVISIBLE
        } else {
            findViewById<AppCompatTextView>(R.id.scanningTip).visibility = View.INVISIBLE
            findViewById<AppCompatTextView>(R.id.scanningProgressText).visibility = View.INVISIBLE
            findViewById<AppCompatTextView>(R.id.scanningNum).visibility = View.INVISIBLE
            findViewById<AppCompatTextView>(R.id.scanTip).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.durationFilterTitle).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.durationFilterSub).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.duration).visibility = View.VISIBLE
        }
    }

    /**
     * Both animations loop forever. KeyPath("**") matches every layer of the scan animation, and
     * each layer is tinted with the theme colour using SRC_ATOP.
     */
    private fun startLottieAnimations() {
        findViewById<LottieAnimationView>(R.id.scanView).setAnimation("bg_scan_music.json")
        findViewById<LottieAnimationView>(R.id.scanView).repeatCount = LottieDrawable.INFINITE
        findViewById<LottieAnimationView>(R.id.logoView).setAnimation("logo_scan_music.json")
        findViewById<LottieAnimationView>(R.id.logoView).repeatCount = LottieDrawable.INFINITE
        findViewById<LottieAnimationView>(R.id.scanView).addValueCallback(
            KeyPath("**"),
            LottieProperty.COLOR_FILTER,
            SimpleLottieValueCallback<ColorFilter> {
                PorterDuffColorFilter(
                    AdManager.themeColor(this),
                    PorterDuff.Mode.SRC_ATOP,
                )
            },
        )
        findViewById<LottieAnimationView>(R.id.scanView).playAnimation()
        findViewById<LottieAnimationView>(R.id.logoView).playAnimation()
    }

    /**
     * Only sets the flag; the loadingState observer then moves the UI into the scanning state and
     * starts loading.
     */
    private fun startScanning() {
        scanRequested = true
        viewModelLazy.setLoading(true)
    }

    private fun stopScanning() {
        viewModelLazy.setLoading(false)
    }

    /**
     * Starts the load on IO with the current duration and turns the same button into a stop
     * button.
     */
    private fun showScanningState(isScanning: Boolean) {
        findViewById<AppCompatTextView>(R.id.startScan).text = resources.getString(R.string.stop_scan)
        startLottieAnimations()
        updateTipVisibility(isScanning)
        lifecycleScope.launch(Dispatchers.IO) {
            // The button's context is this activity.
            val context = findViewById<AppCompatTextView>(R.id.startScan).context
            viewModelLazy.loadSongsByType(context, durationSeconds)
        }

        findViewById<AppCompatTextView>(R.id.startScan).setOnClickListener {
            stopScanning()
        }
    }

    /**
     * Resets the counter to 0, stops the animations and restores the start handler.
     */
    private fun showIdleState(isScanning: Boolean) {
        findViewById<AppCompatTextView>(R.id.startScan).text = resources.getString(R.string.start_scan)
        setScanningNumText(resources.getString(R.string.scan_music_num, 0), 1)
        updateTipVisibility(isScanning)
        resetScanLogo()

        findViewById<AppCompatTextView>(R.id.startScan).setOnClickListener {
            startScanning()
        }
    }

    /**
     * Animations are cancelled before the static drawables go back, so the logo and background
     * show still images.
     */
    private fun resetScanLogo() {
        cancelLottieAnimations()
        applyThemeDrawables()
        findViewById<LottieAnimationView>(R.id.logoView).setImageResource(R.drawable.ic_logo_scan_music)
    }

    /**
     * Tints the scan background and button shape with the theme colour. A drawable that fails to
     * load stays null, and it is still set, so the view is cleared.
     */
    private fun applyThemeDrawables() {
        val scanDrawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_bg_scan_music, null)
        scanDrawable?.let {
            ListHelper
                .tint(
                    it,
                    AdManager.themeColor(
                        this,
                    ),
                )
        }
        findViewById<LottieAnimationView>(
            R.id.scanView,
        ).setImageDrawable(scanDrawable)

        findViewById<AppCompatTextView>(R.id.duration).setTextColor(
            AdManager.themeColor(this),
        )

        val buttonDrawable = ResourcesCompat.getDrawable(resources, R.drawable.filter_button_shape, null)
        buttonDrawable?.let {
            ListHelper
                .tint(
                    it,
                    AdManager.themeColor(
                        this,
                    ),
                )
        }
        findViewById<AppCompatTextView>(
            R.id.startScan,
        ).background = buttonDrawable
    }

    /**
     * Colours and enlarges only the number. For example, with the placeholder at offset 6 and
     * valueLength 2, characters 6 and 7 get the theme colour and 24 dp size;
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps the spans from spreading to neighbouring text.
     */
    private fun setScanningNumText(
        displayText: String,
        valueLength: Int,
    ) {
        val builder = SpannableString(displayText)
        builder.setSpan(
            ForegroundColorSpan(AdManager.themeColor(this)),
            numPlaceholderIndex,
            numPlaceholderIndex + valueLength,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        builder.setSpan(
            AbsoluteSizeSpan(DisplayUtils.dpToPx(this, 24)),
            numPlaceholderIndex,
            numPlaceholderIndex + valueLength,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        findViewById<AppCompatTextView>(R.id.scanningNum).text = builder
    }

    private fun initData() {
    }

    /**
     * Starts the folder screen only from the ad flow's onComplete. It passes the song count and
     * duration, not the list itself.
     */
    private fun openFolderFilter(songs: List<Music>) {
        AdManager.showAd(
            this,
            object : OnCompleteListener {
                override fun onComplete() {
                    ScanFilterFolderActivity.start(
                        this@ScanFilterMusicActivity,
                        songs.size,
                        durationSeconds,
                    )
                }
            },
        )
    }

    /**
     * initView inflates the layout before every view lookup. The receiver is registered last,
     * which onDestroy relies on for unregistering.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initAdView()
        initScanViews()
        initData()
        bindListeners()
        registerScanReceiver()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the popup, drops its reference and returns the views to the idle state.
        durationPopup?.dismiss()
        resetPopupState()
        // Balances the registration in onCreate; unregistering a receiver that was never
        // registered would throw.
        unregisterReceiver(receiver)
        AdManager.destroyBanner(this, adView)
    }
}
