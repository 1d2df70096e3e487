/*
 * Binds the folder page layout, whose root is a CellLayout and which has no child views to look
 * up. The inflate overloads create the view without letting the inflater attach it, add it to
 * parent only when attachToParent is true, and hand it to bind, which rejects null and casts the
 * root.
 */
package android.launcher.databinding;

import android.launcher.CellLayout;
import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class FolderPageBinding implements ViewBinding {
  @NonNull
  private final CellLayout rootView;

  private FolderPageBinding(@NonNull CellLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CellLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.folder_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderPageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a CellLayout fails this cast with ClassCastException.
    return new FolderPageBinding((CellLayout) rootView);
  }
}
