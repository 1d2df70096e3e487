/*
 * A custom toolbar view that inflates its own layout, styles the title, subtitle, back button and
 * three menu buttons from XML attributes, and forwards every button click to one listener. The
 * three-argument constructor makes the view focusable, then runs applyAttributes before
 * setupListeners, because the binding must exist before handlers are attached to it. A search
 * field shows a delete icon while it holds text, and resetSearchState hides the keyboard, restores
 * the title and clears the field. The gift badge follows the VIP state and network connectivity,
 * and its animation is stopped when the view detaches.
 */
package com.fenvaro.special.effects.ui.view

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.ads.AdsHelper
import app.binding.ToolbarBinding
import app.media.DeleteIconHelper
import app.util4.DensityUtil
import app.util4.InputMethodUtils
import com.fenvaro.special.effects.R
import net.fenvaro.android.xmlparser.LaunchPrefs
import app.callback.ViewClickListener
import compat.ColorCompat
import network.NetworkUtils

class CooToolbar : FrameLayout {
    /**
     * Receives every back and menu click; while null, clicks do nothing.
     */
    private var viewClickListener: ViewClickListener? = null
    /**
     * Read on detach to decide whether the search UI must be reset; resetSearchState sets it back
     * to false.
     */
    private var searchActive = false
    /**
     * Assigned in applyAttributes during construction; reading it earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ToolbarBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.isFocusable = true
        this.isFocusableInTouchMode = true

        // Must come before setupListeners, since this call creates the binding that the listeners
        // attach to.
        applyAttributes(context, attrs)
        setupListeners()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // The gift animation is stopped on every detach, while the search reset runs only when the
        // flag is set.
        stopGiftAnimation()
        if (searchActive) {
            resetSearchState()
        }
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        // Inflation happens even when attrs is null, so a toolbar built in code still has its
        // children but keeps the layout's own styling.
        binding = ToolbarBinding.inflate(LayoutInflater.from(context), this, true)

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.CooToolbar)

            val mTitle = typedArray.getString(R.styleable.CooToolbar_title)
            val mSubtitle = typedArray.getString(R.styleable.CooToolbar_subtitle)
            // Title color defaults to white, and subtitle and button colors fall back to the
            // resolved title color, so setting only titleColor tints everything.
            val mTitleColor = typedArray.getColor(
                R.styleable.CooToolbar_titleColor,
                ColorCompat.getColor(context, R.color.white)
            )
            val mSubtitleColor = typedArray.getColor(R.styleable.CooToolbar_subtitleColor, mTitleColor)
            val mBtnColor = typedArray.getColor(R.styleable.CooToolbar_btnColor, mTitleColor)
            // getDimension returns pixels, so the 20sp default is converted to pixels here and
            // back to sp when applied below.
            val mTitleSize = typedArray.getDimension(
                R.styleable.CooToolbar_titleSize,
                DensityUtil.spToPx(context, 20f).toFloat()
            )
            val mSubtitleSize = typedArray.getDimension(
                R.styleable.CooToolbar_subtitleSize,
                DensityUtil.spToPx(context, 14f).toFloat()
            )
            val mTitleStyle = typedArray.getInt(R.styleable.CooToolbar_titleStyle, Typeface.NORMAL)
            // A resource id of 0 means the attribute was not given, and that button is hidden
            // below.
            val mBackDrawable = typedArray.getResourceId(R.styleable.CooToolbar_backBtn, 0)
            val mMenu1Drawable = typedArray.getResourceId(R.styleable.CooToolbar_menuBtn1, 0)
            val mMenu2Drawable = typedArray.getResourceId(R.styleable.CooToolbar_menuBtn2, 0)
            val mMenu3Drawable = typedArray.getResourceId(R.styleable.CooToolbar_menuBtn3, 0)

            // Every value is read before recycling, because the TypedArray must not be used
            // afterwards.
            typedArray.recycle()

            // Title
            if (!TextUtils.isEmpty(mTitle)) {
                binding.toolbarTitle.text = mTitle
            }
            binding.toolbarTitle.setTextColor(mTitleColor)
            // The textSize setter takes sp, so the pixel dimension is converted back; for example,
            // the 20sp default goes to pixels and returns to sp.
            binding.toolbarTitle.textSize = DensityUtil.pxToSp(context, mTitleSize).toFloat()
            // The style int goes straight to Typeface.defaultFromStyle, so it should be NORMAL,
            // BOLD, ITALIC or BOLD_ITALIC.
            binding.toolbarTitle.typeface = Typeface.defaultFromStyle(mTitleStyle)

            // Subtitle
            if (!TextUtils.isEmpty(mSubtitle)) {
                binding.toolbarSubtitle.text = mSubtitle
                binding.toolbarSubtitle.visibility = VISIBLE
            } else {
                binding.toolbarSubtitle.visibility = GONE
            }
            binding.toolbarSubtitle.setTextColor(mSubtitleColor)
            binding.toolbarSubtitle.textSize = DensityUtil.pxToSp(context, mSubtitleSize).toFloat()

            // Back button
            if (mBackDrawable != 0) {
                binding.toolbarBack.setImageResource(mBackDrawable)
                // The tint is applied only to icons that are shown.
                binding.toolbarBack.setColorFilter(mBtnColor)
                binding.toolbarBack.visibility = VISIBLE
            } else {
                binding.toolbarBack.visibility = GONE
            }

            // Menu buttons
            if (mMenu1Drawable != 0) {
                binding.toolbarMenu1.setImageResource(mMenu1Drawable)
                binding.toolbarMenu1.setColorFilter(mBtnColor)
                binding.toolbarMenu1.visibility = VISIBLE
            } else {
                binding.toolbarMenu1.visibility = GONE
            }

            if (mMenu2Drawable != 0) {
                binding.toolbarMenu2.setImageResource(mMenu2Drawable)
                binding.toolbarMenu2.setColorFilter(mBtnColor)
                binding.toolbarMenu2.visibility = VISIBLE
            } else {
                binding.toolbarMenu2.visibility = GONE
            }

            if (mMenu3Drawable != 0) {
                binding.toolbarMenu3.setImageResource(mMenu3Drawable)
                binding.toolbarMenu3.setColorFilter(mBtnColor)
                binding.toolbarMenu3.visibility = VISIBLE
            } else {
                binding.toolbarMenu3.visibility = GONE
            }
        }
    }

    private fun setupListeners() {
        // All four buttons report through the same listener with their own view id, so the
        // receiver tells them apart by id.
        binding.toolbarBack.setOnClickListener { v -> handleBackClick(v) }
        binding.toolbarMenu1.setOnClickListener { v -> handleMenu1Click(v) }
        binding.toolbarMenu2.setOnClickListener { v -> handleMenu2Click(v) }
        binding.toolbarMenu3.setOnClickListener { v -> handleMenu3Click(v) }
        binding.toolbarSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Show the delete icon only while there is text
                if (TextUtils.isEmpty(s)) {
                    DeleteIconHelper.updateIcon(binding.toolbarSearch, R.drawable.ic_all_delete_text, false)
                } else {
                    DeleteIconHelper.updateIcon(binding.toolbarSearch, R.drawable.ic_all_delete_text, true)
                }
            }
        })
        binding.toolbarSearch.setOnEditorActionListener { v, actionId, event ->
            handleSearchAction(v, actionId, event)
        }
    }

    /**
     * The single entry point for both the initial VIP query and later VIP changes.
     */
    private fun applyGiftState(activity: Activity, vipEnable: Boolean) {
        updateGiftBadge(activity, vipEnable)
    }

