/*
 * Bottom sheet that offers to unlock an item, either by buying it or for free. The constructor
 * chooses one of two modes: a ringtone mode that shows a category icon and a name, or a wallpaper
 * mode that shows a preview image. onCreate inflates the layout, binds the views, pins the window
 * full-width to the bottom and fills in the content. The buy and free buttons dismiss the dialog
 * and report the choice to the Listener 200 ms later. The close button only
 * dismisses.
 */
package com.fenvaro.special.effects.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import app.media.common.DisplayUtil2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.fenvaro.special.effects.R;

public class DownloadDialog extends AlertDialog implements View.OnClickListener {

    public final Context context;

    public ImageView closeButton;
    public ViewGroup ringtoneIconLayout;
    public ImageView categoryIcon;
    public TextView nameView;
    public ImageView wallpaperView;
    public TextView unlockView;
    public TextView buyView;

    /**
     * Read only in ringtone mode, where codes 101 to 120 choose the icon in updateContent.
     */
    public int ringtoneCategory;
    public String ringtoneName;
    public String imageUrl;
    /**
     * When set, a non-null bitmap is shown directly and Glide is not used.
     */
    public boolean useBitmap = false;
    public boolean showFreeLabel = false;
    /**
     * Set by whichever constructor is used, and it decides which views updateContent shows.
     */
    public boolean ringtoneMode;

    /**
     * Called from the delayed callbacks without a null check, so it must be non-null.
     */
    public Listener listener;

    public Bitmap bitmap;

    // 基于壁纸图片的构造方法
    public DownloadDialog(@NonNull Context context, boolean useBitmap, boolean showFreeLabel, String imageUrl, Bitmap bitmap, Listener listener) {
        // Wallpaper mode, in which ringtoneCategory and ringtoneName keep their default values.
        super(context);
        this.ringtoneMode = false;
        this.context = context;
        this.useBitmap = useBitmap;
        this.showFreeLabel = showFreeLabel;
        this.imageUrl = imageUrl;
        this.bitmap = bitmap;
        this.listener = listener;
    }

    // 基于铃声的构造方法
    public DownloadDialog(@NonNull Context context, int ringtoneCategory, String ringtoneName, Listener listener) {
        // Ringtone mode, in which imageUrl and bitmap stay null and useBitmap stays false.
        super(context);
        this.context = context;
        this.ringtoneMode = true;
        this.ringtoneCategory = ringtoneCategory;
        this.ringtoneName = ringtoneName;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViewById searches this layout, so it must be set before bindViews, and setupWindow
        // in turn needs the bound views.
        setContentView(R.layout.dialog_download);
        bindViews();
        setupWindow();
    }

    private void bindViews() {
        closeButton = findViewById(R.id.iv_close_dialog);
        ringtoneIconLayout = findViewById(R.id.rl_ringtone_icon);
        categoryIcon = findViewById(R.id.iv_ringtone_category_icon);
        nameView = findViewById(R.id.tv_ringtone_name);
        wallpaperView = findViewById(R.id.iv_wallpaper);
        unlockView = findViewById(R.id.tv_unlock_for_free);
        buyView = findViewById(R.id.tv_buy_and_apply);
    }

