/*
 * Holds typed references to the views of the activity_media_library layout, a screen rooted in a
 * MotionLayout with a search field, a list and empty-state views. Control flows from inflate,
 * which builds the tree and may attach it to a parent, into bind, which looks up fifteen children
 * by ID in a fixed order. bind stops at the first absent view and throws, so an instance it
 * returns has every field set. Fields are final and fixed once constructed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.cutterbase.view.AdLayout;
import com.fenvaro.special.effects.R;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityMediaLibraryBinding implements ViewBinding {
  /**
   * Root of the inflated tree, typed as the MotionLayout that bind casts it to; getRoot returns
   * it.
   */
  @NonNull
  public final MotionLayout rootView;

  @NonNull
  public final AdLayout adLayout;

  @NonNull
  public final AppCompatImageButton btnBack;

  @NonNull
  public final AppCompatImageButton btnSearch;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivSearchEmpty;

  @NonNull
  public final AppCompatImageView ivToolbarBg;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvSearchEmpty;

  @NonNull
  public final MaterialTextView tvSubTitle;

  @NonNull
  public final MaterialTextView tvTitle;

  @NonNull
  public final MaterialTextView tvTitleOne;

  /**
   * Typed only as View, so any view type under this ID passes the lookup; the same holds for
   * virtualToolbar.
   */
  @NonNull
  public final View virtualCenterBtnBack;

  @NonNull
  public final View virtualToolbar;

  /**
   * Assigns every argument to its field with no checks, so callers other than bind must pass the
   * matching non-null views themselves.
   */
  public ActivityMediaLibraryBinding(@NonNull MotionLayout rootView, @NonNull AdLayout adLayout,
      @NonNull AppCompatImageButton btnBack, @NonNull AppCompatImageButton btnSearch,
      @NonNull EditText etSearch, @NonNull ImageView ivEmpty, @NonNull ImageView ivSearchEmpty,
      @NonNull AppCompatImageView ivToolbarBg, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvEmpty, @NonNull TextView tvSearchEmpty,
      @NonNull MaterialTextView tvSubTitle, @NonNull MaterialTextView tvTitle,
      @NonNull MaterialTextView tvTitleOne, @NonNull View virtualCenterBtnBack,
      @NonNull View virtualToolbar) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.btnBack = btnBack;
    this.btnSearch = btnSearch;
    this.etSearch = etSearch;
    this.ivEmpty = ivEmpty;
    this.ivSearchEmpty = ivSearchEmpty;
    this.ivToolbarBg = ivToolbarBg;
    this.recyclerView = recyclerView;
    this.tvEmpty = tvEmpty;
    this.tvSearchEmpty = tvSearchEmpty;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvTitleOne = tvTitleOne;
    this.virtualCenterBtnBack = virtualCenterBtnBack;
    this.virtualToolbar = virtualToolbar;
  }

  /**
   * Returns the root for the ViewBinding contract, typed as MotionLayout so callers can drive
   * transitions without a cast.
   */
  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, leaving the caller to place the returned root in a
   * hierarchy.
   */
  @NonNull
  public static ActivityMediaLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout's own root as the returned view while still letting a
    // non-null parent supply layout params; attaching happens below when requested.
    View root = inflater.inflate(R.layout.activity_media_library, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup's result is assigned to a typed local, so a view found under an expected ID but of
   * another type throws ClassCastException there rather than the missing-view error.
   */
  @NonNull
  public static ActivityMediaLibraryBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break out of this labeled block leaves it naming the
    // first absent view for the error path below.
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

      id = R.id.btn_search;
      AppCompatImageButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.iv_search_empty;
      ImageView ivSearchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchEmpty == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_bg;
      AppCompatImageView ivToolbarBg = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarBg == null) {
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

      id = R.id.tv_search_empty;
      TextView tvSearchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchEmpty == null) {
        break missingId;
      }

      // The resource entry is tv_subTitle with a capital T, and an error for this view reports
      // that exact spelling.
      id = R.id.tv_subTitle;
      MaterialTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_one;
      MaterialTextView tvTitleOne = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleOne == null) {
        break missingId;
      }

      id = R.id.virtual_center_btn_back;
      View virtualCenterBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (virtualCenterBtnBack == null) {
        break missingId;
      }

      id = R.id.virtual_toolbar;
      View virtualToolbar = ViewBindings.findChildViewById(rootView, id);
      if (virtualToolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a MotionLayout, so bind needs the
      // root of this layout.
      return new ActivityMediaLibraryBinding((MotionLayout) rootView, adLayout, btnBack, btnSearch,
          etSearch, ivEmpty, ivSearchEmpty, ivToolbarBg, recyclerView, tvEmpty, tvSearchEmpty,
          tvSubTitle, tvTitle, tvTitleOne, virtualCenterBtnBack, virtualToolbar);
    }
    // getResourceName turns the numeric ID into its package:id/entry name, e.g. one ending in
    // id/et_search when the search field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Reporting a missing view by exception means a returned binding never holds a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
