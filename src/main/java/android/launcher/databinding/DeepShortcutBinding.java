/*
 * Gives typed access to the deep_shortcut layout: a DeepShortcutView root holding a
 * DeepShortcutTextView, a divider and an icon. inflate builds the layout and passes the root to
 * bind, which finds the three children by id in field order. bind fails with the resource name of
 * the first child that is missing.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.launcher.shortcuts.DeepShortcutTextView;
import android.launcher.shortcuts.DeepShortcutView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DeepShortcutBinding implements ViewBinding {
  @NonNull
  private final DeepShortcutView rootView;

  @NonNull
  public final DeepShortcutTextView bubbleText;

  @NonNull
  public final View divider;

  @NonNull
  public final View icon;

  private DeepShortcutBinding(@NonNull DeepShortcutView rootView,
      @NonNull DeepShortcutTextView bubbleText, @NonNull View divider, @NonNull View icon) {
    this.rootView = rootView;
    this.bubbleText = bubbleText;
    this.divider = divider;
    this.icon = icon;
  }

  @Override
  @NonNull
  public DeepShortcutView getRoot() {
    return rootView;
  }

  @NonNull
  public static DeepShortcutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeepShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; the parent only sets its layout params, and the view
    // is added below only on request.
    View root = inflater.inflate(R.layout.deep_shortcut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeepShortcutBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after an early break it still names the child that could not
    // be found.
    int id;
    // If divider is missing, bubble_text is found first, and the break at divider leaves id equal
    // to R.id.divider. icon is then never looked up, and only divider appears in the exception.
    missingId: {
      id = R.id.bubble_text;
      DeepShortcutTextView bubbleText = ViewBindings.findChildViewById(rootView, id);
      if (bubbleText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon;
      View icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a DeepShortcutView.
      return new DeepShortcutBinding((DeepShortcutView) rootView, bubbleText, divider, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
