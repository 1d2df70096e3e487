/*
 * Wraps the notification_gutter layout's root as a plain View with no typed children, so any view
 * type is accepted. Inflate builds the view and passes it to bind, whose only check is that the
 * view is not null.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class NotificationGutterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private NotificationGutterBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationGutterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationGutterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_gutter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationGutterBinding bind(@NonNull View rootView) {
    // The parameter is annotated NonNull, but this check still runs and throws
    // NullPointerException with message rootView for a null argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new NotificationGutterBinding(rootView);
  }
}
