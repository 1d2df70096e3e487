/*
 * Inflates or wraps widget_clock_default and exposes its LinearLayout root twice, as the private
 * root and as llRoot, plus three TextViews. bind casts the root first, then looks up the three
 * text IDs in order and throws on the first one missing.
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

public final class WidgetClockDefaultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout that getRoot() returns.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvDefaultTime;

  @NonNull
  public final TextView tvDefaultWeek;

  @NonNull
  public final TextView tvMonthDay;

  private WidgetClockDefaultBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRoot,
      @NonNull TextView tvDefaultTime, @NonNull TextView tvDefaultWeek,
      @NonNull TextView tvMonthDay) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.tvDefaultTime = tvDefaultTime;
    this.tvDefaultWeek = tvDefaultWeek;
    this.tvMonthDay = tvMonthDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetClockDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetClockDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_clock_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetClockDefaultBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of the wrong class throws ClassCastException
      // at once, even when the text views are also missing. This step assigns no id because it
      // cannot miss.
      LinearLayout llRoot = (LinearLayout) rootView;

      // If tv_default_time is absent, id still holds this value at the throw below, so the message
      // names tv_default_time whatever the state of the two later views.
      id = R.id.tv_default_time;
      TextView tvDefaultTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultTime == null) {
        break missingId;
      }

      id = R.id.tv_default_week;
      TextView tvDefaultWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultWeek == null) {
        break missingId;
      }

      id = R.id.tv_month_day;
      TextView tvMonthDay = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthDay == null) {
        break missingId;
      }

      // The second cast of the same root feeds the private field, leaving rootView and llRoot
      // identical.
      return new WidgetClockDefaultBinding((LinearLayout) rootView, llRoot, tvDefaultTime,
          tvDefaultWeek, tvMonthDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
