/*
 * Inflates or wraps the view_rocket layout and exposes its RelativeLayout root plus four child
 * views as final fields: an ImageView, a CircleProgressView, a Lottie animation view and a
 * TextView. Both inflate methods hand the new tree to bind. bind looks up the four IDs in order
 * and throws on the first one missing, so a returned binding never holds a null view.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.launcher.views.CircleProgressView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewRocketBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final CircleProgressView progressCircle;

  @NonNull
  public final LottieAnimationView rocket;

  @NonNull
  public final TextView tvMemorySize;

  private ViewRocketBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivImage,
      @NonNull CircleProgressView progressCircle, @NonNull LottieAnimationView rocket,
      @NonNull TextView tvMemorySize) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.progressCircle = progressCircle;
    this.rocket = rocket;
    this.tvMemorySize = tvMemorySize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRocketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRocketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root, which is what
    // bind expects. parent only supplies LayoutParams and must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_rocket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRocketBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      // Order matters only for the error: with both iv_image and rocket missing, the message names
      // iv_image.
      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.progress_circle;
      CircleProgressView progressCircle = ViewBindings.findChildViewById(rootView, id);
      if (progressCircle == null) {
        break missingId;
      }

      id = R.id.rocket;
      LottieAnimationView rocket = ViewBindings.findChildViewById(rootView, id);
      if (rocket == null) {
        break missingId;
      }

      id = R.id.tv_memory_size;
      TextView tvMemorySize = ViewBindings.findChildViewById(rootView, id);
      if (tvMemorySize == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a RelativeLayout fails with
      // ClassCastException only after all four views are found.
      return new ViewRocketBinding((RelativeLayout) rootView, ivImage, progressCircle, rocket,
          tvMemorySize);
    }
    // id holds the first missing ID here, and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
