/*
 * Binds the long-press options menu layout, whose root is itself the OptionsPopupView exposed as
 * deepShortcutsContainer, so no child lookup happens. Both inflate overloads end in bind, which
 * rejects a null view and casts the root. GetRoot and the public field return the same object.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.launcher.views.OptionsPopupView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class LongpressOptionsMenuBinding implements ViewBinding {
  @NonNull
  private final OptionsPopupView rootView;

  @NonNull
  public final OptionsPopupView deepShortcutsContainer;

  private LongpressOptionsMenuBinding(@NonNull OptionsPopupView rootView,
      @NonNull OptionsPopupView deepShortcutsContainer) {
    this.rootView = rootView;
    this.deepShortcutsContainer = deepShortcutsContainer;
  }

  @Override
  @NonNull
  public OptionsPopupView getRoot() {
    return rootView;
  }

  @NonNull
  public static LongpressOptionsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LongpressOptionsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.longpress_options_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LongpressOptionsMenuBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here. There is no missing-id path because
    // the only exposed view is the root.
    OptionsPopupView deepShortcutsContainer = (OptionsPopupView) rootView;

    return new LongpressOptionsMenuBinding((OptionsPopupView) rootView, deepShortcutsContainer);
  }
}
