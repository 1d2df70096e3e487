/*
 * Builds a single launcher-style bubble showing the home icon and the setup title, with text color
 * chosen from the status bar appearance. A click opens CustomSettingsActivity only when the
 * application's operationMode is 8, and applies an enter transition when the context is an
 * Activity.
 */
package android.launcher.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.launcher.BubbleTextView;
import android.launcher.CustomSettingsActivity;
import android.launcher.MyApplication;
import android.launcher.R;
import android.launcher.ShortcutInfo;
import android.launcher.graphics.BitmapInfo;
import android.launcher.graphics.LauncherIcons;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.WindowCompat;

import app.media.common.ActivityTransitions;

import app.log.AppLog;

import compat.ThemeResources;

public class CustomSettingsView extends LinearLayout implements View.OnClickListener{

    private Context mContext;
    private MyApplication mApp;

    public CustomSettingsView(Context context) {
        this(context,null);
    }

    public CustomSettingsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSettingsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        mApp = MyApplication.getInstance();
        // Inflated without attaching so the bubble can be filled and styled first; addView at the
        // end adds it as this layout's only child.
        BubbleTextView bubble = (BubbleTextView) LayoutInflater.from(context)
                .inflate(R.layout.widget_settings_view, this, false);

        ShortcutInfo ib = new ShortcutInfo();
        LauncherIcons lc = LauncherIcons.obtain(context);
        // Renders the home drawable into a badged icon bitmap and color; lc is closed right after,
        // so only the returned BitmapInfo is used from here on.
        BitmapInfo iconInfo = lc.createBadgedIconBitmap(ThemeResources
                        .getDrawable(context, R.drawable.ic_home),
                null, Build.VERSION.SDK_INT, false);
        lc.close();
        // The icon, color and title go into a ShortcutInfo, which applyFromShortcutInfo then
        // applies to the bubble in one step.
        ib.iconBitmap = iconInfo.icon;
        ib.iconColor = iconInfo.color;
        ib.title = context.getString(R.string.gadget_setup_text);
        bubble.applyFromShortcutInfo(ib);
        // The insets-controller query needs an Activity window. Any other context falls back to white text.
        // When the query is true the text is black, otherwise white.
        if (context instanceof Activity) {
            boolean mIsLightAppearance = WindowCompat.getInsetsController(
                    ((Activity)context).getWindow(), ((Activity)context).getWindow().getDecorView())
                    .isAppearanceLightStatusBars();
            bubble.setTextColor(ThemeResources.getColor(context, mIsLightAppearance ?
                    android.R.color.black : android.R.color.white));
        } else {
            AppLog.log("context is not activity");
            bubble.setTextColor(ThemeResources.getColor(context, android.R.color.white));
        }
        bubble.setOnClickListener(this);
        addView(bubble);
    }

    @Override
    public void onClick(View v) {
        // Both the context and the app instance must be present; any operationMode other than 8
        // makes the click do nothing.
        if (mContext != null && mApp != null) {
            if (mApp.operationMode == 8) {
                Intent intent = new Intent(mContext, CustomSettingsActivity.class);
                mContext.startActivity(intent);
                // applyEnterTransition takes an Activity, so a non-Activity context starts the
                // screen without a transition.
                if (mContext instanceof Activity) {
                    ActivityTransitions.applyEnterTransition(((Activity) mContext));
                }
            }
        }
    }
}
