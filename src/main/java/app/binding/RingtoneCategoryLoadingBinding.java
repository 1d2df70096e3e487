/*
 * Binds the item_ringtone_category_loading layout. inflate creates it, and bind resolves the
 * category image, the category text and the count text by id. bind then returns a binding that
 * holds these views together with the root ConstraintLayout. A missing child stops binding with a
 * NullPointerException that names its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.special.effects.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class RingtoneCategoryLoadingBinding implements ViewBinding {
    public final ShapeableImageView itemIvCategory;
    public final TextView itemTvCategory;
    public final TextView itemTvNum;
    public final ConstraintLayout rootView;

    public RingtoneCategoryLoadingBinding(ConstraintLayout constraintLayout, ShapeableImageView shapeableImageView, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.itemIvCategory = shapeableImageView;
        this.itemTvCategory = textView;
        this.itemTvNum = textView2;
    }

    public static RingtoneCategoryLoadingBinding bind(View view) {
        // id tracks the view being looked up, so both throw sites can report it; the outer throw
        // runs with id still at R.id.item_iv_category.
        int id = R.id.item_iv_category;
        ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
        if (shapeableImageView != null) {
            id = R.id.item_tv_category;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.item_tv_num;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView2 != null) {
                    // The root is cast without a check, so a root of another type raises
                    // ClassCastException rather than the NullPointerException used for missing
                    // children.
                    return new RingtoneCategoryLoadingBinding((ConstraintLayout) view, shapeableImageView, textView, textView2);
                }
            }
            // Reached when either text view is absent, with id holding whichever of
            // item_tv_category or item_tv_num failed.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static RingtoneCategoryLoadingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is used only for layout params here, so bind receives the inflated row root,
        // not the parent.
        View inflate = layoutInflater.inflate(R.layout.item_ringtone_category_loading, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
