/*
 * Binds the activity_wallpaper_category layout, whose root is a MotionLayout, to typed fields for
 * its named children. inflate builds the tree, optionally adds it to a parent, and delegates to
 * bind. bind returns a binding only after every required child is found; otherwise it throws. The
 * root is stored twice, as rootView and as layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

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

import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView;

/**
 * View binding for activity_wallpaper_category.xml.
 */
public final class WallpaperCategoryBinding implements ViewBinding {
    /**
     * The MotionLayout at the top of the tree; getRoot returns it with that type.
     */
    @NonNull
    public final MotionLayout rootView;

    @NonNull
    public final AdLayout adLayout;

    @NonNull
    public final AppCompatImageButton btnBack;

    /**
     * GiftSwitchView comes from a separate library, so the view under gift_switch_view must be
     * that class or a subclass.
     */
    @NonNull
    public final GiftSwitchView giftSwitchView;

    @NonNull
    public final AppCompatImageView ivToolbarBg;

    @NonNull
    public final ProgressBar pbAllImageLoading;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout rlRecyclerView;

    @NonNull
    public final MaterialTextView tvSubTitle;

    @NonNull
    public final MaterialTextView tvTitle;

    @NonNull
    public final MaterialTextView tvTitleOne;

    @NonNull
    public final MaterialTextView tvWallpaperNum;

    /**
     * Held as a plain View, so any view class under virtual_center_btn_back satisfies the lookup.
     */
    @NonNull
    public final View virtualCenterBtnBack;

    @NonNull
    public final View virtualToolbar;

    /**
     * The same object as rootView; bind passes the root into both parameters instead of looking
     * this one up.
     */
    @NonNull
    public final MotionLayout layout;

    /**
     * Copies the fifteen arguments into their fields with no checks. The first and last parameters
     * are both the root when called from bind.
     */
    public WallpaperCategoryBinding(
            @NonNull MotionLayout rootView,
            @NonNull AdLayout adLayout,
            @NonNull AppCompatImageButton btnBack,
            @NonNull GiftSwitchView giftSwitchView,
            @NonNull AppCompatImageView ivToolbarBg,
            @NonNull ProgressBar pbAllImageLoading,
            @NonNull RecyclerView recyclerView,
            @NonNull RelativeLayout rlRecyclerView,
            @NonNull MaterialTextView tvSubTitle,
            @NonNull MaterialTextView tvTitle,
            @NonNull MaterialTextView tvTitleOne,
            @NonNull MaterialTextView tvWallpaperNum,
            @NonNull View virtualCenterBtnBack,
            @NonNull View virtualToolbar,
            @NonNull MotionLayout layout) {
        this.rootView = rootView;
        this.adLayout = adLayout;
        this.btnBack = btnBack;
        this.giftSwitchView = giftSwitchView;
        this.ivToolbarBg = ivToolbarBg;
        this.pbAllImageLoading = pbAllImageLoading;
        this.recyclerView = recyclerView;
        this.rlRecyclerView = rlRecyclerView;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
        this.tvTitleOne = tvTitleOne;
        this.tvWallpaperNum = tvWallpaperNum;
        this.virtualCenterBtnBack = virtualCenterBtnBack;
        this.virtualToolbar = virtualToolbar;
        this.layout = layout;
    }

    /**
     * Returns MotionLayout, not View, so callers can use the root's MotionLayout methods without
     * casting.
     */
    @Override
    @NonNull
    public MotionLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WallpaperCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls the three-argument form with a null parent, so no layout params are generated for
        // the root and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WallpaperCategoryBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the result is the layout's own root rather than parent,
        // which bind needs in order to cast it to MotionLayout.
        View root = inflater.inflate(R.layout.activity_wallpaper_category, parent, false);
        // A true flag with a null parent throws NullPointerException here, before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves the thirteen required children in order and stops at the first one missing. The root
     * must be a MotionLayout, or both casts at construction throw ClassCastException.
     */
    @NonNull
    public static WallpaperCategoryBinding bind(@NonNull View rootView) {
        // Lives outside the labeled block so that, after a break, it still holds the id whose
        // lookup failed.
        int id;
        missingId: {
        id = R.id.ad_layout;
        // findChildViewById yields null for an absent id. A view of the wrong class under this id
        // fails the implicit cast to AdLayout with ClassCastException rather than taking the
        // break.
        AdLayout adLayout = ViewBindings.findChildViewById(rootView, id);
        if (adLayout == null) {
            break missingId;
        }

        id = R.id.btn_back;
        AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
        if (btnBack == null) {
            break missingId;
        }

        id = R.id.gift_switch_view;
        GiftSwitchView giftSwitchView = ViewBindings.findChildViewById(rootView, id);
        if (giftSwitchView == null) {
            break missingId;
        }

        id = R.id.iv_toolbar_bg;
        AppCompatImageView ivToolbarBg = ViewBindings.findChildViewById(rootView, id);
        if (ivToolbarBg == null) {
            break missingId;
        }

        id = R.id.pb_all_image_loading;
        ProgressBar pbAllImageLoading = ViewBindings.findChildViewById(rootView, id);
        if (pbAllImageLoading == null) {
            break missingId;
        }

        id = R.id.recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            break missingId;
        }

        id = R.id.rl_recycler_view;
        RelativeLayout rlRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (rlRecyclerView == null) {
            break missingId;
        }

        // Example: if tv_subTitle is absent while the seven lookups before it succeed, the break
        // leaves id equal to R.id.tv_subTitle and the message names that entry.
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

        id = R.id.tv_wallpaper_num;
        MaterialTextView tvWallpaperNum = ViewBindings.findChildViewById(rootView, id);
        if (tvWallpaperNum == null) {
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

        // Constructor arguments must keep this order. Several MaterialTextView and View parameters
        // sit next to each other, so a swap would compile and bind the wrong view.
        return new WallpaperCategoryBinding((MotionLayout) rootView, adLayout, btnBack,
                giftSwitchView, ivToolbarBg, pbAllImageLoading, recyclerView, rlRecyclerView,
                tvSubTitle, tvTitle, tvTitleOne, tvWallpaperNum, virtualCenterBtnBack, virtualToolbar,
                (MotionLayout) rootView);
        }
        // Reached only by a break. getResourceName renders the id as a package:type/entry name, or
        // throws Resources.NotFoundException if the id is unknown.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
