/*
 * Shows the online wallpaper categories and routes taps to other screens. The view binding is
 * created in onCreateView, and every later access goes through the non-null accessor.
 * onViewCreated does three things: it pads the toolbar below the system bars, it loads category
 * counts from the view model in a coroutine and then builds the list adapter, and it wires the
 * auto-switch and pro-banner buttons. A category tap logs an analytics event and opens the
 * category screen.
 */
package com.fenvaro.special.effects.ui.fragment.wallpapers

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.binding.OnlineWallpaperCategoryBinding
import app.media.ActionRunner
import app.ringtone.player.WallpaperDownloadViewModel
import com.fenvaro.special.effects.R
import com.fenvaro.special.effects.model.wallpapers.OnlineWallpaperCategory
import com.fenvaro.special.effects.ui.activity.wallpapers.AutoWallpaperSettingActivity
import com.fenvaro.special.effects.ui.activity.wallpapers.WallpaperCategoryActivity
import fenvaro.iab.lib.vip.activity.KuxunVipBillingActivity
import kotlinx.coroutines.launch
import wallpaper.WallpaperCategoryAdapter
import analytics.Analytics

class OnlineWallpaperFragment : Fragment() {
    companion object {
        private val TAG: String = OnlineWallpaperFragment::class.java.simpleName
    }

    /**
     * Created on first access, with a factory built from the host activity's application, so the
     * fragment must already be attached by then.
     */
    private val viewModel: WallpaperDownloadViewModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
    }

    private var binding: OnlineWallpaperCategoryBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView assigns binding.
     */
    private val _binding: OnlineWallpaperCategoryBinding
        get() = binding!!

    private fun openCategory(category: OnlineWallpaperCategory) {
        Analytics.logEvent(requireContext(),category.name)
        ActionRunner.run(activity) {
            val intent = Intent(activity, WallpaperCategoryActivity::class.java)
            // The receiving activity reads the category under the key "category".
            intent.putExtra("category",category)
            startActivity(intent)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = OnlineWallpaperCategoryBinding.inflate(inflater,container,false)
        return _binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keep the toolbar below the system bars
        ViewCompat.setOnApplyWindowInsetsListener(_binding.llToolbar) { view,windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The top margin equals the system bar top inset, for example 24px for a 24px status
            // bar.
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets.top
            }
            // The insets are returned unconsumed, so child views still receive them.
            windowInsets
        }
        val recyclerView = _binding.recyclerView
        // The list has no adapter until loadQuantities returns, and the coroutine is cancelled if
        // the fragment's lifecycle is destroyed first.
        lifecycleScope.launch {
            val quantities = viewModel.loadQuantities()
            recyclerView.adapter= WallpaperCategoryAdapter(
                recyclerView.context,
                quantities
            ){ category: OnlineWallpaperCategory ->
                openCategory(category)
            }
        }
        _binding.ivAutoSwitchBg.setOnClickListener {
            val intent =
                Intent(context, AutoWallpaperSettingActivity::class.java)
            startActivity(intent)
        }
        _binding.proBanner.setOnClickListener {
            // If the fragment is no longer attached, the click does nothing.
            activity?.let { it1 ->
                KuxunVipBillingActivity.Builder(it1)
                    .setBackgroundRes(R.drawable.bg_vip)
                    .show()
            }
        }
    }

}
