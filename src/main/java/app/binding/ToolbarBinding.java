/*
 * Binds the coo_toolbar layout: ten required children under a ConstraintLayout root. inflate
 * builds the view tree and hands it to bind. bind looks up the children by ID, in order, and
 * constructs the binding. Any missing child stops binding with a NullPointerException naming its
 * ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvaro.special.effects.R;

import net.fenvaro.android.xmlparser.widget.view.GiftBadgeActionView;
import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final GiftBadgeActionView giftBadgeView;

  @NonNull
  public final GiftSwitchView giftSwitchView;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final ImageView toolbarMenu1;

  @NonNull
  public final ImageView toolbarMenu2;

  @NonNull
  public final ImageView toolbarMenu3;

  @NonNull
  public final EditText toolbarSearch;

  @NonNull
  public final TextView toolbarSubtitle;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * A nested ConstraintLayout found by ID. It is separate from rootView, which is taken by cast.
   */
  @NonNull
  public final ConstraintLayout toolbarTitleLayout;

  public ToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull GiftBadgeActionView giftBadgeView, @NonNull GiftSwitchView giftSwitchView,
      @NonNull ImageView toolbarBack, @NonNull ImageView toolbarMenu1,
      @NonNull ImageView toolbarMenu2, @NonNull ImageView toolbarMenu3,
      @NonNull EditText toolbarSearch, @NonNull TextView toolbarSubtitle,
      @NonNull TextView toolbarTitle, @NonNull ConstraintLayout toolbarTitleLayout) {
    this.rootView = rootView;
    this.giftBadgeView = giftBadgeView;
    this.giftSwitchView = giftSwitchView;
    this.toolbarBack = toolbarBack;
    this.toolbarMenu1 = toolbarMenu1;
    this.toolbarMenu2 = toolbarMenu2;
    this.toolbarMenu3 = toolbarMenu3;
    this.toolbarSearch = toolbarSearch;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTitleLayout = toolbarTitleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows the return type to ConstraintLayout for callers.
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // Here parent is declared non-null and used as the inflation parent, so the root gets its
    // layout params. The root is still returned rather than parent. Attaching happens only through
    // addView when requested.
    View root = inflater.inflate(R.layout.coo_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      // id is assigned before each of the ten lookups so that it names the failing view after a
      // break.
      id = R.id.gift_badge_view;
      GiftBadgeActionView giftBadgeView = (GiftBadgeActionView) ViewBindings.findChildViewById(rootView, id);
      if (giftBadgeView == null) {
        break missingId;
      }

      id = R.id.gift_switch_view;
      GiftSwitchView giftSwitchView = (GiftSwitchView) ViewBindings.findChildViewById(rootView, id);
      if (giftSwitchView == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      ImageView toolbarBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      // The three menu IDs are checked in turn: toolbar_menu1, then 2, then 3. Only the first
      // missing one is reported.
      id = R.id.toolbar_menu1;
      ImageView toolbarMenu1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarMenu1 == null) {
        break missingId;
      }

      id = R.id.toolbar_menu2;
      ImageView toolbarMenu2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarMenu2 == null) {
        break missingId;
      }

      id = R.id.toolbar_menu3;
      ImageView toolbarMenu3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarMenu3 == null) {
        break missingId;
      }

      id = R.id.toolbar_search;
      // A view with ID toolbar_search that is not an EditText throws ClassCastException here.
      EditText toolbarSearch = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearch == null) {
        break missingId;
      }

      id = R.id.toolbar_subtitle;
      TextView toolbarSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The last lookup. Reaching the constructor below means all ten views were found.
      id = R.id.toolbar_title_layout;
      ConstraintLayout toolbarTitleLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleLayout == null) {
        break missingId;
      }

      // The root is cast only after the lookups, so a wrong root type surfaces as
      // ClassCastException even with every child present.
      return new ToolbarBinding((ConstraintLayout) rootView, giftBadgeView, giftSwitchView,
          toolbarBack, toolbarMenu1, toolbarMenu2, toolbarMenu3, toolbarSearch, toolbarSubtitle,
          toolbarTitle, toolbarTitleLayout);
    }
    // For example, if toolbar_subtitle is the first missing view, id is R.id.toolbar_subtitle and
    // the message ends in id/toolbar_subtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
