/*
 * Wraps the scrim_view layout, whose root is a ScrimView that getRoot() and the scrimView field
 * both return. bind does no child lookups: it null-checks the given view and casts it.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.launcher.views.ScrimView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

public final class ScrimViewBinding implements ViewBinding {
  @NonNull
  private final ScrimView rootView;

  @NonNull
  public final ScrimView scrimView;

  private ScrimViewBinding(@NonNull ScrimView rootView, @NonNull ScrimView scrimView) {
    this.rootView = rootView;
    this.scrimView = scrimView;
  }

  @Override
  @NonNull
  public ScrimView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrimViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrimViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater returns the ScrimView itself rather than the parent.
    View root = inflater.inflate(R.layout.scrim_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrimViewBinding bind(@NonNull View rootView) {
    // The explicit check matters because casting null succeeds, which would otherwise leave both
    // fields null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a ScrimView.
    ScrimView scrimView = (ScrimView) rootView;

    // The same instance fills both slots.
    return new ScrimViewBinding(scrimView, scrimView);
  }
}
