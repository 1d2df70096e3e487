/*
 * Binds widgets_list_row_view, whose LinearLayout root holds a BubbleTextView with id section.
 * bind requires that view and throws a NullPointerException naming it when it is absent. The root
 * is kept both privately and as widgetsCellListContainer.
 */
package android.launcher.databinding;

import android.launcher.BubbleTextView;
import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetsListRowViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BubbleTextView section;

  /**
   * The row's root itself, not a nested container; it is the same object getRoot() returns.
   */
  @NonNull
  public final LinearLayout widgetsCellListContainer;

  private WidgetsListRowViewBinding(@NonNull LinearLayout rootView,
      @NonNull BubbleTextView section, @NonNull LinearLayout widgetsCellListContainer) {
    this.rootView = rootView;
    this.section = section;
    this.widgetsCellListContainer = widgetsCellListContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetsListRowViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetsListRowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widgets_list_row_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetsListRowViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.section;
      // The generic lookup takes BubbleTextView from the assignment, so a view of another type
      // with this id throws ClassCastException rather than the missing-view error.
      BubbleTextView section = ViewBindings.findChildViewById(rootView, id);
      if (section == null) {
        break missingId;
      }

      LinearLayout widgetsCellListContainer = (LinearLayout) rootView;

      return new WidgetsListRowViewBinding((LinearLayout) rootView, section,
          widgetsCellListContainer);
    }
    // Reached only through the break, and the message carries the name of the id, e.g. one ending
    // in id/section.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
