/*
 * Confirmation dialog built from dialog_common. It shows the title, description and OK label
 * passed to the constructor, can show a cancel button, and reports the user's choice to a
 * CommonDialogListener. onCreate inflates the layout and looks up the views before sizing the
 * window and filling in the text, because that setup writes to those views. Either button calls
 * the listener first and then dismisses the dialog.
 */
package com.fenvaro.special.effects.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import app.media.common.DisplayUtil2;

import com.fenvaro.special.effects.R;

public class CommonDialog extends AlertDialog implements View.OnClickListener {

    public final Context context;
    public final boolean cancelable;
    public TextView titleView;
    public TextView describeView;
    public TextView cancelView;
    public TextView okView;

    public final String title;
    public final String describe;
    public final String okText;
    public final boolean showCancel;

    /**
     * Called on button taps without a null check, so it must be supplied.
     */
    public final CommonDialogListener listener;

    public CommonDialog(@NonNull Context context, boolean cancelable, String title, String describe, String okText, boolean showCancel, CommonDialogListener listener) {
        super(context);
        this.context = context;
        this.cancelable = cancelable;
        this.title = title;
        this.describe = describe;
        this.okText = okText;
        this.showCancel = showCancel;
        this.listener = listener;
        setCancelable(cancelable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because bindViews searches it and setupWindow writes to
        // the views found there.
        setContentView(R.layout.dialog_common);
        bindViews();
        setupWindow();
    }

    public interface CommonDialogListener {
        void onConfirm();
        void onCancel();
    }

    private void bindViews() {
        titleView = findViewById(R.id.dialog_common_tv_title);
        describeView = findViewById(R.id.dialog_common_tv_describe);
        cancelView = findViewById(R.id.dialog_common_tv_cancel);
        okView = findViewById(R.id.dialog_common_tv_ok);
    }

    private void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is 86% of the screen width, truncated. Example: a 1080-pixel screen gives
            // 928 pixels.
            params.width = (int) (DisplayUtil2.getScreenWidth(context) * 0.86f);
            window.setAttributes(params);
        }

        // GONE rather than INVISIBLE, so a hidden cancel button takes no layout space.
        if (showCancel) {
            cancelView.setVisibility(View.VISIBLE);
        } else {
            cancelView.setVisibility(View.GONE);
        }

        titleView.setText(title);
        describeView.setText(describe);
        okView.setText(okText);

        // Bind click listeners
        cancelView.setOnClickListener(this);
        okView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dialog_common_tv_ok) {
            listener.onConfirm();
        } else if (view.getId() == R.id.dialog_common_tv_cancel) {
            listener.onCancel();
        }
        // Runs for every click routed here, after the listener, so either button closes the
        // dialog.
        dismiss();
    }
}
