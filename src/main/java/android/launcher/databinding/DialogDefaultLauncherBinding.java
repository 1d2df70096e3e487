/*
 * Gives typed access to the dialog_default_launcher layout: a LinearLayout root with two tip
 * TextViews. inflate builds the layout and passes the root to bind, which finds both text views by
 * id. If one is missing, bind throws with its resource name.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogDefaultLauncherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTipsOne;

  @NonNull
  public final TextView tvTipsTwo;

  private DialogDefaultLauncherBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTipsOne,
      @NonNull TextView tvTipsTwo) {
    this.rootView = rootView;
    this.tvTipsOne = tvTipsOne;
    this.tvTipsTwo = tvTipsTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDefaultLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDefaultLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a parent only supplies layout params, and addView below
    // attaches the view when asked.
    View root = inflater.inflate(R.layout.dialog_default_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDefaultLauncherBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that the failure path knows which id was being searched for.
    int id;
    missingId: {
      // tv_tips_one is checked before tv_tips_two. If both are missing, only tv_tips_one is named,
      // because the first break ends the search.
      id = R.id.tv_tips_one;
      TextView tvTipsOne = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsOne == null) {
        break missingId;
      }

      id = R.id.tv_tips_two;
      TextView tvTipsTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsTwo == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a LinearLayout.
      return new DialogDefaultLauncherBinding((LinearLayout) rootView, tvTipsOne, tvTipsTwo);
    }
    // getResourceName expands the failing id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
