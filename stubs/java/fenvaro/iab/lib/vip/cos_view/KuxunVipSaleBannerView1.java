// Stand-in for the billing library's "go pro" sale banner (the billing SDK is not served): a plain
// label; the page that holds it opens the purchase screen on a click.
package fenvaro.iab.lib.vip.cos_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class KuxunVipSaleBannerView1 extends AppCompatTextView {
    public KuxunVipSaleBannerView1(Context context) {
        this(context, null);
    }

    public KuxunVipSaleBannerView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("PRO");
    }
}
