/*
 * Binds the tree of R.layout.dialog_cutter_fade. inflate reads the layout and passes the root to
 * bind, which finds six children by id and builds the object only when all of them are present.
 * Only the three-argument inflate exists here, so callers always state a parent, or null, and the
 * attach choice.
 */
package velmezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvaro.velmezo.R;
import com.fenvaro.velmezo.view.CutterProgressView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Fields are final and set once, so each instance refers to exactly one inflated tree.
 */
public final class DialogCutterFadeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnClose;

  /**
   * Typed as plain View, so bind does no cast and any view class under R.id.line is accepted.
   */
  @NonNull
  public final View line;

  /**
   * bind casts to CutterProgressView, so the layout must use that class for both sb_fade_in and
   * sb_fade_out.
   */
  @NonNull
  public final CutterProgressView sbFadeIn;

  @NonNull
  public final CutterProgressView sbFadeOut;

  @NonNull
  public final TextView tvFadeIn;

  @NonNull
  public final TextView tvFadeOut;

  public DialogCutterFadeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnClose,
      @NonNull View line, @NonNull CutterProgressView sbFadeIn, @NonNull CutterProgressView sbFadeOut,
      @NonNull TextView tvFadeIn, @NonNull TextView tvFadeOut) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.line = line;
    this.sbFadeIn = sbFadeIn;
    this.sbFadeOut = sbFadeOut;
    this.tvFadeIn = tvFadeIn;
    this.tvFadeOut = tvFadeOut;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCutterFadeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_cutter_fade, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCutterFadeBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one leaves the block with its id.
    int id;
    // Lookups run in the order btn_close, line, sb_fade_in, sb_fade_out, tv_fade_in, tv_fade_out,
    // and the first missing one ends the block.
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.line;
      // The only lookup without a cast, because the field type is View.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.sb_fade_in;
      CutterProgressView sbFadeIn = (CutterProgressView) ViewBindings.findChildViewById(rootView, id);
      if (sbFadeIn == null) {
        break missingId;
      }

      id = R.id.sb_fade_out;
      CutterProgressView sbFadeOut = (CutterProgressView) ViewBindings.findChildViewById(rootView, id);
      if (sbFadeOut == null) {
        break missingId;
      }

      id = R.id.tv_fade_in;
      TextView tvFadeIn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFadeIn == null) {
        break missingId;
      }

      id = R.id.tv_fade_out;
      TextView tvFadeOut = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFadeOut == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Otherwise this cast throws ClassCastException, and
      // only after all six children were found.
      return new DialogCutterFadeBinding((ConstraintLayout) rootView, btnClose, line, sbFadeIn,
          sbFadeOut, tvFadeIn, tvFadeOut);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message holds the full resource name of the missing id, so the exception shows which
    // entry the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