    /**
     * VIP users never see the badge; others see it only if the network is connected when a
     * callback arrives, and connectivity is not checked again until the next callback.
     */
    private fun updateGiftBadge(activity: Activity, vipEnable: Boolean) {
        if (vipEnable) {
            binding.giftSwitchView.visibility = View.GONE
        } else {
            if (NetworkUtils.isConnected(activity)) {
                binding.giftSwitchView.visibility = View.VISIBLE
                LaunchPrefs.setupGiftSwitchView(activity, binding.giftSwitchView)
            } else {
                binding.giftSwitchView.visibility = View.GONE
            }
        }
    }

    private fun stopGiftAnimation() {
        // Only a visible badge has its animation stopped.
        if (binding.giftSwitchView.visibility == View.VISIBLE) {
            binding.giftSwitchView.stopAnimation()
        }
    }

    /**
     * Controls giftBadgeView, which is separate from the giftSwitchView that the VIP logic drives.
     */
    fun setGiftBadgeViewVisibility(visibility: Int) {
        binding.giftBadgeView.visibility = visibility
    }

    /**
     * Public, and also called on detach; the keyboard is hidden through the Activity when the
     * context is one, otherwise through the search field.
     */
    fun resetSearchState() {
        searchActive = false
        if (context is Activity) {
            InputMethodUtils.hideKeyboard(context as Activity)
        } else {
            InputMethodUtils.hideKeyboard(binding.toolbarSearch)
        }
        binding.toolbarTitleLayout.visibility = VISIBLE
        binding.toolbarSearch.visibility = GONE
        // Clearing the text fires afterTextChanged, which removes the delete icon.
        binding.toolbarSearch.setText("")
    }

