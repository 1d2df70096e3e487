/*
 * Wraps search_container_workspace, whose root is a QsbContainerView exposed both by getRoot() and
 * by searchContainerWorkspace. inflate builds the view and bind null-checks and casts it; there
 * are no child lookups.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.launcher.qsb.QsbContainerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

public final class SearchContainerWorkspaceBinding implements ViewBinding {
  @NonNull
  private final QsbContainerView rootView;

  @NonNull
  public final QsbContainerView searchContainerWorkspace;

  private SearchContainerWorkspaceBinding(@NonNull QsbContainerView rootView,
      @NonNull QsbContainerView searchContainerWorkspace) {
    this.rootView = rootView;
    this.searchContainerWorkspace = searchContainerWorkspace;
  }

  @Override
  @NonNull
  public QsbContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchContainerWorkspaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchContainerWorkspaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, so root is the QsbContainerView and not the parent
    // passed in.
    View root = inflater.inflate(R.layout.search_container_workspace, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchContainerWorkspaceBinding bind(@NonNull View rootView) {
    // Casting null would not fail, so this check is what rejects a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a QsbContainerView.
    QsbContainerView searchContainerWorkspace = (QsbContainerView) rootView;

    return new SearchContainerWorkspaceBinding(searchContainerWorkspace, searchContainerWorkspace);
  }
}
