/*
 * Shows the first three entries of the download table in a fixed three-column grid, or an empty
 * placeholder when there are none, and adds or removes a favourite record for a tapped item. When
 * the view is created, initData collects the download table's flow on the IO dispatcher. Each
 * emission replaces downloadedList, then switches to the main thread, where updateViewState swaps
 * the empty, arrow and grid views and rebuilds the adapter. Item taps come back through
 * OnClickCollectListener and write a CollectEntity on the IO dispatcher, and the header arrow
 * opens the full download history screen.
 */
package com.fenvaro.special.effects.ui.fragment.livewallpapers

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.MyShowHistoryBinding
import app.media.ActionRunner
import app.media.common.DisplayUtil2
import app.model2.PicSingleBean
import app.pictures.OnClickCollectListener
import app.pictures.PicFragmentAdapter
import com.fenvaro.lib_data.db.DaoProvider
import com.fenvaro.special.effects.R
import com.fenvaro.special.effects.ui.activity.livewallpaper.HistoryLiveWallpaperDownloadActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import entity.CollectEntity
import entity.PicItem

class MyLiveWallpaperDownloadFragment : Fragment(), OnClickCollectListener {
    /**
     * Assigned in onCreateView; viewBinding throws if it is read before then.
     */
    private var binding: MyShowHistoryBinding? = null
    val viewBinding: MyShowHistoryBinding get() = binding!!
    private var adapter: PicFragmentAdapter? = null
    /**
     * Replaced as a whole on each database emission, so it holds at most three items; adapterItems
     * is rebuilt from it.
     */
    private var downloadedList: ArrayList<PicItem> = ArrayList()
    private var adapterItems: ArrayList<PicSingleBean> = ArrayList()


    private fun setupHeader() {
        viewBinding.tvType.text = getString(R.string.cached)
        viewBinding.ivEmpty.setImageResource(R.drawable.ic_recent_empty)
        viewBinding.tvEmpty.text = getString(R.string.cache_history_empty)
        viewBinding.ivNext.setOnClickListener {
            openHistory()
        }
    }


    private fun setupRecyclerView() {
        // Vertical scrolling is turned off, so the grid never scrolls on its own; with at most
        // three items it fills one row.
        viewBinding.recyclerView.layoutManager = object : GridLayoutManager(context, 3,
            RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // Clearing first keeps adapterItems a one-to-one copy of downloadedList, so repeated
        // emissions do not append duplicates.
        if (adapterItems.size > 0) adapterItems.clear()
        downloadedList.forEach {
            adapterItems.add(PicSingleBean.fromBean(it))
        }
        // A new adapter is built on every call instead of notifying the old one.
        adapter = PicFragmentAdapter(this, this, adapterItems, false)
        viewBinding.recyclerView.adapter = adapter
        // The cast requires the grid's parent to be a LinearLayout; any other parent would throw
        // ClassCastException.
        val lp = viewBinding.recyclerView.layoutParams as LinearLayout.LayoutParams
        lp.marginStart= DisplayUtil2.dp2px(context,8f)
        lp.marginEnd= DisplayUtil2.dp2px(context,8f)
        viewBinding.recyclerView.layoutParams = lp
    }

    fun openHistory() {
        ActionRunner.run(activity) {
            startActivity(Intent(activity, HistoryLiveWallpaperDownloadActivity::class.java))
        }
    }

    /**
     * Each visibility is set only when it differs from the target. With an empty list, the arrow
     * becomes INVISIBLE, so it keeps its layout space, and the grid becomes GONE. A non-empty list
     * reverses both and rebuilds the grid.
     */
    private fun updateViewState() {
        if (downloadedList.isEmpty()) {
            if (viewBinding.llEmpty.visibility != View.VISIBLE) {
                viewBinding.llEmpty.visibility = View.VISIBLE
            }
            if (viewBinding.ivNext.visibility == View.VISIBLE) {
                viewBinding.ivNext.visibility = View.INVISIBLE
            }
            if (viewBinding.recyclerView.visibility == View.VISIBLE) {
                viewBinding.recyclerView.visibility = View.GONE
            }
        } else {

            if (viewBinding.llEmpty.visibility == View.VISIBLE) {
                viewBinding.llEmpty.visibility = View.GONE
            }
            if (viewBinding.ivNext.visibility == View.INVISIBLE) {
                viewBinding.ivNext.visibility = View.VISIBLE
            }
            if (viewBinding.recyclerView.visibility != View.VISIBLE) {
                viewBinding.recyclerView.visibility = View.VISIBLE
            }
            setupRecyclerView()
        }
    }

    /**
     * Looks up a favourite by resource. If none exists, it inserts one stamped with the current
     * millis and a VIP flag of 1 or 0. Otherwise it deletes the record and clears the tapped
     * view's selected state on the main thread.
     */
    override fun onCollect(picData: PicSingleBean, view: View) {
        lifecycleScope.launch(Dispatchers.IO){
            if (picData != null) {
                val collectEntity = DaoProvider.instance.collectDao.getByUrl(picData.resource)
                if (collectEntity == null) {
                    DaoProvider.instance.collectDao.insert(
                        CollectEntity(
                            picData.resource,
                            picData.type,
                            picData.effect,
                            System.currentTimeMillis(),
                            if (picData.vip) 1 else 0
                        )
                    )
                } else {
                    DaoProvider.instance.collectDao.delete(collectEntity)
                    withContext(Dispatchers.Main){
                        view.isSelected = false
                    }
                }
            }
        }
    }

    fun initData() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val downloadPicDao = DaoProvider.instance.downloadPicDao
            // collect keeps suspending while the view's lifecycleScope is active, so every later
            // change to the download table refreshes the grid until the fragment's view is destroyed.
            downloadPicDao.observeAll().collect {
                // Only the first three downloads are shown here
                val arrayList = ArrayList(it.take(3))
                downloadedList = arrayList
                withContext(Dispatchers.Main){
                    updateViewState()
                }

            }
        }

    }

    companion object {
        fun createInstance(): MyLiveWallpaperDownloadFragment = MyLiveWallpaperDownloadFragment()
        val TAG = MyLiveWallpaperDownloadFragment::class.java.simpleName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MyShowHistoryBinding.inflate(inflater, container, false)
        return viewBinding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData only launches work, so the next line builds the grid from whatever
        // downloadedList holds now (empty on first creation), and the loaded list arrives later
        // through updateViewState.
        initData()
        setupRecyclerView()
        setupHeader()

    }




}
