/*
 * Binds the folder application layout, whose root is a BubbleTextView with no child views for the
 * binding to look up. The one-argument inflate delegates with no parent. The three-argument
 * inflate inflates the view unattached and adds it itself when asked. Both return through bind,
 * which only checks for null and casts the root.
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

public final class FolderApplicationBinding implements ViewBinding {
  @NonNull
  private final BubbleTextView rootView;

  private FolderApplicationBinding(@NonNull BubbleTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BubbleTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.folder_application, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderApplicationBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than BubbleTextView makes this cast throw ClassCastException.
    return new FolderApplicationBinding((BubbleTextView) rootView);
  }
}
