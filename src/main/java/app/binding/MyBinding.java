/*
 * Binds the fragment_my layout: six required children under a ConstraintLayout root. inflate
 * creates the view tree and forwards it to bind. bind checks the children one by one, in a fixed
 * order. bind then either builds the binding or throws a NullPointerException naming the first
 * missing ID. The binding keeps only final references and does nothing more with the views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvaro.special.effects.R;
import com.google.android.material.tabs.TabLayout;

import fenvaro.iab.lib.vip.cos_view.KuxunVipSaleBannerView1;

import net.fenvaro.android.xmlparser.widget.view.GiftBadgeActionView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final GiftBadgeActionView giftAdView;

  /**
   * Filled from ID img_pro, and giftAdView from gift_ad.
   */
  @NonNull
  public final KuxunVipSaleBannerView1 proBanner;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout llToolbar;

  /**
   * Filled from ID tab_layout, and viewPager from view_pager.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public MyBinding(@NonNull ConstraintLayout rootView, @NonNull GiftBadgeActionView giftAdView,
      @NonNull KuxunVipSaleBannerView1 proBanner, @NonNull ImageView ivSetting,
      @NonNull LinearLayout llToolbar, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.giftAdView = giftAdView;
    this.proBanner = proBanner;
    this.ivSetting = ivSetting;
    this.llToolbar = llToolbar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with parent for layout params but without attaching, so the inflated root is
    // returned. Attaching is done by addView only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.gift_ad;
      // findChildViewById is generic, so its type comes from the variable and no cast is written.
      // A view with this ID but another type still throws ClassCastException at this assignment.
      GiftBadgeActionView giftAdView = ViewBindings.findChildViewById(rootView, id);
      if (giftAdView == null) {
        break missingId;
      }

      id = R.id.img_pro;
      // Each lookup runs only if the one before succeeded. If gift_ad is missing, img_pro is never
      // searched.
      KuxunVipSaleBannerView1 proBanner = ViewBindings.findChildViewById(rootView, id);
      if (proBanner == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ll_toolbar;
      LinearLayout llToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llToolbar == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The last lookup. If only view_pager is missing, the message ends in id/view_pager.
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed. A root of another type throws
      // ClassCastException even when every child exists.
      return new MyBinding((ConstraintLayout) rootView, giftAdView, proBanner, ivSetting, llToolbar,
          tabLayout, viewPager);
    }
    // id is the last ID assigned before the break, which is the first missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
