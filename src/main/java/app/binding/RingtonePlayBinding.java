/*
 * Maps the item_ringtone_play row onto typed fields: icon and action images, two Lottie
 * animations, and four text labels. inflate creates the row and hands its root to bind. bind
 * resolves twelve children by id in a fixed order and, when all of them exist, builds the binding
 * around the root LinearLayout. The first lookup that returns null ends the chain, and the single
 * throw at the end names that id. The binding holds only these final references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.fenvaro.special.effects.R;

public final class RingtonePlayBinding implements ViewBinding {
    /**
     * Same instance as rootView, because bind passes the root view for this parameter as well.
     */
    public final LinearLayout container;
    public final ImageView itemCheckBox;
    public final ImageView itemIvCategoryIcon;
    public final ImageView itemIvCollect;
    public final ImageView itemIvIcon;
    public final ImageView itemIvSetAs;
    public final LottieAnimationView itemLottieLoading;
    public final LottieAnimationView itemLottiePlaying;
    public final LinearLayout itemLlDurationAndSize;
    public final TextView itemTvDuration;
    public final TextView itemTvName;
    public final TextView itemTvPlaytime;
    public final TextView itemTvSize;
    public final LinearLayout rootView;

    /**
     * Parameter order differs from field order: the second LinearLayout fills
     * itemLlDurationAndSize and the third fills container. A caller must therefore pass the found
     * child before the root, or the two fields swap.
     */
    public RingtonePlayBinding(LinearLayout linearLayout, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, LinearLayout linearLayout2, LinearLayout linearLayout3, LottieAnimationView lottieAnimationView, LottieAnimationView lottieAnimationView2, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        this.rootView = linearLayout;
        this.itemCheckBox = imageView;
        this.itemIvCategoryIcon = imageView2;
        this.itemIvCollect = imageView3;
        this.itemIvIcon = imageView4;
        this.itemIvSetAs = imageView5;
        this.itemLlDurationAndSize = linearLayout2;
        this.container = linearLayout3;
        this.itemLottieLoading = lottieAnimationView;
        this.itemLottiePlaying = lottieAnimationView2;
        this.itemTvDuration = textView;
        this.itemTvName = textView2;
        this.itemTvPlaytime = textView3;
        this.itemTvSize = textView4;
    }

    public static RingtonePlayBinding bind(View view) {
        // Each step overwrites id before its lookup, so whichever check fails leaves id naming the
        // missing view. For example, if item_iv_icon is absent, every enclosing if falls through
        // with id equal to R.id.item_iv_icon.
        int id = R.id.item_check_box;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.item_iv_category_icon;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView2 != null) {
                id = R.id.item_iv_collect;
                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView3 != null) {
                    id = R.id.item_iv_icon;
                    ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (imageView4 != null) {
                        id = R.id.item_iv_set_as;
                        ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (imageView5 != null) {
                            id = R.id.item_ll_duration_and_size;
                            // Found by id under the root, so this is a descendant and a different
                            // object from the root cast that follows.
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (linearLayout != null) {
                                // the root view doubles as the container
                                LinearLayout linearLayout2 = (LinearLayout) view;
                                // The root cast comes only after the first six lookups succeed. A
                                // missing child among those six is therefore reported as a
                                // NullPointerException even if the root is not a LinearLayout.
                                id = R.id.item_lottie_loading;
                                LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
                                if (lottieAnimationView != null) {
                                    id = R.id.item_lottie_playing;
                                    LottieAnimationView lottieAnimationView2 = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
                                    if (lottieAnimationView2 != null) {
                                        id = R.id.item_tv_duration;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (textView != null) {
                                            id = R.id.item_tv_name;
                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (textView2 != null) {
                                                id = R.id.item_tv_playtime;
                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (textView3 != null) {
                                                    id = R.id.item_tv_size;
                                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (textView4 != null) {
                                                        // linearLayout2, the root, is passed twice, as
                                                        // rootView and as container, while the looked-up
                                                        // linearLayout fills itemLlDurationAndSize.
                                                        return new RingtonePlayBinding(linearLayout2, imageView, imageView2, imageView3, imageView4, imageView5, linearLayout, linearLayout2, lottieAnimationView, lottieAnimationView2, textView, textView2, textView3, textView4);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Single exit for all twelve failed checks. Success returns from inside the nesting, so
        // execution reaches this line only after some lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static RingtonePlayBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated without attaching so the row root is returned and the parent still supplies
        // layout params; attachToParent then decides whether it is added.
        View inflate = layoutInflater.inflate(R.layout.item_ringtone_play, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
