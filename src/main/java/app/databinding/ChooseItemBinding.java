/*
 * Binds the album_item_choose_pic_view layout, a LinearLayout root with one TextView and one
 * ImageView, to typed fields. inflate inflates the layout and passes it to bind, which looks up
 * both children and throws a NullPointerException naming the first one that is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.lib_pic_album.R;

public final class ChooseItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView btnChoosePicFromSystem;

    @NonNull
    public final ImageView ivIcon;

    public ChooseItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btnChoosePicFromSystem,
            @NonNull ImageView ivIcon) {
        this.rootView = rootView;
        this.btnChoosePicFromSystem = btnChoosePicFromSystem;
        this.ivIcon = ivIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChooseItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the parent only supplies layout params; when
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.album_item_choose_pic_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChooseItemBinding bind(@NonNull View rootView) {
        // Look up each required child view; a missing one breaks out to report its id.
        int id;
        missingId:
        {
            // id is set before each lookup so that after a break it still names the view that
            // failed.
            id = R.id.btn_choose_pic_from_system;
            TextView btnChoosePicFromSystem = ViewBindings.findChildViewById(rootView, id);
            if (btnChoosePicFromSystem == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            // Reached only if both children were found; a root that is not a LinearLayout fails
            // this cast with ClassCastException.
            return new ChooseItemBinding((LinearLayout) rootView, btnChoosePicFromSystem, ivIcon);
        }
        // Converts the failing id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
