/*
 * Holds typed references to the views of the activity_theme layout so callers can reach each one
 * without repeated lookups. An instance comes from inflate, which builds the layout and hands its
 * root to bind, or from calling bind directly on a tree already built from that layout. bind looks
 * up each child by ID in a fixed order and stops at the first one it cannot find, so any returned
 * instance has every field set. All fields are final once the constructor has run.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityThemeBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the root instead of looking it up, so
   * this is the same object as clRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btThemeSlip;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final Group group;

  @NonNull
  public final AppCompatImageView ivThemeBack;

  @NonNull
  public final LinearLayoutCompat llThemeTitle;

  @NonNull
  public final AppCompatTextView tvThemeMore;

  @NonNull
  public final View viDivide;

  @NonNull
  public final View viTopBg;

  /**
   * Private, so every instance goes through bind, which has already rejected any null view before
   * calling here.
   */
  private ActivityThemeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btThemeSlip,
      @NonNull ConstraintLayout clRoot, @NonNull FrameLayout flContent, @NonNull Group group,
      @NonNull AppCompatImageView ivThemeBack, @NonNull LinearLayoutCompat llThemeTitle,
      @NonNull AppCompatTextView tvThemeMore, @NonNull View viDivide, @NonNull View viTopBg) {
    this.rootView = rootView;
    this.btThemeSlip = btThemeSlip;
    this.clRoot = clRoot;
    this.flContent = flContent;
    this.group = group;
    this.ivThemeBack = ivThemeBack;
    this.llThemeTitle = llThemeTitle;
    this.tvThemeMore = tvThemeMore;
    this.viDivide = viDivide;
    this.viTopBg = viTopBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the layout with no parent, so the root is left detached and gets no layout params from
   * a container.
   */
  @NonNull
  public static ActivityThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater returns the layout root itself; the parent, when given,
    // only supplies layout params here, and attaching is left to addView below.
    View root = inflater.inflate(R.layout.activity_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThemeBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it holds the ID of the first view that was
    // not found.
    int id;
    missingId: {
      id = R.id.bt_theme_slip;
      // findChildViewById searches the children of rootView rather than rootView itself, and
      // yields null when no child has the ID.
      Button btThemeSlip = ViewBindings.findChildViewById(rootView, id);
      if (btThemeSlip == null) {
        break missingId;
      }

      // Taken from the root rather than found by ID, so a root that is not a ConstraintLayout
      // fails here with ClassCastException instead of the missing-view message.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.iv_theme_back;
      AppCompatImageView ivThemeBack = ViewBindings.findChildViewById(rootView, id);
      if (ivThemeBack == null) {
        break missingId;
      }

      id = R.id.ll_theme_title;
      LinearLayoutCompat llThemeTitle = ViewBindings.findChildViewById(rootView, id);
      if (llThemeTitle == null) {
        break missingId;
      }

      id = R.id.tv_theme_more;
      AppCompatTextView tvThemeMore = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeMore == null) {
        break missingId;
      }

      id = R.id.vi_divide;
      View viDivide = ViewBindings.findChildViewById(rootView, id);
      if (viDivide == null) {
        break missingId;
      }

      id = R.id.vi_top_bg;
      View viTopBg = ViewBindings.findChildViewById(rootView, id);
      if (viTopBg == null) {
        break missingId;
      }

      return new ActivityThemeBinding((ConstraintLayout) rootView, btThemeSlip, clRoot, flContent,
          group, ivThemeBack, llThemeTitle, tvThemeMore, viDivide, viTopBg);
    }
    // Reached only through a break; for example, if vi_divide is absent, id still holds
    // R.id.vi_divide and the message ends with its full resource name in package:id/vi_divide
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
