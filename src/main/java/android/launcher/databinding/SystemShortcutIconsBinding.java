/*
 * Binds the system_shortcut_icons resource, whose root LinearLayout is also the view the
 * systemShortcutIcons field refers to. No child lookups are needed, so bind just checks the root
 * and casts it.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class SystemShortcutIconsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout systemShortcutIcons;

    private SystemShortcutIconsBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout systemShortcutIcons) {
        this.rootView = rootView;
        this.systemShortcutIcons = systemShortcutIcons;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SystemShortcutIconsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SystemShortcutIconsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches the view by itself; the conditional addView does. A true
        // attachToParent therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.system_shortcut_icons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SystemShortcutIconsBinding bind(@NonNull View rootView) {
        // No id lookup happens in this class, so a null root is reported by parameter name instead
        // of by resource name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayout fails this cast with ClassCastException.
        LinearLayout rootLayout = (LinearLayout) rootView;
        // The same object fills both fields, so getRoot() and systemShortcutIcons always refer to
        // one view.
        LinearLayout systemShortcutIcons = rootLayout;
        return new SystemShortcutIconsBinding(rootLayout, systemShortcutIcons);
    }
}
