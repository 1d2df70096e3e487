/*
 * Binds the loading dialog layout, a FrameLayout root holding a required TextView with id
 * tipTextView. Inflate builds the view tree and passes the root to bind. Bind finds the text view
 * among the root's descendants and either returns a binding of both or throws naming the missing
 * id.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LauncherLoadingDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tipTextView;

  private LauncherLoadingDialogBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tipTextView) {
    this.rootView = rootView;
    this.tipTextView = tipTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LauncherLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LauncherLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.launcher_loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LauncherLoadingDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.tipTextView;
      // The generic lookup result is cast to TextView, so a non-TextView under this id throws
      // ClassCastException rather than taking the missing-view path.
      TextView tipTextView = ViewBindings.findChildViewById(rootView, id);
      if (tipTextView == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a missing child is reported before a
      // root of the wrong type.
      return new LauncherLoadingDialogBinding((FrameLayout) rootView, tipTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
