/*
 * Shows a bottom-anchored permission prompt as wide as the screen, with its texts and icon chosen
 * by an integer type and a settings-mode flag. onCreate inflates the layout, initView binds the
 * views, and initDialog styles the window and then calls updateView. The views must be bound
 * before updateView writes into them. A tap on the confirm view reports the type to the listener,
 * and a tap on either the close or the confirm view then dismisses the dialog.
 */
package com.fenvaro.special.effects.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.media.common.DisplayUtil2;

import com.fenvaro.special.effects.R;

public class PermissionDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Called only from onClick, and only for the confirm view.
     */
    public OnPermissionActionListener listener;

    public interface OnPermissionActionListener {
        void onPermissionAction(int type); // 0:System settings 1:Contacts 2:Storage
    }


    public final Context context;
    public final int type;
    public final boolean settingsMode; // false=请求授权, true=前往设置

    public ImageView closeView, iconView;
    public TextView titleView, subTitleView, permissionView, permissionDescView, okView;

    /**
     * Only stores the values; nothing is shown or bound until onCreate runs, so type and mode stay
     * fixed for the dialog's lifetime.
     */
    public PermissionDialog(Context context, int type, boolean settingsMode, OnPermissionActionListener listener) {
        super(context);
        this.context = context;
        this.type = type;
        this.settingsMode = settingsMode;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_required);
        initView();
        initDialog();
    }

    /**
     * getWindow can return null, so window styling is skipped in that case, but the texts and
     * click listeners are still set.
     */
    private void initDialog() {
        Window window = getWindow();
        if(window != null) {
            // Replaces the default dialog background, so only what the layout itself draws is
            // visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            // Forces the full screen width; without this the dialog keeps its default inset width.
            params.width = DisplayUtil2.getScreenWidth(context);
            window.setAttributes(params);
        }
        updateView();
        closeView.setOnClickListener(this);
        okView.setOnClickListener(this);
    }

    private void initView() {
        titleView = findViewById(R.id.tv_title);
        subTitleView = findViewById(R.id.tv_sub_title);
        permissionView = findViewById(R.id.tv_permission);
        permissionDescView = findViewById(R.id.tv_permission_des);
        okView = findViewById(R.id.tv_ok);
        closeView = findViewById(R.id.iv_close_dialog);
        iconView = findViewById(R.id.iv_permission_icon);
    }

    /**
     * Type 0 always labels the confirm view with the go-to-settings text and ignores settingsMode,
     * while types 1 and 2 pick between the allow and go-to-settings labels. Any other type leaves
     * the layout's own default texts and icon in place.
     */
    private void updateView() {
        if (type == 0) {
            titleView.setText(context.getString(R.string.permission_request));
            subTitleView.setText(context.getString(R.string.set_ringtone_has_permission));
            permissionView.setText(context.getString(R.string.change_system_setting));
            permissionDescView.setText(context.getString(R.string.change_system_setting_des));
            okView.setText(context.getString(R.string.go_to_settings));
            iconView.setBackgroundResource(R.drawable.ic_permissions_settings);
        } else if (type == 1) {
            titleView.setText(context.getString(R.string.permission_request));
            subTitleView.setText(context.getString(R.string.set_ringtone_has_permission));
            permissionView.setText(context.getString(R.string.contacts));
            permissionDescView.setText(context.getString(R.string.contacts_des));
            if (!settingsMode) {
                okView.setText(context.getString(R.string.allow));
            } else {
                okView.setText(context.getString(R.string.go_to_settings));
            }
            iconView.setBackgroundResource(R.drawable.ic_permissions_contacts);
        } else if (type == 2) {
            titleView.setText(context.getString(R.string.permission_request));
            subTitleView.setText(context.getString(R.string.set_media_has_permission));
            permissionView.setText(context.getString(R.string.storage_permission));
            permissionDescView.setText(context.getString(R.string.storage_permission_des));
            if (!settingsMode) {
                okView.setText(context.getString(R.string.allow));
            } else {
                okView.setText(context.getString(R.string.go_to_settings));
            }
            iconView.setBackgroundResource(R.drawable.ic_permissions_storage);
        }
    }

    @Override
    public void onClick(View v) {
        // The close view has no action of its own and falls through to the shared dismiss below.
        if (v.getId() == R.id.iv_close_dialog) {
            // 关闭按钮，仅关闭 Dialog
        } else if (v.getId() == R.id.tv_ok) {
            // The listener is called before dismiss, so it still sees the dialog as showing.
            listener.onPermissionAction(type);
        }
        // Runs for every click, so the confirm view also closes the dialog.
        dismiss();
    }

}
