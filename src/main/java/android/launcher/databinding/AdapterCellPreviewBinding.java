/*
 * Binds the adapter_cell_preview layout, rooted at a FrameLayout, to typed fields for a background
 * image and a preview image. inflate builds the layout and calls bind, which finds the two images
 * by ID, reuses the root as llPreview and throws naming the first image it cannot find.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdapterCellPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final FrameLayout llPreview;

  private AdapterCellPreviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivPreview, @NonNull FrameLayout llPreview) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivPreview = ivPreview;
    this.llPreview = llPreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCellPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCellPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root the parent's layout params, but false keeps it
    // detached until addView runs below.
    View root = inflater.inflate(R.layout.adapter_cell_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCellPreviewBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so a break leaves the failing view's ID here for the
    // error message.
    int id;
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      // No lookup is needed because llPreview is the root; it is the same object as rootView and
      // getRoot.
      FrameLayout llPreview = (FrameLayout) rootView;

      return new AdapterCellPreviewBinding((FrameLayout) rootView, ivBg, ivPreview, llPreview);
    }
    // If iv_preview is absent, for example, id is still R.id.iv_preview and the message ends with
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
