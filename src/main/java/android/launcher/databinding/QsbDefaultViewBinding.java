/*
 * Binds qsb_default_view, whose FrameLayout root holds, somewhere beneath it, a TextView, an
 * ImageView and a LinearLayout named by ID. inflate builds the tree and bind resolves the three
 * IDs in order, throwing on the first absent one. Here the named LinearLayout is a child found by
 * ID, not the root, so getRoot() and llQsb are different views.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class QsbDefaultViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnQsbSearch;

  @NonNull
  public final ImageView btnQsbSetup;

  @NonNull
  public final LinearLayout llQsb;

  private QsbDefaultViewBinding(@NonNull FrameLayout rootView, @NonNull TextView btnQsbSearch,
      @NonNull ImageView btnQsbSetup, @NonNull LinearLayout llQsb) {
    this.rootView = rootView;
    this.btnQsbSearch = btnQsbSearch;
    this.btnQsbSetup = btnQsbSetup;
    this.llQsb = llQsb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QsbDefaultViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QsbDefaultViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so inflate returns the FrameLayout root, not the parent; addView
    // below attaches it when asked.
    View root = inflater.inflate(R.layout.qsb_default_view, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QsbDefaultViewBinding bind(@NonNull View rootView) {

    // id is reused across lookups so the thrown message names the ID that failed. For example,
    // with btn_qsb_search missing, the later IDs are never checked.
    int id = R.id.btn_qsb_search;
    TextView btnQsbSearch = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (btnQsbSearch == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.btn_qsb_setup;
    ImageView btnQsbSetup = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (btnQsbSetup == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.ll_qsb;
    // ll_qsb is searched for among the root's descendants. If the layout put this ID on the root
    // itself, the lookup would not match it and binding would throw.
    LinearLayout llQsb = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
    if (llQsb == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The FrameLayout cast of the root comes last, after all three children are found.
    return new QsbDefaultViewBinding((FrameLayout) rootView, btnQsbSearch, btnQsbSetup, llQsb);
  }
}
