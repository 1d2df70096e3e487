/*
 * Lets the user preview a single audio file and then set it as the phone ringtone, the
 * notification sound, the alarm sound or a contact's ringtone. It can also share or trim the file.
 * The activity loads the track by the "media_id" extra and plays it through AudioPlayer2. An
 * ArcSeekBar counts down the remaining time. The player callbacks, the arc's touch callbacks and
 * the play button share playPosition and resumeOnTouchUp to keep the player and the arc in step.
 * Setting a system sound first needs the write-settings grant. Setting a contact ringtone needs
 * the contacts permission, then a contact picker result, and then ContactRingtoneSetter.
 */
package com.fenvaro.special.effects.ui.activity.ringtones

import android.content.ContentUris
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import app.ads.AdsHelper
import app.media.common.AudioFocusManager
import app.player.AudioPlayer2
import com.fenvaro.velmezo.CutterActivity
import com.fenvaro.music.base.data.entity.Music
import com.fenvaro.special.effects.R
import com.fenvaro.special.effects.ui.dialog.CommonDialog
import com.fenvaro.special.effects.ui.dialog.PermissionDialog
import com.fenvaro.special.effects.ui.view.ArcSeekBar
import app.binding.RingtoneSetAsBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.media.ContactRingtoneSetter
import media.MediaPermissions
import media.MediaUtils
import app.media.MusicRepository
import app.media.PermissionRequester
import share.MusicShareHelper
import app.util4.TimeFormatter
import app.util4.ToastUtil

/**
 * Listens for audio focus changes so that playback pauses when another app takes focus; gaining
 * focus or ducking does nothing, so playback never resumes by itself.
 */
class MediaSetAsActivity : AppCompatActivity(), AudioFocusManager.AudioFocusListener {

    private val binding by lazy { RingtoneSetAsBinding.inflate(layoutInflater) }
    /**
     * Assigned only when the background query in loadMusic finishes, so anything that reads it
     * must run after that.
     */
    private lateinit var music: Music
    private val player = AudioPlayer2()
    /**
     * Elapsed playback position in the same units as music.duration; -1 means nothing has been
     * played yet, so the next start begins from zero.
     */
    private var playPosition = -1
    /**
     * Set when a user drag interrupts playback, so that the matching touch up knows to resume.
     */
    private var resumeOnTouchUp = false

    /**
     * Filled by launchContactPickFlow with the media row's id and title, then handed to
     * ContactRingtoneSetter once a contact is picked.
     */
    private var contactId = -1L
    private var contactName = ""

    private val permissionHelper = PermissionRequester(this)
    private val resultCallback = ContactResultCallback()

    /**
     * Runs when the contacts permission request ends: a grant starts the contact pick flow, and a
     * denial does nothing.
     */
    private inner class ContactResultCallback {
        fun onGranted() = launchContactPickFlow()
        fun onDenied() {}
    }

    /**
     * Builds the external MediaStore audio URI for this track, as used by the ringtone and contact
     * setters.
     */
    private fun currentMediaUri(): Uri = ContentUris.withAppendedId(
        android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, music.id
    )

    private fun initStub() = Unit

    /**
     * Without media permission the activity closes at once; otherwise loading goes on, and an id
     * of -1 is used when the extra is missing.
     */
    private fun initData() {
        if (MediaUtils.hasMediaPermission(this)) {
            loadMusic(intent.getLongExtra("media_id", -1))
        } else {
            finish()
        }
    }

    private fun initView() {
        binding.ivToolbarBg.setImageResource(R.drawable.pic_ringtone_local_music)
        binding.ivCategoryIcon.setImageResource(R.drawable.ic_ringtone_local_music)
        binding.tvRingtoneName.text = music.displayTitle
        binding.btnFavorite.visibility = View.GONE
        binding.btnDownload.visibility = View.GONE
        binding.btnCrop.visibility = View.VISIBLE
        binding.btnShare.visibility = View.VISIBLE
        // Max and progress both equal the duration, so the arc starts full and onProgressChanged
        // reads the elapsed time as zero.
        binding.arcSeekBar.setMax(music.duration)
        binding.arcSeekBar.setProgress(music.duration)
        binding.tvPlayStartTime.text = TimeFormatter.formatDuration(0)
        binding.tvPlayDuration.text = TimeFormatter.formatDuration(music.duration.toLong())
    }

