package com.fenvaro.cutterbase.view

import android.app.Activity
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.FrameLayout
import app.ads.AdsHelper
import com.fenvaro.cutterbase.R

class AdLayout(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr) {
    var shouldShowAd = false
    var autoCreate = true

    /**
     * Every constructor goes through the primary one, so this runs for all of them.
     */
    init {

        readAttributes(context, attrs)
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The view does nothing unless its context is an Activity itself; a wrapper around an Activity
     * does not count.
     */
    fun loadAd() {
        shouldShowAd = false
        var act: Activity?
        act = context as? Activity
        if (act != null) {
            AdsHelper.loadBannerAd(act, this, false)
        }
    }

    fun showAd() {
        shouldShowAd = true
        var act: Activity?
        act = context as? Activity
        if (act != null) {
            AdsHelper.loadBannerAd(act, this, true)
        }
    }

    /** Leaves this visit without a banner: nothing is loaded and the layout takes no space. */
    fun hide() {
        visibility = GONE
    }

    // The screens alternate their banner between visits and spell the two halves of that pair in
    // several ways: the shown, default or primary banner is showAd, the alternate or secondary
    // one is loadAd, and the hidden one is hide.
    fun show() = showAd()

    fun showBanner() = showAd()

    fun hideBanner() = hide()

    fun resume() = showAd()

    fun pause() = hide()

    fun showDefaultBanner() = showAd()

    fun showAlternateBanner() = loadAd()

    fun loadBanner() = showAd()

    fun loadAlternateBanner() = loadAd()

    fun loadDefault() = showAd()

    fun loadAlternate() = loadAd()

    fun showDefaultAd() = showAd()

    fun showAlternateAd() = loadAd()

    fun loadPrimaryAd() = showAd()

    fun loadSecondaryAd() = loadAd()

    fun refreshAd() = loadAd()

    fun resetAd() = loadAd()

    fun readAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray: TypedArray = context.obtainStyledAttributes(
                attrs, R.styleable.AdLayout
            )
            autoCreate = typedArray.getBoolean(
                R.styleable.AdLayout_autoCreate, true
            )
            typedArray.recycle()
        }
        // With no XML attributes, autoCreate stays true, so a view built in code loads its ad at
        // once.
        if (autoCreate) {
            loadAd()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        var act: Activity?
        act = context as? Activity
        if (act != null) {
            // Passes the flag from the last loadAd or showAd call.
            AdsHelper.showBanner(act, this, shouldShowAd)
        }
    }

}
