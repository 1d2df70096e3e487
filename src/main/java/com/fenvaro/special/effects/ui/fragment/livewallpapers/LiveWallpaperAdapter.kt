package com.fenvaro.special.effects.ui.fragment.livewallpapers

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.fenvaro.special.effects.R

/**
 * The tabs of the live wallpaper page, one grid per effect: ripple, general video, parallax and
 * glasses-free 3D.
 */
class LiveWallpaperAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = effects.size

    override fun createFragment(position: Int): Fragment = LiveWallpaperListFragment.newInstance(effects[position])

    companion object {
        val effects = intArrayOf(10, 20, 30, 40)

        val titleResIds = intArrayOf(
            R.string.live_wallpaper_tab_ripple,
            R.string.live_wallpaper_tab_video,
            R.string.live_wallpaper_tab_parallax,
            R.string.live_wallpaper_tab_glasses_free
        )
    }
}
