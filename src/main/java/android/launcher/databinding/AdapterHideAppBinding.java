/*
 * Binds the adapter_hide_app layout, rooted at a ConstraintLayout, to typed fields for an app
 * icon, an app title and an unhide label. inflate builds the layout and passes the root to bind,
 * which finds the three children by ID in order and throws naming the first missing one. Because
 * it stops at the first gap, a returned instance never has a null field.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdapterHideAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHideAppIcon;

  @NonNull
  public final TextView tvHideAppTitle;

  @NonNull
  public final TextView tvUnhide;

  private AdapterHideAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivHideAppIcon, @NonNull TextView tvHideAppTitle,
      @NonNull TextView tvUnhide) {
    this.rootView = rootView;
    this.ivHideAppIcon = ivHideAppIcon;
    this.tvHideAppTitle = tvHideAppTitle;
    this.tvUnhide = tvUnhide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterHideAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterHideAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params during inflation, while attaching is left to
    // addView and happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_hide_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterHideAppBinding bind(@NonNull View rootView) {
    // Always the ID of the lookup in progress; after a break it names the first view bind could
    // not find.
    int id;
    missingId: {
      id = R.id.iv_hide_app_icon;
      ImageView ivHideAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHideAppIcon == null) {
        break missingId;
      }

      id = R.id.tv_hide_app_title;
      TextView tvHideAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHideAppTitle == null) {
        break missingId;
      }

      // Checked last, so if both the title and this label are missing, only the title is reported.
      id = R.id.tv_unhide;
      TextView tvUnhide = ViewBindings.findChildViewById(rootView, id);
      if (tvUnhide == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException
      // here.
      return new AdapterHideAppBinding((ConstraintLayout) rootView, ivHideAppIcon, tvHideAppTitle,
          tvUnhide);
    }
    // Example: a missing tv_unhide leaves id at R.id.tv_unhide, and its full resource name ends
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
