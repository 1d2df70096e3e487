/*
 * Wraps the widget_clock_one layout and exposes only its RelativeLayout root, with no child views.
 * inflate creates the tree, adds it to parent only when attachToParent is true, and passes it to
 * bind, which rejects null and casts.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

public final class WidgetClockOneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private WidgetClockOneBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetClockOneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent LayoutParams and is left detached for
    // the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetClockOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_clock_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetClockOneBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WidgetClockOneBinding((RelativeLayout) rootView);
  }
}
