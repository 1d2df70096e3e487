/*
 * Wraps the gradient_bg layout, whose root must be a GradientView, in a ViewBinding. Both inflate
 * overloads build the view and end in bind. Bind casts the root and stores the same object twice:
 * once as the root and once as gradientBg.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.launcher.graphics.GradientView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class GradientBgBinding implements ViewBinding {
  @NonNull
  private final GradientView rootView;

  @NonNull
  public final GradientView gradientBg;

  private GradientBgBinding(@NonNull GradientView rootView, @NonNull GradientView gradientBg) {
    this.rootView = rootView;
    this.gradientBg = gradientBg;
  }

  @Override
  @NonNull
  public GradientView getRoot() {
    return rootView;
  }

  @NonNull
  public static GradientBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GradientBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the next step, where attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.gradient_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GradientBgBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    GradientView gradientBg = (GradientView) rootView;

    return new GradientBgBinding((GradientView) rootView, gradientBg);
  }
}
