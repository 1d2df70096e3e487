/*
 * Binds the promotion_ads_layout_native_content_medium_type_2 layout, a ConstraintLayout root with
 * nine required views beneath it: two ImageViews, three TextViews, a Button, a RelativeLayout, a
 * CardView and a FrameLayout. Both inflate overloads end in bind, which looks the children up one
 * after another and throws on the first missing ID. The root is exposed twice, through getRoot()
 * and through nativeAdsLayout, both pointing at one object.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PromotionAdsLayoutNativeContentMediumType2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView adsAppIconImageView;

  @NonNull
  public final TextView adsBodyTextView;

  /**
   * The cast in bind accepts a Button or any subclass of it. A plain TextView at this ID fails
   * with ClassCastException.
   */
  @NonNull
  public final Button adsCallToActionButton;

  @NonNull
  public final ImageView adsCloseImageView;

  @NonNull
  public final TextView adsHeadlineTextView;

  @NonNull
  public final RelativeLayout adsInfoLayout;

  @NonNull
  public final CardView adsMediaCardView;

  @NonNull
  public final FrameLayout adsMediaViewLayout;

  @NonNull
  public final TextView adsTextView;

  /**
   * The same object as rootView; bind passes the root into both slots.
   */
  @NonNull
  public final ConstraintLayout nativeAdsLayout;

  private PromotionAdsLayoutNativeContentMediumType2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView adsAppIconImageView, @NonNull TextView adsBodyTextView,
      @NonNull Button adsCallToActionButton, @NonNull ImageView adsCloseImageView,
      @NonNull TextView adsHeadlineTextView, @NonNull RelativeLayout adsInfoLayout,
      @NonNull CardView adsMediaCardView, @NonNull FrameLayout adsMediaViewLayout,
      @NonNull TextView adsTextView, @NonNull ConstraintLayout nativeAdsLayout) {
    this.rootView = rootView;
    this.adsAppIconImageView = adsAppIconImageView;
    this.adsBodyTextView = adsBodyTextView;
    this.adsCallToActionButton = adsCallToActionButton;
    this.adsCloseImageView = adsCloseImageView;
    this.adsHeadlineTextView = adsHeadlineTextView;
    this.adsInfoLayout = adsInfoLayout;
    this.adsMediaCardView = adsMediaCardView;
    this.adsMediaViewLayout = adsMediaViewLayout;
    this.adsTextView = adsTextView;
    this.nativeAdsLayout = nativeAdsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionAdsLayoutNativeContentMediumType2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent, which the caller must add to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromotionAdsLayoutNativeContentMediumType2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when non-null, only provides layout params. Attaching is done separately so the
    // view returned here is the inflated root that bind casts.
    View root = inflater.inflate(R.layout.promotion_ads_layout_native_content_medium_type_2, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromotionAdsLayoutNativeContentMediumType2Binding bind(@NonNull View rootView) {

    // Lookups run in field order. If both ads_app_icon_image_view and ads_close_image_view are
    // missing, the message names ads_app_icon_image_view.
    int id = R.id.ads_app_icon_image_view;
    ImageView adsAppIconImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (adsAppIconImageView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.ads_body_text_view;
    TextView adsBodyTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (adsBodyTextView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.ads_call_to_action_button;
    Button adsCallToActionButton = (Button) ViewBindings.findChildViewById(rootView, id);
    if (adsCallToActionButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.ads_close_image_view;
    ImageView adsCloseImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (adsCloseImageView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.ads_headline_text_view;
    TextView adsHeadlineTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (adsHeadlineTextView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.ads_info_layout;
    RelativeLayout adsInfoLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
    if (adsInfoLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // Each ID only has to exist somewhere beneath the root. Which container holds it is not
    // checked.
    id = R.id.ads_media_card_view;
    CardView adsMediaCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
    if (adsMediaCardView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.ads_media_view_layout;
    FrameLayout adsMediaViewLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
    if (adsMediaViewLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.ads_text_view;
    TextView adsTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (adsTextView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The root cast comes after all the lookups. A layout missing a child fails with
    // NullPointerException before a wrong root type could raise ClassCastException.
    ConstraintLayout nativeAdsLayout = (ConstraintLayout) rootView;

    // nativeAdsLayout fills both the root slot and the last field, so getRoot() and
    // nativeAdsLayout are the same view.
    return new PromotionAdsLayoutNativeContentMediumType2Binding(nativeAdsLayout,
        adsAppIconImageView, adsBodyTextView, adsCallToActionButton, adsCloseImageView,
        adsHeadlineTextView, adsInfoLayout, adsMediaCardView, adsMediaViewLayout, adsTextView,
        nativeAdsLayout);
  }
}
