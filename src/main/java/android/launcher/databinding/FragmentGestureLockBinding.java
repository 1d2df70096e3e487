/*
 * Binds the gesture lock screen layout, a RelativeLayout root holding an app bar, a toolbar, the
 * gesture grid view group, a stub hint, a split view and two texts. Both inflate overloads create
 * the view unattached, add it to parent only on request, and pass it to bind. bind looks up the
 * seven children in a fixed order and returns a binding only when all are present. The first
 * missing child ends the search with a NullPointerException naming its id.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.launcher.setting.gesturelock.GestureLockViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

public final class FragmentGestureLockBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Inflating this stub replaces it in the hierarchy, so afterward the field still points at the
   * stub rather than at the inflated hint.
   */
  @NonNull
  public final ViewStub fragmentGestureLockHint;

  @NonNull
  public final View fragmentGestureLockSplit;

  @NonNull
  public final GestureLockViewGroup gestureLock;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvGestureForget;

  @NonNull
  public final TextView tvGestureTip;

  private FragmentGestureLockBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ViewStub fragmentGestureLockHint,
      @NonNull View fragmentGestureLockSplit, @NonNull GestureLockViewGroup gestureLock,
      @NonNull Toolbar toolbar, @NonNull TextView tvGestureForget, @NonNull TextView tvGestureTip) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.fragmentGestureLockHint = fragmentGestureLockHint;
    this.fragmentGestureLockSplit = fragmentGestureLockSplit;
    this.gestureLock = gestureLock;
    this.toolbar = toolbar;
    this.tvGestureForget = tvGestureForget;
    this.tvGestureTip = tvGestureTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGestureLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGestureLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.fragment_gesture_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGestureLockBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its lookup, so a break carries the missing id out of the
    // block. If gesture_lock is missing, the first three views are found, id becomes
    // R.id.gesture_lock, and the toolbar and both text views are never searched.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.fragment_gesture_lock_hint;
      ViewStub fragmentGestureLockHint = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGestureLockHint == null) {
        break missingId;
      }

      id = R.id.fragment_gesture_lock_split;
      View fragmentGestureLockSplit = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGestureLockSplit == null) {
        break missingId;
      }

      id = R.id.gesture_lock;
      GestureLockViewGroup gestureLock = ViewBindings.findChildViewById(rootView, id);
      if (gestureLock == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_gesture_forget;
      TextView tvGestureForget = ViewBindings.findChildViewById(rootView, id);
      if (tvGestureForget == null) {
        break missingId;
      }

      id = R.id.tv_gesture_tip;
      TextView tvGestureTip = ViewBindings.findChildViewById(rootView, id);
      if (tvGestureTip == null) {
        break missingId;
      }

      // Reached only when all seven children were found; the cast of the root to RelativeLayout
      // happens here, after the lookups.
      return new FragmentGestureLockBinding((RelativeLayout) rootView, appBarLayout,
          fragmentGestureLockHint, fragmentGestureLockSplit, gestureLock, toolbar, tvGestureForget,
          tvGestureTip);
    }
    // getResourceName converts the id into its readable name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