    private void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Anchored to the bottom and as wide as the screen, for example 1080 pixels on a
            // display 1080 pixels wide.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DisplayUtil2.getScreenWidth(context);
            window.setAttributes(params);
        }

        updateContent();

        // Bind click listeners
        closeButton.setOnClickListener(this);
        unlockView.setOnClickListener(this);
        buyView.setOnClickListener(this);
    }

    /**
     * Public, so callers can refill the views after changing fields. The view fields are only
     * bound in onCreate, so this must not run before then.
     */
    public final void updateContent() {
        if (ringtoneMode) {
            wallpaperView.setVisibility(View.GONE);
            ringtoneIconLayout.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.VISIBLE);

            // Set category icon based on ringtone category
            switch (ringtoneCategory) {
                // Each code maps to one drawable, and 109 and 118 share the hot icon. A code
                // outside 101 to 120 leaves the icon as the layout set it.
                case 101:
                    categoryIcon.setImageResource(R.drawable.ic_ringtone_alarm);
                    break;
                case 102:
                    categoryIcon.setImageResource(R.drawable.ic_ringtone_animal);
                    break;
                case 103:
                    categoryIcon.setImageResource(R.drawable.ic_ringtone_bollywood);
                    break;
                case 104:
                    categoryIcon.setImageResource(R.drawable.ic_ringtone_cartoon);
                    break;
                case 105:
                    categoryIcon.setImageResource(R.drawable.ic_ringtone_children);
                    break;
                case 106:
                    categoryIcon.setImageResource(R.drawable.ic_ringtone_classical);
                    break;
                case 107:
                    categoryIcon.setImageResource(R.drawable.ic_ringtone_funny);
                    break;
                case 108:
                    categoryIcon.setImageResource(R.drawable.ic_ringtone_hiphop);
                    break;
                case 109:
                case 118:
                    categoryIcon.setImageResource(R.drawable.ic_ringtone_hot);
                    break;
                case 110:
                    categoryIcon.setImageResource(R.drawable.ic_ringtone_laughter);
                    break;
                case 111:
                    categoryIcon.setImageResource(R.drawable.ic_ringtone_light_music);
                    break;
                case 112:
                    categoryIcon.setImageResource(R.drawable.ic_ringtone_message);
                    break;
                case 113:
                    categoryIcon.setImageResource(R.drawable.ic_ringtone_phone);
                    break;
                case 114:
                    categoryIcon.setImageResource(R.drawable.ic_ringtone_vocal);
                    break;
                case 115:
                    categoryIcon.setImageResource(R.drawable.ic_ringtone_weapons);
                    break;
                case 116:
                    categoryIcon.setImageResource(R.drawable.ic_ringtone_weather);
                    break;
                case 117:
                    categoryIcon.setImageResource(R.drawable.ic_ringtone_china_style);
                    break;
                case 119:
                    categoryIcon.setImageResource(R.drawable.ic_ringtone_tiktok);
                    break;
                case 120:
                    categoryIcon.setImageResource(R.drawable.ic_ringtone_saxophone);
                    break;
            }
            nameView.setText(ringtoneName);

        } else {
            ringtoneIconLayout.setVisibility(View.GONE);
            nameView.setVisibility(View.GONE);
            wallpaperView.setVisibility(View.VISIBLE);

            // If useBitmap is set but bitmap is null, this falls back to loading imageUrl, the
            // same path taken when useBitmap is false.
            if (useBitmap) {
                if (bitmap != null) {
                    wallpaperView.setImageBitmap(bitmap);
                }else {
                    RequestOptions requestOptions = RequestOptions
                            .bitmapTransform(new RoundedCorners(DisplayUtil2.dp2px(context, 8.0F)));
                    // Corners are rounded to 8 dp, converted to pixels by DisplayUtil2.dp2px. A
                    // bitmap shown directly gets no rounding.
                    Glide.with(context).load(imageUrl).apply(requestOptions).into(wallpaperView);
                }
            } else {
                RequestOptions requestOptions = RequestOptions
                        .bitmapTransform(new RoundedCorners(DisplayUtil2.dp2px(context, 8.0F)));
                Glide.with(context).load(imageUrl).apply(requestOptions).into(wallpaperView);
            }


            // Only replaces the unlock button text, so with the flag off the layout's own text
            // stays. Ringtone mode never changes this text.
            if (showFreeLabel) {
                unlockView.setText(context.getString(R.string.free_add));
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close_dialog) {
            dismiss();
        } else if (view.getId() == R.id.tv_buy_and_apply) {
            dismiss();
            // The callback runs 200 ms later through a Handler bound to the calling thread's
            // looper, so the dismissal has already started when the listener is called.
            new Handler().postDelayed(this::onBuyClicked, 200);
        } else if (view.getId() == R.id.tv_unlock_for_free) {
            dismiss();
            // The free unlock uses the same delay, while the close button above reports nothing to
            // the listener.
            new Handler().postDelayed(this::onUnlockClicked, 200);
        }
    }

    private void onBuyClicked() {
        listener.onVipClick();
    }

    private void onUnlockClicked() {
        listener.onDownloadClick();
    }

    /**
     * Receives either the buy choice or the free-unlock choice. Closing with the X button reports
     * neither.
     */
    public interface Listener {
        void onVipClick();
        void onDownloadClick();
    }
}
