/*
 * Supplies the main screen's ViewPager2 with its pages. FragmentStateAdapter asks createFragment
 * for a new fragment at each position, then keeps and restores it through the activity's fragment
 * manager under the owner's lifecycle. titles() gives labels in the same position order, so one
 * index picks both a page and its title.
 */
package adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.App
import com.fenvaro.special.effects.R
import com.fenvaro.special.effects.ui.fragment.MyFragment
import com.fenvaro.special.effects.ui.fragment.wallpapers.OnlineWallpaperFragment
import com.fenvaro.special.effects.ui.fragment.livewallpapers.LiveWallpaperFragment
import com.fenvaro.special.effects.ui.fragment.ringtones.OnlineRingtoneFragment

/**
 * The main screen's four fixed pages, in MainActivity's PAGE_* order: live wallpapers, wallpapers,
 * ringtones and "My".
 */
class MainPagerAdapter(activity: FragmentActivity, owner: LifecycleOwner) :
    FragmentStateAdapter(activity.supportFragmentManager, owner.lifecycle) {

    /**
     * Positions outside 0..3 get an empty Fragment instead of failing. The pager asks only for
     * positions below getItemCount, so this branch is not reached in normal use.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> LiveWallpaperFragment()
        1 -> OnlineWallpaperFragment()
        2 -> OnlineRingtoneFragment()
        3 -> MyFragment()
        else -> Fragment()
    }

    override fun getItemCount(): Int = 4

    companion object {
        /** The toolbar title of each page, by position. */
        fun titles(): Array<String> {
            // Strings are read from the application context at each call, so the titles follow the
            // locale that is current then.
            val app = App.getApp()
            return arrayOf(
                app.getString(R.string.live_wallpaper),
                app.getString(R.string.wallpaper),
                app.getString(R.string.ringtone),
                app.getString(R.string.main_page_my)
            )
        }
    }
}
