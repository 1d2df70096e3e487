/*
 * Gives typed access to the views of the item_live_wallpaper_show layout, so callers never repeat
 * id lookups. inflate builds the layout and passes its root to bind. bind looks up each required
 * child by id in a fixed order and stops with a NullPointerException naming the first id it cannot
 * find. The constructor sets every final field once and nothing changes them afterwards.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.special.effects.R;

public final class LiveWallpaperItemBinding implements ViewBinding {

    public final CardView cvPic;
    /**
     * Refers to the same ConstraintLayout instance as rootView, because bind passes the root for
     * both constructor parameters.
     */
    public final ConstraintLayout container;
    public final ImageView itemCheckBox;
    public final ImageView itemIvCollect;
    public final ImageView ivPic;
    public final ConstraintLayout rootView;
    public final TextView tvType;

    public LiveWallpaperItemBinding(ConstraintLayout constraintLayout, CardView cardView, ConstraintLayout constraintLayout2, ImageView imageView, ImageView imageView2, ImageView imageView3, TextView textView) {
        this.rootView = constraintLayout;
        this.cvPic = cardView;
        this.container = constraintLayout2;
        this.itemCheckBox = imageView;
        this.itemIvCollect = imageView2;
        this.ivPic = imageView3;
        this.tvType = textView;
    }

    public static LiveWallpaperItemBinding bind(View view) {
        // The card has its own id variable because its failure path is reached before the shared
        // id variable below exists.
        int cardId = R.id.cv_pic;
        CardView cardView = (CardView) ViewBindings.findChildViewById(view, cardId);
        if (cardView != null) {
            // the root view doubles as the container
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            // id is reassigned before each lookup, so a failed check leaves it naming the missing
            // view. For example, a null item_iv_collect falls through with id equal to
            // R.id.item_iv_collect.
            int id = R.id.item_check_box;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = R.id.item_iv_collect;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView2 != null) {
                    id = R.id.iv_pic;
                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (imageView3 != null) {
                        id = R.id.tv_type;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView != null) {
                            return new LiveWallpaperItemBinding(constraintLayout, cardView, constraintLayout, imageView, imageView2, imageView3, textView);
                        }
                    }
                }
            }
            // Reached for any failure after the card; getResourceName turns the int id into its
            // resource name for the message.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(cardId)));
    }

    public static LiveWallpaperItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the item root rather than the
        // parent, while the parent still supplies layout params. Attaching is done by hand below
        // only when requested.
        View inflate = layoutInflater.inflate(R.layout.item_live_wallpaper_show, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        // Narrowed to ConstraintLayout as a covariant override of ViewBinding.getRoot, so callers
        // need no cast.
        return this.rootView;
    }
}
