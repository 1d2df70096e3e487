package android.launcher.search;

/** Whether the home screen shows its search bar (setting "pref_remove_or_restore_search"). */
public class SearchViewState {
    public static boolean enabled = true;
}
