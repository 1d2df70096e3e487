/*
 * Shows the songs of one folder, passed in through the intent along with a scan duration, in a
 * list with a banner ad above or below it. onCreate runs its steps in a fixed order: it reads the
 * extras, sets the layout, loads the banner, builds the adapter from the view model's current
 * list, starts a background load, and then observes the view model. Each list the view model
 * publishes replaces the adapter's data.
 */
package com.fenvaro.music.base.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.library.FolderSongsViewModel
import app.scanfolder.FolderDetailAdapter
import com.fenvaro.music.base.data.entity.Folder
import com.fenvaro.music.base.data.entity.Music
import com.fenvaro.music.base.ui.R
import helper.AdManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ScanFilterFolderDetailActivity : AppCompatActivity() {

    private var folder: Folder? = null
    /**
     * Defaults to 0 when the extra is missing, and is passed unchanged to loadFolderSongs.
     */
    private var scanDuration: Int = 0

    private val viewModel: FolderSongsViewModel by lazy { ViewModelProvider(this)[FolderSongsViewModel::class.java] }
    lateinit var adapter: FolderDetailAdapter
    private lateinit var adView: ViewGroup

    companion object {
        /**
         * The extra keys "folder" and "scan_duration" must match the ones read in
         * loadIntentExtras.
         */
        fun start(context: Context, folder: Folder, duration: Int) {
            val intent = Intent(context, ScanFilterFolderDetailActivity::class.java).apply {
                putExtra("folder", folder)
                putExtra("scan_duration", duration)
            }
            context.startActivity(intent)
        }
    }

    /**
     * initView must run before setupAdView and initData because both look up views in the layout
     * it sets; loadIntentExtras must run before initData because scanFolder reads folder.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyBarColors()
        loadIntentExtras()
        initView()
        setupAdView()
        initData()
        bindListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        AdManager.destroyBanner(this, adView)
    }

    private fun applyBarColors() {
        val bgColor = ResourcesCompat.getColor(resources, R.color.filter_bg_color, null)
        window.statusBarColor = bgColor
        window.navigationBarColor = bgColor
    }

    private fun loadIntentExtras() {
        folder = intent.getParcelableExtra("folder")
        scanDuration = intent.getIntExtra("scan_duration", 0)
    }

    private fun initView() {
        setContentView(R.layout.activity_scan_filter_folder_detail)
    }

    private fun setupAdView() {
        adView = findViewById(R.id.ad_Layout)
        AdManager.loadBanner(this, findViewById(R.id.ad_Layout))
    }

    private fun initData() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        // The !! throws unless folders already holds a value, so the adapter starts from that
        // list.
        adapter = FolderDetailAdapter(viewModel.folders.value!!)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        scanFolder(this)
    }

    private fun bindListeners() {
        // LiveData gives a new observer its latest value once the activity is started, so songs
        // posted before this line still reach the adapter.
        viewModel.folders.observe(this, this::updateAdapterData)
        findViewById<AppCompatImageView>(R.id.back).setOnClickListener(this::onBackClicked)
    }

    private fun updateAdapterData(list: MutableList<Music>) {
        adapter.setData(list)
    }

    private fun onBackClicked(v: View) {
        finish()
    }

    fun scanFolder(context: Context) {
        // The load runs on the IO dispatcher inside lifecycleScope, so it is cancelled when the
        // activity is destroyed; a null folder loads nothing.
        lifecycleScope.launch(Dispatchers.IO) {
            folder?.let {
                viewModel.loadFolderSongs(context, it, scanDuration)
            }
        }
    }
}
