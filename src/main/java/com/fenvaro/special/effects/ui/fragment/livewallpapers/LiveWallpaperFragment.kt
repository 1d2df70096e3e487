/*
 * Lists live wallpapers by category in a ViewPager2 with matching tabs. A launcher mode hides the
 * toolbar and top background and makes the content transparent. isLauncher is read in onCreate,
 * from the saved state after recreation or otherwise from the arguments. onSaveInstanceState
 * writes that flag and the current page back under the same keys. onViewCreated sets up the
 * adapter and tabs first and only then restores the saved page, so the restored index lands on a
 * pager that already has pages.
 */
package com.fenvaro.special.effects.ui.fragment.livewallpapers

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.binding.LiveWallpaperBinding
import app.binding.TabLayoutBinding
import app.log.AppLog
import app.ringtone.player.WallpaperDownloadViewModel
import com.fenvaro.special.effects.R
import com.fenvaro.special.effects.ui.activity.livewallpaper.download.AutoBackgroundSettingActivity
import com.google.android.material.tabs.TabLayoutMediator
import fenvaro.iab.lib.vip.activity.KuxunVipBillingActivity

class LiveWallpaperFragment : Fragment() {
    private var binding: LiveWallpaperBinding? = null
    private val bind get() = checkNotNull(binding)
    /**
     * The view model is scoped to this fragment and created on first access. Its factory needs the
     * fragment to be attached, because it reads the activity's application.
     */
    private val viewModel: WallpaperDownloadViewModel by viewModels(factoryProducer = {
        ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
    })
    /**
     * Stays false when neither the saved state nor the arguments hold the key.
     */
    var isLauncher = false
    lateinit var adapter: LiveWallpaperAdapter
    lateinit var tabLayoutMediator: TabLayoutMediator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLog.log("savedInstanceState=${savedInstanceState}")
        // The saved state takes priority over the arguments, so the flag survives recreation. A
        // missing key reads as false.
        if (savedInstanceState != null) {
            isLauncher = savedInstanceState.getBoolean(keyFragmentIsLauncher, false)
        } else {
            arguments?.let {
                isLauncher = it.getBoolean(keyFragmentIsLauncher, false)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = LiveWallpaperBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the page that onViewCreated restores. This reads the pager through bind, so it
        // needs the view to exist.
        outState.putInt("key_fragment_position", bind.viewPager.currentItem)
        outState.putBoolean(keyFragmentIsLauncher, isLauncher)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // In launcher mode no insets listener is set, so the hidden toolbar receives no top
        // margin.
        if (isLauncher) {
            bind.llToolbar.visibility = View.GONE
            bind.viTopBg.visibility = View.GONE
            bind.contentLayout.setBackgroundColor(Color.TRANSPARENT)
        } else {
            // Moves the toolbar down by the system-bar top inset and passes the insets on
            // unconsumed.
            ViewCompat.setOnApplyWindowInsetsListener(bind.llToolbar) { v, windowInsets ->
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = insets.top
                v.layoutParams = layoutParams
                return@setOnApplyWindowInsetsListener windowInsets
            }
        }
        bind.ivAutoSwitchBg.setOnClickListener {
            startActivity(Intent(context, AutoBackgroundSettingActivity::class.java))
        }
        bind.proBanner.setOnClickListener {
            activity?.let {
                KuxunVipBillingActivity.Builder(it)
                    .setBackgroundRes(R.drawable.bg_vip)
                    .start()
            }
        }

        adapter = LiveWallpaperAdapter(this)
        bind.viewPager.adapter = adapter
        bind.viewPager.offscreenPageLimit = 1
        // Each tab's title comes from LiveWallpaperAdapter.titleResIds at the tab's position. With
        // no context the title is an empty string.
        tabLayoutMediator =
            TabLayoutMediator(bind.tabLayout, bind.viewPager) { tab, position ->
                val binding = TabLayoutBinding.inflate(
                    LayoutInflater.from(context), tab.view, true
                )
                binding.tvTabName.text =
                    context?.resources?.getString(LiveWallpaperAdapter.titleResIds[position]) ?: ""
                tab.tag = binding.tvTabName
            }
        tabLayoutMediator.attach()
        // Runs after the adapter is set, so the saved index selects a real page. A missing key
        // falls back to page 0.
        if (savedInstanceState != null) {
            // 恢复 ViewPager2 的页面
            bind.viewPager.currentItem = savedInstanceState.getInt("key_fragment_position", 0)
        }
    }


    companion object {
        val TAG = LiveWallpaperFragment::class.java.simpleName
        /**
         * The same key is used in the arguments and in the saved state.
         */
        val keyFragmentIsLauncher = "key_fragment_is_launcher"
        /**
         * Both getters return the values above under other names.
         */
        val logTag get() = TAG
        val launcherKey get() = keyFragmentIsLauncher

    }

}
