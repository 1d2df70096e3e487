/*
 * Binds the forget-password screen layout, a RelativeLayout root with an app bar, name and
 * birthday inputs, a confirm button, tip texts, a stub hint, a split view and a nested
 * RelativeLayout. Inflation goes through bind, which fetches the ten children one by one in a set
 * order and only then casts the root and builds the binding. If any child is absent, bind stops at
 * it and throws a NullPointerException carrying that child's resource name, so it never returns a
 * binding with a null field.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

public final class FragmentForgetPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnForgetSure;

  @NonNull
  public final EditText etForgetBirthday;

  @NonNull
  public final EditText etForgetName;

  /**
   * A ViewStub removes itself from its parent when inflated, so this field keeps referring to the
   * stub and not to the layout it inflates into.
   */
  @NonNull
  public final ViewStub fragmentForgetPasswordHint;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View fragmentForgetPasswordSplit;

  @NonNull
  public final RelativeLayout llForget;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvForgetTip;

  @NonNull
  public final TextView tvForgetTipHint;

  private FragmentForgetPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button btnForgetSure,
      @NonNull EditText etForgetBirthday, @NonNull EditText etForgetName,
      @NonNull ViewStub fragmentForgetPasswordHint, @NonNull View fragmentForgetPasswordSplit,
      @NonNull RelativeLayout llForget, @NonNull Toolbar toolbar, @NonNull TextView tvForgetTip,
      @NonNull TextView tvForgetTipHint) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnForgetSure = btnForgetSure;
    this.etForgetBirthday = etForgetBirthday;
    this.etForgetName = etForgetName;
    this.fragmentForgetPasswordHint = fragmentForgetPasswordHint;
    this.fragmentForgetPasswordSplit = fragmentForgetPasswordSplit;
    this.llForget = llForget;
    this.toolbar = toolbar;
    this.tvForgetTip = tvForgetTip;
    this.tvForgetTipHint = tvForgetTipHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; parent, when given, only shapes the layout
    // parameters, and the explicit addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and a break leaves id on the first missing child. If only
    // et_forget_name is absent, the app bar, button and birthday field are found, id becomes
    // R.id.et_forget_name, and the remaining six lookups are skipped.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_forget_sure;
      Button btnForgetSure = ViewBindings.findChildViewById(rootView, id);
      if (btnForgetSure == null) {
        break missingId;
      }

      id = R.id.et_forget_birthday;
      EditText etForgetBirthday = ViewBindings.findChildViewById(rootView, id);
      if (etForgetBirthday == null) {
        break missingId;
      }

      id = R.id.et_forget_name;
      EditText etForgetName = ViewBindings.findChildViewById(rootView, id);
      if (etForgetName == null) {
        break missingId;
      }

      id = R.id.fragment_forget_password_hint;
      ViewStub fragmentForgetPasswordHint = ViewBindings.findChildViewById(rootView, id);
      if (fragmentForgetPasswordHint == null) {
        break missingId;
      }

      id = R.id.fragment_forget_password_split;
      View fragmentForgetPasswordSplit = ViewBindings.findChildViewById(rootView, id);
      if (fragmentForgetPasswordSplit == null) {
        break missingId;
      }

      id = R.id.ll_forget;
      RelativeLayout llForget = ViewBindings.findChildViewById(rootView, id);
      if (llForget == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_forget_tip;
      TextView tvForgetTip = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetTip == null) {
        break missingId;
      }

      id = R.id.tv_forget_tip_hint;
      TextView tvForgetTipHint = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetTipHint == null) {
        break missingId;
      }

      return new FragmentForgetPasswordBinding((RelativeLayout) rootView, appBarLayout, btnForgetSure,
          etForgetBirthday, etForgetName, fragmentForgetPasswordHint, fragmentForgetPasswordSplit,
          llForget, toolbar, tvForgetTip, tvForgetTipHint);
    }
    // The resource name, not the raw integer, goes into the message so that the missing view can
    // be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
