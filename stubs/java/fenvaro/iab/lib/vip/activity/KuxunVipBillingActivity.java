// Stand-in for the billing library's VIP purchase screen (the billing SDK is not served): it shows
// the background it was given and a note that buying is not available; nothing can be bought, so
// the user stays unpaid.
package fenvaro.iab.lib.vip.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class KuxunVipBillingActivity extends AppCompatActivity {
    public static final String EXTRA_BACKGROUND = "background_res";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setText("VIP purchase is not available");
        int background = getIntent().getIntExtra(EXTRA_BACKGROUND, 0);
        if (background != 0) {
            view.setBackgroundResource(background);
        }
        setContentView(view);
    }

    /** Opens the purchase screen; show() and start() are the same call. */
    public static class Builder {
        private final Activity activity;
        private int background;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setBanner(int res) {
            background = res;
            return this;
        }

        public Builder setBackground(int res) {
            background = res;
            return this;
        }

        public Builder setBackgroundRes(int res) {
            background = res;
            return this;
        }

        public void show() {
            start();
        }

        public void start() {
            activity.startActivity(new Intent(activity, KuxunVipBillingActivity.class)
                    .putExtra(EXTRA_BACKGROUND, background));
        }
    }
}
