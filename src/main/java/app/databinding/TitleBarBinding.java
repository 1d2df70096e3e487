/*
 * Binds the title bar layout to typed fields. inflate builds the FrameLayout root and passes it to
 * bind, which finds the back icon, the title and the end image by ID, in that order. Each step
 * writes its ID into id before searching. When a lookup returns null, the break leaves the labeled
 * block with id still set to that view, and the exception names it. All three views are required,
 * and the first one absent ends the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.lib_pic_album.R;

/**
 * Views of R.layout.title_bar: back icon, title and end image of CommonTitleBarView.
 */
public final class TitleBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final TextView barTitle;

  @NonNull
  public final AppCompatImageView ivEnd;

  private TitleBarBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView backIcon, @NonNull TextView barTitle, @NonNull AppCompatImageView ivEnd) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.barTitle = barTitle;
    this.ivEnd = ivEnd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here. The view is attached by hand below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_icon;
      AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.bar_title;
      TextView barTitle = ViewBindings.findChildViewById(rootView, id);
      if (barTitle == null) {
        break missingId;
      }

      id = R.id.iv_end;
      AppCompatImageView ivEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivEnd == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new TitleBarBinding((FrameLayout) rootView, backIcon, barTitle, ivEnd);
    }
    // getResourceName gives the readable name of the ID whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
