/*
 * Mutable holder that pairs a View with the shortcuts, folders and app widgets tied to it. Each
 * list starts empty rather than null, and each getter returns the stored list itself, so callers
 * that add to it change this object. Setters replace the reference without copying and accept
 * null.
 */
package android.launcher.setting;

import android.launcher.FolderInfo;
import android.launcher.LauncherAppWidgetInfo;
import android.launcher.ShortcutInfo;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewData {
    private View view;
    private List<ShortcutInfo> shortcutInfoList = new ArrayList<>();
    private List<FolderInfo> folderInfoList = new ArrayList<>();
    private List<LauncherAppWidgetInfo> launcherAppWidgetInfoList = new ArrayList<>();

    public List<FolderInfo> getFolderInfoList() {
        return folderInfoList;
    }

    public View getView() {
        return view;
    }

    public List<LauncherAppWidgetInfo> getLauncherAppWidgetInfoList() {
        return launcherAppWidgetInfoList;
    }

    public List<ShortcutInfo> getShortcutInfoList() {
        return shortcutInfoList;
    }

    public void setFolderInfoList(List<FolderInfo> folderInfoList) {
        this.folderInfoList = folderInfoList;
    }

    public void setLauncherAppWidgetInfoList(List<LauncherAppWidgetInfo> launcherAppWidgetInfoList) {
        this.launcherAppWidgetInfoList = launcherAppWidgetInfoList;
    }

    public void setShortcutInfoList(List<ShortcutInfo> shortcutInfoList) {
        this.shortcutInfoList = shortcutInfoList;
    }

    public void setView(View view) {
        this.view = view;
    }
}