    /**
     * Queries on the IO dispatcher, then switches back to Main to assign music and fill the views,
     * because views must be touched on the main thread.
     */
    private fun loadMusic(mediaId: Long) {
        lifecycleScope.launch(Dispatchers.IO) {
            val m = MusicRepository.queryMusicById(this@MediaSetAsActivity, mediaId)
            withContext(Dispatchers.Main) {
                music = m
                initView()
            }
        }
    }

    private fun setupPlayer() {
        // A stored counter alternates the banner: a count of 0 resumes it and stores 1, and the
        // next opening sees 1, pauses it and stores 0.
        val sp = android.preference.PreferenceManager.getDefaultSharedPreferences(this)
        val count = sp.getInt("show_banner_number", 0)
        if (count == 1) {
            binding.adLayout.pause()
            sp.edit().putInt("show_banner_number", 0).apply()
        } else {
            binding.adLayout.resume()
            sp.edit().putInt("show_banner_number", count + 1).apply()
        }

        player.setListener(object : AudioPlayer2.PlayerListener {
            // Playback starts as soon as asynchronous preparation finishes.
            override fun onPrepared2(p: AudioPlayer2) = p.play()
            override fun onSeekComplete2(p: AudioPlayer2) = Unit
            override fun onError2(p: AudioPlayer2) {
                updatePlayIcon(false)
                // Resetting to -1 makes the next start and the arc begin from the start of the
                // track.
                playPosition = -1
                AudioFocusManager.abandon(this@MediaSetAsActivity)
            }
            override fun onCompletion2(p: AudioPlayer2) {
                updatePlayIcon(false)
                playPosition = -1
                AudioFocusManager.abandon(this@MediaSetAsActivity)
            }
            override fun onStateChanged(p: AudioPlayer2, state: Int, playing: Boolean) {
                if (!playing) return
                if (p.isPlaying) {
                    updatePlayIcon(true)
                    // A first start sets the arc to run over the whole duration; a resumed start
                    // runs only over what remains, e.g. duration 30000 with playPosition 18000
                    // gives 12000.
                    if (playPosition == -1) {
                        playPosition = 0
                        binding.arcSeekBar.startProgress(music.duration, 0, music.duration)
                    } else if (playPosition < music.duration) {
                        binding.arcSeekBar.startProgress(music.duration - playPosition, 0, music.duration - playPosition)
                    }
                    // Focus is requested on every transition into playing, including resumes after
                    // a pause.
                    AudioFocusManager.request(this@MediaSetAsActivity)
                } else if (state == 3) {
                    // state 3: paused
                    updatePlayIcon(false)
                    binding.arcSeekBar.pauseProgress()
                }
            }
            override fun onSpeedChanged(p: AudioPlayer2, s: Float) = Unit
        })

        binding.scrollView.setOnScrollChangeListener { v, sx, sy, osx, osy -> updateStatusBarColor(v, sx, sy, osx, osy) }

        binding.arcSeekBar.setOnChangeListener(object : ArcSeekBar.OnChangeListener {
            override fun onSingleTap() {
                // state 2: playing
                if (player.state == 2) {
                    binding.arcSeekBar.pauseProgress()
                    player.seekTo(playPosition)
                }
            }
            override fun onProgressChanged(progress: Float, max: Float, fromUser: Boolean) {
                // The arc counts down, so elapsed time is duration minus progress, e.g. 30000 -
                // 12000 = 18000.
                val elapsed = music.duration - progress
                playPosition = elapsed.toInt()
                binding.tvPlayStartTime.text = TimeFormatter.formatDuration(elapsed.toLong())
            }
            override fun onTouchStart(fromUser: Boolean) {
                if (fromUser.not()) return
                binding.scrollView.setIsTouch(true)
                // While playing, a user-driven touch down pauses, so the arc stops counting, and
                // sets resumeOnTouchUp. The touch up then resumes at the dragged position.
                if (player.state == 2) {
                    if (resumeOnTouchUp.not()) resumeOnTouchUp = true
                    player.pause()
                    binding.arcSeekBar.pauseProgress()
                }
            }
            override fun onTouchEnd(fromUser: Boolean) {
                if (fromUser.not()) return
                binding.scrollView.setIsTouch(false)
                if (resumeOnTouchUp) {
                    resumeOnTouchUp = false
                    // A drag that ends at or past the end stops playback and releases focus
                    // instead of seeking to the end.
                    if (playPosition < music.duration) {
                        player.seekTo(playPosition)
                        player.play()
                    } else {
                        player.stop()
                        AudioFocusManager.abandon(this@MediaSetAsActivity)
                        updatePlayIcon(false)
                    }
                } else if (player.state == 3 && playPosition == music.duration) {
                    player.stop()
                    AudioFocusManager.abandon(this@MediaSetAsActivity)
                }
            }
        })

        val click = View.OnClickListener { onToolbarClick(it) }
        binding.btnBack.setOnClickListener(click)
        binding.btnShare.setOnClickListener(click)
        binding.btnCrop.setOnClickListener(click)
        binding.llPlay.setOnClickListener(click)
        binding.ivSetAsRingtone.setOnClickListener(click)
        binding.ivSetAsNotification.setOnClickListener(click)
        binding.ivSetAsAlarm.setOnClickListener(click)
        binding.ivSetAsContact.setOnClickListener(click)
    }

