/*
 * Holds typed references to the views of the fragment_live_wallpaper layout. inflate builds the
 * view tree and passes its root to bind. bind looks up eight required children by ID, in a fixed
 * order, and hands them with the root to the constructor. A caller that already has an inflated
 * root can call bind directly. Every field is final and set once, so one binding describes exactly
 * one view tree. If a required child is absent, binding ends with a NullPointerException naming
 * the first ID not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvaro.special.effects.R;
import com.google.android.material.tabs.TabLayout;

import fenvaro.iab.lib.vip.cos_view.KuxunVipSaleBannerView1;

import net.fenvaro.android.xmlparser.widget.view.GiftBadgeActionView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LiveWallpaperBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView. bind gets it by casting the root, not by an ID lookup, because
   * findChildViewById only searches below the root.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final GiftBadgeActionView giftAdView;

  @NonNull
  public final AppCompatImageView imgBack;

  /**
   * Filled from the view with ID img_pro, and giftAdView from gift_ad; the ID and field names
   * differ.
   */
  @NonNull
  public final KuxunVipSaleBannerView1 proBanner;

  @NonNull
  public final ImageView ivAutoSwitchBg;

  @NonNull
  public final LinearLayout llToolbar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final View viTopBg;

  /**
   * Filled from the view with ID viewPager2.
   */
  @NonNull
  public final ViewPager2 viewPager;

  public LiveWallpaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull GiftBadgeActionView giftAdView,
      @NonNull AppCompatImageView imgBack, @NonNull KuxunVipSaleBannerView1 proBanner,
      @NonNull ImageView ivAutoSwitchBg, @NonNull LinearLayout llToolbar,
      @NonNull TabLayout tabLayout, @NonNull View viTopBg, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.giftAdView = giftAdView;
    this.imgBack = imgBack;
    this.proBanner = proBanner;
    this.ivAutoSwitchBg = ivAutoSwitchBg;
    this.llToolbar = llToolbar;
    this.tabLayout = tabLayout;
    this.viTopBg = viTopBg;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply the root's layout params,
    // while the call still returns the inflated root and not parent. Attaching is then done by
    // hand below. When attachToParent is true, parent must not be null, since addView is called on
    // it.
    View root = inflater.inflate(R.layout.fragment_live_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveWallpaperBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException instead of the missing-view error.
      final ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // id is assigned before each lookup so that after a break it still holds the failing ID. If
      // img_back is absent, id stays R.id.img_back and the message ends in id/img_back.
      id = R.id.gift_ad;
      // findChildViewById searches the views below the root and returns null when none has this
      // ID. A view with the ID but another type fails the cast with ClassCastException.
      GiftBadgeActionView giftAdView = (GiftBadgeActionView) ViewBindings.findChildViewById(rootView, id);
      if (giftAdView == null) {
        break missingId;
      }

      id = R.id.img_back;
      AppCompatImageView imgBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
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

      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vi_top_bg;
      View viTopBg = ViewBindings.findChildViewById(rootView, id);
      if (viTopBg == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view.
      return new LiveWallpaperBinding((ConstraintLayout) rootView, contentLayout, giftAdView,
          imgBack, proBanner, ivAutoSwitchBg, llToolbar, tabLayout, viTopBg, viewPager);
    }
    // Reached only through a break, so id is the first ID in lookup order without a view. Later
    // IDs are never checked, so only one missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
