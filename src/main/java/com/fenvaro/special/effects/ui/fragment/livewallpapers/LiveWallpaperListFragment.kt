/*
 * The effect number comes in through the fragment arguments and picks the picture list that
 * PicListLoader returns. That list is loaded at once, then its favorite flags are set from the
 * saved rows on an IO thread, and only after that does the grid get its adapter. A heart tap
 * changes the item and the view at once and then writes the change to the database in the
 * background. A picture picked in ImageFileActivity comes back as a path and opens the preview for
 * this tab's effect.
 */
package com.fenvaro.special.effects.ui.fragment.livewallpapers

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gallery.OnCollectClickListener
import app.gallery.OnPicClickListener
import app.gallery.PicAdapter
import app.gallery.PicListLoader
import app.model2.PicSingleBean
import com.fenvaro.lib_data.db.DaoProvider
import com.fenvaro.special.effects.ui.activity.livewallpaper.ripple.PreviewPictureActivity
import com.fenvaro.wallpaperlibrary.activity.ImageFileActivity
import entity.CollectEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One tab of the live wallpaper page: the wallpapers of one effect (PicListLoader) in a three-column
 * grid. A tile opens the preview; its heart adds or removes the favorite.
 */
class LiveWallpaperListFragment : Fragment(), OnPicClickListener, OnCollectClickListener {
    /**
     * Read from the arguments on each access, so the fragment must come from newInstance;
     * requireArguments throws when no arguments were set.
     */
    private val effect get() = requireArguments().getInt(KEY_EFFECT)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return RecyclerView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Only the layout manager is set here; the adapter is attached once the favorites are
            // marked.
            layoutManager = GridLayoutManager(inflater.context, 3)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = PicListLoader.loadPicList(requireContext(), effect)
        // The launched block runs on the main thread, so only the database read moves to IO and
        // the adapter is set back on main; the job is cancelled when the fragment is destroyed.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // A set of the saved resources gives each tile a quick check; with saved {a, c},
                // tiles a and c are marked and tile b is not.
                val collected = DaoProvider.instance.collectDao.getAll().map { it.resource }.toSet()
                list.forEach { it.isCollect = collected.contains(it.resource) }
            }
            (view as RecyclerView).adapter = PicAdapter(requireActivity(), this@LiveWallpaperListFragment,
                this@LiveWallpaperListFragment, list, effect)
        }
    }

    // The picker's chain returns the picked local picture; the preview takes it as type 5.
    private val picker = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.getStringExtra("key_cover_path")?.let { path ->
            PreviewPictureActivity.start(requireActivity(), PicSingleBean(path, path, type = 5, effect = effect, vip = false))
        }
    }

    /** The choose row of the ripple and video tabs opens the picture picker. */
    override fun onChooseClick() = picker.launch(Intent(requireContext(), ImageFileActivity::class.java))

    override fun onCollectClick(item: PicSingleBean, view: View) {
        // The flag and the heart change before the database write finishes, so the tile answers
        // the tap at once.
        item.isCollect = !item.isCollect
        view.isSelected = item.isCollect
        lifecycleScope.launch(Dispatchers.IO) {
            val collectDao = DaoProvider.instance.collectDao
            if (item.isCollect) {
                // The vip flag is stored as 1 or 0, with the current time as the save time.
                collectDao.insert(CollectEntity(item.resource, item.type, item.effect, System.currentTimeMillis(), if (item.vip) 1 else 0))
            } else {
                // The saved row is looked up by its resource first; nothing is deleted when no row
                // matches.
                collectDao.getByUrl(item.resource)?.let { collectDao.delete(it) }
            }
        }
    }

    companion object {
        private const val KEY_EFFECT = "effect"

        /**
         * The effect goes into the arguments, which the system keeps when it recreates the
         * fragment.
         */
        fun newInstance(effect: Int) = LiveWallpaperListFragment().apply {
            arguments = Bundle().apply { putInt(KEY_EFFECT, effect) }
        }
    }
}
