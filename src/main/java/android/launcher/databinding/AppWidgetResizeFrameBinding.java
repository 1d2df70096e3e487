/*
 * Wraps the app_widget_resize_frame layout, whose root is an AppWidgetResizeFrame, in a
 * ViewBinding: inflate creates the view and passes it to bind, which casts it and stores it for
 * getRoot.
 */
package android.launcher.databinding;

import android.launcher.AppWidgetResizeFrame;
import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class AppWidgetResizeFrameBinding implements ViewBinding {
  @NonNull
  private final AppWidgetResizeFrame rootView;

  private AppWidgetResizeFrameBinding(@NonNull AppWidgetResizeFrame rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppWidgetResizeFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static AppWidgetResizeFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppWidgetResizeFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here the inflater never attaches the view; a non-null parent only lends its
    // layout params, and attaching happens in the next step when requested.
    View root = inflater.inflate(R.layout.app_widget_resize_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppWidgetResizeFrameBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException unless the view is an AppWidgetResizeFrame.
    return new AppWidgetResizeFrameBinding((AppWidgetResizeFrame) rootView);
  }
}
