/*
 * Wraps the workspace_screen layout, whose root is a CellLayout, in a ViewBinding. Both inflate
 * methods end in bind, which rejects a null view and casts it, and getRoot returns that same
 * CellLayout.
 */
package android.launcher.databinding;

import android.launcher.CellLayout;
import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

public final class WorkspaceScreenBinding implements ViewBinding {
  private final CellLayout rootView;

  private WorkspaceScreenBinding(CellLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public CellLayout getRoot() {
    return rootView;
  }

  public static WorkspaceScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WorkspaceScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand, so parent must be non-null
    // when attachToParent is true. The one-argument inflate passes null and false.
    View root = inflater.inflate(R.layout.workspace_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WorkspaceScreenBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WorkspaceScreenBinding((CellLayout) rootView);
  }
}
