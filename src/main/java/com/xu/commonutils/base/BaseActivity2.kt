package com.xu.commonutils.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * Activity that holds its screen's ViewBinding: onCreate inflates it through [inflateBinding], sets
 * its root as the content view and then lets the subclass wire its views in [setupContent].
 */
abstract class BaseActivity2<T : ViewBinding> : AppCompatActivity() {
    lateinit var viewBinding: T

    abstract fun inflateBinding(inflater: LayoutInflater): T

    abstract fun setupContent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = inflateBinding(layoutInflater)
        setContentView(viewBinding.root)
        setupContent()
    }
}
