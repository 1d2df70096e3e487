package android.launcher.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.launcher.negative.NegativeManager;
import android.launcher.negative.NegativeView;
import android.view.View;

/** The minus-one panel's slides: away to close it, back when a drag falls short. */
public class NegativeAnim {
    public static final int NEGATIVE_ANIM_TIME = 300;
    /** No slide is running, so the panel takes touches. */
    public static boolean isRunFinish = true;
    /** The next release closes the panel however short the drag. */
    public static boolean isClose;

    /** Slides the panel from one x to another, then takes its window away. */
    public static void closeAnimation(final Context context, View view, int time, float from,
                                      float to, final NegativeManager manager) {
        isRunFinish = false;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, from, to).setDuration(time);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isRunFinish = true;
                isClose = false;
                if (manager != null) {
                    manager.removeBoostWindow(context);
                }
            }
        });
        animator.start();
    }

    /** Slides the panel back to x = to and makes it opaque again. */
    public static void outAnimation(final View view, float from, int to) {
        isRunFinish = false;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, from, to).setDuration(NEGATIVE_ANIM_TIME);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isRunFinish = true;
                if (view instanceof NegativeView) {
                    ((NegativeView) view).setViewAlpha(1f);
                }
            }
        });
        animator.start();
    }
}