    /**
     * Every tappable control shares one listener, and the view id picks the action.
     */
    private fun onToolbarClick(v: View) {
        when (v.id) {
            R.id.btn_back -> onBackPressed()
            R.id.btn_share -> shareMusic()
            R.id.btn_crop -> cropAudio()
            R.id.ll_play -> togglePlay()
            R.id.iv_set_as_ringtone -> onSetRingtoneClick()
            R.id.iv_set_as_notification -> onSetNotificationClick()
            R.id.iv_set_as_alarm -> onSetAlarmClick()
            R.id.iv_set_as_contact -> onSetContactClick()
        }
    }

    private fun updatePlayIcon(playing: Boolean) {
        binding.ivPlay.setImageResource(if (playing) R.drawable.ic_play else R.drawable.ic_stop)
    }

    /**
     * The toolbar and status bar are transparent only while the scroll view is at the top; any
     * other offset gives them the translucent colour.
     */
    private fun updateStatusBarColor(scrollView: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (scrollY == 0) {
            binding.llToolbar.setBackgroundColor(Color.TRANSPARENT)
            window.statusBarColor = Color.TRANSPARENT
        } else {
            binding.llToolbar.setBackgroundColor(resources.getColor(R.color.translucent))
            window.statusBarColor = resources.getColor(R.color.translucent)
        }
    }

    private fun togglePlay() {
        // After the track has been dragged to its end, the position is cleared so that play
        // restarts from zero.
        if (playPosition == music.duration) playPosition = -1
        // player state: 2 = playing, 3 = paused
        when (player.state) {
            2 -> player.pause()
            3 -> player.play()
            else -> {
                AudioFocusManager.init(this)
                lifecycleScope.launch(Dispatchers.Main) {
                    val uri = music.uri
                    withContext(Dispatchers.IO) {
                        // When a position is known, the source is prepared and seeked to it;
                        // otherwise prepareAsync is used, and onPrepared2 starts playback.
                        if (playPosition != -1) {
                            player.prepare(this@MediaSetAsActivity, uri)
                            player.seekTo(playPosition)
                        } else {
                            player.prepareAsync(this@MediaSetAsActivity, uri)
                        }
                    }
                }
            }
        }
    }

    private fun shareMusic() {
        // Playback pauses before the share sheet takes over.
        if (player.state == 2) player.pause()
        MusicShareHelper.share(this, music.id)
    }

