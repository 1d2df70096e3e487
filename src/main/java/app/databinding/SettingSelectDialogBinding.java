/*
 * Holds the select dialog's title, the container for option rows, and its cancel and OK texts.
 * inflate creates the dialog layout and hands its root to bind, which finds title, container,
 * cancel and OK in that order; the first one missing ends the labelled block and is reported in
 * the thrown exception.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.lib_pic_album.R;

/**
 * Views of R.layout.dialog_setting_select: title, the list the option rows are added to, and the buttons.
 */
public final class SettingSelectDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout divValueSelectLayout;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  private SettingSelectDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull LinearLayout divValueSelectLayout, @NonNull TextView btnCancel, @NonNull TextView btnOk) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.divValueSelectLayout = divValueSelectLayout;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root uses default layout params and is not added to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingSelectDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_setting_select, parent, false);
    // addView is only reached with attachToParent true, which then requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingSelectDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is written before every lookup, so a break always leaves the failing id behind for the
    // message.
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.div_value_select_layout;
      LinearLayout divValueSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (divValueSelectLayout == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // The cast needs the dialog layout's root to be a LinearLayout.
      return new SettingSelectDialogBinding((LinearLayout) rootView, titleText, divValueSelectLayout, btnCancel, btnOk);
    }
    // Example: if btn_ok alone is missing, the three earlier views were found and the message
    // names btn_ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
