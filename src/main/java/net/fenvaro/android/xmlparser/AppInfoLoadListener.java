package net.fenvaro.android.xmlparser;

import java.util.ArrayList;

/** Receives the tool-app list that {@link LaunchPrefs#loadAppInfo} loads. */
public interface AppInfoLoadListener {
    boolean onAppInfoLoaded(ArrayList<?> list);
}
