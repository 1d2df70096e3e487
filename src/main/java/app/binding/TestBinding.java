/*
 * Binds the activity_test layout: bind finds its single required button and exposes the root
 * ConstraintLayout under two fields, rootView and layout, which hold the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.special.effects.R;

/**
 * View binding for activity_test.xml.
 */
public final class TestBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button btnMore;

    /**
     * Same instance as rootView; bind passes the root for both, so this field is never looked up
     * among the children.
     */
    @NonNull
    public final ConstraintLayout layout;

    public TestBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Button btnMore,
            @NonNull ConstraintLayout layout) {
        this.rootView = rootView;
        this.btnMore = btnMore;
        this.layout = layout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TestBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching and then adds the view by hand, so parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TestBinding bind(@NonNull View rootView) {
        // With only one lookup there is no labeled block; the throw sits directly inside the null
        // check.
        int id = R.id.btn_more;
        Button btnMore = ViewBindings.findChildViewById(rootView, id);
        if (btnMore == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // Both casts require the root to be a ConstraintLayout; otherwise ClassCastException is
        // thrown after the button was found.
        return new TestBinding((ConstraintLayout) rootView, btnMore, (ConstraintLayout) rootView);
    }
}
