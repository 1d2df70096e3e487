/*
 * Inflates or wraps the popup_sort layout and holds its LinearLayout root plus twelve views found
 * beneath it: two ImageViews, one RelativeLayout and nine TextViews. Both inflate overloads end in
 * bind, which resolves each ID in a fixed order and throws on the first one not found, so a partly
 * bound object is never returned. The root is stored twice, as rootView and as llSort.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PopupSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSortAz;

  @NonNull
  public final ImageView ivSortTime;

  @NonNull
  public final LinearLayout llSort;

  @NonNull
  public final RelativeLayout sortTimeLayout;

  @NonNull
  public final TextView tvHideApp;

  @NonNull
  public final TextView tvHorizontal;

  @NonNull
  public final TextView tvSettings;

  @NonNull
  public final TextView tvSortAz;

  @NonNull
  public final TextView tvSortOrientation;

  @NonNull
  public final TextView tvSortOther;

  @NonNull
  public final TextView tvSortText;

  @NonNull
  public final TextView tvSortTime;

  @NonNull
  public final TextView tvVertical;

  private PopupSortBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSortAz,
      @NonNull ImageView ivSortTime, @NonNull LinearLayout llSort,
      @NonNull RelativeLayout sortTimeLayout, @NonNull TextView tvHideApp,
      @NonNull TextView tvHorizontal, @NonNull TextView tvSettings, @NonNull TextView tvSortAz,
      @NonNull TextView tvSortOrientation, @NonNull TextView tvSortOther,
      @NonNull TextView tvSortText, @NonNull TextView tvSortTime, @NonNull TextView tvVertical) {
    this.rootView = rootView;
    this.ivSortAz = ivSortAz;
    this.ivSortTime = ivSortTime;
    this.llSort = llSort;
    this.sortTimeLayout = sortTimeLayout;
    this.tvHideApp = tvHideApp;
    this.tvHorizontal = tvHorizontal;
    this.tvSettings = tvSettings;
    this.tvSortAz = tvSortAz;
    this.tvSortOrientation = tvSortOrientation;
    this.tvSortOther = tvSortOther;
    this.tvSortText = tvSortText;
    this.tvSortTime = tvSortTime;
    this.tvVertical = tvVertical;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSortBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent. The returned root is detached, and the caller must
    // add it to a container before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so inflate returns the layout root and not the parent. addView
    // below performs the attach when attachToParent asks for it, and the same root then goes to
    // bind.
    View root = inflater.inflate(R.layout.popup_sort, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSortBinding bind(@NonNull View rootView) {

    // The id variable is reused for each lookup so the error message names exactly the ID that
    // failed. For example, a layout without iv_sort_az throws here before any later ID is checked.
    int id = R.id.iv_sort_az;
    // findChildViewById searches the views below the root, not the root itself. The cast assumes
    // this ID sits on an ImageView; a view of another class causes ClassCastException instead of
    // the NullPointerException below.
    ImageView ivSortAz = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (ivSortAz == null) {
      // getResourceName turns the integer ID back into its package:type/entry name, so the message
      // is readable.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.iv_sort_time;
    ImageView ivSortTime = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (ivSortTime == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // llSort is the root, cast here only after the first two children were found. A root that is
    // not a LinearLayout therefore fails only once those lookups succeed.
    LinearLayout llSort = (LinearLayout) rootView;

    id = R.id.sort_time_layout;
    RelativeLayout sortTimeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
    if (sortTimeLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.tv_hide_app;
    TextView tvHideApp = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (tvHideApp == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.tv_horizontal;
    TextView tvHorizontal = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (tvHorizontal == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.tv_settings;
    TextView tvSettings = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (tvSettings == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.tv_sort_az;
    TextView tvSortAz = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (tvSortAz == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.tv_sort_orientation;
    TextView tvSortOrientation = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (tvSortOrientation == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.tv_sort_other;
    TextView tvSortOther = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (tvSortOther == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.tv_sort_text;
    TextView tvSortText = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (tvSortText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.tv_sort_time;
    TextView tvSortTime = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (tvSortTime == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // This is the last lookup. Reaching the constructor means all twelve children were found.
    id = R.id.tv_vertical;
    TextView tvVertical = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (tvVertical == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // llSort is passed in both the rootView and llSort positions, so getRoot() and llSort refer to
    // one view.
    return new PopupSortBinding(llSort, ivSortAz, ivSortTime, llSort,
        sortTimeLayout, tvHideApp, tvHorizontal, tvSettings, tvSortAz, tvSortOrientation, tvSortOther,
        tvSortText, tvSortTime, tvVertical);
  }
}
