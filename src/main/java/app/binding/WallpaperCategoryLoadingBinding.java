/*
 * Binds the item_wallpaper_category_loading layout: a category image, a category label and a count
 * label under a ConstraintLayout root. inflate produces the view and delegates to bind. bind
 * checks the three children in order and raises a NullPointerException naming the first one
 * missing.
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

public final class WallpaperCategoryLoadingBinding implements ViewBinding {
    public final ShapeableImageView itemIvCategory;
    public final TextView itemTvCategory;
    public final TextView itemTvNum;
    public final ConstraintLayout rootView;

    public WallpaperCategoryLoadingBinding(ConstraintLayout constraintLayout, ShapeableImageView shapeableImageView, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.itemIvCategory = shapeableImageView;
        this.itemTvCategory = textView;
        this.itemTvNum = textView2;
    }

    public static WallpaperCategoryLoadingBinding bind(View view) {
        // The single id variable advances with each lookup, so the message always names the
        // current view; the outer throw sees R.id.item_iv_category.
        int id = R.id.item_iv_category;
        ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
        if (shapeableImageView != null) {
            id = R.id.item_tv_category;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.item_tv_num;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView2 != null) {
                    // The root is cast only once all three children exist; a root of another type
                    // then fails with ClassCastException instead.
                    return new WallpaperCategoryLoadingBinding((ConstraintLayout) view, shapeableImageView, textView, textView2);
                }
            }
            // Covers a missing label: id is either R.id.item_tv_category or R.id.item_tv_num,
            // depending on which lookup returned null.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static WallpaperCategoryLoadingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing the parent with attachToRoot false still gives the row its layout params but
        // keeps the row itself as the return value for bind.
        View inflate = layoutInflater.inflate(R.layout.item_wallpaper_category_loading, viewGroup, false);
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
