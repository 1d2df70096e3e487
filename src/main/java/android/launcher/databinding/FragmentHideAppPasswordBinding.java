/*
 * Binds the hide-app password settings layout, a RelativeLayout root with a checkbox, two
 * LinearLayout rows, a toolbar and a settings text. Inflation and binding are split: the inflate
 * overloads create the view, optionally add it to parent, and defer to bind. bind looks up the
 * five children in a set order and builds the binding only if each is found; otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentHideAppPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbHidePassword;

  @NonNull
  public final LinearLayout llHidePassword;

  @NonNull
  public final LinearLayout llHidePasswordSetting;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvPasswordSetting;

  private FragmentHideAppPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbHidePassword, @NonNull LinearLayout llHidePassword,
      @NonNull LinearLayout llHidePasswordSetting, @NonNull Toolbar toolbar,
      @NonNull TextView tvPasswordSetting) {
    this.rootView = rootView;
    this.cbHidePassword = cbHidePassword;
    this.llHidePassword = llHidePassword;
    this.llHidePasswordSetting = llHidePasswordSetting;
    this.toolbar = toolbar;
    this.tvPasswordSetting = tvPasswordSetting;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHideAppPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHideAppPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view; the manual addView below attaches
    // it only when requested and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.fragment_hide_app_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHideAppPasswordBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so on a break it names the lookup that failed. With
    // cb_hide_password and ll_hide_password present but ll_hide_password_setting missing, the
    // message names ll_hide_password_setting, and toolbar and tv_password_setting are not looked
    // up.
    missingId: {
      id = R.id.cb_hide_password;
      CheckBox cbHidePassword = ViewBindings.findChildViewById(rootView, id);
      if (cbHidePassword == null) {
        break missingId;
      }

      id = R.id.ll_hide_password;
      LinearLayout llHidePassword = ViewBindings.findChildViewById(rootView, id);
      if (llHidePassword == null) {
        break missingId;
      }

      id = R.id.ll_hide_password_setting;
      LinearLayout llHidePasswordSetting = ViewBindings.findChildViewById(rootView, id);
      if (llHidePasswordSetting == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_password_setting;
      TextView tvPasswordSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordSetting == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, once all five children are found.
      return new FragmentHideAppPasswordBinding((RelativeLayout) rootView, cbHidePassword,
          llHidePassword, llHidePasswordSetting, toolbar, tvPasswordSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
