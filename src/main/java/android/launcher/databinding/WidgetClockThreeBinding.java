/*
 * Gives typed access to the RelativeLayout at the root of the widget_clock_three layout, and the
 * binding holds only that root. Both inflate overloads end in bind, the one place where the root
 * is null-checked and cast, so a root of another type fails there with ClassCastException.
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

public final class WidgetClockThreeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private WidgetClockThreeBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetClockThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetClockThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the returned view is the inflated root rather than the
    // parent, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.widget_clock_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetClockThreeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WidgetClockThreeBinding((RelativeLayout) rootView);
  }
}
