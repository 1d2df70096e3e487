// Stand-in for the tools-suite cleaner module, another product's module that is not served: only the
// members that the cleaner screen and service (com.fenvaro.tools.f3) call.
package tools.suite.core.modules.clean.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * A cleaner page; this stand-in shows only the page's name.
 */
open class CleanPageFragment(private val nameRes: Int) : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            setText(nameRes)
            gravity = Gravity.CENTER
        }
}
