/*
 * Wraps the preference_image_jump layout, whose ConstraintLayout root is the only view it exposes.
 * No child views are looked up, so bind only checks the given view for null and casts it.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class PreferenceImageJumpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private PreferenceImageJumpBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceImageJumpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceImageJumpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is the layout root, ready for the cast in bind.
    View root = inflater.inflate(R.layout.preference_image_jump, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceImageJumpBinding bind(@NonNull View rootView) {
    // This check is needed because a cast of null succeeds in Java. Without it, bind would quietly
    // build a binding whose getRoot() returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a ConstraintLayout.
    return new PreferenceImageJumpBinding((ConstraintLayout) rootView);
  }
}
