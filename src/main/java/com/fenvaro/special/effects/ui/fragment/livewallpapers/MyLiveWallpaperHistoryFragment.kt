package com.fenvaro.special.effects.ui.fragment.livewallpapers

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.MyShowCategoryBinding
import app.binding.MyShowHistoryBinding
import app.model2.PicSingleBean
import app.pictures.OnClickCollectListener
import app.pictures.PicFragmentAdapter
import com.fenvaro.lib_data.db.DaoProvider
import com.fenvaro.special.effects.R
import com.fenvaro.special.effects.ui.activity.livewallpaper.HistoryLiveWallpaperFavoriteActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The live wallpaper tab of the "my" page: the favorites box (first three favorites; the arrow
 * opens the favorite history) and, below it, the downloads box (MyLiveWallpaperDownloadFragment).
 */
class MyLiveWallpaperHistoryFragment : Fragment(), OnClickCollectListener {
    private var binding: MyShowCategoryBinding? = null
    private var favoriteBox: MyShowHistoryBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = MyShowCategoryBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.flCrop.visibility = View.GONE
        favoriteBox = MyShowHistoryBinding.inflate(inflater, binding.flFavorite, true).apply {
            tvType.text = getString(R.string.button_favorite)
            ivEmpty.setImageResource(R.drawable.ic_recent_empty)
            tvEmpty.text = getString(R.string.favorite_history_empty)
            recyclerView.layoutManager = GridLayoutManager(context, 3)
            ivNext.setOnClickListener {
                startActivityForResult(Intent(activity, HistoryLiveWallpaperFavoriteActivity::class.java), 1001)
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (childFragmentManager.findFragmentById(R.id.fl_recent) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.fl_recent, MyLiveWallpaperDownloadFragment.createInstance()).commit()
        }
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            DaoProvider.instance.collectDao.observeAll().collect { list ->
                val beans = list.take(3).map { PicSingleBean.fromPicBean(it) }
                withContext(Dispatchers.Main) { showFavorites(beans) }
            }
        }
    }

    private fun showFavorites(beans: List<PicSingleBean>) {
        val box = favoriteBox ?: return
        box.llEmpty.visibility = if (beans.isEmpty()) View.VISIBLE else View.GONE
        box.ivNext.visibility = if (beans.isEmpty()) View.INVISIBLE else View.VISIBLE
        box.recyclerView.visibility = if (beans.isEmpty()) View.GONE else View.VISIBLE
        box.recyclerView.adapter = PicFragmentAdapter(this, this, beans, true)
    }

    /** The heart of a favorite tile takes it out of the favorites. */
    override fun onCollect(picData: PicSingleBean, view: View) {
        lifecycleScope.launch(Dispatchers.IO) {
            DaoProvider.instance.collectDao.getByUrl(picData.resource)?.let {
                DaoProvider.instance.collectDao.delete(it)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        favoriteBox = null
    }

    companion object {
        fun newInstance(): MyLiveWallpaperHistoryFragment = MyLiveWallpaperHistoryFragment()
    }
}
