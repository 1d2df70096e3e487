/*
 * Holds typed references to the views of the activity_history layout so callers can reach them
 * without repeated lookups. Creation runs from inflate to bind: inflate builds the view tree from
 * the layout resource, may add it to a parent, and hands the root to bind. bind finds each
 * required child by ID and passes them all to the constructor. It stops at the first absent view,
 * so an instance built by bind has all fifteen child references set, plus the root. All fields are
 * final, so the binding keeps pointing at the views found when it was bound.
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
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.cutterbase.view.AdLayout;
import com.fenvaro.special.effects.R;

public final class ActivityHistoryBinding implements ViewBinding {
  /**
   * Root of the inflated layout, held as the ConstraintLayout that bind casts it to; getRoot
   * returns this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AdLayout adLayout;

  @NonNull
  public final AppCompatImageButton btnBack;

  @NonNull
  public final AppCompatImageButton btnCloseBatch;

  @NonNull
  public final ImageView ivChoose;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivSelectAll;

  @NonNull
  public final LinearLayout llBatchToolbar;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llNormalToolbar;

  @NonNull
  public final LinearLayout llToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvSelectedNum;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores each view exactly as passed and checks nothing, so any caller other than bind must
   * supply the matching, non-null views itself.
   */
  public ActivityHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull AdLayout adLayout,
      @NonNull AppCompatImageButton btnBack, @NonNull AppCompatImageButton btnCloseBatch,
      @NonNull ImageView ivChoose, @NonNull ImageView ivDelete, @NonNull ImageView ivEmpty,
      @NonNull ImageView ivSelectAll, @NonNull LinearLayout llBatchToolbar,
      @NonNull LinearLayout llEmpty, @NonNull LinearLayout llNormalToolbar,
      @NonNull LinearLayout llToolbar, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvEmpty, @NonNull TextView tvSelectedNum, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.btnBack = btnBack;
    this.btnCloseBatch = btnCloseBatch;
    this.ivChoose = ivChoose;
    this.ivDelete = ivDelete;
    this.ivEmpty = ivEmpty;
    this.ivSelectAll = ivSelectAll;
    this.llBatchToolbar = llBatchToolbar;
    this.llEmpty = llEmpty;
    this.llNormalToolbar = llNormalToolbar;
    this.llToolbar = llToolbar;
    this.recyclerView = recyclerView;
    this.tvEmpty = tvEmpty;
    this.tvSelectedNum = tvSelectedNum;
    this.tvTitle = tvTitle;
  }

  /**
   * Meets the ViewBinding contract by returning the root; the narrower ConstraintLayout return
   * type lets callers use layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the returned root to a
   * hierarchy or set it as content.
   */
  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always passed as false here, even when a parent is given: the parent only
    // supplies matching layout params, and attaching separately keeps the returned view as the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_history, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order and stops at the first one that is absent; id is set
   * before each lookup, so when the block is left early it still holds the ID of that missing
   * view.
   */
  @NonNull
  public static ActivityHistoryBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the constructor call and falls through to the error
    // path below; the return is the only other way out.
    missingId: {
      id = R.id.ad_layout;
      AdLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.btn_back;
      AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_close_batch;
      AppCompatImageButton btnCloseBatch = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseBatch == null) {
        break missingId;
      }

      id = R.id.iv_choose;
      ImageView ivChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivChoose == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.iv_select_all;
      ImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAll == null) {
        break missingId;
      }

      id = R.id.ll_batch_toolbar;
      LinearLayout llBatchToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llBatchToolbar == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_normal_toolbar;
      LinearLayout llNormalToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llNormalToolbar == null) {
        break missingId;
      }

      id = R.id.ll_toolbar;
      LinearLayout llToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llToolbar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_selected_num;
      TextView tvSelectedNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, so bind needs
      // the root of this layout, not just any view whose children carry these IDs.
      return new ActivityHistoryBinding((ConstraintLayout) rootView, adLayout, btnBack,
          btnCloseBatch, ivChoose, ivDelete, ivEmpty, ivSelectAll, llBatchToolbar, llEmpty,
          llNormalToolbar, llToolbar, recyclerView, tvEmpty, tvSelectedNum, tvTitle);
    }
    // getResourceName turns the numeric ID into its full name in the form package:id/entry, so a
    // missing title view yields a name ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in an exception rather than a null return, so callers that receive a
    // binding need not null-check its fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
