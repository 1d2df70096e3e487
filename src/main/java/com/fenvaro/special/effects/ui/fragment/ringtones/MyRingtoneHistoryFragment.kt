/*
 * Hosts three child lists (favorite, crop and recent) in fixed containers and acts as their shared
 * progress listener, so that when one list reports activity the other two stop playback. When the
 * view is created, each child is first looked up by tag and only created and added if absent; then
 * all three are shown in one transaction. Only after that are they given this fragment as
 * listener. tabType remembers the last reported list, so repeated reports from the same list do
 * nothing.
 */
package com.fenvaro.special.effects.ui.fragment.ringtones

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fenvaro.special.effects.R
import app.binding.MyShowCategoryBinding
import app.player3.ProgressListener

class MyRingtoneHistoryFragment : Fragment(), ProgressListener {
    private var _binding: MyShowCategoryBinding? = null
    /**
     * Throws if read before onCreateView has set the backing field.
     */
    private val binding get() = _binding!!

    private var favoriteFragment: MyRingtoneFavoriteFragment? = null
    private var cropFragment: MyRingtoneCropFragment? = null
    private var recentFragment: MyRingtoneRecentFragment? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = MyShowCategoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupChildFragments()
        // Must run after setupChildFragments: before it the fields are null, and the safe calls
        // would silently attach no listener.
        bindChildListeners()
    }

    private fun bindChildListeners() {
        favoriteFragment?.setProgressListener(this)
        cropFragment?.setProgressListener(this)
        recentFragment?.setProgressListener(this)
    }

    private fun setupChildFragments() {
        // One transaction gathers every add and the final shows, so all three children are
        // committed together.
        val transaction = childFragmentManager.beginTransaction()

        // Looking up by tag reuses a child the child fragment manager already holds, such as one
        // restored after recreation, instead of adding a second copy to the same container.
        favoriteFragment =
            childFragmentManager.findFragmentByTag(MyRingtoneFavoriteFragment.tag) as MyRingtoneFavoriteFragment?
        if (favoriteFragment == null) {
            favoriteFragment = MyRingtoneFavoriteFragment.newInstance()
            transaction.add(R.id.fl_favorite, favoriteFragment!!, MyRingtoneFavoriteFragment.tag)
        }

        cropFragment =
            childFragmentManager.findFragmentByTag(MyRingtoneCropFragment.tag) as MyRingtoneCropFragment?
        if (cropFragment == null) {
            cropFragment = MyRingtoneCropFragment.newInstance()
            transaction.add(R.id.fl_crop, cropFragment!!, MyRingtoneCropFragment.tag)
        }

        recentFragment =
            childFragmentManager.findFragmentByTag(MyRingtoneRecentFragment.tag) as MyRingtoneRecentFragment?
        if (recentFragment == null) {
            recentFragment = MyRingtoneRecentFragment.newInstance()
            transaction.add(R.id.fl_recent, recentFragment!!, MyRingtoneRecentFragment.tag)
        }

        // By here each field is set, either found or newly created, so these !! cannot fail;
        // commit is asynchronous, so new children attach after this method returns.
        transaction
            .show(favoriteFragment!!)
            .show(cropFragment!!)
            .show(recentFragment!!)
            .commit()
    }

    /**
     * Starts at 0, so a first report of type 0 is ignored and stops nothing.
     */
    private var tabType = 0

    // Type 0 is the favorite list, 1 the crop list and 2 the recent list; the others are stopped.
    override fun onProgress(type: Int) {
        // Example: reports 1, 1, 2 first stop favorite and recent, then return early, then stop
        // favorite and crop.
        if (type == tabType) return
        // Updated before the when, so an unknown type such as 5 stops nothing yet replaces
        // tabType, and a following report of the earlier type acts again.
        tabType = type
        when (type) {
            0 -> {
                cropFragment?.stopPlayback()
                recentFragment?.stopPlayback()
            }

            1 -> {
                favoriteFragment?.stopPlayback()
                recentFragment?.stopPlayback()
            }

            2 -> {
                favoriteFragment?.stopPlayback()
                cropFragment?.stopPlayback()
            }

            else -> {}
        }
    }

    companion object {
        val TAG: String = MyRingtoneHistoryFragment::class.java.simpleName
        fun newInstance(): MyRingtoneHistoryFragment {
            return MyRingtoneHistoryFragment()
        }
    }
}
