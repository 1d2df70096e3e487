/*
 * Binds a setting row layout to typed fields. inflate builds the row and hands its root to bind,
 * which finds the title text and the switch by ID and wraps them with the root LinearLayout. bind
 * looks the views up in order and stops at the first that is not found; id still holds that view's
 * ID, so the thrown NullPointerException names it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.lib_pic_album.R;

/**
 * Views of R.layout.setting_switch_item: a setting row with its title and switch.
 */
public final class SettingSwitchItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final SwitchCompat switchBar;

  private SettingSwitchItemBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull SwitchCompat switchBar) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.switchBar = switchBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingSwitchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingSwitchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets parent supply the layout params without attaching. The view
    // is added below only when attachToParent is true.
    View root = inflater.inflate(R.layout.setting_switch_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingSwitchItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.switch_bar;
      SwitchCompat switchBar = ViewBindings.findChildViewById(rootView, id);
      if (switchBar == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; bind on any other view throws
      // ClassCastException.
      return new SettingSwitchItemBinding((LinearLayout) rootView, titleText, switchBar);
    }
    // getResourceName turns the failed ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
