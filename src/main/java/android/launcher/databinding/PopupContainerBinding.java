/*
 * Binds the popup_container layout, whose root is the PopupContainerWithArrow also exposed as
 * deepShortcutsContainer, so no child lookup takes place. Both inflate overloads build the view
 * and end in bind, which rejects null, casts the root and stores it in both fields.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.launcher.popup.PopupContainerWithArrow;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class PopupContainerBinding implements ViewBinding {
  @NonNull
  private final PopupContainerWithArrow rootView;

  @NonNull
  public final PopupContainerWithArrow deepShortcutsContainer;

  private PopupContainerBinding(@NonNull PopupContainerWithArrow rootView,
      @NonNull PopupContainerWithArrow deepShortcutsContainer) {
    this.rootView = rootView;
    this.deepShortcutsContainer = deepShortcutsContainer;
  }

  @Override
  @NonNull
  public PopupContainerWithArrow getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given to the inflater only for layout params. Attaching happens on the next line
    // when requested, and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.popup_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupContainerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    PopupContainerWithArrow deepShortcutsContainer = (PopupContainerWithArrow) rootView;

    return new PopupContainerBinding((PopupContainerWithArrow) rootView, deepShortcutsContainer);
  }
}
