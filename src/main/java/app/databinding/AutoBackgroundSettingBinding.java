/*
 * Holds typed references to the views of the activity_auto_background_setting layout so callers
 * can reach each child without their own lookups. Both inflate overloads inflate the layout and
 * pass it to bind, which finds every required child by id and builds the binding through the
 * constructor. If any child is missing, bind throws a NullPointerException that names the missing
 * id, so a returned binding always has all fields set. The binding holds no state of its own
 * beyond these final references.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.lib_pic_album.R;
import com.fenvaro.lib_ui.widget.CommonTitleBarView;

public final class AutoBackgroundSettingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout switchLayout;

    @NonNull
    public final ConstraintLayout timeSettingLayout;

    @NonNull
    public final AppCompatImageView ivNotDataTips;

    /**
     * Not looked up by id: bind casts the root itself into this field, so it is the same object as
     * rootView.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final FrameLayout smallBanner;

    @NonNull
    public final Spinner spinnerSelectTime;

    @NonNull
    public final SwitchCompat switchButton;

    @NonNull
    public final CommonTitleBarView titleBar;

    @NonNull
    public final TextView tvPicNumTips;

    @NonNull
    public final TextView tvSwitchDescript;

    /**
     * Only stores the views it is given; bind is the path that checks each one is present before
     * calling it.
     */
    public AutoBackgroundSettingBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout switchLayout,
            @NonNull ConstraintLayout timeSettingLayout,
            @NonNull AppCompatImageView ivNotDataTips,
            @NonNull ConstraintLayout rootLayout,
            @NonNull RecyclerView rvList,
            @NonNull FrameLayout smallBanner,
            @NonNull Spinner spinnerSelectTime,
            @NonNull SwitchCompat switchButton, @NonNull CommonTitleBarView titleBar,
            @NonNull TextView tvPicNumTips,
            @NonNull TextView tvSwitchDescript) {
        this.rootView = rootView;
        this.switchLayout = switchLayout;
        this.timeSettingLayout = timeSettingLayout;
        this.ivNotDataTips = ivNotDataTips;
        this.rootLayout = rootLayout;
        this.rvList = rvList;
        this.smallBanner = smallBanner;
        this.spinnerSelectTime = spinnerSelectTime;
        this.switchButton = switchButton;
        this.titleBar = titleBar;
        this.tvPicNumTips = tvPicNumTips;
        this.tvSwitchDescript = tvSwitchDescript;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AutoBackgroundSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached root; the caller must attach it, for example by passing getRoot() to
        // setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AutoBackgroundSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is forced to false here so the parent is used only for layout params;
        // attaching is done by the explicit addView below, which keeps the inflated view itself as
        // the root handed to bind.
        View root = inflater.inflate(R.layout.activity_auto_background_setting, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AutoBackgroundSettingBinding bind(@NonNull View rootView) {
        // Look up each required child view; a missing one breaks out to report its id.
        int id;
        // Each successful lookup falls through to the next; the first null result breaks out of
        // the block with id still holding the id that failed.
        missingId:
        {
            // id is assigned before each lookup so the error message after the block can name
            // exactly the view that was not found.
            id = R.id.div_switch_layout;
            // findChildViewById searches rootView's descendants, not rootView itself, and returns
            // null when no descendant has this id.
            ConstraintLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
            if (switchLayout == null) {
                break missingId;
            }

            id = R.id.div_time_setting;
            ConstraintLayout timeSettingLayout = ViewBindings.findChildViewById(rootView, id);
            if (timeSettingLayout == null) {
                break missingId;
            }

            id = R.id.iv_not_data_tips;
            AppCompatImageView ivNotDataTips = ViewBindings.findChildViewById(rootView, id);
            if (ivNotDataTips == null) {
                break missingId;
            }

            // Throws ClassCastException rather than the missing-view error if the inflated root is
            // not a ConstraintLayout.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.rv_list;
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.small_banner;
            FrameLayout smallBanner = ViewBindings.findChildViewById(rootView, id);
            if (smallBanner == null) {
                break missingId;
            }

            id = R.id.spinner_select_time;
            Spinner spinnerSelectTime = ViewBindings.findChildViewById(rootView, id);
            if (spinnerSelectTime == null) {
                break missingId;
            }

            id = R.id.switch_button;
            SwitchCompat switchButton = ViewBindings.findChildViewById(rootView, id);
            if (switchButton == null) {
                break missingId;
            }

            id = R.id.title_bar;
            CommonTitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_pic_num_tips;
            TextView tvPicNumTips = ViewBindings.findChildViewById(rootView, id);
            if (tvPicNumTips == null) {
                break missingId;
            }

            id = R.id.tv_switch_descript;
            TextView tvSwitchDescript = ViewBindings.findChildViewById(rootView, id);
            if (tvSwitchDescript == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded; the root is passed twice, once as
            // rootView and once as rootLayout.
            return new AutoBackgroundSettingBinding((ConstraintLayout) rootView, switchLayout,
                    timeSettingLayout, ivNotDataTips, rootLayout, rvList, smallBanner,
                    spinnerSelectTime, switchButton, titleBar, tvPicNumTips,
                    tvSwitchDescript);
        }
        // Turns the numeric id into its full resource name, in the form package:id/name, so the
        // exception reads for example "Missing required view with ID: ...:id/rv_list".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
