/*
 * Binds widget_settings_view, whose root is a DoubleShadowBubbleTextView, and exposes only that
 * root. All paths reach bind, which null-checks the view and casts it to that type.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.launcher.views.DoubleShadowBubbleTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class WidgetSettingsViewBinding implements ViewBinding {
  @NonNull
  private final DoubleShadowBubbleTextView rootView;

  private WidgetSettingsViewBinding(@NonNull DoubleShadowBubbleTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DoubleShadowBubbleTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSettingsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSettingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if given, supplies layout params; attaching waits until after inflation so the
    // returned view is the text view itself.
    View root = inflater.inflate(R.layout.widget_settings_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSettingsViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any other root type, such as a plain TextView, throws ClassCastException here.
    return new WidgetSettingsViewBinding((DoubleShadowBubbleTextView) rootView);
  }
}
