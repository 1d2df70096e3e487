/*
 * Wraps the app_icon layout, whose root is a DoubleShadowBubbleTextView, in a ViewBinding: inflate
 * builds the view and hands it to bind, which casts it and keeps it for getRoot.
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

public final class AppIconBinding implements ViewBinding {
  @NonNull
  private final DoubleShadowBubbleTextView rootView;

  private AppIconBinding(@NonNull DoubleShadowBubbleTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DoubleShadowBubbleTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false stops the inflater from attaching the view; the parent only supplies layout
    // params, and the view is attached below only when the caller asks.
    View root = inflater.inflate(R.layout.app_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppIconBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view passed in is not a
    // DoubleShadowBubbleTextView.
    return new AppIconBinding((DoubleShadowBubbleTextView) rootView);
  }
}
