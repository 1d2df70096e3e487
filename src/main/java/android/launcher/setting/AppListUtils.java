/*
 * Filters launcher item lists by class name and matches installed apps against the package names
 * in SystemUtils.PLACE_HOLDERS, then seeds and reads the recent-apps table through RecentlyAppDao.
 * getExitApp returns matches in placeholder order, while getExitAppInfo returns them in app order.
 * saveExitApp writes one row per match, but only when the recent query returns nothing.
 * getRecentlyAppInfoList turns stored recent entries back into AppInfo objects, capped at MAX.
 */
package android.launcher.setting;

import android.launcher.AppInfo;
import android.launcher.ItemInfo;
import android.launcher.setting.model.RecentlyData;
import android.launcher.setting.sql.RecentlyAppDao;
import android.launcher.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class AppListUtils {
    /**
     * Keeps items whose target component's class name is in listString, in list order; a null list
     * yields an empty list, and listString must be non-null once any item has a component.
     */
    public static List<ItemInfo> getAddWorkspaceApp(List<ItemInfo> list, List<String> listString) {
        List<ItemInfo> list1 = new ArrayList<>();
        if (list == null) {
            return list1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getTargetComponent()!=null && listString.contains(list.get(i).getTargetComponent().getClassName())) {
                list1.add(list.get(i));
            }
        }
        return list1;
    }
    /**
     * Collects class names in list order, skipping items with no component or no class name;
     * duplicates are kept.
     */
    public static List<String> getAppListClassName(List<ItemInfo> list) {
        List<String> list1 = new ArrayList<>();
        if (list == null) {
            return list1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getTargetComponent() !=null && list.get(i).getTargetComponent().getClassName() != null) {
                list1.add(list.get(i).getTargetComponent().getClassName());
            }
        }
        return list1;
    }
    public static List<String> getExitApp(List<AppInfo> data) {
        List<String> list = new ArrayList<>();
        List<String> list1 = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            list.add(data.get(i).componentName.getPackageName());
        }
        for (int i = 0; i < SystemUtils.PLACE_HOLDERS.length; i++) {
            list1.add(SystemUtils.PLACE_HOLDERS[i]);
        }
        // The result is in PLACE_HOLDERS order: placeholders [a, b, c] and apps [c, a] give [a,
        // c].
        return getSave(list, list1);
    }

    public static List<String> getExitAppInfo(List<AppInfo> data) {
        List<String> list = new ArrayList<>();
        // Apps form the outer loop, so the result follows data's order: apps [c, a] with
        // placeholders [a, b, c] give [c, a], and an app listed twice appears twice.
        for (int i = 0; i < data.size(); i++) {
            for (int i2 = 0; i2 < SystemUtils.PLACE_HOLDERS.length; i2++) {
                if (data.get(i).componentName.getPackageName().equals(SystemUtils.PLACE_HOLDERS[i2])) {
                    list.add(data.get(i).componentName.getPackageName());
                }
            }
        }
        return list;
    }

    private static void getSameApp(List<String> list, List<String> list1){
        for (String string : list1) {
            if (list.contains(string)) {
            }
        }
    }
    /**
     * Returns the items of list1 that also occur in list, keeping list1's order and its
     * duplicates.
     */
    private static List<String> getSave(List<String> list, List<String> list1) {
        List<String> list1s = new ArrayList<>();
        for (String string : list1) {
            if (list.contains(string)) {
                list1s.add(string);
            }
        }
        return list1s;
    }
    public static void saveExitApp(List<AppInfo> data) {

        // The query result is used only to test for emptiness: any returned row stops the method,
        // so rows are written only while it comes back null or empty.
        List<String> recently = RecentlyAppDao.getInstance().query(5);
        if (recently != null && recently.size()>0){
            return;
        }
        for (int i2 = 0; i2 < SystemUtils.PLACE_HOLDERS.length; i2++) {
            for (int i3 = 0; i3 < data.size(); i3++) {
                if (data.get(i3).componentName.getPackageName().equals(SystemUtils.PLACE_HOLDERS[i2])) {
                    // The placeholder index is passed first, followed by the package, the current
                    // time in milliseconds as a string, and the title; concatenation turns a null
                    // title into "null".
                    RecentlyAppDao.getInstance().add(i2, data.get(i3).componentName.getPackageName(),System.currentTimeMillis() + "",data.get(i3).title + "");
                }
            }
        }
    }

    /**
     * Walks recentlyData in order and returns the AppInfo entries that match both package and
     * title; excluded packages are skipped and take no place.
     */
    public static List<AppInfo> getRecentlyAppInfoList(List<AppInfo> data, List<RecentlyData> recentlyData, int MAX, List<String> exclude) {
        List<AppInfo> appInfoList = new ArrayList<>();
        int i = 0;
        // The outer loop over recentlyData sets the result order, and a recent entry that matches
        // two AppInfo objects adds both and uses two slots.
        for (int i2 = 0; i2 < recentlyData.size(); i2++) {
            for (int i3 = 0; i3 < data.size(); i3++) {
                String pkg =  data.get(i3).componentName.getPackageName();
                if (pkg != null && pkg.equals(recentlyData.get(i2).getPackageName()) && !exclude.contains(pkg)) {
                    // The package is null-checked before equals, but a null title in data throws
                    // here.
                    if (data.get(i3).title.equals(recentlyData.get(i2).getTitle())) {
                        i++;
                        // With MAX 3, at most three entries come back and the scan stops at the
                        // fourth match.
                        if (i > MAX) {
                            return appInfoList;
                        }
                        appInfoList.add(data.get(i3));
                    }
                }
            }
        }
        return appInfoList;
    }

}
