/*
 * Wraps the overview_panel layout, whose single view is a Space, as a binding with no child
 * fields. It is used on its own through inflate and bind, and also nested: LauncherBinding calls
 * bind on the view found under overview_panel_container.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class OverviewPanelBinding implements ViewBinding {
  @NonNull
  private final Space rootView;

  private OverviewPanelBinding(@NonNull Space rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Space getRoot() {
    return rootView;
  }

  @NonNull
  public static OverviewPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverviewPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.overview_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverviewPanelBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than Space throws ClassCastException, which in the nested case
    // propagates out of LauncherBinding.bind.
    return new OverviewPanelBinding((Space) rootView);
  }
}
