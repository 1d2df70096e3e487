package android.launcher.util;

import android.content.Context;
import android.content.res.Configuration;

public class UiModeUtil {
    /** True when the system is not in night mode, so bars over light screens get dark icons. */
    public static boolean isNightNo(Context context) {
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night != Configuration.UI_MODE_NIGHT_YES;
    }
}
