/*
 * Hosts two child fragments, favorites and downloads, in the fl_favorite and fl_recent containers.
 * It also hides the flCrop view once its own view exists.
 */
package com.fenvaro.special.effects.ui.fragment.wallpapers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.fenvaro.special.effects.R
import app.binding.MyShowCategoryBinding

class MyWallpaperHistoryFragment : Fragment() {
    private var binding: MyShowCategoryBinding? = null
    private var favoriteFragment: MyWallpaperFavoriteFragment? = null
    private var downloadFragment: MyWallpaperDownloadFragment? = null

    companion object {
        @JvmField
        val TAG: String = MyWallpaperHistoryFragment::class.java.getSimpleName()

        fun createInstance(): MyWallpaperHistoryFragment {
            return MyWallpaperHistoryFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MyShowCategoryBinding.inflate(inflater, container, false)
        return binding!!.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addChildFragments()
        hideIndicator()
    }

    private fun hideIndicator() {
        val visibility: Int = View.GONE
        binding!!.flCrop.visibility = visibility
    }

    private fun addChildFragments() {
        // Both additions and both show calls go into one transaction, committed once at the end.
        // Because commit is asynchronous, the children attach on a later main-thread pass. The
        // null checks mean a view recreated for the same fragment instance adds no duplicate
        // children; both fields are non-null by the show calls.
        favoriteFragment = favoriteFragment ?: childFragmentManager.findFragmentById(R.id.fl_favorite) as? MyWallpaperFavoriteFragment
        downloadFragment = downloadFragment ?: childFragmentManager.findFragmentById(R.id.fl_recent) as? MyWallpaperDownloadFragment
        val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
        if (favoriteFragment == null) {
            favoriteFragment = MyWallpaperFavoriteFragment.createInstance()
            val viewId = R.id.fl_favorite
            transaction.add(viewId, favoriteFragment!!)
        }
        if (downloadFragment == null) {
            downloadFragment = MyWallpaperDownloadFragment.newInstance()
            val viewId = R.id.fl_recent
            transaction.add(viewId, downloadFragment!!)
        }
        transaction.show(favoriteFragment!!)
        transaction.show(downloadFragment!!).commit()
    }
}
