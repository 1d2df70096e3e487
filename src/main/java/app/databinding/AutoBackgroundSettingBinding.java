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

/**
 * Binding for R.layout.activity_auto_background_setting. Every field is a view that layout must
 * contain, and each is looked up once in bind.
 */
public final class AutoBackgroundSettingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout div_switch_layout;

    @NonNull
    public final ConstraintLayout div_time_setting;

    @NonNull
    public final AppCompatImageView iv_not_data_tips;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView rv_list;

    @NonNull
    public final FrameLayout small_banner;

    @NonNull
    public final Spinner spinner_select_time;

    @NonNull
    public final SwitchCompat switch_button;

    @NonNull
    public final CommonTitleBarView title_bar;

    @NonNull
    public final TextView tv_pic_num_tips;

    @NonNull
    public final TextView tv_switch_descript;

    public AutoBackgroundSettingBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout div_switch_layout,
            @NonNull ConstraintLayout div_time_setting,
            @NonNull AppCompatImageView iv_not_data_tips,
            @NonNull ConstraintLayout rootLayout,
            @NonNull RecyclerView rv_list,
            @NonNull FrameLayout small_banner,
            @NonNull Spinner spinner_select_time,
            @NonNull SwitchCompat switch_button, @NonNull CommonTitleBarView title_bar,
            @NonNull TextView tv_pic_num_tips,
            @NonNull TextView tv_switch_descript) {
        this.rootView = rootView;
        this.div_switch_layout = div_switch_layout;
        this.div_time_setting = div_time_setting;
        this.iv_not_data_tips = iv_not_data_tips;
        this.rootLayout = rootLayout;
        this.rv_list = rv_list;
        this.small_banner = small_banner;
        this.spinner_select_time = spinner_select_time;
        this.switch_button = switch_button;
        this.title_bar = title_bar;
        this.tv_pic_num_tips = tv_pic_num_tips;
        this.tv_switch_descript = tv_switch_descript;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AutoBackgroundSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from the XML until it is added to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AutoBackgroundSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params and is never attached here. With true,
        // inflate would return the parent and bind would search the wrong view.
        View root = inflater.inflate(R.layout.activity_auto_background_setting, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AutoBackgroundSettingBinding bind(@NonNull View rootView) {
        // Look up each required child view; a missing one breaks out to report its id.
        int id;
        // Each lookup sets id before searching, so a break leaves id naming the first view that
        // was not found.
        missingId:
        {
            id = R.id.div_switch_layout;
            ConstraintLayout div_switch_layout = ViewBindings.findChildViewById(rootView, id);
            if (div_switch_layout == null) {
                break missingId;
            }

            id = R.id.div_time_setting;
            ConstraintLayout div_time_setting = ViewBindings.findChildViewById(rootView, id);
            if (div_time_setting == null) {
                break missingId;
            }

            id = R.id.iv_not_data_tips;
            AppCompatImageView iv_not_data_tips = ViewBindings.findChildViewById(rootView, id);
            if (iv_not_data_tips == null) {
                break missingId;
            }

            // rootLayout is the root view itself, not a child lookup, so it can never be missing.
            // The cast fails if the layout's root is not a ConstraintLayout.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.rv_list;
            RecyclerView rv_list = ViewBindings.findChildViewById(rootView, id);
            if (rv_list == null) {
                break missingId;
            }

            id = R.id.small_banner;
            FrameLayout small_banner = ViewBindings.findChildViewById(rootView, id);
            if (small_banner == null) {
                break missingId;
            }

            id = R.id.spinner_select_time;
            Spinner spinner_select_time = ViewBindings.findChildViewById(rootView, id);
            if (spinner_select_time == null) {
                break missingId;
            }

            id = R.id.switch_button;
            SwitchCompat switch_button = ViewBindings.findChildViewById(rootView, id);
            if (switch_button == null) {
                break missingId;
            }

            id = R.id.title_bar;
            CommonTitleBarView title_bar = ViewBindings.findChildViewById(rootView, id);
            if (title_bar == null) {
                break missingId;
            }

            id = R.id.tv_pic_num_tips;
            TextView tv_pic_num_tips = ViewBindings.findChildViewById(rootView, id);
            if (tv_pic_num_tips == null) {
                break missingId;
            }

            id = R.id.tv_switch_descript;
            TextView tv_switch_descript = ViewBindings.findChildViewById(rootView, id);
            if (tv_switch_descript == null) {
                break missingId;
            }

            // This is reached only when every child was found. The arguments must follow the
            // constructor's parameter order.
            return new AutoBackgroundSettingBinding((ConstraintLayout) rootView, div_switch_layout,
                    div_time_setting, iv_not_data_tips, rootLayout, rv_list, small_banner,
                    spinner_select_time, switch_button, title_bar, tv_pic_num_tips,
                    tv_switch_descript);
        }
        // Every missing child ends here, and its id is turned into a resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as NullPointerException, not as a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
