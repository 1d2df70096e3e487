/*
 * Rejects a click that comes within a given interval of the last accepted click, using one static
 * timestamp shared by every caller.
 */
package app.media.common;

/**
 * 防连点
 */
public abstract class ClickUtil {

    public static long lastClickTime;

    public static boolean isRapidClick(long intervalMillis) {
        long currentClickTime = System.currentTimeMillis();
        long timeInterval = currentClickTime - lastClickTime;

        // The first call, when the timestamp is still 0, is never rapid; a rejected click leaves
        // the timestamp alone, so the window counts from the last accepted click.
        if (lastClickTime > 0 && timeInterval < intervalMillis) {
            return true;
        }
        lastClickTime = currentClickTime;
        return false;
    }

}
