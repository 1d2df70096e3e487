/*
 * Holds a tile's image, its check box and the frame around that check box. inflate creates the
 * tile without attaching, adds it to parent when asked, and passes the root to bind, which looks
 * up check box, frame and image in that order and throws on the first not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.special.effects.R;

/**
 * Binding for R.layout.pic_item_with_edit: a wallpaper tile of the auto-switch list, with the
 * check box shown in edit mode.
 */
public final class PicItemWithEditBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final CheckBox checkbox;

    @NonNull
    public final FrameLayout checkboxLayout;

    @NonNull
    public final ImageView picImage;

    /**
     * Public, so callers can build a binding from views they already hold; it stores them as given
     * and checks nothing, while bind is the path that verifies each one exists.
     */
    public PicItemWithEditBinding(@NonNull FrameLayout rootView, @NonNull CheckBox checkbox,
            @NonNull FrameLayout checkboxLayout, @NonNull ImageView picImage) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.checkboxLayout = checkboxLayout;
        this.picImage = picImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PicItemWithEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only lends layout params here; attaching is done below, and needs parent
        // non-null.
        View root = inflater.inflate(R.layout.pic_item_with_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PicItemWithEditBinding bind(@NonNull View rootView) {
        int id;
        // Each id is assigned before its lookup, so breaking out leaves id naming the absent view.
        missingId:
        {
            id = R.id.checkbox;
            CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.checkbox_layout;
            FrameLayout checkboxLayout = ViewBindings.findChildViewById(rootView, id);
            if (checkboxLayout == null) {
                break missingId;
            }

            id = R.id.pic_image;
            ImageView picImage = ViewBindings.findChildViewById(rootView, id);
            if (picImage == null) {
                break missingId;
            }

            // The layout's root must be a FrameLayout or this cast throws.
            return new PicItemWithEditBinding((FrameLayout) rootView, checkbox, checkboxLayout, picImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
