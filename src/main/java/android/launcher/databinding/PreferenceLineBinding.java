package android.launcher.databinding;

import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import o1.a_2;
import o1.b_2;

/**
 * Binding for R.layout.preference_line with two required children.
 */
public final class PreferenceLineBinding implements a_2 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View preferenceDivider;

  @NonNull
  public final TextView preferenceTitle;

  private PreferenceLineBinding(@NonNull LinearLayout rootView,
      @NonNull View preferenceDivider, @NonNull TextView preferenceTitle) {
    this.rootView = rootView;
    this.preferenceDivider = preferenceDivider;
    this.preferenceTitle = preferenceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.preference_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceLineBinding bind(@NonNull View rootView) {

    int id = R.ResourceIds.preference_divider;
    // The divider is kept as a plain View with no cast, so any view type under this ID is
    // accepted.
    View preferenceDivider = b_2.a(rootView, id);
    if (preferenceDivider == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.ResourceIds.preference_title;
    TextView preferenceTitle = (TextView) b_2.a(rootView, id);
    if (preferenceTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new PreferenceLineBinding((LinearLayout) rootView, preferenceDivider, preferenceTitle);
  }
}
