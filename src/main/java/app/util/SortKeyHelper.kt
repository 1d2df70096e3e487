package app.util

import java.text.CollationKey
import java.text.Collator

/**
 * Sort keys for names: a collation key of the default locale, so names compare in the
 * language's alphabetical order rather than by character code.
 */
object SortKeyHelper {
    @JvmStatic
    fun getSortKey(name: String): CollationKey = Collator.getInstance().getCollationKey(name)
}
