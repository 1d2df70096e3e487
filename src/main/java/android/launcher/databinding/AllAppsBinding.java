/*
 * Inflates the all_apps layout and finds its two RecyclerViews by id. If either view is missing,
 * bind throws, naming the first id it could not find.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.all_apps: the app drawer, a LinearLayout root holding the recent-apps row
 * and the list of all apps.
 */
public final class AllAppsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView appsList;

  @NonNull
  public final RecyclerView recentlyApps;

  private AllAppsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView appsList,
      @NonNull RecyclerView recentlyApps) {
    this.rootView = rootView;
    this.appsList = appsList;
    this.recentlyApps = recentlyApps;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllAppsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach false so the parent's LayoutParams apply.
    // Attaching is done separately, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.all_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllAppsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it runs, so a break leaves id on the view that was not found.
    // apps_list is checked before recently_apps.
    missingId: {
      id = R.id.apps_list;
      RecyclerView appsList = ViewBindings.findChildViewById(rootView, id);
      if (appsList == null) {
        break missingId;
      }

      id = R.id.recently_apps;
      RecyclerView recentlyApps = ViewBindings.findChildViewById(rootView, id);
      if (recentlyApps == null) {
        break missingId;
      }

      // Assumes the layout's root is a LinearLayout; any other root fails with a
      // ClassCastException here.
      return new AllAppsBinding((LinearLayout) rootView, appsList, recentlyApps);
    }
    // getResourceName gives the full package:type/name form of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
