/*
 * Binds the fragment_online_wallpaper_category layout: six required children under a
 * ConstraintLayout root. inflate creates the view tree and delegates to bind. bind looks up the
 * children by ID, in a fixed order. With all six present, bind returns the binding. Otherwise it
 * throws a NullPointerException that names the first missing ID. Each reference is final and set
 * once by the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.special.effects.R;

import fenvaro.iab.lib.vip.cos_view.KuxunVipSaleBannerView1;

import net.fenvaro.android.xmlparser.widget.view.GiftBadgeActionView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OnlineWallpaperCategoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final GiftBadgeActionView giftAdView;

  /**
   * Filled from ID img_pro, and giftAdView from gift_ad, not from IDs matching the field names.
   */
  @NonNull
  public final KuxunVipSaleBannerView1 proBanner;

  /**
   * Filled from ID iv_auto_switch_bg.
   */
  @NonNull
  public final ImageView ivAutoSwitchBg;

  @NonNull
  public final LinearLayout llToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  public OnlineWallpaperCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull GiftBadgeActionView giftAdView, @NonNull KuxunVipSaleBannerView1 proBanner,
      @NonNull ImageView ivAutoSwitchBg, @NonNull LinearLayout llToolbar,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.giftAdView = giftAdView;
    this.proBanner = proBanner;
    this.ivAutoSwitchBg = ivAutoSwitchBg;
    this.llToolbar = llToolbar;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnlineWallpaperCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent so the root receives parent-derived layout params, but without
    // attaching, so the root itself is returned. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_online_wallpaper_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lets inflate and bind share one path, so the same missing-view checks apply to freshly
    // inflated roots.
    return bind(root);
  }

  @NonNull
  public static OnlineWallpaperCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      // id is assigned before each lookup so it still names the failing view after a break. A null
      // result means no view below the root has that ID.
      id = R.id.gift_ad;
      GiftBadgeActionView giftAdView = (GiftBadgeActionView) ViewBindings.findChildViewById(rootView, id);
      if (giftAdView == null) {
        break missingId;
      }

      id = R.id.img_pro;
      KuxunVipSaleBannerView1 proBanner = (KuxunVipSaleBannerView1) ViewBindings.findChildViewById(rootView, id);
      if (proBanner == null) {
        break missingId;
      }

      id = R.id.iv_auto_switch_bg;
      ImageView ivAutoSwitchBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAutoSwitchBg == null) {
        break missingId;
      }

      id = R.id.ll_toolbar;
      LinearLayout llToolbar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llToolbar == null) {
        break missingId;
      }

      // A view with ID recycler_view that is not a RecyclerView throws ClassCastException here.
      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only now, after every lookup succeeded. A non-ConstraintLayout root
      // therefore fails last.
      return new OnlineWallpaperCategoryBinding((ConstraintLayout) rootView, giftAdView, proBanner,
          ivAutoSwitchBg, llToolbar, recyclerView, tvTitle);
    }
    // Only a break reaches here. For example, with ll_toolbar and tv_title both missing, the
    // message names ll_toolbar, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
