/*
 * Gives typed access to the ten named children of the activity_setting layout and its
 * ConstraintLayout root. inflate creates the tree, optionally adds it to a parent, and hands it to
 * bind. bind resolves each child by id in order and either returns a complete binding or throws
 * for the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.cutterbase.view.AdLayout;
import com.fenvaro.special.effects.R;

/**
 * View binding for activity_setting.xml.
 */
public final class SettingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AdLayout adLayout;

    @NonNull
    public final AppCompatImageButton btnBack;

    @NonNull
    public final LinearLayout llCheckForUpdate;

    @NonNull
    public final LinearLayout llFeedback;

    @NonNull
    public final LinearLayout llPrivacy;

    @NonNull
    public final LinearLayout llRateForUs;

    @NonNull
    public final LinearLayout llShare;

    @NonNull
    public final LinearLayout llToolbar;

    @NonNull
    public final LinearLayout llTopFree;

    /**
     * Unlike the other children, this is a TextView; it is matched by the id menu_tv_badge.
     */
    @NonNull
    public final TextView menuTvBadge;

    /**
     * Assigns each argument to its field without any checks; bind is the path that guarantees
     * every one is non-null.
     */
    public SettingBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AdLayout adLayout,
            @NonNull AppCompatImageButton btnBack,
            @NonNull LinearLayout llCheckForUpdate,
            @NonNull LinearLayout llFeedback,
            @NonNull LinearLayout llPrivacy,
            @NonNull LinearLayout llRateForUs,
            @NonNull LinearLayout llShare,
            @NonNull LinearLayout llToolbar,
            @NonNull LinearLayout llTopFree,
            @NonNull TextView menuTvBadge) {
        this.rootView = rootView;
        this.adLayout = adLayout;
        this.btnBack = btnBack;
        this.llCheckForUpdate = llCheckForUpdate;
        this.llFeedback = llFeedback;
        this.llPrivacy = llPrivacy;
        this.llRateForUs = llRateForUs;
        this.llShare = llShare;
        this.llToolbar = llToolbar;
        this.llTopFree = llTopFree;
        this.menuTvBadge = menuTvBadge;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument overload with no parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false here even when attaching, so the returned root is the inflated
        // layout and not parent. The parent, if given, only supplies layout params.
        View root = inflater.inflate(R.layout.activity_setting, parent, false);
        // parent is dereferenced without a null check, so attachToParent true requires a non-null
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so the failing id is still available to the throw after a
        // break.
        int id;
        missingId: {
        id = R.id.ad_layout;
        // A null result means no view with this id exists under rootView; the break skips every
        // remaining lookup.
        AdLayout adLayout = ViewBindings.findChildViewById(rootView, id);
        if (adLayout == null) {
            break missingId;
        }

        id = R.id.btn_back;
        AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
        if (btnBack == null) {
            break missingId;
        }

        id = R.id.ll_check_for_update;
        LinearLayout llCheckForUpdate = ViewBindings.findChildViewById(rootView, id);
        if (llCheckForUpdate == null) {
            break missingId;
        }

        id = R.id.ll_feedback;
        LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
        if (llFeedback == null) {
            break missingId;
        }

        // Example: if ll_privacy is the first id missing, the break here leaves id equal to
        // R.id.ll_privacy, and the message names that entry.
        id = R.id.ll_privacy;
        LinearLayout llPrivacy = ViewBindings.findChildViewById(rootView, id);
        if (llPrivacy == null) {
            break missingId;
        }

        id = R.id.ll_rate_for_us;
        LinearLayout llRateForUs = ViewBindings.findChildViewById(rootView, id);
        if (llRateForUs == null) {
            break missingId;
        }

        id = R.id.ll_share;
        LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
        if (llShare == null) {
            break missingId;
        }

        id = R.id.ll_toolbar;
        LinearLayout llToolbar = ViewBindings.findChildViewById(rootView, id);
        if (llToolbar == null) {
            break missingId;
        }

        id = R.id.ll_top_free;
        LinearLayout llTopFree = ViewBindings.findChildViewById(rootView, id);
        if (llTopFree == null) {
            break missingId;
        }

        id = R.id.menu_tv_badge;
        TextView menuTvBadge = ViewBindings.findChildViewById(rootView, id);
        if (menuTvBadge == null) {
            break missingId;
        }

        // Reached only when all ten lookups succeeded. The cast means the root must be a
        // ConstraintLayout, or ClassCastException is thrown.
        return new SettingBinding((ConstraintLayout) rootView, adLayout, btnBack, llCheckForUpdate,
                llFeedback, llPrivacy, llRateForUs, llShare, llToolbar, llTopFree, menuTvBadge);
        }
        // Thrown as NullPointerException with the resource name of the missing id; getResourceName
        // itself throws if the id is not in the resources.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
