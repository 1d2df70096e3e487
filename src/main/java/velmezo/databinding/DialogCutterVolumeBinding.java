/*
 * Binds the tree of R.layout.dialog_cutter_volume. inflate, which has only the three-argument form
 * here, passes the inflated root to bind. bind finds six children by id, casts them and builds the
 * object only when every one is present; otherwise it throws and names the missing id.
 */
package velmezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvaro.velmezo.R;
import com.fenvaro.velmezo.view.CutterProgressView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * All fields are final and set once in the constructor, so one instance maps to one inflated tree.
 */
public final class DialogCutterVolumeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * btnAdd and btnReduce are ImageView instances while btnClose is a TextView, so the btn prefix
   * says nothing about the class.
   */
  @NonNull
  public final ImageView btnAdd;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final ImageView btnReduce;

  /**
   * Plain View, so any view class under R.id.line passes bind without a cast.
   */
  @NonNull
  public final View line;

  /**
   * bind casts to CutterProgressView, so the layout must declare that class for R.id.sb_value.
   */
  @NonNull
  public final CutterProgressView sbValue;

  @NonNull
  public final TextView tvValue;

  public DialogCutterVolumeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnAdd,
      @NonNull TextView btnClose, @NonNull ImageView btnReduce, @NonNull View line,
      @NonNull CutterProgressView sbValue, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnClose = btnClose;
    this.btnReduce = btnReduce;
    this.line = line;
    this.sbValue = sbValue;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCutterVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root LayoutParams from the parent. The separate
    // addView keeps root as the value bind receives, and requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_cutter_volume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCutterVolumeBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one leaves the block with its id.
    int id;
    // Lookups run in the order btn_add, btn_close, btn_reduce, line, sb_value, tv_value. btn_close
    // and line are also looked up by the fade dialog's binding, but each search stays below its
    // own root.
    missingId: {
      id = R.id.btn_add;
      ImageView btnAdd = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_close;
      TextView btnClose = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_reduce;
      ImageView btnReduce = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnReduce == null) {
        break missingId;
      }

      // The one lookup without a cast, since the field type is View.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.sb_value;
      CutterProgressView sbValue = (CutterProgressView) ViewBindings.findChildViewById(rootView, id);
      if (sbValue == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException only after
      // all six children were found.
      return new DialogCutterVolumeBinding((ConstraintLayout) rootView, btnAdd, btnClose, btnReduce,
          line, sbValue, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the full resource name of the first missing id instead of returning a binding with a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
