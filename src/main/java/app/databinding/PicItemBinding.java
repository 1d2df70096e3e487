/*
 * Binds the album_item_pic_view layout, a ConstraintLayout root with a card, three image views and
 * a text view, to typed fields. inflate inflates the layout, optionally adds it to a parent, and
 * passes the root to bind. bind looks up the five children in order and throws a
 * NullPointerException naming the first missing id, otherwise it builds the binding through the
 * constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.lib_pic_album.R;

public final class PicItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CardView cvPic;

    @NonNull
    public final AppCompatImageView imgVip;

    @NonNull
    public final AppCompatImageView ivCollect;

    @NonNull
    public final AppCompatImageView ivPic;

    @NonNull
    public final TextView tvType;

    public PicItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvPic,
            @NonNull AppCompatImageView imgVip,
            @NonNull AppCompatImageView ivCollect, @NonNull AppCompatImageView ivPic,
            @NonNull TextView tvType) {
        this.rootView = rootView;
        this.cvPic = cvPic;
        this.imgVip = imgVip;
        this.ivCollect = ivCollect;
        this.ivPic = ivPic;
        this.tvType = tvType;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PicItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the parent supplies layout params while the returned view
        // stays the item root; when attachToParent is true, parent must be non-null for the
        // addView below.
        View root = inflater.inflate(R.layout.album_item_pic_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PicItemBinding bind(@NonNull View rootView) {
        // Look up each required child view; a missing one breaks out to report its id.
        int id;
        missingId:
        {
            // id is assigned before every lookup so that, after a break, the error can name the
            // exact view that was not found.
            id = R.id.cv_pic;
            // Returns null if no descendant of rootView carries this id, which triggers the break.
            CardView cvPic = ViewBindings.findChildViewById(rootView, id);
            if (cvPic == null) {
                break missingId;
            }

            id = R.id.img_vip;
            AppCompatImageView imgVip = ViewBindings.findChildViewById(rootView, id);
            if (imgVip == null) {
                break missingId;
            }

            id = R.id.iv_collect;
            AppCompatImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
            if (ivCollect == null) {
                break missingId;
            }

            id = R.id.iv_pic;
            AppCompatImageView ivPic = ViewBindings.findChildViewById(rootView, id);
            if (ivPic == null) {
                break missingId;
            }

            id = R.id.tv_type;
            TextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }

            // Reached only when all five children were found; the cast throws ClassCastException
            // if the item root is not a ConstraintLayout.
            return new PicItemBinding((ConstraintLayout) rootView, cvPic, imgVip, ivCollect, ivPic,
                    tvType);
        }
        // Converts the failing id into a resource name of the form package:id/name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
