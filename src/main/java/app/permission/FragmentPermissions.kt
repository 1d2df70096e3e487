/*
 * Builds a DataSource permission request from a fragment or an activity by wrapping it in
 * FragmentRequest and applying the overlay flag, which defaults to false.
 */
package app.permission

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import app.permission.impl.FragmentRequest

object FragmentPermissions {

    @JvmStatic
    fun forFragment(
        fragment: Fragment,
        overlay: Boolean = false
    ): DataSource = FragmentRequest(FragmentRequest.fromFragment(fragment)).apply { setOverlay(overlay) }

    @JvmStatic
    fun forActivity(
        activity: FragmentActivity,
        overlay: Boolean = false
    ): DataSource = FragmentRequest(FragmentRequest.fromActivity(activity)).apply { setOverlay(overlay) }

}
