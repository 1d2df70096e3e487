/*
 * Inflates widget_cell_content directly into a required parent and binds three views found under
 * that parent: two TextViews and a WidgetImageView. Unlike the sibling bindings, the root is the
 * parent passed in rather than a view of the layout's own, so getRoot returns that parent typed
 * only as View.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.launcher.widget.WidgetImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetCellContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView widgetDims;

  @NonNull
  public final TextView widgetName;

  @NonNull
  public final WidgetImageView widgetPreview;

  private WidgetCellContentBinding(@NonNull View rootView, @NonNull TextView widgetDims,
      @NonNull TextView widgetName, @NonNull WidgetImageView widgetPreview) {
    this.rootView = rootView;
    this.widgetDims = widgetDims;
    this.widgetName = widgetName;
    this.widgetPreview = widgetPreview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no parentless overload: the layout's views are attached to parent immediately and
   * bind then searches parent, so if parent already holds views with these IDs, the lookup may
   * return those instead.
   */
  @NonNull
  public static WidgetCellContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent; its return value is ignored because bind works
    // from parent anyway.
    inflater.inflate(R.layout.widget_cell_content, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetCellContentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.widget_dims;
      TextView widgetDims = ViewBindings.findChildViewById(rootView, id);
      if (widgetDims == null) {
        break missingId;
      }

      id = R.id.widget_name;
      TextView widgetName = ViewBindings.findChildViewById(rootView, id);
      if (widgetName == null) {
        break missingId;
      }

      id = R.id.widget_preview;
      WidgetImageView widgetPreview = ViewBindings.findChildViewById(rootView, id);
      if (widgetPreview == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View containing the three IDs is accepted.
      return new WidgetCellContentBinding(rootView, widgetDims, widgetName, widgetPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
