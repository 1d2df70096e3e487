/*
 * Binds the adapter_gesture layout, rooted at a LinearLayout, to typed fields for an icon and a
 * title. inflate builds the layout and hands the root to bind, which finds both children by ID,
 * throws naming the first one absent, and otherwise returns an instance with both fields set.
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

public final class AdapterGestureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGestureIcon;

  @NonNull
  public final TextView tvGestureTitle;

  private AdapterGestureBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGestureIcon,
      @NonNull TextView tvGestureTitle) {
    this.rootView = rootView;
    this.ivGestureIcon = ivGestureIcon;
    this.tvGestureTitle = tvGestureTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterGestureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGestureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false means the inflater returns the root and does not attach it; parent is used only for
    // layout params, and attaching is done below when requested.
    View root = inflater.inflate(R.layout.adapter_gesture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterGestureBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so a break leaves the ID of the view that was missing.
    int id;
    missingId: {
      id = R.id.iv_gesture_icon;
      // Looks among the root's children only; a match on the root itself does not count.
      ImageView ivGestureIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGestureIcon == null) {
        break missingId;
      }

      id = R.id.tv_gesture_title;
      TextView tvGestureTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGestureTitle == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; otherwise the cast throws
      // ClassCastException.
      return new AdapterGestureBinding((LinearLayout) rootView, ivGestureIcon, tvGestureTitle);
    }
    // Example: a missing tv_gesture_title leaves id at R.id.tv_gesture_title, which becomes the
    // full resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
