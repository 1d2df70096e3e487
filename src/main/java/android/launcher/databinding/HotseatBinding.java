/*
 * Binds the hotseat layout, whose root must be a Hotseat, and finds its one required child, a
 * CellLayout with id layout. Inflate builds the view tree and hands the root to bind. Bind either
 * returns a binding holding both views or throws when the child is absent.
 */
package android.launcher.databinding;

import android.launcher.CellLayout;
import android.launcher.Hotseat;
import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HotseatBinding implements ViewBinding {
  @NonNull
  private final Hotseat rootView;

  @NonNull
  public final CellLayout layout;

  private HotseatBinding(@NonNull Hotseat rootView, @NonNull CellLayout layout) {
    this.rootView = rootView;
    this.layout = layout;
  }

  @Override
  @NonNull
  public Hotseat getRoot() {
    return rootView;
  }

  @NonNull
  public static HotseatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HotseatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hotseat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotseatBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.layout;
      // Searches the root's descendants, not the root itself. The generic result is cast to
      // CellLayout, so a view of another type under this id throws ClassCastException.
      CellLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      return new HotseatBinding((Hotseat) rootView, layout);
    }
    // Turns the id into a resource name of the form package:id/layout, so the exception says which
    // view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
