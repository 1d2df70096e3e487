/*
 * Maps the activity_gesture layout onto typed fields for its app bar, ad frame, gesture
 * RecyclerView and toolbar. inflate builds the tree and passes its root to bind. bind must find
 * each child by ID before the private constructor runs, so a returned binding has no null field.
 * The first child not found, checked in the order written, is reported through a
 * NullPointerException carrying its resource name.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

public final class ActivityGestureBinding implements ViewBinding {
  /**
   * Private root, exposed only through getRoot as the ConstraintLayout type the root is cast to in
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout flAdLayout;

  @NonNull
  public final RecyclerView gestureRecycler;

  @NonNull
  public final Toolbar toolbar;

  private ActivityGestureBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout flAdLayout,
      @NonNull RecyclerView gestureRecycler, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.flAdLayout = flAdLayout;
    this.gestureRecycler = gestureRecycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGestureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGestureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only provides layout params here; attaching follows separately and fails on a
    // null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_gesture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGestureBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so the failure path below can report
    // exactly which view broke out of this block.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.fl_ad_layout;
      FrameLayout flAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (flAdLayout == null) {
        break missingId;
      }

      id = R.id.gesture_recycler;
      RecyclerView gestureRecycler = ViewBindings.findChildViewById(rootView, id);
      if (gestureRecycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityGestureBinding((ConstraintLayout) rootView, appBarLayout, flAdLayout,
          gestureRecycler, toolbar);
    }
    // Runs only after a break; for example, a missing gesture_recycler yields a message ending in
    // android.launcher:id/gesture_recycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
