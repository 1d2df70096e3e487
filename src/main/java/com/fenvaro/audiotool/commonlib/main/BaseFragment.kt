package com.fenvaro.audiotool.commonlib.main

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

/**
 * Base of the tool screens. While the fragment is started, back presses of its activity come to
 * [onBackPressed].
 */
abstract class BaseFragment : Fragment() {

    abstract val fragmentTag: String

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
    }

    /**
     * By default the back press goes on to the activity.
     */
    open fun onBackPressed() {
        backCallback.isEnabled = false
        requireActivity().onBackPressedDispatcher.onBackPressed()
        backCallback.isEnabled = true
    }
}
