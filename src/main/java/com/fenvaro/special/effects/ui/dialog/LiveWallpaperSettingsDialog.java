/*
 * Bottom settings panel for the live wallpaper, with a ripple toggle and three-way choices for
 * size and speed. Window setup reads the current values from RenderSettings into both the initial
 * fields and the working fields and marks the matching options. Taps change only the working
 * fields and which option looks selected. OK writes back only the values that differ from the
 * initial ones, broadcasts a config change through LiveWallpaperHelper, notifies the listener and
 * dismisses. Closing any other way writes nothing.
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
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import app.media.common.DisplayUtil2;
import settings.RenderSettings;
import app.wallpaper.LiveWallpaperHelper;

import com.fenvaro.special.effects.R;

public class LiveWallpaperSettingsDialog extends AlertDialog implements View.OnClickListener {

    public interface OnSettingsConfirmListener {
        void onConfirm();
    }

    public final Context context;
    public LinearLayout rippleLayout;
    public Switch rippleSwitch;
    public TextView sizeNormal;
    public TextView sizeLarger;
    public TextView sizeSmall;
    public TextView speedNormal;
    public TextView speedQuick;
    public TextView speedSlow;
    public TextView okView;

    /**
     * Snapshot taken in loadSettings and compared with the working values on OK, so unchanged
     * settings are not written again.
     */
    public boolean initialRipple;
    public int initialSize;
    public int initialSpeed;
    public boolean ripple;
    /**
     * Codes: 1 selects the larger view, 2 normal and 3 small.
     */
    public int size;
    /**
     * Codes: 1 selects the quick view, 2 normal and 3 slow.
     */
    public int speed;

    public OnSettingsConfirmListener listener;

    public LiveWallpaperSettingsDialog(@NonNull Context context, OnSettingsConfirmListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_live_wallpaper_settings_layout);
        bindViews();
        setupWindow();
    }

    private void bindViews() {
        rippleLayout = findViewById(R.id.ll_ripples_when_sliding);
        rippleSwitch = findViewById(R.id.sc_ripples_when_sliding);
        sizeNormal = findViewById(R.id.tv_size_normal);
        sizeLarger = findViewById(R.id.tv_size_larger);
        sizeSmall = findViewById(R.id.tv_size_small);
        speedNormal = findViewById(R.id.tv_speed_normal);
        speedQuick = findViewById(R.id.tv_speed_quick);
        speedSlow = findViewById(R.id.tv_speed_slow);
        okView = findViewById(R.id.tv_ok);
    }

    private void loadSettings() {
        initialRipple = RenderSettings.INSTANCE.isRippleMoveTouch();
        ripple = initialRipple;
        rippleSwitch.setChecked(ripple);
        // Passes 2, the code shown as normal. A stored value other than 1, 2 or 3 leaves no size
        // option marked, and the same holds for speed below.
        initialSize = RenderSettings.INSTANCE.getRippleSize(2);
        size = initialSize;
        if (size == 2) {
            sizeNormal.setSelected(true);
        } else if (size == 1) {
            sizeLarger.setSelected(true);
        } else if (size == 3) {
            sizeSmall.setSelected(true);
        }
        initialSpeed = RenderSettings.INSTANCE.getRippleSpeed(2);
        speed = initialSpeed;
        if (speed == 2) {
            speedNormal.setSelected(true);
        } else if (speed == 1) {
            speedQuick.setSelected(true);
        } else if (speed == 3) {
            speedSlow.setSelected(true);
        }
    }

    private void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DisplayUtil2.getScreenWidth(context);
            window.setAttributes(params);
        }

        // Runs after the views are bound because it writes their checked and selected states.
        // Listeners are attached afterwards, so no tap can arrive before the fields are loaded.
        loadSettings();
        // Bind click listeners
        rippleLayout.setOnClickListener(this);
        sizeNormal.setOnClickListener(this);
        sizeLarger.setOnClickListener(this);
        sizeSmall.setOnClickListener(this);
        speedNormal.setOnClickListener(this);
        speedQuick.setOnClickListener(this);
        speedSlow.setOnClickListener(this);
        okView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A tap anywhere on the row flips the switch, and the ripple value is tracked in this
        // field rather than read back from the switch.
        if (view.getId() == R.id.ll_ripples_when_sliding) {
            ripple = !ripple;
            rippleSwitch.setChecked(ripple);
        } else if (view.getId() == R.id.tv_size_normal) {
            if (size != 2) {
                if (size == 1) {
                    sizeLarger.setSelected(false);
                } else if (size == 3) {
                    sizeSmall.setSelected(false);
                }
                sizeNormal.setSelected(true);
                size = 2;
            }

        } else if (view.getId() == R.id.tv_size_larger) {
            if (size != 1) {
                if (size == 2) {
                    sizeNormal.setSelected(false);
                } else if (size == 3) {
                    sizeSmall.setSelected(false);
                }
                sizeLarger.setSelected(true);
                size = 1;
            }
        } else if (view.getId() == R.id.tv_size_small) {
            if (size != 3) {
                if (size == 1) {
                    sizeLarger.setSelected(false);
                } else if (size == 2) {
                    sizeNormal.setSelected(false);
                }
                sizeSmall.setSelected(true);
                size = 3;
            }
        } else if (view.getId() == R.id.tv_speed_normal) {
            if (speed != 2) {
                if (speed == 1) {
                    speedQuick.setSelected(false);
                } else if (speed == 3) {
                    speedSlow.setSelected(false);
                }
                speedNormal.setSelected(true);
                speed = 2;
            }
        } else if (view.getId() == R.id.tv_speed_quick) {
            if (speed != 1) {
                if (speed == 2) {
                    speedNormal.setSelected(false);
                } else if (speed == 3) {
                    speedSlow.setSelected(false);
                }
                speedQuick.setSelected(true);
                speed = 1;
            }
        } else if (view.getId() == R.id.tv_speed_slow) {
            if (speed != 3) {
                if (speed == 1) {
                    speedQuick.setSelected(false);
                } else if (speed == 2) {
                    speedNormal.setSelected(false);
                }
                speedSlow.setSelected(true);
                speed = 3;
            }
        } else if (view.getId() == R.id.tv_ok) {
            // Example: if size starts at 2, is changed to 1 and then back to 2 before OK, nothing
            // is written for size.
            if (initialRipple != ripple) {
                RenderSettings.INSTANCE.setRippleMoveTouch(ripple);
            }
            if (initialSize != size) {
                RenderSettings.INSTANCE.setRippleSize(size);
            }
            if (initialSpeed != speed) {
                RenderSettings.INSTANCE.setRippleSpeed(speed);
            }
            // Sent on every OK, even when no setting changed.
            LiveWallpaperHelper.INSTANCE.sendConfigChangeBroadcast(context);
            // Called without a null check, so the listener must be non-null.
            listener.onConfirm();
            dismiss();
        }
    }

}
