/*
 * Hosts a navigation graph for one audio Uri passed in the launching intent. onCreate sets up
 * navigation, the status bar style and a banner ad. It then reads the Uri from the intent and
 * seeds the shared BaseMediaViewModel. Once the audio permissions are granted, the Uri is queried
 * on an IO thread without filters, with AudioItem.createFromUri as the fallback. The result is
 * posted to the ViewModel's LiveData on the main thread.
 */
package com.fenvaro.videotoolui

import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import app.mediasave.BaseMediaViewModel
import app.permission.DataSource
import app.permission.FragmentPermissions
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.fenvaro.videotoolbase.data.AudioItem
import com.fenvaro.videotoolbase.data.MediaHelper
import com.fenvaro.videotoolbase.data.MediaItem
import comedia.config.CoMediaConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import statusbar.StatusBarHelper

class AudioClipActivity : AppCompatActivity() {
    private lateinit var permissionsFlow: DataSource
    private lateinit var navController: NavController
    private lateinit var appBarConfiguration: AppBarConfiguration
    private val viewModel by viewModels<BaseMediaViewModel>()
    private var adContainer: ViewGroup? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissionsFlow = FragmentPermissions.forActivity(this)
        setContentView(R.layout.audio_clip_activity)
        navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        // Without the isLight extra the status bar style is applied with false.
        val isLightNav =
            if (intent.hasExtra("isLight")) intent.getBooleanExtra("isLight", false) else false
        StatusBarHelper.setStyle(
            this,
            isLightNav,
            R.color.editor_base_back_ground
        )
        // Because the edit destination is top level, Up there does not pop it; with no drawer,
        // NavigationUI calls the fallback listener, which reports Up as not handled.
        val topLevelDestinationIds = setOf(R.id.audio_clip_audio_edit)
        appBarConfiguration = AppBarConfiguration.Builder(topLevelDestinationIds)
            .setDrawerLayout(null)
            .setFallbackOnNavigateUpListener {
                false
            }
            .build()
        // The banner is shown only if the layout has the global ad container, and onDestroy
        // destroys it through the same field.
        adContainer = findViewById(R.id.global_ad_container)
        adContainer?.let {
            AdsHelper.createInstance(application)
                .showBanner(this, it)
        }
        val intent = intent
        var uri: Uri? = null
        // intent.data takes precedence; the first clipData item is used only when data is null.
        if (intent != null) {
            uri = intent.data
            if (uri == null && intent.clipData != null && intent.clipData!!.itemCount > 0) {
                uri = intent.clipData!!.getItemAt(0).uri
            }
        }
        viewModel.mode = 771
        viewModel.refreshing = true
        // lastIndex is 1 when the ask_result extra is true and -1 otherwise.
        viewModel.lastIndex = (if (intent != null && intent.getBooleanExtra(
                "ask_result",
                false
            )
        ) 1 else -1)
        // Without a Uri no permission request or query is made, so the ViewModel keeps only the
        // values set above.
        if (uri != null) {
            val finalUri = uri
            PermissionHelper.requestPermissions(
                this, permissionsFlow,
                object : LifecycleTask(lifecycleScope) {
                    override fun execute() {
                        // The query runs in viewModelScope on Dispatchers.IO, so it is bound to
                        // the ViewModel's lifetime rather than to the lifecycleScope given to the
                        // task.
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            var items: List<MediaItem>? = MediaHelper.queryMedia(
                                contentResolver,
                                finalUri,
                                false,
                                1
                            )
                            // queryMedia returns null both when the query fails and when no row
                            // survives readItems, so in either case a single item is built
                            // straight from the Uri.
                            if (items == null) {
                                val audioItem =
                                    AudioItem.createFromUri(applicationContext, finalUri)
                                if (audioItem != null) {
                                    items = listOf(audioItem)
                                }
                            }
                            withContext(Dispatchers.Main) {
                                if (!items.isNullOrEmpty()) {
                                    val title =
                                        this@AudioClipActivity.intent?.extras?.getString("media_title")
                                    // A non-empty media_title extra replaces the title of the
                                    // first item only.
                                    if (title != null && !title.isEmpty()) {
                                        items!![0].title = title
                                    }
                                    // The full list goes to itemsLive and its first item to
                                    // messageLive, both set on the main thread, as setValue
                                    // requires.
                                    viewModel.itemsLive.setValue(items!!.toMutableList())
                                    viewModel.messageLive.setValue(items!![0])
                                } else {
                                    // A null or empty result after the fallback ends in this toast
                                    // and no LiveData update.
                                    Toast.makeText(
                                        this@AudioClipActivity,
                                        R.string.file_error_format, Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    }
                },
                CoMediaConfig.audioPermissions, false
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        adContainer?.let {
            AdsHelper.createInstance(application)
                .destroyBannerAd(it)
        }
        // Clearing the field after destroying the banner stops the activity from holding the
        // container view after destruction.
        adContainer = null
    }

    override fun onSupportNavigateUp(): Boolean {
        return NavigationUI.navigateUp(navController, appBarConfiguration)
    }
}
