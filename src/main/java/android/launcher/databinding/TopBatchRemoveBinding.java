/*
 * Binds the top_batch_remove resource. bind finds seven LinearLayout and TextView children under
 * the root by id and stores them with the root in final fields; one of those fields, llTopRemove,
 * is the root itself. inflate creates the tree and hands it to bind. Because the constructor is
 * private and bind checks each lookup, every instance has all nine fields non-null.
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

public final class TopBatchRemoveBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llGroup;

    @NonNull
    public final LinearLayout llGroupInner;

    @NonNull
    public final LinearLayout llRemove;

    @NonNull
    public final LinearLayout llRemoveInner;

    /**
     * Not looked up by id: bind assigns the root view here, so llTopRemove and getRoot() return
     * the same object.
     */
    @NonNull
    public final LinearLayout llTopRemove;

    @NonNull
    public final LinearLayout llUninstall;

    @NonNull
    public final LinearLayout llUninstallInner;

    @NonNull
    public final TextView tvRemove;

    private TopBatchRemoveBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llGroup,
            @NonNull LinearLayout llGroupInner, @NonNull LinearLayout llRemove,
            @NonNull LinearLayout llRemoveInner, @NonNull LinearLayout llTopRemove,
            @NonNull LinearLayout llUninstall, @NonNull LinearLayout llUninstallInner,
            @NonNull TextView tvRemove) {
        this.rootView = rootView;
        this.llGroup = llGroup;
        this.llGroupInner = llGroupInner;
        this.llRemove = llRemove;
        this.llRemoveInner = llRemoveInner;
        this.llTopRemove = llTopRemove;
        this.llUninstall = llUninstall;
        this.llUninstallInner = llUninstallInner;
        this.tvRemove = tvRemove;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TopBatchRemoveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TopBatchRemoveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the addView below, so a non-null parent only supplies layout params
        // unless attachToParent is true. In that case parent must not be null.
        View root = inflater.inflate(R.layout.top_batch_remove, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TopBatchRemoveBinding bind(@NonNull View rootView) {
        // A failed lookup leaves its id in 'id' for the error message below.
        int id;
        // The seven lookups run in field order: ll_group, ll_group_inner, ll_remove,
        // ll_remove_inner, ll_uninstall, ll_uninstall_inner, then tv_remove. The first one that
        // comes back null stops the rest, so only that id is reported even if several are missing.
        missingId: {
            id = R.id.ll_group;
            LinearLayout llGroup = ViewBindings.findChildViewById(rootView, id);
            if (llGroup == null) {
                break missingId;
            }

            id = R.id.ll_group_inner;
            LinearLayout llGroupInner = ViewBindings.findChildViewById(rootView, id);
            if (llGroupInner == null) {
                break missingId;
            }

            id = R.id.ll_remove;
            LinearLayout llRemove = ViewBindings.findChildViewById(rootView, id);
            if (llRemove == null) {
                break missingId;
            }

            id = R.id.ll_remove_inner;
            LinearLayout llRemoveInner = ViewBindings.findChildViewById(rootView, id);
            if (llRemoveInner == null) {
                break missingId;
            }

            // This step does no lookup and leaves id unchanged, so it cannot trigger the error
            // path. It requires the root to be a LinearLayout, as the cast in the constructor call
            // does too.
            LinearLayout llTopRemove = (LinearLayout) rootView;

            id = R.id.ll_uninstall;
            LinearLayout llUninstall = ViewBindings.findChildViewById(rootView, id);
            if (llUninstall == null) {
                break missingId;
            }

            id = R.id.ll_uninstall_inner;
            LinearLayout llUninstallInner = ViewBindings.findChildViewById(rootView, id);
            if (llUninstallInner == null) {
                break missingId;
            }

            id = R.id.tv_remove;
            TextView tvRemove = ViewBindings.findChildViewById(rootView, id);
            if (tvRemove == null) {
                break missingId;
            }

            return new TopBatchRemoveBinding((LinearLayout) rootView, llGroup, llGroupInner,
                    llRemove, llRemoveInner, llTopRemove, llUninstall, llUninstallInner, tvRemove);
        }
        // Only a break reaches this line, so id here is always the id of the lookup that returned
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
