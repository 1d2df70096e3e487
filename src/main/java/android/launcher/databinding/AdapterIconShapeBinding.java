/*
 * Binds the adapter_icon_shape layout, rooted at a ConstraintLayout, to typed fields for an icon,
 * a select image and a text view. inflate builds the layout and hands the root to bind, which
 * finds the three children by ID in order and throws naming the first one absent. A returned
 * instance has every field set.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdapterIconShapeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView imgSelect;

  @NonNull
  public final TextView text;

  private AdapterIconShapeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull AppCompatImageView imgSelect,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.imgSelect = imgSelect;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterIconShapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterIconShapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies the root's layout params here; the root is attached only by
    // addView below.
    View root = inflater.inflate(R.layout.adapter_icon_shape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterIconShapeBinding bind(@NonNull View rootView) {
    // Holds whichever ID is being looked up, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.icon;
      // The search covers the children of rootView only; a root that happened to carry this ID
      // would not match.
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.img_select;
      AppCompatImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgSelect == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Assumes the root is a ConstraintLayout; another root type throws ClassCastException here.
      return new AdapterIconShapeBinding((ConstraintLayout) rootView, icon, imgSelect, text);
    }
    // Example: a missing img_select leaves id at R.id.img_select, and its full resource name ends
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
