/*
 * Maps the activity_guide layout onto typed fields: a next button, a dot container, a banner
 * frame, a title text, two mask views and a ViewPager2, plus the root again as main. inflate
 * builds the tree and calls bind. bind finds seven children by ID and constructs the binding only
 * when all are present, so no field is ever null. A missing child ends bind with a
 * NullPointerException that names its resource. The checks run in the order written, so the
 * earliest missing child is the one reported.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

public final class ActivityGuideBinding implements ViewBinding {
  /**
   * rootView and main hold the same ConstraintLayout, because bind passes the cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final LinearLayout dotsContainer;

  @NonNull
  public final FrameLayout flBigBanner;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viMask;

  @NonNull
  public final View viMask2;

  @NonNull
  public final ViewPager2 viewPager2;

  private ActivityGuideBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext,
      @NonNull LinearLayout dotsContainer, @NonNull FrameLayout flBigBanner,
      @NonNull ConstraintLayout main, @NonNull TextView tvTitle, @NonNull View viMask,
      @NonNull View viMask2, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.dotsContainer = dotsContainer;
    this.flBigBanner = flBigBanner;
    this.main = main;
    this.tvTitle = tvTitle;
    this.viMask = viMask;
    this.viMask2 = viMask2;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets a non-null parent shape the layout params without
    // adding the view; the manual addView below needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it still names the view that was absent.
    int id;
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.dotsContainer;
      LinearLayout dotsContainer = ViewBindings.findChildViewById(rootView, id);
      if (dotsContainer == null) {
        break missingId;
      }

      id = R.id.fl_big_banner;
      FrameLayout flBigBanner = ViewBindings.findChildViewById(rootView, id);
      if (flBigBanner == null) {
        break missingId;
      }

      // main is the root cast directly, not a child lookup, so it gets no null check and leaves id
      // unchanged; a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vi_mask;
      View viMask = ViewBindings.findChildViewById(rootView, id);
      if (viMask == null) {
        break missingId;
      }

      id = R.id.vi_mask2;
      View viMask2 = ViewBindings.findChildViewById(rootView, id);
      if (viMask2 == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      return new ActivityGuideBinding((ConstraintLayout) rootView, btnNext, dotsContainer,
          flBigBanner, main, tvTitle, viMask, viMask2, viewPager2);
    }
    // Example: if vi_mask2 is absent, id is R.id.vi_mask2 and the message ends with
    // android.launcher:id/vi_mask2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
