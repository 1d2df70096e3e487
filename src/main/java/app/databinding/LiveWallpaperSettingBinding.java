/*
 * Binds the activity_live_wallpaper_setting layout to typed fields for a LinearLayout root, a back
 * button, a toolbar, an ad container and three setting item widgets. The one-argument inflate
 * delegates to the three-argument one with no parent; that one inflates the layout, optionally
 * adds it to the parent and hands the root to bind. bind looks up the six children in a fixed
 * order and throws a NullPointerException naming the first id it cannot find, so a returned
 * binding has every field set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.lib_pic_album.R;
import com.fenvaro.lib_ui.widget.CommonSettingItemWithArrowOne;
import com.fenvaro.lib_ui.widget.CommonSettingItemWithSwitch;

/**
 * All fields are final and assigned once in the constructor, so a binding always reflects the view
 * tree it was built from.
 */
public final class LiveWallpaperSettingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final FrameLayout adLayout;

    @NonNull
    public final AppCompatImageButton btnBack;

    @NonNull
    public final LinearLayout llToolbar;

    @NonNull
    public final CommonSettingItemWithArrowOne settingItemRippleSize;

    @NonNull
    public final CommonSettingItemWithArrowOne settingItemRippleSpeed;

    @NonNull
    public final CommonSettingItemWithSwitch settingSwitchRippleMoveTouch;

    public LiveWallpaperSettingBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout adLayout,
            @NonNull AppCompatImageButton btnBack,
            @NonNull LinearLayout llToolbar,
            @NonNull CommonSettingItemWithArrowOne settingItemRippleSize,
            @NonNull CommonSettingItemWithArrowOne settingItemRippleSpeed,
            @NonNull CommonSettingItemWithSwitch settingSwitchRippleMoveTouch) {
        this.rootView = rootView;
        this.adLayout = adLayout;
        this.btnBack = btnBack;
        this.llToolbar = llToolbar;
        this.settingItemRippleSize = settingItemRippleSize;
        this.settingItemRippleSpeed = settingItemRippleSpeed;
        this.settingSwitchRippleMoveTouch = settingSwitchRippleMoveTouch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveWallpaperSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent with attachToParent false is the only legal way to call the longer
        // overload without a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveWallpaperSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach forced to false returns the layout's own root rather than the
        // parent, which is what bind expects; attaching is done separately below.
        View root = inflater.inflate(R.layout.activity_live_wallpaper_setting, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveWallpaperSettingBinding bind(@NonNull View rootView) {
        // Look up each required child view; a missing one breaks out to report its id.
        int id;
        missingId:
        {
            // Each lookup first records its id, so a break leaves id naming the child that was
            // missing.
            id = R.id.ad_layout;
            // findChildViewById looks only among rootView's descendants and returns null when none
            // has the id.
            FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
            if (adLayout == null) {
                break missingId;
            }

            id = R.id.btn_back;
            AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.ll_toolbar;
            LinearLayout llToolbar = ViewBindings.findChildViewById(rootView, id);
            if (llToolbar == null) {
                break missingId;
            }

            id = R.id.setting_item_ripple_size;
            CommonSettingItemWithArrowOne settingItemRippleSize = ViewBindings.findChildViewById(rootView, id);
            if (settingItemRippleSize == null) {
                break missingId;
            }

            id = R.id.setting_item_ripple_speed;
            CommonSettingItemWithArrowOne settingItemRippleSpeed = ViewBindings.findChildViewById(rootView, id);
            if (settingItemRippleSpeed == null) {
                break missingId;
            }

            id = R.id.setting_switch_ripple_move_touch;
            CommonSettingItemWithSwitch settingSwitchRippleMoveTouch = ViewBindings.findChildViewById(rootView, id);
            if (settingSwitchRippleMoveTouch == null) {
                break missingId;
            }

            // Reached only after all six lookups succeed; the root must be a LinearLayout or this
            // cast throws ClassCastException.
            return new LiveWallpaperSettingBinding((LinearLayout) rootView, adLayout, btnBack,
                    llToolbar, settingItemRippleSize, settingItemRippleSpeed,
                    settingSwitchRippleMoveTouch);
        }
        // Turns the numeric id into its full resource name so the exception message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
