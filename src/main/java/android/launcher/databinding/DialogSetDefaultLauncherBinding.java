/*
 * Gives typed access to the dialog_set_default_launcher layout: a LinearLayout root with one
 * confirm button. inflate builds the layout and passes the root to bind. bind finds the button by
 * id and throws with its resource name if it is absent.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogSetDefaultLauncherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSetLauncherOk;

  private DialogSetDefaultLauncherBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSetLauncherOk) {
    this.rootView = rootView;
    this.btnSetLauncherOk = btnSetLauncherOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetDefaultLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetDefaultLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; the parent only lends layout params, and addView
    // below attaches it when asked.
    View root = inflater.inflate(R.layout.dialog_set_default_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetDefaultLauncherBinding bind(@NonNull View rootView) {
    int id;
    // With one required child the labeled block has a single exit. It breaks only when
    // btn_set_launcher_ok is missing, and id already holds that value for the message.
    missingId: {
      id = R.id.btn_set_launcher_ok;
      Button btnSetLauncherOk = ViewBindings.findChildViewById(rootView, id);
      if (btnSetLauncherOk == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new DialogSetDefaultLauncherBinding((LinearLayout) rootView, btnSetLauncherOk);
    }
    // getResourceName turns the id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
