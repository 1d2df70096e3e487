/*
 * Gives typed access to the dialog_permission layout: a LinearLayout root with cancel and OK
 * buttons and a title TextView. inflate builds the layout and passes the root to bind. bind finds
 * the three children by id in field order and throws with the resource name of the first one
 * missing.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPermissionCancel;

  @NonNull
  public final Button btnPermissionOk;

  @NonNull
  public final TextView tvPermissionTitle;

  private DialogPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnPermissionCancel, @NonNull Button btnPermissionOk,
      @NonNull TextView tvPermissionTitle) {
    this.rootView = rootView;
    this.btnPermissionCancel = btnPermissionCancel;
    this.btnPermissionOk = btnPermissionOk;
    this.tvPermissionTitle = tvPermissionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching the view; the parent only shapes layout params, and
    // attaching happens next on request.
    View root = inflater.inflate(R.layout.dialog_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionBinding bind(@NonNull View rootView) {
    // Set ahead of each lookup so an early break leaves it holding the id that failed.
    int id;
    missingId: {
      // If btn_permission_ok is missing, the cancel button is found first, and the break leaves id
      // at btn_permission_ok. The title is then not looked up.
      id = R.id.btn_permission_cancel;
      Button btnPermissionCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnPermissionCancel == null) {
        break missingId;
      }

      id = R.id.btn_permission_ok;
      Button btnPermissionOk = ViewBindings.findChildViewById(rootView, id);
      if (btnPermissionOk == null) {
        break missingId;
      }

      id = R.id.tv_permission_title;
      TextView tvPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionTitle == null) {
        break missingId;
      }

      // Reached only when all three children are found; the root cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new DialogPermissionBinding((LinearLayout) rootView, btnPermissionCancel, btnPermissionOk,
          tvPermissionTitle);
    }
    // The failing id is turned into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
