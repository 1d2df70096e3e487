package net.fenvaro.android.xmlparser.widget.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.fenvaro.android.xmlparser.LaunchPrefs;
import net.fenvaro.android.xmlparser.gift.GiftWithGameActivity;
import net.fenvaro.promotionsdk.R;

/**
 * The gift entry of a toolbar or menu: a gift icon with a badge that counts the promoted apps. A
 * tap opens the gift page.
 */
public class GiftBadgeActionView extends FrameLayout {
    private final TextView badgeView;

    public GiftBadgeActionView(Context context) {
        this(context, null);
    }

    public GiftBadgeActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_gift_badge_action, this, true);
        badgeView = findViewById(R.id.tv_gift_badge);
        setOnClickListener(v -> getContext().startActivity(
                new Intent(getContext(), GiftWithGameActivity.class)));
        refresh();
    }

    /** Shows the current count of promoted apps; no badge when there are none. */
    public void refresh() {
        int count = LaunchPrefs.getVipCount();
        badgeView.setText(String.valueOf(count));
        badgeView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
