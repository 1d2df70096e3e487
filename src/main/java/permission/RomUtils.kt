/*
 * Detects a Flyme build by reading the ro.build.display.id system property through a getprop child
 * process and searching its value for "flyme" regardless of case.
 */
package permission

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/**
 * 辅助判断Rom
 */
abstract class RomUtils {

    companion object {

        const val TAG = "RomUtils"

        fun isFlyme(): Boolean {
            val displayName = getSystemProperty("ro.build.display.id")
            // A null value (getprop failed) or an empty one means not Flyme. The exact-case check
            // is followed by a lowercase one, so a value such as "Flyme 8" also matches.
            return if (displayName.isNullOrEmpty()) {
                return false
            } else if (displayName.contains("flyme")) {
                return true
            } else {
                return displayName.lowercase().contains("flyme")
            }
        }

        fun getSystemProperty(propName: String): String? {
            var line: String?
            try {
                val p = Runtime.getRuntime().exec("getprop $propName")
                val input = BufferedReader(
                    InputStreamReader(p.inputStream), 1024
                )
                try {
                    // Only the first output line is kept, and the finally block closes every
                    // stream and destroys the process even if the read throws.
                    line = input.readLine()
                } finally {
                    input.close()
                    p.errorStream.close()
                    p.outputStream.close()
                    p.destroy()
                }
            } catch (ex: IOException) {
                // An IOException from exec or from the read yields null, which isFlyme treats as
                // not Flyme.
                return null
            }
            return line
        }
    }
}
