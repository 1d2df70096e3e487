/*
 * Reports whether the default locale's upper-cased country code is RU; an empty country code
 * yields false.
 */
package app.util2

import android.text.TextUtils
import java.util.Locale

object LocaleChecker {
    
    /**
     * 检查当前设备是否为俄罗斯地区
     * @return true: 俄罗斯地区, false: 其他地区
     */
    @JvmStatic
    fun isRussianLocale(): Boolean {
        val locateCountry = Locale.getDefault().country
        val country = locateCountry.uppercase(Locale.getDefault())
        
        return if (TextUtils.isEmpty(country)) {
            // 如果无法获取国家信息，默认不是俄罗斯地区
            false
        } else {
            TextUtils.equals("RU", country)
        }
    }
}
