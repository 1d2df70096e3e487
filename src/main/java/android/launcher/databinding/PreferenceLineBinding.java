/*
 * Binds the preference_line layout: a LinearLayout root holding a divider view and a title
 * TextView. inflate builds the tree and hands the root to bind, which resolves both children by ID
 * in order, divider first, and throws naming the first one missing.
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

public final class PreferenceLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so the layout may use any widget class for the divider.
   */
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
    // False keeps the inflater from attaching, so root is the inflated LinearLayout and not the
    // parent.
    View root = inflater.inflate(R.layout.preference_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceLineBinding bind(@NonNull View rootView) {

    int id = R.id.preference_divider;
    // This lookup has no cast, matching the View-typed field, so only an absent ID can fail it.
    View preferenceDivider = ViewBindings.findChildViewById(rootView, id);
    if (preferenceDivider == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.preference_title;
    TextView preferenceTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (preferenceTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The LinearLayout cast of the root happens last, after both children are found.
    return new PreferenceLineBinding((LinearLayout) rootView, preferenceDivider, preferenceTitle);
  }
}
