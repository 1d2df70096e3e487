/*
 * Inflates or wraps widget_clock_blue_42 and exposes its FrameLayout root plus six child views: an
 * AnalogClock, an ImageView, a LinearLayout and three TextViews. inflate only builds the tree,
 * optionally adds it to parent, and delegates to bind. bind searches for each ID in turn and
 * throws on the first one missing, so every field of a returned binding is non-null.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AnalogClock;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetClockBlue42Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AnalogClock analogClockBlue;

  @NonNull
  public final ImageView ivBlueBg;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final TextView tvDayBlue;

  @NonNull
  public final TextView tvMonthBlue;

  @NonNull
  public final TextView tvTimeBlue;

  private WidgetClockBlue42Binding(@NonNull FrameLayout rootView,
      @NonNull AnalogClock analogClockBlue, @NonNull ImageView ivBlueBg,
      @NonNull LinearLayout llTime, @NonNull TextView tvDayBlue, @NonNull TextView tvMonthBlue,
      @NonNull TextView tvTimeBlue) {
    this.rootView = rootView;
    this.analogClockBlue = analogClockBlue;
    this.ivBlueBg = ivBlueBg;
    this.llTime = llTime;
    this.tvDayBlue = tvDayBlue;
    this.tvMonthBlue = tvMonthBlue;
    this.tvTimeBlue = tvTimeBlue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetClockBlue42Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When given, parent only shapes the root's LayoutParams during inflation. Attachment happens
   * through addView, so the returned root stays the FrameLayout that bind casts; attachToParent
   * true needs a non-null parent.
   */
  @NonNull
  public static WidgetClockBlue42Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_clock_blue_42, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetClockBlue42Binding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      // Lookups run from analog_clock_blue to tv_time_blue and the error names only the first
      // absent ID, so restoring one missing view can reveal the next one on a later run.
      id = R.id.analog_clock_blue;
      AnalogClock analogClockBlue = ViewBindings.findChildViewById(rootView, id);
      if (analogClockBlue == null) {
        break missingId;
      }

      id = R.id.iv_blue_bg;
      ImageView ivBlueBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBlueBg == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.tv_day_blue;
      TextView tvDayBlue = ViewBindings.findChildViewById(rootView, id);
      if (tvDayBlue == null) {
        break missingId;
      }

      id = R.id.tv_month_blue;
      TextView tvMonthBlue = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthBlue == null) {
        break missingId;
      }

      id = R.id.tv_time_blue;
      TextView tvTimeBlue = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeBlue == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after all six lookups succeed, so a wrong root type
      // shows up as ClassCastException, not as a missing-view error.
      return new WidgetClockBlue42Binding((FrameLayout) rootView, analogClockBlue, ivBlueBg,
          llTime, tvDayBlue, tvMonthBlue, tvTimeBlue);
    }
    // getResourceName yields the full package:type/entry name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
