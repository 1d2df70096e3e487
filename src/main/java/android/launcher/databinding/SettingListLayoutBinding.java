/*
 * Binds the setting_list_layout resource. inflate creates the tree, and bind finds the single
 * iv_aa image view under the root LinearLayout, keeping both in final fields exposed through ivAa
 * and getRoot.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingListLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivAa;

    private SettingListLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAa) {
        this.rootView = rootView;
        this.ivAa = ivAa;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingListLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the addView below, so a given parent only shapes the root's layout
        // params. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.setting_list_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingListLayoutBinding bind(@NonNull View rootView) {
        // A failed lookup leaves its id in 'id' for the error message below.
        int id;
        missingId: {
            // Only one id is checked, so a failure here always reports iv_aa in the exception
            // text.
            id = R.id.iv_aa;
            ImageView ivAa = ViewBindings.findChildViewById(rootView, id);
            if (ivAa == null) {
                break missingId;
            }

            // The root itself must be a LinearLayout or this cast throws ClassCastException.
            return new SettingListLayoutBinding((LinearLayout) rootView, ivAa);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
