/*
 * Binds work_tab_bottom_user_education_view, whose root is a BottomUserEducationView holding an
 * ImageView with id close_bottom_user_tip. inflate and bind follow the same path as the other
 * bindings: inflate without attaching, attach on request, then bind looks up the required child
 * and casts the root.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.launcher.views.BottomUserEducationView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WorkTabBottomUserEducationViewBinding implements ViewBinding {
  @NonNull
  private final BottomUserEducationView rootView;

  /**
   * Required, so bind never builds a binding without it.
   */
  @NonNull
  public final ImageView closeBottomUserTip;

  private WorkTabBottomUserEducationViewBinding(@NonNull BottomUserEducationView rootView,
      @NonNull ImageView closeBottomUserTip) {
    this.rootView = rootView;
    this.closeBottomUserTip = closeBottomUserTip;
  }

  @Override
  @NonNull
  public BottomUserEducationView getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkTabBottomUserEducationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkTabBottomUserEducationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.work_tab_bottom_user_education_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkTabBottomUserEducationViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.close_bottom_user_tip;
      // Null here skips the constructor and reaches the throw below with id still set to
      // close_bottom_user_tip.
      ImageView closeBottomUserTip = ViewBindings.findChildViewById(rootView, id);
      if (closeBottomUserTip == null) {
        break missingId;
      }

      // The root cast comes after the child lookup, so a wrong root type with the child present
      // throws ClassCastException, while a missing child throws NullPointerException first.
      return new WorkTabBottomUserEducationViewBinding((BottomUserEducationView) rootView,
          closeBottomUserTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
