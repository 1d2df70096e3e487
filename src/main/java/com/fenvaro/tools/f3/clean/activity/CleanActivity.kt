/*
 * Hosts one of several cleaning fragments, chosen by the "what" string extra, with a toolbar title
 * taken from the "titleId" extra or a default string. Each onResume rereads the extra. The
 * app-list and boost screens first go through PermissionHelper, whose callbacks either show the
 * fragment or finish. The analyzer, junk-file and large-file screens are shown directly. Fragments
 * are created lazily, so only the chosen one is built.
 */
package com.fenvaro.tools.f3.clean.activity

import android.os.Bundle
import android.text.TextUtils
import tools.suite.core.modules.base.activity.BaseActivity
import tools.suite.core.modules.base.utils.PermissionHelper
import tools.suite.core.modules.clean.R
import tools.suite.core.modules.clean.fragment.AnalyzerFragment
import tools.suite.core.modules.clean.fragment.AppListFragment
import tools.suite.core.modules.clean.fragment.JunkFileFragment
import tools.suite.core.modules.clean.fragment.LargeFileFragment
import tools.suite.core.modules.clean.fragment.PhoneBoostFragment

class CleanActivity : BaseActivity() {

    /**
     * Cleared on every resume and set by the last boost callback; the third boost callback
     * finishes only while this is still false.
     */
    var pendingFinish = false
    private val whatExtra by lazy { intent?.getStringExtra("what") }
    private val analyzer by lazy { AnalyzerFragment() }
    private val appList by lazy { AppListFragment() }
    private val largeFile by lazy { LargeFileFragment() }
    private val junkFile by lazy { JunkFileFragment() }
    private val phoneBoost by lazy { PhoneBoostFragment() }
    private val titleId by lazy { intent?.getIntExtra("titleId", R.string.app_name_clean_2) ?: R.string.app_name_clean_2 }

    override fun initToolbar(titleId: Int) {
        // Ignores the passed id and always uses the intent's title id.
        super.initToolbar(this.titleId)
        supportActionBar?.title = getString(this.titleId)
    }

    override fun onBackPressed() {
        // With exactly one back-stack entry, this closes the activity rather than popping that
        // last entry.
        if (supportFragmentManager.backStackEntryCount == 1) finish() else super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clean)
        initToolbar(titleId)
        supportActionBar?.title = getString(titleId)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        pendingFinish = false
        // TextUtils.equals accepts a null extra; a missing extra or a value that matches no branch
        // shows nothing.
        if (TextUtils.equals(whatExtra, "appList")) PermissionHelper.requestAppListAccess(this, Runnable { showFragment(appList) })
        else if (TextUtils.equals(whatExtra, "phoneBoost"))
            PermissionHelper.requestBoostAccess(
                this,
                Runnable { showFragment(phoneBoost) },
                Runnable { finish() },
                Runnable { if (!pendingFinish) finish() },
                Runnable { pendingFinish = true })
        else
            when (whatExtra) {
                "analyzer" -> analyzer
                "junkFile" -> junkFile
                "largeFile" -> largeFile
                else -> null
            }?.let { showFragment(it) }
    }
}
