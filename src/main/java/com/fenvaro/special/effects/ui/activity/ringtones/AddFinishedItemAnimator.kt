package com.fenvaro.special.effects.ui.activity.ringtones

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

// Reports added items as finished right away instead of animating them in
class AddFinishedItemAnimator : DefaultItemAnimator() {
    /**
     * Returning false tells RecyclerView there is no pending add animation to run.
     */
    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        dispatchAddFinished(holder)
        dispatchAddStarting(holder)
        return false
    }
}
