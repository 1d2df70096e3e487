// Stand-in for the tools-suite cleaner module, another product's module that is not served: only the
// members that the cleaner screen and service (com.fenvaro.tools.f3) call.
package tools.suite.core.modules.base.activity

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import tools.suite.core.modules.clean.R

/**
 * A tool screen: a toolbar and one container, which shows one page at a time.
 */
open class BaseActivity : AppCompatActivity() {

    /**
     * Makes the layout's toolbar the action bar, titled titleId; its up arrow goes back.
     */
    open fun initToolbar(titleId: Int) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setTitle(titleId)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * Sets up the screen's own views once its layout is in place; the base has none.
     */
    open fun initViews() {
    }

    /**
     * Shows the page in the container as a new back-stack entry, unless it is showing already.
     */
    fun showFragment(fragment: Fragment) {
        if (fragment.isAdded) return
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit()
    }
}
