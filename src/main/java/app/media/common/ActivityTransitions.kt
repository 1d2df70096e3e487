/*
 * Supplies static helpers that set the slide animations for screen changes; call each right after
 * startActivity or finish, and a null activity does nothing.
 */
package app.media.common

import android.app.Activity
import com.fenvaro.special.effects.R

abstract class ActivityTransitions {

    companion object {
        @JvmStatic
        fun applyEnterTransition(activity: Activity?) {
            // The first resource animates the incoming screen, the second the outgoing one.
            activity?.overridePendingTransition(
                R.anim.fragment_right_in,
                R.anim.fragment_none
            )
        }

        @JvmStatic
        fun applyExitTransition(activity: Activity?) {
            activity?.overridePendingTransition(
                R.anim.fragment_none,
                R.anim.fragment_right_out
            )
        }
    }
}
