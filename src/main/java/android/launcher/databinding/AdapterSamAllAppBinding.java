/*
 * Wraps the adapter_sam_all_app layout, whose root is itself a BubbleTextView, so the binding
 * holds that single view under two names. inflate builds the layout and calls bind, which does no
 * lookups: it only checks for null and casts the root.
 */
package android.launcher.databinding;

import android.launcher.BubbleTextView;
import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class AdapterSamAllAppBinding implements ViewBinding {
  @NonNull
  private final BubbleTextView rootView;

  @NonNull
  public final BubbleTextView samIcon;

  private AdapterSamAllAppBinding(@NonNull BubbleTextView rootView,
      @NonNull BubbleTextView samIcon) {
    this.rootView = rootView;
    this.samIcon = samIcon;
  }

  @Override
  @NonNull
  public BubbleTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSamAllAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSamAllAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, and attaching is done only by addView below
    // when requested.
    View root = inflater.inflate(R.layout.adapter_sam_all_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSamAllAppBinding bind(@NonNull View rootView) {
    // This is the only check in bind, since there are no children to look up; a null root fails
    // here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // samIcon is the root itself, so samIcon and getRoot return the same object, and a root of
    // another type throws ClassCastException.
    BubbleTextView samIcon = (BubbleTextView) rootView;

    return new AdapterSamAllAppBinding((BubbleTextView) rootView, samIcon);
  }
}
