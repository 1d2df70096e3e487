// Stand-in for the tools-suite cleaner module, another product's module that is not served: only the
// members that the cleaner screen and service (com.fenvaro.tools.f3) call.
package tools.suite.core.modules.base.utils

import android.content.res.Resources

object DisplayUtils {
    @JvmStatic
    fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
}
