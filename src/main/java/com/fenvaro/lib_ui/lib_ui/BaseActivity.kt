/*
 * Abstract base activity that takes a ViewBinding from the subclass, sets its root as the content
 * view, and sets up edge-to-edge drawing with transparent system bars. onCreate runs in a fixed
 * order: the binding is created before initWindow because setupInsets reads viewBinding.root, and
 * initView runs last so subclasses see both the binding and the insets listener. Subclasses can
 * override initWindow to change the bar setup.
 */
package com.fenvaro.lib_ui.lib_ui

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding

abstract class BaseActivity<V : ViewBinding> : AppCompatActivity(){
    lateinit var viewBinding: V
    lateinit var localContext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before any subclass hook runs, so initWindow and initView can use it.
        localContext = this
        enableEdgeToEdge()
        viewBinding = createViewBinding()
        setContentView(viewBinding.root)

        initWindow()
        initView()
    }

    private fun setupInsets() {
        val insetterView = viewBinding.root
        ViewCompat.setOnApplyWindowInsetsListener(insetterView) { view, windowInsets ->
            applyInsetsPadding(view, windowInsets)
        }
    }

    abstract fun createViewBinding(): V

    abstract fun initView()

    companion object {
        // Pads the view by the system bar insets and returns the insets unconsumed, so child views
        // still receive them. This padding replaces any padding the layout gave the view.
        fun applyInsetsPadding(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            return windowInsets
        }
    }

    protected open fun initWindow() {
        fitsSystemWindows(decorFitsWindows = false)
        setupInsets()
    }

    /**
     * With isBlack true the bars use the light appearance, which draws dark icons. The default
     * false keeps light icons over the transparent bars.
     */
    protected fun fitsSystemWindows(decorFitsWindows: Boolean = false, isBlack: Boolean = false) {
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsWindows)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.navigationBarDividerColor = Color.TRANSPARENT
        }
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        insetsController?.apply {
            isAppearanceLightStatusBars = isBlack
            isAppearanceLightNavigationBars = isBlack
        }
        // From Q on, turning contrast enforcement off stops the system from drawing a scrim over
        // the transparent bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
            window.isStatusBarContrastEnforced = false
        }
    }
}
