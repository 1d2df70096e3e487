/*
 * Gives typed access to the dialog_terms_service layout: a LinearLayout root with cancel and OK
 * buttons and a title TextView. inflate builds the layout and passes the root to bind. bind looks
 * up the three children in field order and throws with the resource name of the first one missing.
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

public final class DialogTermsServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnTermsCancel;

  @NonNull
  public final Button btnTermsOk;

  @NonNull
  public final TextView tvTermsTitle;

  private DialogTermsServiceBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnTermsCancel, @NonNull Button btnTermsOk,
      @NonNull TextView tvTermsTitle) {
    this.rootView = rootView;
    this.btnTermsCancel = btnTermsCancel;
    this.btnTermsOk = btnTermsOk;
    this.tvTermsTitle = tvTermsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTermsServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTermsServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False stops the inflater from attaching the view; the parent only supplies layout params,
    // and the view is attached below only when requested.
    View root = inflater.inflate(R.layout.dialog_terms_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTermsServiceBinding bind(@NonNull View rootView) {
    // Written before each lookup so that after a break it names the child that was not found.
    int id;
    missingId: {
      // If btn_terms_cancel is missing, the first lookup breaks at once with id at
      // btn_terms_cancel. Neither the OK button nor the title is searched.
      id = R.id.btn_terms_cancel;
      Button btnTermsCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnTermsCancel == null) {
        break missingId;
      }

      id = R.id.btn_terms_ok;
      Button btnTermsOk = ViewBindings.findChildViewById(rootView, id);
      if (btnTermsOk == null) {
        break missingId;
      }

      id = R.id.tv_terms_title;
      TextView tvTermsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsTitle == null) {
        break missingId;
      }

      // Runs only after all three children are found; the root cast throws ClassCastException
      // unless the root is a LinearLayout.
      return new DialogTermsServiceBinding((LinearLayout) rootView, btnTermsCancel, btnTermsOk,
          tvTermsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
