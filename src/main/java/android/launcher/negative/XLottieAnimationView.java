/*
 * Lottie animation view that loads the bundled negative.json animation, with its image folder, on
 * construction and repeats it endlessly; playAnimation only forwards to the parent. Every
 * constructor ends in the three-argument one, so each instance gets this setup.
 */
package android.launcher.negative;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

public class XLottieAnimationView extends LottieAnimationView {

    public XLottieAnimationView(Context context) {
        this(context, null);
    }

    public XLottieAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setRepeatCount(LottieDrawable.INFINITE);
        setImageAssetsFolder("images");
        setAnimation("negative.json");
        loop(true);
    }

    @Override
    public void playAnimation() {
        super.playAnimation();
    }
}
