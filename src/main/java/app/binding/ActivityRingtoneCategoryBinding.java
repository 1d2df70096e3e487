/*
 * Holds typed references to the views of the activity_ringtone_category layout, whose root is a
 * MotionLayout. inflate builds the tree, may attach it to a parent, and hands the root to bind.
 * bind looks up ten children by ID in a fixed order and throws on the first one absent. It reuses
 * the root itself as contentLayout, so rootView and contentLayout are the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.cutterbase.view.AdLayout;
import com.fenvaro.special.effects.R;
import com.google.android.material.textview.MaterialTextView;

import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView;

public final class ActivityRingtoneCategoryBinding implements ViewBinding {
  /**
   * Root of the inflated tree, cast by bind to MotionLayout and returned by getRoot.
   */
  @NonNull
  public final MotionLayout rootView;

  @NonNull
  public final AdLayout adLayout;

  @NonNull
  public final AppCompatImageButton btnBack;

  @NonNull
  public final GiftSwitchView giftSwitchView;

  @NonNull
  public final AppCompatImageView ivToolbarBg;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as rootView, not a separate child view; both names reach the root.
   */
  @NonNull
  public final MotionLayout contentLayout;

  @NonNull
  public final MaterialTextView tvSubTitle;

  @NonNull
  public final MaterialTextView tvTitle;

  @NonNull
  public final MaterialTextView tvTitleOne;

  @NonNull
  public final View virtualCenterBtnBack;

  @NonNull
  public final View virtualToolbar;

  /**
   * Copies the arguments into the final fields with no checks, so any caller other than bind must
   * supply matching non-null views.
   */
  public ActivityRingtoneCategoryBinding(@NonNull MotionLayout rootView,
      @NonNull AdLayout adLayout, @NonNull AppCompatImageButton btnBack,
      @NonNull GiftSwitchView giftSwitchView, @NonNull AppCompatImageView ivToolbarBg,
      @NonNull RecyclerView recyclerView, @NonNull MotionLayout contentLayout,
      @NonNull MaterialTextView tvSubTitle, @NonNull MaterialTextView tvTitle,
      @NonNull MaterialTextView tvTitleOne, @NonNull View virtualCenterBtnBack,
      @NonNull View virtualToolbar) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.btnBack = btnBack;
    this.giftSwitchView = giftSwitchView;
    this.ivToolbarBg = ivToolbarBg;
    this.recyclerView = recyclerView;
    this.contentLayout = contentLayout;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvTitleOne = tvTitleOne;
    this.virtualCenterBtnBack = virtualCenterBtnBack;
    this.virtualToolbar = virtualToolbar;
  }

  /**
   * Returns the root for the ViewBinding contract, typed as MotionLayout so callers need no cast.
   */
  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached from any parent, so the caller must place the returned root.
   */
  @NonNull
  public static ActivityRingtoneCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRingtoneCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here; attaching is a separate step so that the
    // root of this layout is what gets bound.
    View root = inflater.inflate(R.layout.activity_ringtone_category, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent fails at this call, since parent is used
      // unchecked.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child in a fixed order; id is reassigned before each lookup so that, on an early
   * exit, it identifies the first missing view.
   */
  @NonNull
  public static ActivityRingtoneCategoryBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this labeled block before the return and falls through to the error path
    // below.
    missingId: {
      id = R.id.ad_layout;
      AdLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.btn_back;
      AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.gift_switch_view;
      GiftSwitchView giftSwitchView = ViewBindings.findChildViewById(rootView, id);
      if (giftSwitchView == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_bg;
      AppCompatImageView ivToolbarBg = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarBg == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Taken from the root instead of looked up, so no missing-view check applies here; if the
      // root is not a MotionLayout this cast throws ClassCastException and the remaining lookups
      // are skipped.
      MotionLayout contentLayout = (MotionLayout) rootView;

      id = R.id.tv_subTitle;
      MaterialTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_one;
      MaterialTextView tvTitleOne = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleOne == null) {
        break missingId;
      }

      id = R.id.virtual_center_btn_back;
      View virtualCenterBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (virtualCenterBtnBack == null) {
        break missingId;
      }

      id = R.id.virtual_toolbar;
      View virtualToolbar = ViewBindings.findChildViewById(rootView, id);
      if (virtualToolbar == null) {
        break missingId;
      }

      // rootView is cast again and passed together with contentLayout, so both fields receive the
      // one root object.
      return new ActivityRingtoneCategoryBinding((MotionLayout) rootView, adLayout, btnBack,
          giftSwitchView, ivToolbarBg, recyclerView, contentLayout, tvSubTitle, tvTitle,
          tvTitleOne, virtualCenterBtnBack, virtualToolbar);
    }
    // getResourceName expands the numeric ID into its package:id/entry name, e.g. one ending in
    // id/gift_switch_view when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends bind with an exception, so a returned binding has no null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
