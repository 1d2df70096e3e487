/*
 * onCreate reads the song count and scan duration from the launching intent, asks FoldersViewModel
 * for the folders of that duration, and feeds each emitted list to FolderAdapter. Each row binds a
 * checkbox to its Folder's selected flag and opens the detail screen on tap. The banner is loaded
 * in onCreate and destroyed in onDestroy.
 */
package com.fenvaro.music.base.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.library.FoldersViewModel
import com.fenvaro.music.base.data.entity.Folder
import com.fenvaro.music.base.ui.R
import helper.AdManager

/**
 * The folders of the songs the scan found (longer than the scan's duration), each with its song
 * count. A folder opens its song list; the finish button tells the scan screen, through the
 * scan_filter_update_music broadcast, that the filter is done, and closes this screen.
 */
class ScanFilterFolderActivity : AppCompatActivity() {

    /**
     * Lazy, so the view model is fetched on first use in onCreate, after the activity exists.
     */
    private val viewModel: FoldersViewModel by lazy { ViewModelProvider(this)[FoldersViewModel::class.java] }
    private val adapter = FolderAdapter()
    private lateinit var adView: ViewGroup
    private var scanDuration = 0

    companion object {
        /**
         * These are the extras onCreate reads; both default to 0 when missing.
         */
        fun start(context: Context, songCount: Int, duration: Int) {
            val intent = Intent(context, ScanFilterFolderActivity::class.java).apply {
                putExtra("song_count", songCount)
                putExtra("scan_duration", duration)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bgColor = ResourcesCompat.getColor(resources, R.color.filter_bg_color, null)
        window.statusBarColor = bgColor
        window.navigationBarColor = bgColor
        setContentView(R.layout.activity_scan_filter_folder)
        scanDuration = intent.getIntExtra("scan_duration", 0)
        adView = findViewById(R.id.ad_Layout)
        // adView is lateinit and is read again in onDestroy.
        AdManager.loadBanner(this, adView)

        findViewById<AppCompatTextView>(R.id.songNum).text =
            getString(R.string.filtered_music_num, intent.getIntExtra("song_count", 0))
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<AppCompatImageView>(R.id.back).setOnClickListener { finish() }
        findViewById<AppCompatTextView>(R.id.finishFilter).apply {
            setTextColor(AdManager.themeColor(this@ScanFilterFolderActivity))
            setOnClickListener {
                // setPackage keeps the broadcast inside this app's package.
                sendBroadcast(Intent(ScanFilterMusicActivity.ACTION_SCAN_FILTER).setPackage(packageName))
                finish()
            }
        }

        // The observer is registered before the load starts, so the loaded list replaces the
        // adapter's rows whenever it arrives.
        viewModel.folders.observe(this) { adapter.setData(it) }
        viewModel.loadFolders(this, scanDuration)
    }

    override fun onDestroy() {
        super.onDestroy()
        AdManager.destroyBanner(this, adView)
    }

    inner class FolderAdapter : RecyclerView.Adapter<FolderAdapter.FolderHolder>() {
        /**
         * The adapter's own copy; setData replaces its contents wholesale.
         */
        private val folders = ArrayList<Folder>()

        inner class FolderHolder(view: View) : RecyclerView.ViewHolder(view) {
            val checkBox: CheckBox = view.findViewById(R.id.checkBox)
            val titleView: TextView = view.findViewById(R.id.folderTitle)
            val subTitleView: TextView = view.findViewById(R.id.folderSubTitle)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderHolder =
            FolderHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_scan_filter_folder, parent, false))

        override fun getItemCount(): Int = folders.size

        override fun onBindViewHolder(holder: FolderHolder, position: Int) {
            val folder = folders[position]
            holder.titleView.text = folder.name
            holder.subTitleView.text = getString(R.string.folder_num, folder.count, folder.path)
            // A recycled row still carries the listener of its previous folder. Clearing that
            // listener before setting isChecked keeps the rebind from changing the old folder's
            // selection.
            holder.checkBox.setOnCheckedChangeListener(null)
            holder.checkBox.isChecked = folder.isSelected
            // The selection is stored on the Folder object, not in the row, so it stays put while
            // rows are recycled.
            holder.checkBox.setOnCheckedChangeListener { _, checked -> folder.isSelected = checked }
            holder.itemView.setOnClickListener {
                // The detail screen gets the clicked folder and the same scan duration.
                ScanFilterFolderDetailActivity.start(this@ScanFilterFolderActivity, folder, scanDuration)
            }
        }

        fun setData(list: List<Folder>) {
            folders.clear()
            folders.addAll(list)
            notifyDataSetChanged()
        }
    }
}
