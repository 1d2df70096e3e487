/*
 * Gives typed access to the bottom_setting layout: a RelativeLayout root with a RecyclerView, a
 * ConstraintLayout, a Toolbar and four TextViews. inflate builds the layout and passes the root to
 * bind, which looks up each child by id. The first missing child stops the search and fails with
 * its resource name. The views that are found become public final fields.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BottomSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerSetting;

  @NonNull
  public final ConstraintLayout rgSetting;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvSettings;

  @NonNull
  public final TextView tvSwitchEffect;

  @NonNull
  public final TextView tvWallpaper;

  @NonNull
  public final TextView tvWidget;

  private BottomSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerSetting, @NonNull ConstraintLayout rgSetting,
      @NonNull Toolbar toolbar, @NonNull TextView tvSettings, @NonNull TextView tvSwitchEffect,
      @NonNull TextView tvWallpaper, @NonNull TextView tvWidget) {
    this.rootView = rootView;
    this.recyclerSetting = recyclerSetting;
    this.rgSetting = rgSetting;
    this.toolbar = toolbar;
    this.tvSettings = tvSettings;
    this.tvSwitchEffect = tvSwitchEffect;
    this.tvWallpaper = tvWallpaper;
    this.tvWidget = tvWidget;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching the view; the parent only supplies layout params,
    // and attaching happens next when asked.
    View root = inflater.inflate(R.layout.bottom_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSettingBinding bind(@NonNull View rootView) {
    // Set before each lookup, so that when the block is left early it still holds the id of the
    // child that was not found.
    int id;
    // Each null result breaks out of this labeled block, and the method returns from inside it
    // only when all seven are found. For example, if tv_settings is absent, recycler_setting,
    // rg_setting and toolbar are found, the break at tv_settings skips the last three lookups, and
    // the exception names tv_settings.
    missingId: {
      id = R.id.recycler_setting;
      RecyclerView recyclerSetting = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSetting == null) {
        break missingId;
      }

      id = R.id.rg_setting;
      ConstraintLayout rgSetting = ViewBindings.findChildViewById(rootView, id);
      if (rgSetting == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_settings;
      TextView tvSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvSettings == null) {
        break missingId;
      }

      id = R.id.tv_switch_effect;
      TextView tvSwitchEffect = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchEffect == null) {
        break missingId;
      }

      id = R.id.tv_wallpaper;
      TextView tvWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (tvWallpaper == null) {
        break missingId;
      }

      id = R.id.tv_widget;
      TextView tvWidget = ViewBindings.findChildViewById(rootView, id);
      if (tvWidget == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new BottomSettingBinding((RelativeLayout) rootView, recyclerSetting, rgSetting, toolbar,
          tvSettings, tvSwitchEffect, tvWallpaper, tvWidget);
    }
    // getResourceName turns the failing id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
