/*
 * Binds the fragment_my_show_history layout: six required children under a LinearLayout root.
 * inflate builds the view tree and forwards its root to bind. bind looks up each child by ID, in
 * order, and passes the views to the constructor. The first ID without a view stops binding with a
 * NullPointerException. The binding only stores the references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.special.effects.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MyShowHistoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivNext;

  /**
   * A nested LinearLayout found by ID. It is distinct from rootView, which is also a LinearLayout
   * but is taken by cast.
   */
  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvType;

  public MyShowHistoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEmpty,
      @NonNull ImageView ivNext, @NonNull LinearLayout llEmpty, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvEmpty, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.ivNext = ivNext;
    this.llEmpty = llEmpty;
    this.recyclerView = recyclerView;
    this.tvEmpty = tvEmpty;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyShowHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, which gives the root parent-derived layout params
    // and still returns the root. addView then attaches it only on request, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_my_show_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyShowHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      // id is reassigned before every lookup, so after a break it names the failing view.
      id = R.id.iv_empty;
      ImageView ivEmpty = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      // A view with ID recycler_view that is not a RecyclerView throws ClassCastException here,
      // not the missing-view error.
      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The final lookup. Reaching the constructor below means all six views were found.
      id = R.id.tv_type;
      TextView tvType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the lookups, so a wrong root type is detected
      // last.
      return new MyShowHistoryBinding((LinearLayout) rootView, ivEmpty, ivNext, llEmpty, recyclerView, tvEmpty, tvType);
    }
    // Only a break reaches this point. If ll_empty and tv_empty are both missing, only ll_empty is
    // named, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
