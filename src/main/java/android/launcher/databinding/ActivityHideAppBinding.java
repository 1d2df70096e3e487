/*
 * Maps the activity_hide_app layout onto typed fields for an app bar, an add button, an ad frame,
 * a RecyclerView, a loading ProgressBar and a toolbar. inflate produces the view tree and
 * delegates to bind. bind resolves the six children by ID in a fixed order and builds the binding
 * through the private constructor only if every one is found. The first absent child aborts bind
 * with a NullPointerException carrying that child's resource name.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

public final class ActivityHideAppBinding implements ViewBinding {
  /**
   * Root of the inflated tree, reachable from outside only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final FrameLayout flAdLayout;

  @NonNull
  public final RecyclerView hideRecycler;

  @NonNull
  public final ProgressBar pbHideLoading;

  @NonNull
  public final Toolbar toolbar;

  private ActivityHideAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button btnAdd,
      @NonNull FrameLayout flAdLayout, @NonNull RecyclerView hideRecycler,
      @NonNull ProgressBar pbHideLoading, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnAdd = btnAdd;
    this.flAdLayout = flAdLayout;
    this.hideRecycler = hideRecycler;
    this.pbHideLoading = pbHideLoading;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHideAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHideAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout params here; the view is added by hand afterwards,
    // and a null parent with attachToParent set to true fails at that addView.
    View root = inflater.inflate(R.layout.activity_hide_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHideAppBinding bind(@NonNull View rootView) {
    int id;
    // Each check writes its ID to id first, so breaking out of this block leaves id pointing at
    // the missing view for the message below.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_add;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.fl_ad_layout;
      FrameLayout flAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (flAdLayout == null) {
        break missingId;
      }

      id = R.id.hide_recycler;
      RecyclerView hideRecycler = ViewBindings.findChildViewById(rootView, id);
      if (hideRecycler == null) {
        break missingId;
      }

      id = R.id.pb_hide_loading;
      ProgressBar pbHideLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbHideLoading == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast without a check; a layout whose root is not a ConstraintLayout throws
      // ClassCastException here instead of the missing-view error.
      return new ActivityHideAppBinding((ConstraintLayout) rootView, appBarLayout, btnAdd,
          flAdLayout, hideRecycler, pbHideLoading, toolbar);
    }
    // Example: if hide_recycler is present but pb_hide_loading is not, id is R.id.pb_hide_loading
    // and the message ends with android.launcher:id/pb_hide_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