    private fun cropAudio() {
        // Tracks of 3000 or less are refused with an information dialog, and the cutter is not
        // opened.
        if (music.duration <= 3000) {
            CommonDialog(
                this, false,
                getString(R.string.unsupported),
                getString(R.string.unsupported_less_than_3s),
                getString(R.string.ok), false,
                object : CommonDialog.CommonDialogListener {
                    override fun onConfirm() = Unit
                    override fun onCancel() = Unit
                }
            ).show()
            return
        }
        // The cutter gets the title and the file path; a null title throws here.
        CutterActivity.start(this, music.title!!, "${music.data}")
    }

    override fun onTransientLoss() {
        if (player.state == 2) player.pause()
    }

    override fun onLoss() {
        if (player.state == 2) player.pause()
    }

    override fun onGain() = Unit
    override fun onDuck() = Unit

    private fun onSetRingtoneClick() {
        checkWriteSettings { setAsRingtone() }
    }

    private fun onSetNotificationClick() {
        checkWriteSettings { setAsNotification() }
    }

    private fun onSetAlarmClick() {
        checkWriteSettings { setAsAlarm() }
    }

    private fun onSetContactClick() {
        pickContact()
    }

    /**
     * Writing default ringtones needs the system write-settings grant. Without it, a dialog sends
     * the user to the system screen, the action does not run, and the user must tap again after
     * granting.
     */
    private fun checkWriteSettings(onAllGranted: () -> Unit) {
        if (Settings.System.canWrite(this)) {
            onAllGranted()
            return
        }
        PermissionDialog(this, 0, true, ::requestWriteSettings).show()
    }

    private fun requestWriteSettings(@Suppress("UNUSED_PARAMETER") requestCode: Int) {
        openWriteSettings()
    }

    /**
     * Marks the app as being left before opening the system screen for this package.
     */
    private fun openWriteSettings() {
        AdsHelper.markLeavingApp(this)
        val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
        intent.data = Uri.parse("package:$packageName")
        startActivity(intent)
    }

    /**
     * Stores the track as the default for the given ringtone type, then replaces the "$ring"
     * placeholder in the message with the title for the toast.
     */
    private fun applyRingtone(type: Int, messageRes: Int) {
        RingtoneManager.setActualDefaultRingtoneUri(this, type, currentMediaUri())
        val msg = getString(messageRes).replace("\$ring", music.displayTitle)
        ToastUtil.showToast(this, msg)
    }

    private fun setAsRingtone() = applyRingtone(RingtoneManager.TYPE_RINGTONE, R.string.success_ring)
    private fun setAsNotification() = applyRingtone(RingtoneManager.TYPE_NOTIFICATION, R.string.success_notify)
    private fun setAsAlarm() = applyRingtone(RingtoneManager.TYPE_ALARM, R.string.success_alarm)

    /**
     * The "$ring" placeholder is filled with contactName, which holds the track's title from
     * queryMediaInfo, and "$contact" with the picked contact's name.
     */
    private fun onContactPicked(name: String) {
        val msg = getString(R.string.success_contact)
            .replace("\$ring", contactName)
            .replace("\$contact", name)
        ToastUtil.showToast(this, msg)
    }

    private fun showSetContactFailed() {
        ToastUtil.showToast(this, getString(R.string.set_contact_fail))
    }

    /**
     * After a denial, this dialog opens the app's system settings page; requestCode comes back
     * through onActivityResult to permissionHelper.
     */
    private fun showPermissionDialog(denied: List<String>, requestCode: Int) {
        PermissionDialog(this, 1, true) { openAppSettings(requestCode) }.show()
    }

    private fun openAppSettings(requestCode: Int) {
        AdsHelper.markLeavingApp(this)
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.parse("package:$packageName")
        startActivityForResult(intent, requestCode)
    }

    /**
     * A retry dialog that asks for the contacts permission again rather than opening settings.
     */
    fun showContactPermissionDialog(denied: List<String>, requestCode: Int) {
        PermissionDialog(this, 1, false) { requestContactPermission(it) }.show()
    }

    private fun onPermissionDenied(denied: List<String>, requestCode: Int) =
        showPermissionDialog(denied, requestCode)

