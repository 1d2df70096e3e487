/*
 * Holds typed references to the views of the activity_main layout, including the app bar, toolbar,
 * pager and a bottom bar of four entries. Each entry has a container, an icon and a tip image.
 * inflate builds the tree from the layout resource, may attach it to a parent, and passes the root
 * to bind. bind looks up seventeen children by ID in a fixed order and throws on the first one
 * absent. Two fields, rootView and contentLayout, refer to the root itself, which bind takes
 * directly rather than searching for it. All fields are final and set once in the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvaro.cutterbase.view.AdLayout;
import com.fenvaro.special.effects.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the inflated tree, cast by bind to ConstraintLayout and returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AdLayout adLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Refers to the same object as rootView, not to a separate child; code may use either name to
   * reach the root.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView ivNavBottomTipLiveWallpaper;

  @NonNull
  public final ImageView ivNavBottomTipMy;

  @NonNull
  public final ImageView ivNavBottomTipRingtone;

  @NonNull
  public final ImageView ivNavBottomTipWallpaper;

  @NonNull
  public final ImageView mainIvBottomLiveWallpaper;

  @NonNull
  public final ImageView mainIvBottomMy;

  @NonNull
  public final ImageView mainIvBottomRingtone;

  @NonNull
  public final ImageView mainIvBottomWallpaper;

  @NonNull
  public final LinearLayout mainLlBottomLayout;

  @NonNull
  public final LinearLayout mainLlBottomLiveWallpaper;

  @NonNull
  public final LinearLayout mainLlBottomMy;

  @NonNull
  public final LinearLayout mainLlBottomRingtone;

  @NonNull
  public final LinearLayout mainLlBottomWallpaper;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Copies every argument into its field without checks; contentLayout and rootView are expected
   * to be the same view when built by bind.
   */
  public ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull AdLayout adLayout,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView ivNavBottomTipLiveWallpaper, @NonNull ImageView ivNavBottomTipMy,
      @NonNull ImageView ivNavBottomTipRingtone, @NonNull ImageView ivNavBottomTipWallpaper,
      @NonNull ImageView mainIvBottomLiveWallpaper, @NonNull ImageView mainIvBottomMy,
      @NonNull ImageView mainIvBottomRingtone, @NonNull ImageView mainIvBottomWallpaper,
      @NonNull LinearLayout mainLlBottomLayout, @NonNull LinearLayout mainLlBottomLiveWallpaper,
      @NonNull LinearLayout mainLlBottomMy, @NonNull LinearLayout mainLlBottomRingtone,
      @NonNull LinearLayout mainLlBottomWallpaper, @NonNull Toolbar toolbar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.appBarLayout = appBarLayout;
    this.contentLayout = contentLayout;
    this.ivNavBottomTipLiveWallpaper = ivNavBottomTipLiveWallpaper;
    this.ivNavBottomTipMy = ivNavBottomTipMy;
    this.ivNavBottomTipRingtone = ivNavBottomTipRingtone;
    this.ivNavBottomTipWallpaper = ivNavBottomTipWallpaper;
    this.mainIvBottomLiveWallpaper = mainIvBottomLiveWallpaper;
    this.mainIvBottomMy = mainIvBottomMy;
    this.mainIvBottomRingtone = mainIvBottomRingtone;
    this.mainIvBottomWallpaper = mainIvBottomWallpaper;
    this.mainLlBottomLayout = mainLlBottomLayout;
    this.mainLlBottomLiveWallpaper = mainLlBottomLiveWallpaper;
    this.mainLlBottomMy = mainLlBottomMy;
    this.mainLlBottomRingtone = mainLlBottomRingtone;
    this.mainLlBottomWallpaper = mainLlBottomWallpaper;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  /**
   * Returns the root for the ViewBinding contract; its ConstraintLayout type spares callers a
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached from any parent; the caller is responsible for adding or setting the
   * returned root.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout params, because attaching is done below as a
    // separate step so that the root of this layout is what gets bound.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // with no check.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each required child in turn; id is reassigned before every lookup so that, when the
   * block is left early, it names the first view that is absent and no later lookup runs.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block bypasses the return and lands on the error path that
    // reports id.
    missingId: {
      id = R.id.ad_layout;
      AdLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // Taken from the root instead of looked up, so no missing-view check applies and id still
      // holds the appBarLayout ID at this point; if the root is not a ConstraintLayout the cast
      // throws ClassCastException before any later lookup runs.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.iv_nav_bottom_tip_live_wallpaper;
      ImageView ivNavBottomTipLiveWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (ivNavBottomTipLiveWallpaper == null) {
        break missingId;
      }

      id = R.id.iv_nav_bottom_tip_my;
      ImageView ivNavBottomTipMy = ViewBindings.findChildViewById(rootView, id);
      if (ivNavBottomTipMy == null) {
        break missingId;
      }

      id = R.id.iv_nav_bottom_tip_ringtone;
      ImageView ivNavBottomTipRingtone = ViewBindings.findChildViewById(rootView, id);
      if (ivNavBottomTipRingtone == null) {
        break missingId;
      }

      id = R.id.iv_nav_bottom_tip_wallpaper;
      ImageView ivNavBottomTipWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (ivNavBottomTipWallpaper == null) {
        break missingId;
      }

      // The four main_iv_bottom icons and four iv_nav_bottom_tip images are each required on their
      // own, so removing any one of the eight from the layout makes bind throw.
      id = R.id.main_iv_bottom_live_wallpaper;
      ImageView mainIvBottomLiveWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (mainIvBottomLiveWallpaper == null) {
        break missingId;
      }

      id = R.id.main_iv_bottom_my;
      ImageView mainIvBottomMy = ViewBindings.findChildViewById(rootView, id);
      if (mainIvBottomMy == null) {
        break missingId;
      }

      id = R.id.main_iv_bottom_ringtone;
      ImageView mainIvBottomRingtone = ViewBindings.findChildViewById(rootView, id);
      if (mainIvBottomRingtone == null) {
        break missingId;
      }

      id = R.id.main_iv_bottom_wallpaper;
      ImageView mainIvBottomWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (mainIvBottomWallpaper == null) {
        break missingId;
      }

      id = R.id.main_ll_bottom_layout;
      LinearLayout mainLlBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLlBottomLayout == null) {
        break missingId;
      }

      id = R.id.main_ll_bottom_live_wallpaper;
      LinearLayout mainLlBottomLiveWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (mainLlBottomLiveWallpaper == null) {
        break missingId;
      }

      id = R.id.main_ll_bottom_my;
      LinearLayout mainLlBottomMy = ViewBindings.findChildViewById(rootView, id);
      if (mainLlBottomMy == null) {
        break missingId;
      }

      id = R.id.main_ll_bottom_ringtone;
      LinearLayout mainLlBottomRingtone = ViewBindings.findChildViewById(rootView, id);
      if (mainLlBottomRingtone == null) {
        break missingId;
      }

      id = R.id.main_ll_bottom_wallpaper;
      LinearLayout mainLlBottomWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (mainLlBottomWallpaper == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The resource ID is view_pager2 while the field is viewPager, so a missing pager is
      // reported under the view_pager2 name.
      id = R.id.view_pager2;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is cast again here and passed alongside contentLayout, so both fields receive the
      // same root object.
      return new ActivityMainBinding((ConstraintLayout) rootView, adLayout, appBarLayout,
          contentLayout, ivNavBottomTipLiveWallpaper, ivNavBottomTipMy, ivNavBottomTipRingtone,
          ivNavBottomTipWallpaper, mainIvBottomLiveWallpaper, mainIvBottomMy, mainIvBottomRingtone,
          mainIvBottomWallpaper, mainLlBottomLayout, mainLlBottomLiveWallpaper, mainLlBottomMy,
          mainLlBottomRingtone, mainLlBottomWallpaper, toolbar, viewPager);
    }
    // getResourceName expands the numeric ID into its package:id/entry name, so the message shows
    // which layout ID is missing rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced; callers
    // catching a more specific type will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
