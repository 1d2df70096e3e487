/*
 * Gives typed access to the dialog_background_setting layout: a RelativeLayout root holding a
 * button, an IndicatorSeekBar, image views, nested layouts, a Toolbar and text views. inflate
 * builds the layout and passes the root to bind. bind looks up all fifteen children by id in field
 * order and stops at the first one missing. It then throws with that child's resource name, so a
 * binding exists only when every field is non-null.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.launcher.views.IndicatorSeekBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogBackgroundSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final IndicatorSeekBar indicatorSeekBar;

  @NonNull
  public final ImageView ivApp;

  @NonNull
  public final ImageView ivBright;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivDark;

  @NonNull
  public final ImageView ivWallpaper;

  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final RelativeLayout rlBright;

  @NonNull
  public final RelativeLayout rlDark;

  @NonNull
  public final RelativeLayout rlShow;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBright;

  @NonNull
  public final TextView tvDark;

  @NonNull
  public final TextView tvSize;

  private DialogBackgroundSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnApply, @NonNull IndicatorSeekBar indicatorSeekBar,
      @NonNull ImageView ivApp, @NonNull ImageView ivBright, @NonNull ImageView ivCover,
      @NonNull ImageView ivDark, @NonNull ImageView ivWallpaper, @NonNull LinearLayout llBackground,
      @NonNull RelativeLayout rlBright, @NonNull RelativeLayout rlDark,
      @NonNull RelativeLayout rlShow, @NonNull Toolbar toolbar, @NonNull TextView tvBright,
      @NonNull TextView tvDark, @NonNull TextView tvSize) {
    // Only bind calls this private constructor, so each argument has already passed its null
    // check.
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.indicatorSeekBar = indicatorSeekBar;
    this.ivApp = ivApp;
    this.ivBright = ivBright;
    this.ivCover = ivCover;
    this.ivDark = ivDark;
    this.ivWallpaper = ivWallpaper;
    this.llBackground = llBackground;
    this.rlBright = rlBright;
    this.rlDark = rlDark;
    this.rlShow = rlShow;
    this.toolbar = toolbar;
    this.tvBright = tvBright;
    this.tvDark = tvDark;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBackgroundSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBackgroundSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False stops the inflater from attaching the view; the parent only provides layout params,
    // and attaching happens below when asked.
    View root = inflater.inflate(R.layout.dialog_background_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackgroundSettingBinding bind(@NonNull View rootView) {
    // Each lookup sets this first, so the failure path after the block can report exactly which id
    // was not found.
    int id;
    // All fifteen lookups sit inside this labeled block, and a null result breaks out of it at
    // once. The return at the end runs only when every view is found.
    missingId: {
      id = R.id.btn_apply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.indicator_seek_bar;
      // findChildViewById is generic, so the assignment casts the result to IndicatorSeekBar, and
      // a view of another class under this id throws ClassCastException.
      IndicatorSeekBar indicatorSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSeekBar == null) {
        break missingId;
      }

      id = R.id.iv_app;
      ImageView ivApp = ViewBindings.findChildViewById(rootView, id);
      if (ivApp == null) {
        break missingId;
      }

      id = R.id.iv_bright;
      ImageView ivBright = ViewBindings.findChildViewById(rootView, id);
      if (ivBright == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_dark;
      ImageView ivDark = ViewBindings.findChildViewById(rootView, id);
      if (ivDark == null) {
        break missingId;
      }

      id = R.id.iv_wallpaper;
      ImageView ivWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (ivWallpaper == null) {
        break missingId;
      }

      id = R.id.ll_background;
      LinearLayout llBackground = ViewBindings.findChildViewById(rootView, id);
      if (llBackground == null) {
        break missingId;
      }

      id = R.id.rl_bright;
      RelativeLayout rlBright = ViewBindings.findChildViewById(rootView, id);
      if (rlBright == null) {
        break missingId;
      }

      id = R.id.rl_dark;
      RelativeLayout rlDark = ViewBindings.findChildViewById(rootView, id);
      if (rlDark == null) {
        break missingId;
      }

      id = R.id.rl_show;
      RelativeLayout rlShow = ViewBindings.findChildViewById(rootView, id);
      if (rlShow == null) {
        break missingId;
      }

      // R.id.toolbar is also looked up by BottomSettingBinding; each binding searches only under
      // its own root, so the shared id does not clash.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_bright;
      TextView tvBright = ViewBindings.findChildViewById(rootView, id);
      if (tvBright == null) {
        break missingId;
      }

      id = R.id.tv_dark;
      TextView tvDark = ViewBindings.findChildViewById(rootView, id);
      if (tvDark == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the root cast throws ClassCastException if
      // the layout root is not a RelativeLayout.
      return new DialogBackgroundSettingBinding((RelativeLayout) rootView, btnApply,
          indicatorSeekBar, ivApp, ivBright, ivCover, ivDark, ivWallpaper, llBackground, rlBright,
          rlDark, rlShow, toolbar, tvBright, tvDark, tvSize);
    }
    // If iv_dark is missing, the five views before it are found, and id stays R.id.iv_dark, whose
    // resource name goes into the message. The nine views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
