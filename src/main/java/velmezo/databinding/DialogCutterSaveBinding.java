/*
 * Binds the tree of R.layout.dialog_cutter_save. Either inflate overload hands the inflated root
 * to bind, which finds seven children by id, casts each to its field type and builds the object.
 * If any id is missing it throws instead, so a returned binding never has a null field. The ids it
 * shares with the rename dialog are looked up only under this root.
 */
package velmezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvaro.velmezo.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogCutterSaveBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * btnFormat is an AppCompatTextView while tvFormat is a plain TextView. bind casts each to its
   * own type, so swapping the two classes in the layout breaks the cast for one of them.
   */
  @NonNull
  public final AppCompatTextView btnFormat;

  /**
   * Declared as EditText, so bind's cast requires an EditText or subclass under R.id.et_input.
   */
  @NonNull
  public final EditText etInput;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFormat;

  @NonNull
  public final TextView tvTitle;

  public DialogCutterSaveBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnFormat, @NonNull EditText etInput, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvFileName, @NonNull TextView tvFormat,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnFormat = btnFormat;
    this.etInput = etInput;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvFileName = tvFileName;
    this.tvFormat = tvFormat;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no LayoutParams from its layout attributes until it is
   * added to a container.
   */
  @NonNull
  public static DialogCutterSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCutterSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still gives the root LayoutParams suited to that
    // parent.
    View root = inflater.inflate(R.layout.dialog_cutter_save, parent, false);
    // Attaching by hand keeps root as the new view. With the inflater's own attach flag, inflate
    // would return the parent instead, which bind cannot use. parent must be non-null in this
    // branch.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing id throws even though the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static DialogCutterSaveBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one leaves the block with its id.
    int id;
    // Lookups run in the order btn_format, et_input, tv_cancel, tv_confirm, tv_file_name,
    // tv_format, tv_title. A view of the wrong class throws ClassCastException at its cast before
    // any null check.
    missingId: {
      id = R.id.btn_format;
      AppCompatTextView btnFormat = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnFormat == null) {
        break missingId;
      }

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

      id = R.id.tv_file_name;
      TextView tvFileName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_format;
      TextView tvFormat = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFormat == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The root cast to ConstraintLayout is the
      // last check.
      return new DialogCutterSaveBinding((ConstraintLayout) rootView, btnFormat, etInput, tvCancel,
          tvConfirm, tvFileName, tvFormat, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws with the full resource name of the first missing id, so callers never receive null
    // from bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
