/*
 * Binds the item_live_wallpaper_my_show layout, which has five required children under a
 * ConstraintLayout root. inflate inflates the layout and delegates to bind. bind finds each child
 * by ID, in order, and builds the binding. If a required child is absent, bind throws a
 * NullPointerException naming its ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvaro.special.effects.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LiveWallpaperMyShowItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cvPic;

  /**
   * The root itself, taken by cast in bind. It is never looked up, because the child search does
   * not include the root.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final ImageView itemCheckBox;

  @NonNull
  public final ImageView itemIvCollect;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final TextView tvType;

  public LiveWallpaperMyShowItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvPic, @NonNull ConstraintLayout itemLayout,
      @NonNull ImageView itemCheckBox, @NonNull ImageView itemIvCollect,
      @NonNull ImageView ivPic, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.cvPic = cvPic;
    this.itemLayout = itemLayout;
    this.itemCheckBox = itemCheckBox;
    this.itemIvCollect = itemIvCollect;
    this.ivPic = ivPic;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveWallpaperMyShowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root gets parent-derived layout params and
    // is still the value returned. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_live_wallpaper_my_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveWallpaperMyShowItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      // cv_pic is checked before the root is cast. A missing cv_pic is therefore reported even
      // when the root is the wrong type.
      id = R.id.cv_pic;
      CardView cvPic = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvPic == null) {
        break missingId;
      }

      // With cv_pic present, a root that is not a ConstraintLayout throws ClassCastException here,
      // before the other lookups run.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = R.id.item_check_box;
      ImageView itemCheckBox = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemCheckBox == null) {
        break missingId;
      }

      id = R.id.item_iv_collect;
      ImageView itemIvCollect = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemIvCollect == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      // If tv_type is the only missing view, every earlier lookup succeeds and the message ends in
      // id/tv_type.
      id = R.id.tv_type;
      TextView tvType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The root cast is repeated here, so rootView and itemLayout refer to the same view.
      return new LiveWallpaperMyShowItemBinding((ConstraintLayout) rootView, cvPic, itemLayout,
          itemCheckBox, itemIvCollect, ivPic, tvType);
    }
    // id holds the ID whose lookup returned null. getResourceName turns it into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
