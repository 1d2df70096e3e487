/*
 * Loading dialog that shows a message over a transparent background and can hold back the Back
 * key. The message given to the constructor is applied in onCreate. Later setMessage calls change
 * the text view directly.
 */
package com.fenvaro.special.effects.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenvaro.special.effects.R;

public class DialogLoading extends AlertDialog {

    public Context context;
    public String message;

    public TextView messageView;
    public boolean backBlocked = false;
    /**
     * Reset to null whenever this dialog is dismissed.
     */
    public static DialogLoading instance = null;

    public DialogLoading(Context context, String message) {
        super(context);
        this.context = context;
        this.message = message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        messageView = findViewById(R.id.tv_loading_text);
        setMessage(message);
        setOnKeyListener(this::onBackKey);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        instance = null;
    }

    /**
     * Only a Back key-down is considered. When backBlocked is false it returns true, which
     * consumes the press so the dialog stays open. When backBlocked is true the event goes on to
     * default handling.
     */
    private boolean onBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return !backBlocked;
        }
        return false;
    }

    /**
     * Updates only the view, not the message field, and does nothing before onCreate has bound the
     * view.
     */
    public void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }


}
