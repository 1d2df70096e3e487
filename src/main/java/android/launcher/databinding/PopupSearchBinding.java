/*
 * Inflates or wraps the popup_search layout and exposes its LinearLayout root and one TextView,
 * tv_search_remove. Both inflate overloads end in bind, which looks up that child once and throws
 * if it is absent, so a caller either gets a holder with every final field set or an exception.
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

public final class PopupSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final TextView tvSearchRemove;

  private PopupSearchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llSearch,
      @NonNull TextView tvSearchRemove) {
    this.rootView = rootView;
    this.llSearch = llSearch;
    this.tvSearchRemove = tvSearchRemove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there is nothing to build layout params from, so layout_ attributes on the
    // XML root take effect only once the caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here so the inflater returns the inflated root rather than the
    // parent, which is what bind must receive. The parent, when given, only supplies layout
    // params, and the attach happens just below.
    View root = inflater.inflate(R.layout.popup_search, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSearchBinding bind(@NonNull View rootView) {

    // No lookup for llSearch: it is the root itself, and the cast throws ClassCastException if the
    // layout root is not a LinearLayout.
    LinearLayout llSearch = (LinearLayout) rootView;

    int id = R.id.tv_search_remove;
    // A null result from findChildViewById stops binding, and the message carries the resource name of the
    // missing ID.
    TextView tvSearchRemove = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (tvSearchRemove == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // llSearch fills both the root slot and the llSearch slot, so getRoot() and llSearch return
    // the same view.
    return new PopupSearchBinding(llSearch, llSearch, tvSearchRemove);
  }
}
