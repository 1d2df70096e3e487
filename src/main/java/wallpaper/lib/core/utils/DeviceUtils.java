package wallpaper.lib.core.utils;

import app.media.common.SystemPropUtil;

/**
 * Device quirks of the wallpaper library.
 */
public class DeviceUtils {
    /**
     * Huawei and MIUI, which set wallpapers through their own screens (see
     * app.media.common.WallpaperUtil); there the picker's result code is not relied on.
     */
    public static boolean ignoresResultCode() {
        return SystemPropUtil.isHuawei() || SystemPropUtil.isMiui();
    }
}
