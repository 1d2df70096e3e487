/*
 * Wraps search_container_all_apps, whose root is an AppsSearchContainerLayout returned by
 * getRoot() and also held in searchContainerAllApps. Both inflate overloads reach bind, which only
 * null-checks and casts the root, since no other views in the layout are bound.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.launcher.allapps.search.AppsSearchContainerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

public final class SearchContainerAllAppsBinding implements ViewBinding {
  @NonNull
  private final AppsSearchContainerLayout rootView;

  @NonNull
  public final AppsSearchContainerLayout searchContainerAllApps;

  private SearchContainerAllAppsBinding(@NonNull AppsSearchContainerLayout rootView,
      @NonNull AppsSearchContainerLayout searchContainerAllApps) {
    this.rootView = rootView;
    this.searchContainerAllApps = searchContainerAllApps;
  }

  @Override
  @NonNull
  public AppsSearchContainerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchContainerAllAppsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchContainerAllAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the AppsSearchContainerLayout itself rather than
    // the parent, which the cast in bind depends on.
    View root = inflater.inflate(R.layout.search_container_all_apps, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchContainerAllAppsBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check stops a binding with null fields from being built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an AppsSearchContainerLayout.
    AppsSearchContainerLayout searchContainerAllApps = (AppsSearchContainerLayout) rootView;

    return new SearchContainerAllAppsBinding(searchContainerAllApps,
        searchContainerAllApps);
  }
}
