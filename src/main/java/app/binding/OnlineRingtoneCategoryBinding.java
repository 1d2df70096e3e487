/*
 * Binds the fragment_online_ringtone_category layout: six required children under a
 * ConstraintLayout root. inflate creates the view tree and passes its root to bind. bind finds
 * each child by ID, in a fixed order, and builds the binding from them. If any child is absent,
 * bind stops at the first missing ID and throws a NullPointerException that names it. Callers
 * holding an already inflated root can call bind directly and skip inflate.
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

public final class OnlineRingtoneCategoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final GiftBadgeActionView giftAdView;

  /**
   * Filled from ID img_pro, and giftAdView from gift_ad; the field names do not match the IDs.
   */
  @NonNull
  public final KuxunVipSaleBannerView1 proBanner;

  @NonNull
  public final ImageView ivMediaLibrary;

  @NonNull
  public final LinearLayout llToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  public OnlineRingtoneCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull GiftBadgeActionView giftAdView, @NonNull KuxunVipSaleBannerView1 proBanner,
      @NonNull ImageView ivMediaLibrary, @NonNull LinearLayout llToolbar,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.giftAdView = giftAdView;
    this.proBanner = proBanner;
    this.ivMediaLibrary = ivMediaLibrary;
    this.llToolbar = llToolbar;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root, narrowing the View type declared by ViewBinding.
    return rootView;
  }

  @NonNull
  public static OnlineRingtoneCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach set to false returns the new root with layout params from
    // parent. Attaching happens by hand below when requested. In that case parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_online_ringtone_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws for a layout missing any required child, so an incomplete layout fails at
    // inflation time rather than on first use of a field.
    return bind(root);
  }

  @NonNull
  public static OnlineRingtoneCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, and each starts only if the previous one found a view. Casts
      // fail with ClassCastException when a view has the ID but the wrong type.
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

      // If iv_media_library is missing, id stays R.id.iv_media_library and the message ends in
      // id/iv_media_library.
      id = R.id.iv_media_library;
      ImageView ivMediaLibrary = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMediaLibrary == null) {
        break missingId;
      }

      id = R.id.ll_toolbar;
      LinearLayout llToolbar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llToolbar == null) {
        break missingId;
      }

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

      // Reached only when all six views exist. The root cast here throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new OnlineRingtoneCategoryBinding((ConstraintLayout) rootView, giftAdView, proBanner,
          ivMediaLibrary, llToolbar, recyclerView, tvTitle);
    }
    // getResourceName turns the stored id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
