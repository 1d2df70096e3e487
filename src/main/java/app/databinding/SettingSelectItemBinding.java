/*
 * Holds one option row's name text and radio button. inflate makes the row, attaches it only when
 * asked, and returns bind's result; bind requires both views, looking up the name first, and
 * throws naming whichever is missing first.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.lib_pic_album.R;

/**
 * Views of R.layout.item_setting_select: one option row with its name and radio button.
 */
public final class SettingSelectItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RadioButton radioButton;

  private SettingSelectItemBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull RadioButton radioButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so layout params are defaults and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingSelectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_setting_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingSelectItemBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup lets the code after the block report the exact id that failed.
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.radio_button;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // The row's root must be a LinearLayout, or this cast throws.
      return new SettingSelectItemBinding((LinearLayout) rootView, titleText, radioButton);
    }
    // Example: a row with a name but no radio_button ends here with the resource name of
    // radio_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
