/*
 * Binds the adapter_hide_app_empty layout, rooted at a ConstraintLayout, to typed fields for an
 * add button, an image and two text views. inflate builds the layout and calls bind, which finds
 * the four children by ID in a fixed order and throws naming the first one it cannot find. A
 * returned instance therefore holds all four views.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdapterHideAppEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final AppCompatImageView imgIcon;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private AdapterHideAppEmptyBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAdd,
      @NonNull AppCompatImageView imgIcon, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.imgIcon = imgIcon;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterHideAppEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterHideAppEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; the inflater is told not to attach,
    // and addView below does so on request.
    View root = inflater.inflate(R.layout.adapter_hide_app_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterHideAppEmptyBinding bind(@NonNull View rootView) {
    // Reassigned before each of the four lookups, so it names the failing view when the block is
    // left early.
    int id;
    missingId: {
      id = R.id.btn_add;
      // findChildViewById searches under rootView, not rootView itself, and yields null when no
      // child has the ID.
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.img_icon;
      AppCompatImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // Checked last, so if both btn_add and tv_title are missing, only btn_add is reported.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new AdapterHideAppEmptyBinding((ConstraintLayout) rootView, btnAdd, imgIcon,
          tvSubtitle, tvTitle);
    }
    // For example, a missing img_icon leaves id at R.id.img_icon, and the message ends with its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
