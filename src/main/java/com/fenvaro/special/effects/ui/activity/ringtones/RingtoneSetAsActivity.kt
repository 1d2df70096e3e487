/*
 * Shows one ringtone with an arc-shaped seek bar and lets the user play it, mark it as a favorite,
 * download it, or set it as the default ringtone, notification sound, alarm or a contact's
 * ringtone. The ringtone comes straight from the launching intent or, for online categories, from
 * the view model's ringtone flow once it emits a list that holds the requested id. Only after that
 * are the views bound and the listeners attached. Playback goes through RingtonePlayerViewModel,
 * whose PlaybackControls callbacks drive the play icon, the arc animation and audio focus. Each
 * set-as or download action passes the requireVip gate, then a permission check, then a view-model
 * fetch whose preparing and result callbacks share one loading dialog; the contact path ends in a
 * contact picker handled by onActivityResult.
 */
package com.fenvaro.special.effects.ui.activity.ringtones

import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.ContactsContract
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.ads.AdsHelper
import app.binding.RingtoneSetAsBinding
import app.media.ActionRunner
import app.media.ContactRingtoneSetter
import media.MediaPermissions
import media.MediaUtils
import app.media.PermissionRequester
import app.media.common.AudioFocusManager
import app.media.common.ClickUtil
import app.media.common.DisplayUtil2
import app.player3.PlaybackControls
import app.ringtone.player.RingtonePlayerViewModel
import app.util4.TimeFormatter
import app.util4.ToastUtil
import com.fenvaro.special.effects.R
import com.fenvaro.special.effects.model.ringtones.OnlineRingtoneCategory
import com.fenvaro.special.effects.model.ringtones.OnlineRingtoneUiState
import com.fenvaro.special.effects.ui.dialog.DialogLoading
import com.fenvaro.special.effects.ui.dialog.DownloadDialog
import com.fenvaro.special.effects.ui.dialog.PermissionDialog
import com.fenvaro.special.effects.ui.view.ArcSeekBar
import fenvaro.iab.lib.vip.activity.KuxunVipBillingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RingtoneSetAsActivity : AppCompatActivity(), AudioFocusManager.AudioFocusListener {

    /**
     * Set only by PermissionGrantListener. Once true, the set-as and download actions skip the
     * requireVip gate for the rest of this activity instance, since the field is never written to
     * the saved-state bundle.
     */
    private var isUnlocked = false
    /**
     * Latch for loadRingtonesForCategory. It is set on the first non-empty list, so later
     * emissions of the flow are ignored even when that first list held no matching id.
     */
    private var isResolving = false
    private var isOnlineRingtone = false
    /**
     * Assigned only when the intent marks an online ringtone, and read only by
     * loadRingtonesForCategory.
     */
    private lateinit var category: OnlineRingtoneCategory
    private var categoryPosition = 0
    private var categoryRingtoneId = 0L
    /**
     * Assigned either from the intent or from the matching list entry. The click and seek handlers
     * read it, and they are attached in setupViews only after this assignment.
     */
    private lateinit var ringtone: OnlineRingtoneUiState
    private var isFavorite = false
    private var hasSetResult = false
    private var hasRecordedPlay = false
    /**
     * Set when the user grabs the arc while an item is playing. onTouchEnd reads it and clears it
     * to choose between seeking and stopping.
     */
    private var resumeAfterSeek = false
    /**
     * One dialog shared by every fetch flow. It is created in an onPreparing callback only when
     * none exists, and set back to null wherever it is dismissed, so a later fetch can show it
     * again.
     */
    private var loadingDialog: DialogLoading? = null
    private val binding by lazy { RingtoneSetAsBinding.inflate(layoutInflater) }
    private val viewModel: RingtonePlayerViewModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory(application)
    }
    /**
     * Position in seconds chosen on the arc. -1 is the starting value, and it is written back by
     * the play and next callbacks and by togglePlay when the position sits exactly at the end.
     */
    private var playPosition = -1
    /**
     * Filled by loadRingtoneInfo from the MediaStore row and read by applyContactRingtone once the
     * contact picker returns, so it is set before pickContact opens the picker.
     */
    private var ringtoneId: Long = -1L
    private var ringtoneName: String = ""
    private val permissionRequester = PermissionRequester(this)
    /**
     * The code stores 2 before a storage request and 1 before a contacts request.
     * RingtoneActionHandler chooses its follow-up from this value, and both permission dialogs
     * receive it as their type.
     */
    private var permissionType = 2
    /**
     * Holds the activity reference from construction and reads ringtone only when one of its
     * methods runs, which is after initialization.
     */
    private val actionHandler = RingtoneActionHandler(this)

    private fun initData() {
        // In online mode the ringtone is resolved asynchronously; otherwise the serialized
        // ringtone is bound at once. Both casts throw if the extra is missing or has another type.
        isOnlineRingtone = intent.getBooleanExtra("is_online_ringtone_play", false)
        categoryPosition = intent.getIntExtra("ringtone_category_position", 0)

        if (isOnlineRingtone) {
            category = intent.getSerializableExtra("category") as OnlineRingtoneCategory
            categoryRingtoneId = intent.getLongExtra("category_ringtone_id", 0L)
            loadRingtonesForCategory()
        } else {
            ringtone = intent.getSerializableExtra("ringtone_data") as OnlineRingtoneUiState
            bindRingtoneUi()
            setupViews()
        }
    }

    private fun initViews() {

    }

    /**
     * Attaches every listener and chooses the ad behaviour. On each path it is called once, right
     * after ringtone is assigned.
     */
    private fun setupViews() {
        // Handle ad layout
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // The stored counter alternates the ad call. Stored 0 leads to showAd and stores 1; the
        // next pass reads 1, calls refreshAd and stores 0. So a refresh happens on every other
        // pass, as long as nothing else writes the key.
        val showBannerNumber = sharedPreferences.getInt("show_banner_number", 0)
        if (showBannerNumber == 1) {
            binding.adLayout.refreshAd()
            sharedPreferences.edit().putInt("show_banner_number", 0).apply()
        } else {
            binding.adLayout.showAd()
            sharedPreferences.edit().putInt("show_banner_number", showBannerNumber + 1).apply()
        }

        // Handle scroll view scroll change listener
        binding.scrollView.setOnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY == 0) {
                // Only the exact top (scrollY 0) makes the toolbar and status bar transparent. Any
                // offset, even one pixel, switches both to the translucent colour.
                binding.llToolbar.setBackgroundColor(Color.TRANSPARENT)
                window.statusBarColor = Color.TRANSPARENT
            } else {
                binding.llToolbar.setBackgroundColor(resources.getColor(R.color.translucent))
                window.statusBarColor = resources.getColor(R.color.translucent)
            }
        }

        // Handle arc seek bar change listener
        binding.arcSeekBar.setOnChangeListener(object : ArcSeekBar.OnChangeListener {
            override fun onSingleTap() {
                // Tapping the arc jumps to the last position computed in onProgressChanged, and
                // only while an item is actively playing. A paused item is not seeked here.
                if (viewModel.playerController.activeItemFlow.value != null) {
                    viewModel.playerController.seekTo(playPosition)
                }
            }

            override fun onProgressChanged(progress: Float, total: Float, fromUser: Boolean) {
                // The arc's progress counts remaining time. With durationInSeconds 30 and progress
                // 20, playPosition becomes 10 and the start label shows 10 seconds formatted.
                val focusProgress = ringtone.durationInSeconds - progress
                playPosition = focusProgress.toInt()
                binding.tvPlayStartTime.text = TimeFormatter.formatDuration(focusProgress.toLong())
            }

            override fun onTouchStart(fromUser: Boolean) {
                if (fromUser) {
                    // The scroll view is flagged as touched for the length of the drag, and
                    // onTouchEnd clears the flag.
                    binding.scrollView.setIsTouch(true)
                    // Touching the bar while playing pauses the player and freezes the arc. The
                    // flag tells the touch end to seek to the dragged position.
                    if (viewModel.playerController.activeItemFlow.value != null) {
                        if (!resumeAfterSeek) {
                            resumeAfterSeek = true
                        }
                        viewModel.playerController.pause()
                        binding.arcSeekBar.pauseProgress()
                    }
                }
            }

            override fun onTouchEnd(fromUser: Boolean) {
                if (fromUser) {
                    binding.scrollView.setIsTouch(false)
                    // When the flag is clear, letting go of a paused ringtone that sits at the end
                    // stops playback fully and gives up audio focus.
                    if (!resumeAfterSeek) {
                        if (viewModel.playerController.pausedItemFlow.value != null) {
                            // Only an exact match with durationInSeconds counts as the end here.
                            // Any earlier position leaves the paused item as it is.
                            if (playPosition == ringtone.durationInSeconds) {
                                viewModel.stopPlayback()
                                AudioFocusManager.abandon(this@RingtoneSetAsActivity)
                            }
                        }
                    } else {
                        // The flag was set by the touch start while playing. It is consumed
                        // here: a position before the end seeks there, and a position at or past
                        // the end stops and shows the stop icon.
                        resumeAfterSeek = false
                        // With a duration of 30, a drag that ends at 29 seeks to 29, while one
                        // that ends at 30 stops playback. An exception from seekTo is printed and
                        // not passed on.
                        if (playPosition < ringtone.durationInSeconds) {
                            try {
                                viewModel.playerController.seekTo(playPosition)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            viewModel.stopPlayback()
                            updatePlayIcon(false)
                            AudioFocusManager.abandon(this@RingtoneSetAsActivity)
                        }
                    }
                }
            }
        })

        // Handle click listeners
        val clickListener = View.OnClickListener { view ->
            when (view.id) {
                // One shared listener dispatches on view id. Each of the eight views registered
                // below maps to exactly one branch.
                R.id.btn_back -> {
                    onBackPressed()
                }

                R.id.btn_favorite -> {
                    toggleFavorite()
                }

                R.id.btn_download -> {
                    downloadRingtone()
                }

                R.id.ll_play -> {
                    togglePlay()
                }

                // Each set-as and download branch goes through its own requireVip gate before any
                // permission check.
                R.id.iv_set_as_ringtone -> {
                    setAsRingtone()
                }

                R.id.iv_set_as_notification -> {
                    setAsNotification()
                }

                R.id.iv_set_as_alarm -> {
                    setAsAlarm()
                }

                R.id.iv_set_as_contact -> {
                    setAsContact()
                }

            }
        }
        binding.btnBack.setOnClickListener(clickListener)
        binding.btnFavorite.setOnClickListener(clickListener)
        binding.btnDownload.setOnClickListener(clickListener)
        binding.llPlay.setOnClickListener(clickListener)
        binding.ivSetAsRingtone.setOnClickListener(clickListener)
        binding.ivSetAsNotification.setOnClickListener(clickListener)
        binding.ivSetAsAlarm.setOnClickListener(clickListener)
        binding.ivSetAsContact.setOnClickListener(clickListener)
    }

    private fun loadRingtonesForCategory() {
        // Starts the view model observing this category. The collector below then reads the
        // resulting list.
        viewModel.observeRingtones(category)
        lifecycleScope.launch {
            // flowWithLifecycle stops collecting when the activity drops below STARTED and
            // restarts when it returns. The isResolving latch keeps the binding from running a
            // second time after a restart.
            viewModel.ringtonesUiState
                .flowWithLifecycle(lifecycle)
                .collect { state ->
                    val ringtones = state
                    // Only the first non-empty list is searched. If it lacks categoryRingtoneId
                    // the latch still stays set, so ringtone is never assigned and setupViews
                    // never runs for this screen.
                    if (ringtones.isNotEmpty() && !isResolving) {
                        isResolving = true
                        (ringtones.sortedWith(RingtoneNameComparator())).forEach {
                            if (categoryRingtoneId == it.id) {
                                ringtone = it
                                bindRingtoneUi()
                                setupViews()
                                return@collect
                            }
                        }
                    }
                }
        }
    }

    private fun bindRingtoneUi() {
        // Category ids 101 to 120 each pick an icon and a toolbar background. 109 and 118 share
        // the same pair, and any other id leaves the images set by the layout.
        when (ringtone.categoryId) {
            101 -> {
                binding.ivCategoryIcon.setImageResource(R.drawable.ic_ringtone_alarm)
                binding.ivToolbarBg.setImageResource(R.drawable.pic_ringtone_alarm)
            }

            102 -> {
                binding.ivCategoryIcon.setImageResource(R.drawable.ic_ringtone_animal)
                binding.ivToolbarBg.setImageResource(R.drawable.pic_ringtone_animal)
            }

            103 -> {
                binding.ivCategoryIcon.setImageResource(R.drawable.ic_ringtone_bollywood)
                binding.ivToolbarBg.setImageResource(R.drawable.pic_ringtone_bollywood)
            }

            104 -> {
                binding.ivCategoryIcon.setImageResource(R.drawable.ic_ringtone_cartoon)
                binding.ivToolbarBg.setImageResource(R.drawable.pic_ringtone_cartoon)
            }

            105 -> {
                binding.ivCategoryIcon.setImageResource(R.drawable.ic_ringtone_children)
                binding.ivToolbarBg.setImageResource(R.drawable.pic_ringtone_children)
            }

            106 -> {
                binding.ivCategoryIcon.setImageResource(R.drawable.ic_ringtone_classical)
                binding.ivToolbarBg.setImageResource(R.drawable.pic_ringtone_classical)
            }

            107 -> {
                binding.ivCategoryIcon.setImageResource(R.drawable.ic_ringtone_funny)
                binding.ivToolbarBg.setImageResource(R.drawable.pic_ringtone_funny)
            }

            108 -> {
                binding.ivCategoryIcon.setImageResource(R.drawable.ic_ringtone_hiphop)
                binding.ivToolbarBg.setImageResource(R.drawable.pic_ringtone_hiphop)
            }

            109 -> {
                binding.ivCategoryIcon.setImageResource(R.drawable.ic_ringtone_hot)
                binding.ivToolbarBg.setImageResource(R.drawable.pic_ringtone_hot)
            }

            110 -> {
                binding.ivCategoryIcon.setImageResource(R.drawable.ic_ringtone_laughter)
                binding.ivToolbarBg.setImageResource(R.drawable.pic_ringtone_laughter)
            }

            111 -> {
                binding.ivCategoryIcon.setImageResource(R.drawable.ic_ringtone_light_music)
                binding.ivToolbarBg.setImageResource(R.drawable.pic_ringtone_light_music)
            }

            112 -> {
                binding.ivCategoryIcon.setImageResource(R.drawable.ic_ringtone_message)
                binding.ivToolbarBg.setImageResource(R.drawable.pic_ringtone_message)
            }

            113 -> {
                binding.ivCategoryIcon.setImageResource(R.drawable.ic_ringtone_phone)
                binding.ivToolbarBg.setImageResource(R.drawable.pic_ringtone_phone)
            }

            114 -> {
                binding.ivCategoryIcon.setImageResource(R.drawable.ic_ringtone_vocal)
                binding.ivToolbarBg.setImageResource(R.drawable.pic_ringtone_vocal)
            }

            115 -> {
                binding.ivCategoryIcon.setImageResource(R.drawable.ic_ringtone_weapons)
                binding.ivToolbarBg.setImageResource(R.drawable.pic_ringtone_weapons)
            }

            116 -> {
                binding.ivCategoryIcon.setImageResource(R.drawable.ic_ringtone_weather)
                binding.ivToolbarBg.setImageResource(R.drawable.pic_ringtone_weather)
            }

            117 -> {
                binding.ivCategoryIcon.setImageResource(R.drawable.ic_ringtone_china_style)
                binding.ivToolbarBg.setImageResource(R.drawable.pic_ringtone_china_style)
            }

            118 -> {
                binding.ivCategoryIcon.setImageResource(R.drawable.ic_ringtone_hot)
                binding.ivToolbarBg.setImageResource(R.drawable.pic_ringtone_hot)
            }

            119 -> {
                binding.ivCategoryIcon.setImageResource(R.drawable.ic_ringtone_tiktok)
                binding.ivToolbarBg.setImageResource(R.drawable.pic_ringtone_tiktok)
            }

            120 -> {
                binding.ivCategoryIcon.setImageResource(R.drawable.ic_ringtone_saxophone)
                binding.ivToolbarBg.setImageResource(R.drawable.pic_ringtone_saxophone)
            }
        }

        // Each call hides crop and share and shows favorite and download.
        binding.btnCrop.visibility = View.GONE
        binding.btnShare.visibility = View.GONE
        binding.btnFavorite.visibility = View.VISIBLE
        binding.btnDownload.visibility = View.VISIBLE
        binding.tvRingtoneName.text = ringtone.name
        isFavorite = ringtone.isFavorite
        binding.btnFavorite.isSelected = isFavorite
        // Max and progress both equal the duration, so the arc starts full. Through
        // onProgressChanged that maps to position 0 (30 - 30 = 0), which matches the start label
        // of zero.
        binding.arcSeekBar.setMax(ringtone.durationInSeconds)
        binding.arcSeekBar.setProgress(ringtone.durationInSeconds)
        binding.tvPlayStartTime.text = TimeFormatter.formatDuration(0L)
        binding.tvPlayDuration.text = TimeFormatter.formatDuration(ringtone.durationInSeconds.toLong())
    }

    private class RingtoneNameComparator : Comparator<OnlineRingtoneUiState> {
        /**
         * Uses the natural order of names, and compareValues puts a null name before any other.
         */
        override fun compare(o: OnlineRingtoneUiState, p: OnlineRingtoneUiState): Int {
            return compareValues(o.name, p.name)
        }
    }

    /**
     * Swaps the play icon and the loading animation. Each change is made only from the state the
     * code expects, so a view left INVISIBLE is not changed.
     */
    fun showLoading(isShow: Boolean) {
        if (isShow) {
            if (binding.ivPlay.visibility == View.VISIBLE) {
                binding.ivPlay.visibility = View.GONE
            }
            if (binding.lottieLoading.visibility == View.GONE) {
                binding.lottieLoading.visibility = View.VISIBLE
            }

        } else {
            if (binding.lottieLoading.visibility == View.VISIBLE) {
                binding.lottieLoading.visibility = View.GONE
            }
            if (binding.ivPlay.visibility == View.GONE) {
                binding.ivPlay.visibility = View.VISIBLE
            }
        }
    }

    /**
     * true sets ic_play and false sets ic_stop. Both first hide the loading animation through
     * showLoading(false).
     */
    private fun updatePlayIcon(isPlay: Boolean) {
        showLoading(false)
        if (isPlay) {
            binding.ivPlay.setImageResource(R.drawable.ic_play)
        } else {
            binding.ivPlay.setImageResource(R.drawable.ic_stop)
        }
    }

    private fun togglePlay() {
        // A position exactly at the end is reset to -1 before playback is requested.
        if (playPosition == ringtone.durationInSeconds) {
            playPosition = -1
        }
        // AudioFocusManager.init runs only when there is neither a playing item nor a paused one.
        if (viewModel.playerController.activeItemFlow.value == null
            && viewModel.playerController.pausedItemFlow.value == null
        ) {
            AudioFocusManager.init(this)
        }
        viewModel.playRingtone(ringtone, false, playPosition, object : PlaybackControls {
            // Shows ic_stop, resets the position to -1 and releases audio focus, which is the same
            // handling as next().
            override fun play() {
                updatePlayIcon(false)
                playPosition = -1
                AudioFocusManager.abandon(this@RingtoneSetAsActivity)
            }

            // Shows ic_stop and freezes the arc where it is.
            override fun pause() {
                updatePlayIcon(false)
                binding.arcSeekBar.pauseProgress()
            }

            override fun stop() {
                // Shows ic_play and runs the arc over the time still left (controller duration
                // minus current position), then takes audio focus. For online ringtones it also
                // stamps recentTimestamp and passes the id and both timestamps to
                // requestRingtoneDownload.
                updatePlayIcon(true)
                val controller = viewModel.playerController
                binding.arcSeekBar.startProgress(controller.duration - controller.currentPosition, 0, controller.duration - controller.currentPosition)
                AudioFocusManager.request(this@RingtoneSetAsActivity)
                if (isOnlineRingtone) {
                    ringtone.recentTimestamp = System.currentTimeMillis()
                    viewModel.requestRingtoneDownload(
                        ringtone.id,
                        ringtone.favoriteTimestamp,
                        ringtone.recentTimestamp
                    )
                    if (!hasRecordedPlay) {
                        hasRecordedPlay = true
                    }
                }
            }

            override fun next() {
                updatePlayIcon(false)
                playPosition = -1
                AudioFocusManager.abandon(this@RingtoneSetAsActivity)
            }

            override fun previous() {
                // Only shows the loading animation. Any later callback hides it again through
                // updatePlayIcon.
                showLoading(true)
            }
        })
    }

    /**
     * Regaining focus and ducking leave playback as it is. Only transient loss and full loss pause
     * an active item.
     */
    override fun onGain() {

    }

    override fun onTransientLoss() {
        if (viewModel.playerController.activeItemFlow.value != null) {
            viewModel.pausePlayback()
        }
    }

    override fun onDuck() {

    }

    override fun onLoss() {
        if (viewModel.playerController.activeItemFlow.value != null) {
            viewModel.pausePlayback()
        }
    }

    /**
     * All four set-as entries use the same gate. When unlocked they act at once; otherwise the
     * same action goes to requireVip and runs only after the interstitial or unlock path succeeds.
     */
    private fun setAsRingtone() {
        if (isUnlocked) {
            setRingtoneAs(ringtone, RingtoneManager.TYPE_RINGTONE)
        } else {
            requireVip {
                setRingtoneAs(ringtone, RingtoneManager.TYPE_RINGTONE)
            }
        }
    }

    private fun setAsNotification() {
        if (isUnlocked) {
            setRingtoneAs(ringtone, RingtoneManager.TYPE_NOTIFICATION)
        } else {
            requireVip {
                setRingtoneAs(ringtone, RingtoneManager.TYPE_NOTIFICATION)
            }
        }
    }

    private fun setAsAlarm() {
        if (isUnlocked) {
            setRingtoneAs(ringtone, RingtoneManager.TYPE_ALARM)
        } else {
            requireVip {
                setRingtoneAs(ringtone, RingtoneManager.TYPE_ALARM)
            }
        }
    }

    private fun setAsContact() {
        if (isUnlocked) {
            setContactAs(ringtone)
        } else {
            requireVip {
                setContactAs(ringtone)
            }
        }
    }

    /**
     * Validates the type, checks storage and write-settings permission, fetches a local uri for
     * the ringtone, writes it as the system default for the type and reports the result.
     */
    fun setRingtoneAs(ringtone: OnlineRingtoneUiState, type: Int) {
        // TYPE_RINGTONE (1), TYPE_NOTIFICATION (2) and TYPE_ALARM (4) each share a bit with
        // TYPE_ALL and pass. A type of 0 fails and throws IllegalArgumentException before any
        // permission check.
        require(type and RingtoneManager.TYPE_ALL != 0) { "unsupported ringtone type: $type" }
        ensureWriteSettings {
            viewModel.fetchRingtoneUri(
                ringtone = ringtone,
                onPreparing = {
                    if (this@RingtoneSetAsActivity.ringtone.durationInSeconds >= 30000 && loadingDialog == null) {
                        // The threshold test reads the activity's ringtone, not the parameter. The
                        // dialog cannot be cancelled, so it stays open until onUri dismisses it.
                        loadingDialog = DialogLoading(this, getString(R.string.loading)).apply {
                            show()
                            setCanceledOnTouchOutside(false)
                            setCancelable(false)
                        }
                    }
                },
                onUri = { uri ->
                    RingtoneManager.setActualDefaultRingtoneUri(this, type, uri)
                    when (type) {
                        // Each of the three types gets its own success text, in which every $ring
                        // is replaced by the name (a name of Bell turns $ring into Bell). The
                        // dialog closes only after the default uri has been written.
                        RingtoneManager.TYPE_RINGTONE -> {
                            ToastUtil.showToast(this, getString(R.string.success_ring).replace("\$ring", ringtone.name))
                            loadingDialog?.takeIf { it.isShowing }?.let {
                                it.dismiss()
                                loadingDialog = null
                            }
                        }
                        RingtoneManager.TYPE_NOTIFICATION -> {
                            ToastUtil.showToast(this, getString(R.string.success_notify).replace("\$ring", ringtone.name))
                            loadingDialog?.takeIf { it.isShowing }?.let {
                                it.dismiss()
                                loadingDialog = null
                            }
                        }
                        RingtoneManager.TYPE_ALARM -> {
                            ToastUtil.showToast(this, getString(R.string.success_alarm).replace("\$ring", ringtone.name))
                            loadingDialog?.takeIf { it.isShowing }?.let {
                                it.dismiss()
                                loadingDialog = null
                            }
                        }
                    }
                }
            )
        }
    }

    private fun ensureWriteSettings(onAllGranted: () -> Unit) {
        // On Q and below, storage permission comes first. This path returns without running
        // onAllGranted. After a grant, these checks run again and continue to the action.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q && !MediaUtils.hasMediaPermission(this)) {
            permissionType = 2
            permissionRequester.requestStoragePermission({ ensureWriteSettings(onAllGranted) }, { actionHandler.onPermissionDenied() })
            return
        }
        // canWrite is checked on every call. Without it, the dialog's callback opens the settings
        // screen whatever value it passes, and this call ends there, so the action runs only when
        // the user starts it again after granting.
        if (Settings.System.canWrite(this)) {
            onAllGranted()
        } else {
            PermissionDialog(this, 0, true) { granted ->
                openWriteSettings()
            }.show()
        }
    }

    private fun openWriteSettings() {
        // AdsHelper is notified before the app leaves for system settings. The package: uri opens
        // this app's own write-settings page.
        AdsHelper.onPermissionSettings(this)
        val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
        intent.data = Uri.parse("package:${packageName}")
        startActivity(intent)
    }

    fun setContactAs(ringtone: OnlineRingtoneUiState) {
        // Checks storage and contacts permission, fetches a local uri, reads its MediaStore id and
        // title, then opens the contact picker. applyContactRingtone completes the work from
        // onActivityResult.
        ensureStoragePermission { viewModel.fetchRingtoneUri(
            ringtone = ringtone,
            onPreparing = {
                if (this@RingtoneSetAsActivity.ringtone.durationInSeconds >= 30000 && loadingDialog == null) {
                    loadingDialog = DialogLoading(this, getString(R.string.loading)).apply {
                        show()
                        setCanceledOnTouchOutside(false)
                        setCancelable(false)
                    }
                }
            },
            onUri = { uri ->
                lifecycleScope.launch {
                    // The lookup runs on the IO dispatcher. When it yields null (no cursor or no
                    // row), neither the dialog dismissal nor the picker runs.
                    loadRingtoneInfo(uri)?.let {
                        ringtoneId = it.first
                        ringtoneName = it.second
                        loadingDialog?.takeIf { dialog -> dialog.isShowing }?.let { dialog ->
                            dialog.dismiss()
                            loadingDialog = null
                        }
                        pickContact()
                    }
                }
            }
        ) }
    }

    private fun ensureStoragePermission(onAllGranted: () -> Unit) {
        // Applies the same storage-first rule as ensureWriteSettings. A grant reruns this whole
        // check through the recursive callback.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q && !MediaUtils.hasMediaPermission(this)) {
            permissionType = 2
            permissionRequester.requestStoragePermission(
                { ensureStoragePermission(onAllGranted) },
                { actionHandler.onPermissionDenied() })
            return
        }
        if (MediaPermissions.hasContactsPermission(this)) {
            onAllGranted()
        } else {
            // Without contacts permission, a grant goes to RingtoneActionHandler. For type 1 it
            // repeats the fetch and the picker itself instead of calling onAllGranted.
            permissionType = 1
            permissionRequester.requestContactsPermission(
                { actionHandler.onPermissionGranted() },
                { actionHandler.onPermissionDenied() })
        }
    }

    private suspend fun loadRingtoneInfo(uri: Uri): Pair<Long, String>? {
        // Reads the id and title of a content uri off the main thread. It returns null when the
        // query gives no cursor or no first row, and use closes the cursor either way.
        return withContext(Dispatchers.IO) {
            val cursor = contentResolver.query(
                uri,
                arrayOf(
                    android.provider.MediaStore.Audio.Media._ID,
                    android.provider.MediaStore.Audio.Media.TITLE,
                    android.provider.MediaStore.Audio.Media.DISPLAY_NAME
                ),
                null,
                null,
                null
            )
            cursor?.use {
                if (it.moveToFirst()) {
                    val idIndex =
                        it.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media._ID)
                    val titleIndex =
                        it.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.TITLE)
                    val displayNameIndex =
                        it.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.DISPLAY_NAME)
                    var title = it.getString(titleIndex)
                    val displayName = it.getString(displayNameIndex)
                    // An empty title falls back to the display name cut at its last dot.
                    // "bell.mp3" gives "bell", "a.b.ogg" gives "a.b", and a name with no dot is
                    // kept whole.
                    if (title.isEmpty()) {
                        title = displayName.substringBeforeLast(".")
                    }
                    it.getLong(idIndex) to title
                } else null
            }
        }
    }

    private fun pickContact() {
        val intent = Intent(Intent.ACTION_PICK).apply {
            type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
        }
        // This request code must equal the one onActivityResult checks, and both places use the
        // same literal.
        startActivityForResult(intent, 0x1b6)
    }

    fun downloadRingtone() {
        if (isUnlocked) {
            downloadRingtoneFile()
        } else {
            requireVip {
                downloadRingtoneFile()
            }
        }
    }

    fun downloadRingtoneFile() {
        // With media permission the download fetch runs at once. Otherwise permissionType 2 makes
        // RingtoneActionHandler run the same fetch after a grant.
        val hasPermission = MediaUtils.hasMediaPermission(this)
        if (hasPermission) {
            val state = ringtone
            viewModel.fetchRingtoneUrl(
                ringtone = state,
                onPreparing = {
                    if (ringtone.durationInSeconds >= 30000 && loadingDialog == null) {
                        loadingDialog =
                            DialogLoading(this, getString(R.string.exo_download_downloading)).apply {
                                show()
                                setCanceledOnTouchOutside(false)
                                setCancelable(false)
                            }
                    }
                },
                onUrl = { url ->
                    loadingDialog?.takeIf { it.isShowing }?.let {
                        it.dismiss()
                        loadingDialog = null
                    }
                    if (url != null) {
                        // The resulting url string is shown as a toast. A null url only closes the
                        // dialog.
                        Toast.makeText(this, url, Toast.LENGTH_SHORT).show()
                    }
                }
            )
        } else {
            permissionType = 2
            permissionRequester.requestStoragePermission(
                { actionHandler.onPermissionGranted() },
                { actionHandler.onPermissionDenied() }
            )
        }
    }

    fun toggleFavorite() {
        isFavorite = !isFavorite
        // Adding a favorite stores the current time, and removing it stores null. Both timestamps
        // go to playOnlineRingtone with false as its second argument.
        ringtone.favoriteTimestamp = if (isFavorite) System.currentTimeMillis() else null
        viewModel.playOnlineRingtone(
            ringtone.id,
            false,
            ringtone.favoriteTimestamp,
            ringtone.recentTimestamp
        )
        binding.btnFavorite.isSelected = isFavorite
        Toast.makeText(
            this,
            if (isFavorite) getString(R.string.add_to_favorite_success) else getString(R.string.remove_from_favorite),
            Toast.LENGTH_SHORT
        ).show()
        // The result is set only once. Later toggles leave RESULT_OK in place, so the caller
        // receives it whenever at least one toggle happened.
        if (!hasSetResult) {
            hasSetResult = true
            setResult(RESULT_OK, Intent())
        }
    }

    fun requireVip(onPurchaseCallback: () -> Unit) {
        // Every gated action first shows an interstitial. PurchaseCallback then decides between
        // running the action and offering the unlock dialog.
        AdsHelper.showInterstitial(this, PurchaseCallback { onPurchaseCallback() })
    }

    private fun showPermissionDialog(deniedPermission: List<String>, requestCode: Int) {
        // Handles the first outcome that permissionRequester reports by offering this app's
        // details settings. The screen starts with the same request code, so its return passes
        // through onActivityResult to permissionRequester.
        PermissionDialog(
            this,
            permissionType,
            true
        ) {
            AdsHelper.onPermissionSettings(this@RingtoneSetAsActivity)
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.parse("package:$packageName")
            startActivityForResult(intent, requestCode)
        }.show()
    }

    private fun showPermissionRetryDialog(deniedPermission: List<String>, requestCode: Int) {
        // Handles the second outcome. Result 1 asks for contacts again through
        // permissionRequester, result 2 requests the denied permissions directly with the original
        // code, and any other value does nothing.
        PermissionDialog(
            this,
            permissionType,
            false
        ) { result ->
            when (result) {
                1 -> {
                    permissionRequester.requestContactsPermission(
                        { actionHandler.onPermissionGranted() },
                        { actionHandler.onPermissionDenied() }
                    )
                }
                2 -> {
                    requestPermissions(deniedPermission.toTypedArray(), requestCode)
                }
            }
        }.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The contact picker's code is handled here and not forwarded. A pick with no data returns
        // without a message. Every other code goes to permissionRequester, including returns from
        // showPermissionDialog.
        if (requestCode == 0x1b6) {
            val uri = data?.data ?: return
            applyContactRingtone(uri)
            return
        }
        permissionRequester.onActivityResult(requestCode, resultCode, data)
    }

    private fun applyContactRingtone(uri: Uri) {
        // Uses the ringtoneId and ringtoneName saved before the picker opened. The success text
        // replaces $ring with the ringtone name and $contact with the contact name that
        // ContactRingtoneSetter passes back.
        ContactRingtoneSetter.setContactRingtone(
            this,
            uri,
            ringtoneId,
            ringtoneName,
            { contactName ->
                val successText = getString(R.string.success_contact)
                    .replace("\$ring", ringtoneName)
                    .replace("\$contact", contactName)
                ToastUtil.showToast(this, successText)
            },
            {
                ToastUtil.showToast(this, getString(R.string.set_contact_fail))
            }
        )
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the results to permissionRequester, with the two dialog builders as its handlers
        // for the two denial outcomes.
        permissionRequester.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            { deniedPermission, requestCode -> showPermissionDialog(deniedPermission, requestCode) },
            { deniedPermission, requestCode -> showPermissionRetryDialog(deniedPermission, requestCode) }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        // Window setup comes before super.onCreate. isAppearanceLight... false asks for
        // light-coloured icons in the status and navigation bars.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars =
            false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // This window property exists only from Q onward, so older versions skip it.
            window.isNavigationBarContrastEnforced = false
        }
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // initData may bind at once or after the list arrives, so setContentView must run before
        // it to make the bound views exist.
        initViews()
        initData()
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val params = binding.llToolbar.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = statusBarInsets.top
            binding.llToolbar.layoutParams = params
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, statusBarInsets.bottom)
            insets
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any playing or paused item and releases audio focus when the activity is
        // destroyed.
        if (viewModel.playerController.activeItemFlow.value != null || viewModel.playerController.pausedItemFlow.value != null) {
            viewModel.playerController.stop()
            AudioFocusManager.abandon(this)
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the foreground pauses active playback. With nothing active, the view model's
        // play state is cleared instead.
        if (viewModel.playerController.activeItemFlow.value != null) {
            viewModel.pausePlayback()
        } else {
            viewModel.clearPlayState()
        }
    }

    private inner class PurchaseCallback(
        private val onPurchaseCallback: () -> Unit
    ) : AdsHelper.VipCallback {
        /**
         * true runs the pending action directly. false shows DownloadDialog with the ringtone's
         * category and name, whose listener can still unlock the action.
         */
        override fun onResult(vip: Boolean) {
            if (vip) {
                onPurchaseCallback()
            } else {
                val ringtone = this@RingtoneSetAsActivity.ringtone
                DownloadDialog(
                    this@RingtoneSetAsActivity,
                    ringtone.categoryId,
                    ringtone.name,
                    DownloadDialogListener(onPurchaseCallback)
                ).show()
            }
        }
    }

    private inner class DownloadDialogListener(
        private val onPurchaseCallback: () -> Unit
    ) : DownloadDialog.Listener {
        override fun onDownloadClick() {
            // With a network, ActionRunner gets a PermissionGrantListener whose onGranted unlocks
            // and runs the action. Without one, a toast appears unless
            // ClickUtil.isRapidClick(3000L) reports a repeat.
            if (DisplayUtil2.isNetworkAvailable(this@RingtoneSetAsActivity)) {
                val activity = this@RingtoneSetAsActivity
                ActionRunner.run(activity, PermissionGrantListener(onPurchaseCallback))
            } else {
                if (!ClickUtil.isRapidClick(3000L)) {
                    Toast.makeText(this@RingtoneSetAsActivity, this@RingtoneSetAsActivity.getResources().getString(R.string.not_network), Toast.LENGTH_SHORT).show()
                }
            }
        }

        override fun onVipClick() {
            // Opens the billing screen with its background. This path neither runs the pending
            // action nor sets isUnlocked.
            KuxunVipBillingActivity.Builder(this@RingtoneSetAsActivity).setBackground(R.drawable.bg_vip).start()
        }
    }

    private inner class PermissionGrantListener(
        private val onPurchaseCallback: () -> Unit
    ) : ActionRunner.Listener {
        override fun onGranted() {
            // isUnlocked is set before the action runs, so later gated actions in this instance
            // skip the gate.
            this@RingtoneSetAsActivity.isUnlocked = true
            onPurchaseCallback()
        }
    }

    private class RingtoneActionHandler(
        private val activity: RingtoneSetAsActivity
    ) {
        /**
         * Follow-up for grants reported by permissionRequester. It picks by permissionType and
         * repeats the work that was waiting on the permission.
         */
        fun onPermissionGranted() {
            val ringtone = activity.ringtone
            // Type 2 repeats the download fetch, with the same dialog and toast handling as
            // downloadRingtoneFile.
            if (activity.permissionType == 2) {
                activity.viewModel.fetchRingtoneUrl(
                    ringtone = ringtone,
                    onPreparing = {
                        if (activity.ringtone.durationInSeconds >= 30000 && activity.loadingDialog == null) {
                            activity.loadingDialog =
                                DialogLoading(activity, activity.getString(R.string.exo_download_downloading)).apply {
                                    show()
                                    setCanceledOnTouchOutside(false)
                                    setCancelable(false)
                                }
                        }
                    },
                    onUrl = { url ->
                        activity.loadingDialog?.takeIf { it.isShowing }?.let {
                            it.dismiss()
                            activity.loadingDialog = null
                        }
                        if (url != null) {
                            Toast.makeText(activity, url, Toast.LENGTH_SHORT).show()
                        }
                    }
                )
                return
            }
            // Type 1 repeats the contact flow. Unlike setContactAs, here the dialog closes before
            // the MediaStore lookup rather than after it.
            if (activity.permissionType == 1) {
                activity.viewModel.fetchRingtoneUri(
                    ringtone = ringtone,
                    onPreparing = {
                        if (activity.ringtone.durationInSeconds >= 30000 && activity.loadingDialog == null) {
                            activity.loadingDialog =
                                DialogLoading(activity, activity.getString(R.string.loading)).apply {
                                    show()
                                    setCanceledOnTouchOutside(false)
                                    setCancelable(false)
                                }
                        }
                    },
                    onUri = { uri ->
                        activity.loadingDialog?.takeIf { it.isShowing }?.let {
                            it.dismiss()
                            activity.loadingDialog = null
                        }
                        activity.lifecycleScope.launch {
                            activity.loadRingtoneInfo(uri)?.let {
                                activity.ringtoneId = it.first
                                activity.ringtoneName = it.second
                                activity.pickContact()
                            }
                        }
                    }
                )
            }
        }

        /**
         * A denial does nothing here; the user has to start the action again.
         */
        fun onPermissionDenied() = Unit
    }

}
