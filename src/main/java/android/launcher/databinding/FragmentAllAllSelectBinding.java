/*
 * Binds the fragment_all_all_select layout, a ConstraintLayout that holds a list, a loading
 * indicator, a toolbar and a finish label. The inflate overloads only create the view and feed it
 * to bind. bind looks up the four children in a fixed order and builds the binding only if every
 * one is found. The first missing child stops the lookups and produces a NullPointerException
 * naming that child's id.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAllAllSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView hideSelectRecycler;

  @NonNull
  public final ProgressBar pbSelectLoading;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvHideSelectFinish;

  private FragmentAllAllSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView hideSelectRecycler, @NonNull ProgressBar pbSelectLoading,
      @NonNull Toolbar toolbar, @NonNull TextView tvHideSelectFinish) {
    this.rootView = rootView;
    this.hideSelectRecycler = hideSelectRecycler;
    this.pbSelectLoading = pbSelectLoading;
    this.toolbar = toolbar;
    this.tvHideSelectFinish = tvHideSelectFinish;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllAllSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllAllSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below lets parent supply layout parameters while the
    // view is attached only on request; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_all_all_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllAllSelectBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id on the missing view. For example,
    // if the RecyclerView is found but pb_select_loading is not, id stays R.id.pb_select_loading,
    // and the toolbar and finish text are never searched.
    missingId: {
      id = R.id.hide_select_recycler;
      RecyclerView hideSelectRecycler = ViewBindings.findChildViewById(rootView, id);
      if (hideSelectRecycler == null) {
        break missingId;
      }

      id = R.id.pb_select_loading;
      ProgressBar pbSelectLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbSelectLoading == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_hide_select_finish;
      TextView tvHideSelectFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvHideSelectFinish == null) {
        break missingId;
      }

      // The root is cast only after all four children are found.
      return new FragmentAllAllSelectBinding((ConstraintLayout) rootView, hideSelectRecycler,
          pbSelectLoading, toolbar, tvHideSelectFinish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
