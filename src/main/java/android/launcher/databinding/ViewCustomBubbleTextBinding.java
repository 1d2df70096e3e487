/*
 * Wraps the view_custom_bubble_text resource, whose only bound view is its root LinearLayout. No
 * child views are looked up, so bind just checks the root for null and casts it.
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

public final class ViewCustomBubbleTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ViewCustomBubbleTextBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCustomBubbleTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCustomBubbleTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached and is added to parent only when attachToParent is true,
        // which then needs a non-null parent.
        View root = inflater.inflate(R.layout.view_custom_bubble_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCustomBubbleTextBinding bind(@NonNull View rootView) {
        // With no child lookups there is no resource id to report, so a null root gets a
        // NullPointerException naming the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root type other than LinearLayout fails this cast.
        return new ViewCustomBubbleTextBinding((LinearLayout) rootView);
    }
}
