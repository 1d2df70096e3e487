/*
 * Binds the fragment_my_show_category layout: a ScrollView root with three required FrameLayout
 * children. inflate inflates and delegates to bind. bind finds the three children in order and
 * returns the binding. If one is absent, bind throws a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvaro.special.effects.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MyShowCategoryBinding implements ViewBinding {
  /**
   * The type is ScrollView, so getRoot returns a ScrollView without a cast.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final FrameLayout flCrop;

  @NonNull
  public final FrameLayout flFavorite;

  @NonNull
  public final FrameLayout flRecent;

  public MyShowCategoryBinding(@NonNull ScrollView rootView, @NonNull FrameLayout flCrop,
      @NonNull FrameLayout flFavorite, @NonNull FrameLayout flRecent) {
    this.rootView = rootView;
    this.flCrop = flCrop;
    this.flFavorite = flFavorite;
    this.flRecent = flRecent;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MyShowCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, because addView is called on it
    // otherwise.
    View root = inflater.inflate(R.layout.fragment_my_show_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyShowCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      // Lookup order is fl_crop, fl_favorite, fl_recent. The first of these without a view is the
      // one reported.
      id = R.id.fl_crop;
      FrameLayout flCrop = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flCrop == null) {
        break missingId;
      }

      id = R.id.fl_favorite;
      FrameLayout flFavorite = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flFavorite == null) {
        break missingId;
      }

      id = R.id.fl_recent;
      FrameLayout flRecent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flRecent == null) {
        break missingId;
      }

      // A root that is not a ScrollView fails this cast, but only after all three lookups succeed.
      return new MyShowCategoryBinding((ScrollView) rootView, flCrop, flFavorite, flRecent);
    }
    // id still holds the failing ID. For example, if fl_favorite is missing, the message ends in
    // id/fl_favorite.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
