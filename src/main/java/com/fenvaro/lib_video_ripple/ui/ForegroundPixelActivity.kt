package com.fenvaro.lib_video_ripple.ui

import android.app.Activity
import android.os.Bundle
import android.view.Gravity

/**
 * A one-pixel, see-through screen that the glasses-free 3D renderer opens when its sensors stall:
 * being in front for a moment brings the sensor events back, then it closes.
 */
class ForegroundPixelActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setGravity(Gravity.START or Gravity.TOP)
        window.attributes = window.attributes.apply {
            width = 1
            height = 1
        }
    }

    override fun onResume() {
        super.onResume()
        finish()
    }
}