    private fun onPermissionDeniedRetry(denied: List<String>, requestCode: Int) =
        showContactPermissionDialog(denied, requestCode)

    private fun requestContactPermission(@Suppress("UNUSED_PARAMETER") requestCode: Int) {
        permissionHelper.requestContactsPermission(resultCallback::onGranted, resultCallback::onDenied)
    }

    /**
     * With the contacts permission already granted, the action runs at once; otherwise the result
     * goes to resultCallback, whose grant also leads to launchContactPickFlow.
     */
    private fun checkPermissionAndRun(onAllGranted: () -> Unit) {
        if (MediaPermissions.hasContactsPermission(this)) {
            onAllGranted()
            return
        }
        permissionHelper.requestContactsPermission(resultCallback::onGranted, resultCallback::onDenied)
    }

    /**
     * Returns the row's id and a display title, or null when the cursor is null or empty.
     */
    private suspend fun queryMediaInfo(mediaUri: Uri): Pair<Long, String>? = withContext(Dispatchers.IO) {
        contentResolver.query(mediaUri,
            arrayOf(
                android.provider.MediaStore.Audio.Media._ID,
                android.provider.MediaStore.Audio.Media.TITLE,
                android.provider.MediaStore.Audio.Media.DISPLAY_NAME
            ), null, null, null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                val id = cursor.getLong(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media._ID))
                val mediaName = cursor.getString(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.TITLE))
                val displayName = cursor.getString(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.DISPLAY_NAME))
                // An empty title falls back to the file name without its last extension, e.g.
                // "song.mp3" becomes "song".
                Pair(id, mediaName.ifEmpty { displayName.substringBeforeLast(".") })
            } else null
        }
    }

    /**
     * The picker opens only when the media row is found; if it is not, the click does nothing.
     */
    private fun launchContactPickFlow() {
        lifecycleScope.launch {
            val info = queryMediaInfo(currentMediaUri())
            if (info != null) {
                contactId = info.first
                contactName = info.second
                startContactPicker()
            }
        }
    }

    private fun pickContact() = checkPermissionAndRun { launchContactPickFlow() }

    private fun startContactPicker() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
        // Request code 438 lets onActivityResult tell the picker result apart from the permission
        // flow results.
        startActivityForResult(intent, 438)
    }

    private fun onContactUriPicked(contactUri: Uri) {
        ContactRingtoneSetter.setContactRingtone(
            this, contactUri, contactId, contactName,
            ::onContactPicked,
            ::showSetContactFailed
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick carries no data URI and is ignored; other request codes go to
        // permissionHelper.
        if (requestCode == 438) {
            data?.data?.let(::onContactUriPicked)
        } else {
            permissionHelper.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * With edge-to-edge drawing, the toolbar is moved down by the status bar height and the root
     * is padded by the navigation bar height.
     */
    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val sb = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        (binding.llToolbar.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = sb.top
            binding.llToolbar.layoutParams = this
        }
        v.updatePadding(bottom = sb.bottom)
        return insets
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window appearance is set before super.onCreate, with light status and navigation icons
        // turned off and the navigation bar contrast scrim disabled on Q and later.
        enableEdgeToEdge()
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) window.isNavigationBarContrastEnforced = false
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initStub()
        // initData may finish the activity or start the async load; setupPlayer only installs
        // listeners, and those read music later.
        initData()
        setupPlayer()
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::applyWindowInsets)
    }

    override fun onDestroy() {
        super.onDestroy()
        // state 0: idle
        if (player.state != 0) {
            player.release()
            AudioFocusManager.abandon(this)
        }
    }

    override fun onPause() {
        super.onPause()
        // Playback pauses only when playing, so leaving the screen never starts a stopped player.
        if (player.state == 2) player.pause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // permissionHelper decides which denial path applies: the settings dialog or the
        // re-request dialog.
        permissionHelper.onRequestPermissionsResult(
            requestCode, permissions, grantResults,
            ::onPermissionDenied,
            ::onPermissionDeniedRetry
        )
    }
}
