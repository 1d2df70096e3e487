/*
 * Wraps the system_shortcut_icon_only resource, whose whole layout is bound as a single ImageView
 * root with no child views to look up. bind only checks that root for null and casts it.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class SystemShortcutIconOnlyBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;

    private SystemShortcutIconOnlyBinding(@NonNull ImageView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static SystemShortcutIconOnlyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SystemShortcutIconOnlyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is built unattached and is added to parent only if attachToParent is true,
        // which then needs a non-null parent.
        View root = inflater.inflate(R.layout.system_shortcut_icon_only, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SystemShortcutIconOnlyBinding bind(@NonNull View rootView) {
        // With no child lookups there is no id to report, so a null root gets its own
        // NullPointerException naming the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not an ImageView fails here with ClassCastException.
        return new SystemShortcutIconOnlyBinding((ImageView) rootView);
    }
}
