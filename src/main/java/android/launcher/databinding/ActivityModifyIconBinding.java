/*
 * Maps the activity_modify_icon layout onto twelve typed fields: an app bar, an apply button, four
 * bubble TextViews, an ad frame, the root again as main, a RecyclerView, a toolbar, a title and a
 * background view. inflate builds the tree and hands its root to bind. bind looks up the eleven
 * children by ID and calls the private constructor only once all are found, so a returned binding
 * never has a null field. The first child missing in lookup order stops bind with a
 * NullPointerException naming its resource.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

public final class ActivityModifyIconBinding implements ViewBinding {
  /**
   * Holds the same object as main, since bind passes the cast root for both parameters.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnApply;

  /**
   * The four bubble TextViews are separate views, each resolved through its own ID, bubble_text_1
   * through bubble_text_4.
   */
  @NonNull
  public final TextView bubbleText1;

  @NonNull
  public final TextView bubbleText2;

  @NonNull
  public final TextView bubbleText3;

  @NonNull
  public final TextView bubbleText4;

  @NonNull
  public final FrameLayout flAdLayout;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viBg;

  private ActivityModifyIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button btnApply, @NonNull TextView bubbleText1,
      @NonNull TextView bubbleText2, @NonNull TextView bubbleText3, @NonNull TextView bubbleText4,
      @NonNull FrameLayout flAdLayout, @NonNull ConstraintLayout main,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar, @NonNull TextView tvTitle,
      @NonNull View viBg) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnApply = btnApply;
    this.bubbleText1 = bubbleText1;
    this.bubbleText2 = bubbleText2;
    this.bubbleText3 = bubbleText3;
    this.bubbleText4 = bubbleText4;
    this.flAdLayout = flAdLayout;
    this.main = main;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.viBg = viBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the returned root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params without attaching; the addView below attaches by
    // hand and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_modify_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyIconBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so when a check breaks out of this labeled block, id still
    // names the view that was not found.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_apply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      // The bubble lookups run in numeric order, so if bubble_text_2 and bubble_text_3 are both
      // missing, only bubble_text_2 is reported.
      id = R.id.bubble_text_1;
      TextView bubbleText1 = ViewBindings.findChildViewById(rootView, id);
      if (bubbleText1 == null) {
        break missingId;
      }

      id = R.id.bubble_text_2;
      TextView bubbleText2 = ViewBindings.findChildViewById(rootView, id);
      if (bubbleText2 == null) {
        break missingId;
      }

      id = R.id.bubble_text_3;
      TextView bubbleText3 = ViewBindings.findChildViewById(rootView, id);
      if (bubbleText3 == null) {
        break missingId;
      }

      id = R.id.bubble_text_4;
      TextView bubbleText4 = ViewBindings.findChildViewById(rootView, id);
      if (bubbleText4 == null) {
        break missingId;
      }

      id = R.id.fl_ad_layout;
      FrameLayout flAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (flAdLayout == null) {
        break missingId;
      }

      // main is the root itself, taken by cast rather than by lookup, so it has no null check and
      // does not change id.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vi_bg;
      View viBg = ViewBindings.findChildViewById(rootView, id);
      if (viBg == null) {
        break missingId;
      }

      // The root is cast again for rootView; a root that is not a ConstraintLayout would already
      // have thrown ClassCastException at the cast for main.
      return new ActivityModifyIconBinding((ConstraintLayout) rootView, appBarLayout, btnApply,
          bubbleText1, bubbleText2, bubbleText3, bubbleText4, flAdLayout, main, recyclerView,
          toolbar, tvTitle, viBg);
    }
    // Example: a missing vi_bg leaves id as R.id.vi_bg, giving a message that ends in
    // android.launcher:id/vi_bg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
