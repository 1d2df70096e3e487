/*
 * Binds a small hint layout with a LinearLayout root and two TextViews, one for a message and one
 * for a number. The inflate overloads create the view without letting the inflater attach it, add
 * it to parent only when asked, and return through bind. bind requires both TextViews to be found
 * before it casts the root and builds the binding; otherwise it throws with the missing view's
 * resource name.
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

public final class FragmentGestureLockProcedureHintLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fragmentGestureLockProcedureHintMessage;

  @NonNull
  public final TextView fragmentGestureLockProcedureHintNum;

  private FragmentGestureLockProcedureHintLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fragmentGestureLockProcedureHintMessage,
      @NonNull TextView fragmentGestureLockProcedureHintNum) {
    this.rootView = rootView;
    this.fragmentGestureLockProcedureHintMessage = fragmentGestureLockProcedureHintMessage;
    this.fragmentGestureLockProcedureHintNum = fragmentGestureLockProcedureHintNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGestureLockProcedureHintLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGestureLockProcedureHintLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gesture_lock_procedure_hint_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGestureLockProcedureHintLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The message view is looked up first; if it is missing, id stays on its id and the number
    // view is not searched. If only the number view is missing, id has already moved on to
    // R.id.fragment_gesture_lock_procedure_hint_num when the break happens.
    missingId: {
      id = R.id.fragment_gesture_lock_procedure_hint_message;
      TextView fragmentGestureLockProcedureHintMessage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGestureLockProcedureHintMessage == null) {
        break missingId;
      }

      id = R.id.fragment_gesture_lock_procedure_hint_num;
      TextView fragmentGestureLockProcedureHintNum = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGestureLockProcedureHintNum == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast.
      return new FragmentGestureLockProcedureHintLayoutBinding((LinearLayout) rootView,
          fragmentGestureLockProcedureHintMessage, fragmentGestureLockProcedureHintNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
