/*
 * Binds widgets_bottom_sheet, whose root is a WidgetsBottomSheet holding a TextView with id title
 * and a child with id widgets. bind looks up title first, then widgets, and leaves at the first
 * one missing. The widgets view is passed on to WidgetsScrollContainerBinding.bind, and the result
 * is stored as the widgets field.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.launcher.widget.WidgetsBottomSheet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetsBottomSheetBinding implements ViewBinding {
  @NonNull
  private final WidgetsBottomSheet rootView;

  @NonNull
  public final TextView title;

  /**
   * Binding built over the child with id widgets rather than the view itself.
   */
  @NonNull
  public final WidgetsScrollContainerBinding widgets;

  private WidgetsBottomSheetBinding(@NonNull WidgetsBottomSheet rootView, @NonNull TextView title,
      @NonNull WidgetsScrollContainerBinding widgets) {
    this.rootView = rootView;
    this.title = title;
    this.widgets = widgets;
  }

  @Override
  @NonNull
  public WidgetsBottomSheet getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widgets_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetsBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reusing id means that if both views are missing, the message names title, the first one
      // checked.
      id = R.id.widgets;
      View widgets = ViewBindings.findChildViewById(rootView, id);
      if (widgets == null) {
        break missingId;
      }
      // Built only after both lookups succeed, so a missing title or widgets never reaches this
      // call.
      WidgetsScrollContainerBinding binding_widgets = WidgetsScrollContainerBinding.bind(widgets);

      // The cast comes last: a root that is not a WidgetsBottomSheet throws ClassCastException
      // only once both children were found.
      return new WidgetsBottomSheetBinding((WidgetsBottomSheet) rootView, title, binding_widgets);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