    private fun handleBackClick(view: View) {
        viewClickListener?.onViewClick(view, view.id)
    }

    private fun handleMenu1Click(view: View) {
        viewClickListener?.onViewClick(view, view.id)
    }

    private fun handleMenu2Click(view: View) {
        viewClickListener?.onViewClick(view, view.id)
    }

    private fun handleMenu3Click(view: View) {
        viewClickListener?.onViewClick(view, view.id)
    }

    fun setOnViewClickListener(listener: ViewClickListener?) {
        this.viewClickListener = listener
    }

    fun setOnSearchListener(listener: SearchListener?) {
    }

    interface SearchListener

    // The editor action is never consumed
    private fun handleSearchAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * Queries the current VIP state, then registers for later changes; both callbacks lead to
     * applyGiftState, so the badge may be updated twice in quick succession.
     */
    fun setupToolbarGift(activity: Activity) {
        val adsHelper = AdsHelper.helper
        adsHelper.queryVipState(activity, object : AdsHelper.VipCallback {
            override fun onResult(isVip: Boolean) {
                applyGiftState(activity, isVip)
            }
        })
        adsHelper.registerVipListener(activity, object : AdsHelper.VipCallback {
            override fun onResult(isVip: Boolean) {
                applyGiftState(activity, isVip)
            }
        })
    }

    /**
     * Takes a string resource id; the String overload below sets text directly.
     */
    fun setTitle(resId: Int) {
        binding.toolbarTitle.setText(resId)
    }

    /**
     * An id of 0 hides the subtitle instead of setting text.
     */
    fun setSubtitle(resId: Int) {
        if (resId != 0) {
            binding.toolbarSubtitle.setText(resId)
            binding.toolbarSubtitle.setVisibility(VISIBLE)
        } else {
            binding.toolbarSubtitle.setVisibility(GONE)
        }
    }

    fun setTitle(title: String) {
        binding.toolbarTitle.text = title
    }

    /**
     * A null or empty subtitle hides the view, and the previous text stays in it, unseen.
     */
    fun setSubtitle(subtitle: String?) {
        if (!TextUtils.isEmpty(subtitle)) {
            binding.toolbarSubtitle.text = subtitle
            binding.toolbarSubtitle.visibility = VISIBLE
        } else {
            binding.toolbarSubtitle.visibility = GONE
        }
    }

    /**
     * Unlike the XML path, these setters apply no btnColor tint and always make the button
     * visible, whatever its previous visibility.
     */
    fun setMenuBtn1(res: Int) {
        binding.toolbarMenu1.setImageResource(res)
        binding.toolbarMenu1.visibility = VISIBLE
    }

    fun setMenuBtn2(res: Int) {
        binding.toolbarMenu2.setImageResource(res)
        binding.toolbarMenu2.visibility = VISIBLE
    }

    fun setMenuBtn3(res: Int) {
        binding.toolbarMenu3.setImageResource(res)
        binding.toolbarMenu3.visibility = VISIBLE
    }

    fun setBackBtn(res: Int) {
        binding.toolbarBack.setImageResource(res)
        binding.toolbarBack.visibility = VISIBLE
    }

    /**
     * Expects View.VISIBLE, INVISIBLE or GONE, passed through unchanged.
     */
    fun setMenuBtn1Visibility(visibility: Int) {
        binding.toolbarMenu1.visibility = visibility
    }

    fun setMenuBtn2Visibility(visibility: Int) {
        binding.toolbarMenu2.visibility = visibility
    }

    fun setMenuBtn3Visibility(visibility: Int) {
        binding.toolbarMenu3.visibility = visibility
    }
}
