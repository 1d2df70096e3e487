/*
 * Binds preference_category_default_layout, whose LinearLayout root must contain a TextView and a
 * LinearLayout carrying the platform IDs android.R.id.title and android.R.id.widget_frame. inflate
 * builds the view tree and hands the root to bind, which resolves both IDs in that order and
 * throws on the first one absent.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PreferenceCategoryDefaultLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout widgetFrame;

  private PreferenceCategoryDefaultLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView title, @NonNull LinearLayout widgetFrame) {
    this.rootView = rootView;
    this.title = title;
    this.widgetFrame = widgetFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceCategoryDefaultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceCategoryDefaultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only lends layout params. Attaching is left to the addView call so that
    // bind always gets the inflated root.
    View root = inflater.inflate(R.layout.preference_category_default_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceCategoryDefaultLayoutBinding bind(@NonNull View rootView) {

    // These are platform IDs from android.R, not this app's R. When one is missing, the error
    // message therefore names the android package instead of the app's own.
    int id = android.R.id.title;
    TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = android.R.id.widget_frame;
    LinearLayout widgetFrame = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
    if (widgetFrame == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The root is cast rather than looked up. A root that is not a LinearLayout throws
    // ClassCastException, but only after both children have been found.
    return new PreferenceCategoryDefaultLayoutBinding((LinearLayout) rootView, title, widgetFrame);
  }
}
