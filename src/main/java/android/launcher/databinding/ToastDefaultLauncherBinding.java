/*
 * Binds the toast_default_launcher resource. bind looks up the two tip text views under the root
 * LinearLayout and keeps them, with the root, in final fields. The inflate overloads create the
 * tree and pass it to bind, and the constructor is private, so every instance holds both text
 * views.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToastDefaultLauncherBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTipsOne;

    @NonNull
    public final TextView tvTipsTwo;

    private ToastDefaultLauncherBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvTipsOne, @NonNull TextView tvTipsTwo) {
        this.rootView = rootView;
        this.tvTipsOne = tvTipsOne;
        this.tvTipsTwo = tvTipsTwo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToastDefaultLauncherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToastDefaultLauncherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach the view, so parent, if any, only provides layout
        // params. Attaching happens in addView below, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.toast_default_launcher, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToastDefaultLauncherBinding bind(@NonNull View rootView) {
        // A failed lookup leaves its id in 'id' for the error message below.
        int id;
        // tv_tips_one is checked before tv_tips_two, so if both are absent the exception names
        // tv_tips_one.
        missingId: {
            id = R.id.tv_tips_one;
            TextView tvTipsOne = ViewBindings.findChildViewById(rootView, id);
            if (tvTipsOne == null) {
                break missingId;
            }

            id = R.id.tv_tips_two;
            TextView tvTipsTwo = ViewBindings.findChildViewById(rootView, id);
            if (tvTipsTwo == null) {
                break missingId;
            }

            // Casting requires the root to be a LinearLayout.
            return new ToastDefaultLauncherBinding((LinearLayout) rootView, tvTipsOne, tvTipsTwo);
        }
        // Reached only through a break, after id was set to the lookup that failed.
        // getResourceName turns that id into a readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
