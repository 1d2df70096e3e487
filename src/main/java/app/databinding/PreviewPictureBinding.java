/*
 * Binds the activity_preview_picture layout to typed fields for its 23 child views plus the
 * ConstraintLayout root. The one-argument inflate delegates to the three-argument one, which
 * inflates the layout, adds it to the parent only when asked, and passes the root to bind. bind
 * resolves every child by id in a fixed order and either returns a complete binding or throws a
 * NullPointerException naming the first missing id. The root is also exposed as rootLayout, so the
 * constructor receives it twice.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.lib_pic_album.R;
import com.fenvaro.lib_video_ripple.widget.VideoRippleGlSurfaceView;

public final class PreviewPictureBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout bottomEmptyView;

    @NonNull
    public final AppCompatImageView btnSetWallpaper;

    @NonNull
    public final ConstraintLayout clParallax3dSetting;

    @NonNull
    public final ConstraintLayout divLoadingLayout;

    @NonNull
    public final ConstraintLayout divSetLayout;

    @NonNull
    public final ConstraintLayout divTitleLayout;

    @NonNull
    public final AppCompatImageView imgVip;

    @NonNull
    public final ImageView ivBackBtn;

    @NonNull
    public final ImageView ivCollect;

    @NonNull
    public final ImageView ivDownload;

    @NonNull
    public final AppCompatImageView ivSettingBtn;

    @NonNull
    public final ContentLoadingProgressBar loadingProgress;

    /**
     * Same object as rootView: bind fills it by casting the root, not by an id lookup.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatSeekBar sbHorizontal;

    @NonNull
    public final AppCompatSeekBar sbVertical;

    @NonNull
    public final FrameLayout smallBanner;

    @NonNull
    public final AppCompatTextView tvDownloadTips;

    @NonNull
    public final TextView tvHorizontal;

    @NonNull
    public final TextView tvHorizontalValue;

    @NonNull
    public final TextView tvProgress;

    @NonNull
    public final TextView tvVertical;

    @NonNull
    public final TextView tvVerticalValue;

    /**
     * A VideoRippleGlSurfaceView is bound like any other child; the binding does nothing with its
     * lifecycle.
     */
    @NonNull
    public final VideoRippleGlSurfaceView waterRipple;

    /**
     * Stores each argument unchanged; bind is the only shown caller, and it passes non-null views
     * only.
     */
    public PreviewPictureBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout bottomEmptyView,
            @NonNull AppCompatImageView btnSetWallpaper,
            @NonNull ConstraintLayout clParallax3dSetting,
            @NonNull ConstraintLayout divLoadingLayout, @NonNull ConstraintLayout divSetLayout,
            @NonNull ConstraintLayout divTitleLayout, @NonNull AppCompatImageView imgVip,
            @NonNull ImageView ivBackBtn,
            @NonNull ImageView ivCollect, @NonNull ImageView ivDownload,
            @NonNull AppCompatImageView ivSettingBtn,
            @NonNull ContentLoadingProgressBar loadingProgress, @NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatSeekBar sbHorizontal,
            @NonNull AppCompatSeekBar sbVertical, @NonNull FrameLayout smallBanner,
            @NonNull AppCompatTextView tvDownloadTips, @NonNull TextView tvHorizontal,
            @NonNull TextView tvHorizontalValue, @NonNull TextView tvProgress,
            @NonNull TextView tvVertical, @NonNull TextView tvVerticalValue,
            @NonNull VideoRippleGlSurfaceView waterRipple) {
        this.rootView = rootView;
        this.bottomEmptyView = bottomEmptyView;
        this.btnSetWallpaper = btnSetWallpaper;
        this.clParallax3dSetting = clParallax3dSetting;
        this.divLoadingLayout = divLoadingLayout;
        this.divSetLayout = divSetLayout;
        this.divTitleLayout = divTitleLayout;
        this.imgVip = imgVip;
        this.ivBackBtn = ivBackBtn;
        this.ivCollect = ivCollect;
        this.ivDownload = ivDownload;
        this.ivSettingBtn = ivSettingBtn;
        this.loadingProgress = loadingProgress;
        this.rootLayout = rootLayout;
        this.sbHorizontal = sbHorizontal;
        this.sbVertical = sbVertical;
        this.smallBanner = smallBanner;
        this.tvDownloadTips = tvDownloadTips;
        this.tvHorizontal = tvHorizontal;
        this.tvHorizontalValue = tvHorizontalValue;
        this.tvProgress = tvProgress;
        this.tvVertical = tvVertical;
        this.tvVerticalValue = tvVerticalValue;
        this.waterRipple = waterRipple;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PreviewPictureBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached root that the caller must attach itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PreviewPictureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is forced to false so the root of this layout, not the parent, is returned and
        // passed to bind; the parent is used only for layout params.
        View root = inflater.inflate(R.layout.activity_preview_picture, parent, false);
        // When this is true, parent must be non-null because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PreviewPictureBinding bind(@NonNull View rootView) {
        // Look up each required child view; a missing one breaks out to report its id.
        int id;
        // The labelled block lets any failed lookup jump straight to the error path below with id
        // still set to the failing view's id.
        missingId:
        {
            // id is written before each lookup so the error after the block reports exactly which
            // view was absent.
            id = R.id.bottom_empty_view;
            // findChildViewById searches only rootView's descendants and returns null when none
            // has this id.
            FrameLayout bottomEmptyView = ViewBindings.findChildViewById(rootView, id);
            if (bottomEmptyView == null) {
                break missingId;
            }

            id = R.id.btn_set_wallpaper;
            AppCompatImageView btnSetWallpaper = ViewBindings.findChildViewById(rootView, id);
            if (btnSetWallpaper == null) {
                break missingId;
            }

            id = R.id.cl_parallax_3d_setting;
            ConstraintLayout clParallax3dSetting = ViewBindings.findChildViewById(rootView, id);
            if (clParallax3dSetting == null) {
                break missingId;
            }

            id = R.id.div_loading_layout;
            ConstraintLayout divLoadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (divLoadingLayout == null) {
                break missingId;
            }

            id = R.id.div_set_layout;
            ConstraintLayout divSetLayout = ViewBindings.findChildViewById(rootView, id);
            if (divSetLayout == null) {
                break missingId;
            }

            id = R.id.div_title_layout;
            ConstraintLayout divTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (divTitleLayout == null) {
                break missingId;
            }

            id = R.id.img_vip;
            AppCompatImageView imgVip = ViewBindings.findChildViewById(rootView, id);
            if (imgVip == null) {
                break missingId;
            }

            id = R.id.iv_back_btn;
            ImageView ivBackBtn = ViewBindings.findChildViewById(rootView, id);
            if (ivBackBtn == null) {
                break missingId;
            }

            id = R.id.iv_collect;
            ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
            if (ivCollect == null) {
                break missingId;
            }

            id = R.id.iv_download;
            ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
            if (ivDownload == null) {
                break missingId;
            }

            id = R.id.iv_setting_btn;
            AppCompatImageView ivSettingBtn = ViewBindings.findChildViewById(rootView, id);
            if (ivSettingBtn == null) {
                break missingId;
            }

            id = R.id.loading_progress;
            ContentLoadingProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgress == null) {
                break missingId;
            }

            // If the inflated root is not a ConstraintLayout this cast throws ClassCastException,
            // before the remaining lookups run.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.sb_horizontal;
            AppCompatSeekBar sbHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (sbHorizontal == null) {
                break missingId;
            }

            id = R.id.sb_vertical;
            AppCompatSeekBar sbVertical = ViewBindings.findChildViewById(rootView, id);
            if (sbVertical == null) {
                break missingId;
            }

            id = R.id.small_banner;
            FrameLayout smallBanner = ViewBindings.findChildViewById(rootView, id);
            if (smallBanner == null) {
                break missingId;
            }

            id = R.id.tv_download_tips;
            AppCompatTextView tvDownloadTips = ViewBindings.findChildViewById(rootView, id);
            if (tvDownloadTips == null) {
                break missingId;
            }

            id = R.id.tv_horizontal;
            TextView tvHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (tvHorizontal == null) {
                break missingId;
            }

            id = R.id.tv_horizontal_value;
            TextView tvHorizontalValue = ViewBindings.findChildViewById(rootView, id);
            if (tvHorizontalValue == null) {
                break missingId;
            }

            id = R.id.tv_progress;
            TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvProgress == null) {
                break missingId;
            }

            id = R.id.tv_vertical;
            TextView tvVertical = ViewBindings.findChildViewById(rootView, id);
            if (tvVertical == null) {
                break missingId;
            }

            id = R.id.tv_vertical_value;
            TextView tvVerticalValue = ViewBindings.findChildViewById(rootView, id);
            if (tvVerticalValue == null) {
                break missingId;
            }

            // Last of the 23 lookups; reaching the return below means every child id was found.
            id = R.id.water_ripple;
            VideoRippleGlSurfaceView waterRipple = ViewBindings.findChildViewById(rootView, id);
            if (waterRipple == null) {
                break missingId;
            }

            // rootView is cast again here and passed alongside rootLayout, so both fields end up
            // referring to the same view.
            return new PreviewPictureBinding((ConstraintLayout) rootView, bottomEmptyView,
                    btnSetWallpaper, clParallax3dSetting, divLoadingLayout, divSetLayout,
                    divTitleLayout, imgVip, ivBackBtn, ivCollect, ivDownload, ivSettingBtn,
                    loadingProgress, rootLayout, sbHorizontal, sbVertical, smallBanner,
                    tvDownloadTips, tvHorizontal, tvHorizontalValue, tvProgress, tvVertical,
                    tvVerticalValue, waterRipple);
        }
        // Turns the numeric id into its full resource name, so a missing water_ripple, for
        // example, is reported with its package:id/water_ripple name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
