/*
 * Binds the activity_wallpaper_detail layout to typed fields for its eleven named children and its
 * ConstraintLayout root. inflate creates the tree, optionally adds it to a parent, and calls bind.
 * bind resolves each child by id in order, returning a full binding or throwing for the first id
 * it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvaro.cutterbase.view.AdLayout;
import com.fenvaro.special.effects.R;

/**
 * View binding for activity_wallpaper_detail.xml.
 */
public final class WallpaperDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AdLayout adLayout;

    @NonNull
    public final AppCompatImageButton btnBack;

    @NonNull
    public final AppCompatImageButton btnDownload;

    @NonNull
    public final AppCompatImageButton btnFavorite;

    /**
     * Typed as an image view, not an image button like the other btn fields, so the view under
     * btn_set_wallpaper must be an AppCompatImageView or a subclass.
     */
    @NonNull
    public final AppCompatImageView btnSetWallpaper;

    /**
     * A nested ConstraintLayout found by id under the root; it is a separate view from rootView.
     */
    @NonNull
    public final ConstraintLayout divLoadingLayout;

    @NonNull
    public final LinearLayout llSwipeLeftTip;

    @NonNull
    public final LinearLayout llToolbar;

    /**
     * Must be a ContentLoadingProgressBar, or the lookup's implicit cast throws
     * ClassCastException.
     */
    @NonNull
    public final ContentLoadingProgressBar loadingProgress;

    @NonNull
    public final AppCompatTextView tvDownloadTips;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Stores the twelve arguments as given; only bind's lookups ensure none is null.
     */
    public WallpaperDetailBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AdLayout adLayout,
            @NonNull AppCompatImageButton btnBack,
            @NonNull AppCompatImageButton btnDownload,
            @NonNull AppCompatImageButton btnFavorite,
            @NonNull AppCompatImageView btnSetWallpaper,
            @NonNull ConstraintLayout divLoadingLayout,
            @NonNull LinearLayout llSwipeLeftTip,
            @NonNull LinearLayout llToolbar,
            @NonNull ContentLoadingProgressBar loadingProgress,
            @NonNull AppCompatTextView tvDownloadTips,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.adLayout = adLayout;
        this.btnBack = btnBack;
        this.btnDownload = btnDownload;
        this.btnFavorite = btnFavorite;
        this.btnSetWallpaper = btnSetWallpaper;
        this.divLoadingLayout = divLoadingLayout;
        this.llSwipeLeftTip = llSwipeLeftTip;
        this.llToolbar = llToolbar;
        this.loadingProgress = loadingProgress;
        this.tvDownloadTips = tvDownloadTips;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WallpaperDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WallpaperDetailBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToRoot false even when attaching, so the root is the layout's own
        // top view. A non-null parent still supplies matching layout params.
        View root = inflater.inflate(R.layout.activity_wallpaper_detail, parent, false);
        // parent has no null check, so attachToParent true with a null parent throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WallpaperDetailBinding bind(@NonNull View rootView) {
        // Declared before the labeled block so its last value, the failing id, survives a break.
        int id;
        missingId: {
        id = R.id.ad_layout;
        // A null result for any lookup ends the block immediately, so at most one missing id is
        // reported per call.
        AdLayout adLayout = ViewBindings.findChildViewById(rootView, id);
        if (adLayout == null) {
            break missingId;
        }

        id = R.id.btn_back;
        AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
        if (btnBack == null) {
            break missingId;
        }

        id = R.id.btn_download;
        AppCompatImageButton btnDownload = ViewBindings.findChildViewById(rootView, id);
        if (btnDownload == null) {
            break missingId;
        }

        id = R.id.btn_favorite;
        AppCompatImageButton btnFavorite = ViewBindings.findChildViewById(rootView, id);
        if (btnFavorite == null) {
            break missingId;
        }

        id = R.id.btn_set_wallpaper;
        AppCompatImageView btnSetWallpaper = ViewBindings.findChildViewById(rootView, id);
        if (btnSetWallpaper == null) {
            break missingId;
        }

        id = R.id.div_loading_layout;
        ConstraintLayout divLoadingLayout = ViewBindings.findChildViewById(rootView, id);
        if (divLoadingLayout == null) {
            break missingId;
        }

        id = R.id.ll_swipe_left_tip;
        LinearLayout llSwipeLeftTip = ViewBindings.findChildViewById(rootView, id);
        if (llSwipeLeftTip == null) {
            break missingId;
        }

        id = R.id.ll_toolbar;
        LinearLayout llToolbar = ViewBindings.findChildViewById(rootView, id);
        if (llToolbar == null) {
            break missingId;
        }

        id = R.id.loading_progress;
        ContentLoadingProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
        if (loadingProgress == null) {
            break missingId;
        }

        // Example: if tv_download_tips is the first absent view, the break here leaves id equal to
        // R.id.tv_download_tips, and viewPager is never looked up.
        id = R.id.tv_download_tips;
        AppCompatTextView tvDownloadTips = ViewBindings.findChildViewById(rootView, id);
        if (tvDownloadTips == null) {
            break missingId;
        }

        id = R.id.viewPager;
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
        if (viewPager == null) {
            break missingId;
        }

        // The root must be a ConstraintLayout for this cast; otherwise ClassCastException is
        // thrown even after all children were found.
        return new WallpaperDetailBinding((ConstraintLayout) rootView, adLayout, btnBack, btnDownload,
                btnFavorite, btnSetWallpaper, divLoadingLayout, llSwipeLeftTip, llToolbar,
                loadingProgress, tvDownloadTips, viewPager);
        }
        // Builds the message from getResourceName, which gives the package:type/entry form of the
        // missing id or throws Resources.NotFoundException for an unknown id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
