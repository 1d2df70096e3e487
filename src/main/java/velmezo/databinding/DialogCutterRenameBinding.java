/*
 * Binds the tree of R.layout.dialog_cutter_rename, whose root is a LinearLayout rather than a
 * ConstraintLayout. Either inflate overload passes the inflated root to bind. bind finds the input
 * field and three text views by id and throws if any is absent, so every field of a built binding
 * is non-null.
 */
package velmezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvaro.velmezo.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogCutterRenameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * bind casts to EditText, so the layout must use EditText or a subclass of it under
   * R.id.et_input.
   */
  @NonNull
  public final EditText etInput;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  public DialogCutterRenameBinding(@NonNull LinearLayout rootView, @NonNull EditText etInput,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root's layout attributes become LayoutParams
   * only once a caller adds it to a container.
   */
  @NonNull
  public static DialogCutterRenameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCutterRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false builds LayoutParams from the parent without attaching; the
    // explicit addView below does the attaching, so root stays the value handed to bind.
    View root = inflater.inflate(R.layout.dialog_cutter_rename, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCutterRenameBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one leaves the block with its id.
    int id;
    // The ids et_input, tv_cancel, tv_confirm and tv_title are also looked up by the save dialog's
    // binding. Each bind searches only below its own root, so the same id resolves to a different
    // view in each layout.
    missingId: {
      id = R.id.et_input;
      EditText etInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all four children
      // were found.
      return new DialogCutterRenameBinding((LinearLayout) rootView, etInput, tvCancel, tvConfirm,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Names the first missing id in the order et_input, tv_cancel, tv_confirm, tv_title.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
