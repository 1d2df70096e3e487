/*
 * Wraps a widget_cell tree whose root is itself a WidgetCell and which exposes no child views, so
 * the binding is only a typed handle on that root. Both inflate methods build the tree and pass it
 * to bind, which checks for null and casts.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.launcher.widget.WidgetCell;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

public final class WidgetCellBinding implements ViewBinding {
  @NonNull
  private final WidgetCell rootView;

  private WidgetCellBinding(@NonNull WidgetCell rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public WidgetCell getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCellBinding bind(@NonNull View rootView) {
    // The explicit null check is the only guard on input, since there are no lookups; a root of
    // another class fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WidgetCellBinding((WidgetCell) rootView);
  }
}
