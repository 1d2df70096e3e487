/*
 * Builds an ICU AlphabeticIndex for a caller's locale through a single static factory; the
 * abstract class keeps no state.
 */
package android.launcher.compat;

import android.icu.text.AlphabeticIndex;

import java.util.Locale;

public abstract class AlphabeticIndexCompat {

    /**
     * 创建AlphabeticIndex
     * @param locale Locale
     * @return AlphabeticIndex
     */
    public static AlphabeticIndex createIndex(Locale locale) {
        return new AlphabeticIndex<>(locale);
    }

}
