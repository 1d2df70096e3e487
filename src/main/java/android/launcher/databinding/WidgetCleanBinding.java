/*
 * Gives a typed handle on the root LinearLayout of the widget_clean layout, which exposes no child
 * views. inflate builds the tree without letting the inflater attach it, adds it to parent only
 * when asked, and then calls bind, which checks for null and casts.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

public final class WidgetCleanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private WidgetCleanBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCleanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCleanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_clean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCleanBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only guard on input; a root that is not a
    // LinearLayout throws ClassCastException below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WidgetCleanBinding((LinearLayout) rootView);
  }
}
