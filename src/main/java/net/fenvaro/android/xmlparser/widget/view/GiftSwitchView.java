/*
 * Rotates a toolbar icon through the promoted apps. setGifts copies the list, shows the first icon
 * and posts switcher on a main-looper handler. switcher shows the next gift and reposts itself, so
 * the rotation runs until stopAnimation removes it. destroy and release also empty the list, so
 * icon loads that finish later are dropped.
 */
package net.fenvaro.android.xmlparser.widget.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import net.fenvaro.android.xmlparser.GiftItem;
import net.fenvaro.android.xmlparser.ImageLoader;
import net.fenvaro.android.xmlparser.LaunchPrefs;
import net.fenvaro.android.xmlparser.gift.GiftWithGameActivity;
import net.fenvaro.promotionsdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift entry of a page's toolbar: it switches between the promoted apps' icons every few
 * seconds (the gift icon while there are none); a tap opens the gift page.
 */
public class GiftSwitchView extends FrameLayout {
    private static final long SWITCH_INTERVAL_MS = 3000;

    private final ImageView iconView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<GiftItem> gifts = new ArrayList<>();
    private int index;
    private final Runnable switcher = new Runnable() {
        @Override
        public void run() {
            showGift(index + 1);
            handler.postDelayed(this, SWITCH_INTERVAL_MS);
        }
    };

    public GiftSwitchView(Context context) {
        this(context, null);
    }

    public GiftSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconView = new ImageView(context);
        iconView.setImageResource(R.drawable.ic_main_gift);
        iconView.setContentDescription(context.getString(R.string.main_menu_gift));
        addView(iconView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> getContext().startActivity(new Intent(getContext(), GiftWithGameActivity.class)));
    }

    /** Starts switching through the given gifts' icons. */
    public void setGifts(List<GiftItem> items) {
        // Removing any pending switcher first keeps a single rotation chain; without it each call
        // would add another chain and speed up the switching.
        stopAnimation();
        gifts = new ArrayList<>(items);
        if (!gifts.isEmpty()) {
            showGift(0);
            handler.postDelayed(switcher, SWITCH_INTERVAL_MS);
        }
    }

    private void showGift(int position) {
        // The modulo wraps the rotation: with three gifts, index 2 plus one gives 3 % 3 = 0.
        index = position % gifts.size();
        GiftItem gift = gifts.get(index);
        Bitmap icon = new ImageLoader().load(LaunchPrefs.adSource, gift, (url, bitmap) -> {
            // A late load shows only if its gift is still in the list and still the current one.
            // contains runs first, so get(index) is never reached on a list that destroy has
            // emptied.
            if (bitmap != null && gifts.contains(gift) && gifts.get(index) == gift) {
                iconView.setImageBitmap(bitmap);
            }
        });
        // A bitmap returned at once is shown now; a null return leaves the current icon until the
        // callback delivers one.
        if (icon != null) {
            iconView.setImageBitmap(icon);
        }
    }

    public void stopAnimation() {
        handler.removeCallbacks(switcher);
    }

    /** Stops switching and lets go of the gifts. */
    public void destroy() {
        stopAnimation();
        gifts = new ArrayList<>();
    }

    public void release() {
        destroy();
    }
}
