/*
 * Inflates the drop_target_bar layout and keeps only its FrameLayout root; no child views are
 * looked up. The two inflate overloads end in bind, which checks the root and casts it.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for R.layout.drop_target_bar: the bar over the pages that takes dragged icons. Only the
 * FrameLayout root is kept.
 */
public final class DropTargetBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private DropTargetBarBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropTargetBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropTargetBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent's LayoutParams apply. With attachToParent true the
    // parent must not be null.
    View root = inflater.inflate(R.layout.drop_target_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropTargetBarBinding bind(@NonNull View rootView) {
    // Casting null would not fail, so this check is what keeps a null root out of getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other type fails with a ClassCastException.
    return new DropTargetBarBinding((FrameLayout) rootView);
  }
}
