// Stand-in for the tools-suite cleaner module's view helpers (another product's module that is not
// served): only the members that the cleaner views call.
package lib.tools.clean.base.view.ext

import android.content.res.Resources

/** This many dp, in whole pixels. */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/** The larger of the two sizes. */
fun Int.maxSizeWith(other: Int): Int = maxOf(this, other)
