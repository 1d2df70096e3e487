/*
 * Binds the adapter_all_app_select layout, whose root is a LinearLayout, to typed fields for a
 * select image, an app icon and a title. inflate builds the layout and passes its root to bind,
 * which looks up the three children by ID and throws naming the first one it cannot find. A
 * returned instance therefore has every field set.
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

public final class AdapterAllAppSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ImageView ivSelectAppIcon;

  @NonNull
  public final LinearLayout llSelectApp;

  @NonNull
  public final TextView tvSelectAppTitle;

  private AdapterAllAppSelectBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSelect,
      @NonNull ImageView ivSelectAppIcon, @NonNull LinearLayout llSelectApp,
      @NonNull TextView tvSelectAppTitle) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.ivSelectAppIcon = ivSelectAppIcon;
    this.llSelectApp = llSelectApp;
    this.tvSelectAppTitle = tvSelectAppTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterAllAppSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterAllAppSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only lets the inflater give the root matching layout params; the root is
    // attached only by the addView call below when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_all_app_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterAllAppSelectBinding bind(@NonNull View rootView) {
    // Always holds the ID last looked up, which is the one reported if the block is left by a
    // break.
    int id;
    missingId: {
      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.iv_select_app_icon;
      ImageView ivSelectAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAppIcon == null) {
        break missingId;
      }

      // llSelectApp is the root itself cast to LinearLayout, so it is the same object getRoot
      // returns and needs no null check.
      LinearLayout llSelectApp = (LinearLayout) rootView;

      id = R.id.tv_select_app_title;
      TextView tvSelectAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAppTitle == null) {
        break missingId;
      }

      return new AdapterAllAppSelectBinding((LinearLayout) rootView, ivSelect, ivSelectAppIcon,
          llSelectApp, tvSelectAppTitle);
    }
    // For example, if tv_select_app_title is absent, the exception message ends with that view's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
