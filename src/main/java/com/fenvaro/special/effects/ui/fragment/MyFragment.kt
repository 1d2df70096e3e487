/*
 * Shows a three-page history screen (live wallpapers, wallpapers, ringtones) in a ViewPager2
 * linked to a TabLayout, with a settings button and a pro banner above it. onCreateView inflates
 * the view binding into a nullable field, and every later step reads it through bind.
 * onViewCreated then pushes the toolbar below the system bars, builds the pager and tabs in
 * initData, and wires the clicks in setClickListeners. Because of that order, initData and
 * setClickListeners must not run before onCreateView.
 */
package com.fenvaro.special.effects.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.binding.MyBinding
import app.binding.TabLayoutBinding
import app.media.ActionRunner
import com.fenvaro.special.effects.R
import com.fenvaro.special.effects.ui.activity.SettingActivity
import com.fenvaro.special.effects.ui.fragment.livewallpapers.MyLiveWallpaperHistoryFragment
import com.fenvaro.special.effects.ui.fragment.wallpapers.MyWallpaperHistoryFragment
import com.fenvaro.special.effects.ui.fragment.ringtones.MyRingtoneHistoryFragment
import com.google.android.material.tabs.TabLayoutMediator
import fenvaro.iab.lib.vip.activity.KuxunVipBillingActivity

class MyFragment : Fragment() {
    private var binding: MyBinding? = null
    /**
     * checkNotNull throws IllegalStateException when binding is still null, so bind is usable only
     * after onCreateView has run.
     */
    private val bind get() = checkNotNull(binding)


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MyBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the toolbar's top margin to the system-bar top inset, so a 72px status bar gives a
        // 72px margin. The insets are returned unconsumed, so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(bind.llToolbar) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = insets.top
            v.layoutParams = layoutParams
            return@setOnApplyWindowInsetsListener windowInsets
        }
        initData()
        setClickListeners()
    }

    private fun initData() {
        val titleArr = arrayOf(
            getString(R.string.live_wallpaper),
            getString(R.string.wallpaper),
            getString(R.string.ringtone)
        )

        // The page count is titleArr.size, which is 3, so valid positions are 0 to 2 and each one
        // matches the title at the same index.
        val adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    0 -> {
                        MyLiveWallpaperHistoryFragment.newInstance()
                    }
                    1 -> {
                        MyWallpaperHistoryFragment.createInstance()
                    }
                    2 -> {
                        MyRingtoneHistoryFragment.newInstance()
                    }
                    else -> {
                        // Only reached for a position outside 0 to 2, which the item count of 3
                        // rules out.
                        Fragment()
                    }
                }

            }

            override fun getItemCount(): Int {
                return titleArr.size
            }
        }
        bind.viewPager.adapter = adapter
        // Keeps one page on each side of the current page alive.
        bind.viewPager.offscreenPageLimit = 1
        bind.viewPager.currentItem = 0
        // For each tab, the callback inflates the custom tab layout into the tab's view, takes its
        // title from titleArr at the same position, and stores the title TextView in tab.tag.
        // attach() builds the tabs from the adapter and keeps them in step with the pager.
        TabLayoutMediator(bind.tabLayout, bind.viewPager) { tab, position ->
            val binding = TabLayoutBinding.inflate(
                LayoutInflater.from(context), tab.view, true
            )
            binding.tvTabName.text = titleArr[position]
            tab.tag = binding.tvTabName
        }.attach()
    }

    fun checkAndOpenSettings() {
        // Passes the possibly null host activity and the launch lambda to ActionRunner.runAction.
        // If the lambda runs while the fragment is detached, requireActivity throws.
        ActionRunner.runAction(activity) {
            startActivity(Intent(requireActivity(), SettingActivity::class.java))
        }
    }

    private fun setClickListeners() {
        // One listener serves both views and chooses what to do from the clicked view's id. Any
        // other id does nothing.
        val clickListener = View.OnClickListener { v ->
            when (v.id) {
                R.id.iv_setting -> {
                    checkAndOpenSettings()
                }
                R.id.img_pro -> {
                    // The billing screen is not started when the fragment has no activity.
                    activity?.let {
                        KuxunVipBillingActivity.Builder(it)
                            .setBackgroundRes(R.drawable.bg_vip)
                            .start()
                    }
                }
            }
        }
        bind.ivSetting.setOnClickListener(clickListener)
        bind.proBanner.setOnClickListener(clickListener)
    }

    companion object {
        val TAG = MyFragment::class.java.simpleName
    }

}
