/*
 * Binds the adapter_negative layout, rooted at a LinearLayout, to typed fields for an app icon and
 * an app title. inflate builds the layout and passes the root to bind, which finds both children
 * by ID and throws naming the first one missing, so no instance is built with a null field.
 */
package android.launcher.databinding;

import android.launcher.R;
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

public final class AdapterNegativeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHotAppIcon;

  @NonNull
  public final TextView tvHotAppTitle;

  private AdapterNegativeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHotAppIcon,
      @NonNull TextView tvHotAppTitle) {
    this.rootView = rootView;
    this.ivHotAppIcon = ivHotAppIcon;
    this.tvHotAppTitle = tvHotAppTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterNegativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterNegativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the root detached after inflation while still letting the parent supply its
    // layout params; addView below attaches it on request.
    View root = inflater.inflate(R.layout.adapter_negative, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterNegativeBinding bind(@NonNull View rootView) {
    // Set to each ID before its lookup, so the exception reports the view that failed.
    int id;
    missingId: {
      id = R.id.iv_hot_app_icon;
      ImageView ivHotAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHotAppIcon == null) {
        break missingId;
      }

      // Checked second, so if both views are missing, only the icon is reported.
      id = R.id.tv_hot_app_title;
      TextView tvHotAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHotAppTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new AdapterNegativeBinding((LinearLayout) rootView, ivHotAppIcon, tvHotAppTitle);
    }
    // Example: a missing tv_hot_app_title leaves id at R.id.tv_hot_app_title, and its full name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
