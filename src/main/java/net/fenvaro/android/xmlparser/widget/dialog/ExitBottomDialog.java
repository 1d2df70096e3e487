/*
 * Shows an exit dialog that asks the user to rate the app with one to five stars, promotes a gift
 * app, and can host a shared banner ad above the rate area. On view creation it binds the layout,
 * attaches or requests the banner, and sets up the star switcher and gift grid. Unless the dialog
 * opens as already rated, it also wires the star buttons and the gift card. All clicks go through
 * one onClick: a star tap stores its index as the rate button's tag, and the rate button reads
 * that tag to record a rating and switch to the rated state. The exit button may show a promotion
 * before finishing the host activity. A receiver registered in onViewCreated and removed in
 * onDestroy lets an app-internal broadcast close the dialog.
 */
package net.fenvaro.android.xmlparser.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.fenvaro.promotion.ads.widget.view.MarqueeButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fenvaro.android.xmlparser.GiftItem;
import net.fenvaro.android.xmlparser.ImageLoader;
import net.fenvaro.android.xmlparser.LaunchPrefs;
import net.fenvaro.android.xmlparser.application.AbstractApplication;
import net.fenvaro.android.xmlparser.gift.GiftConfig;
import net.fenvaro.promotionsdk.R;

import callback.AdLoadCallback;

import controller.AdController;

import giftlist.GiftAdapter;

import util.ViewUtils;

public class ExitBottomDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Star image views in display order, so list index 0 is one star and index 4 is five stars;
     * filled only in the unrated state, so it stays null when the dialog opens as rated.
     */
    public List<View> starViews;
    /**
     * Maps a star index from 0 to 4 to the drawable that starSwitcher shows for that rating.
     */
    public SparseIntArray starImages;

    public ImageSwitcher starSwitcher;

    /**
     * Read from the "is_rated" argument and set to true once the rate button submits a rating;
     * from then on the rate button acts as a cancel button.
     */
    public boolean rated = false;
    /**
     * Read from the "show" argument; exiting may show a promotion only when it is true.
     */
    public boolean showAd = false;

    public Group rateGroup;
    public LottieAnimationView animationView;
    public ConstraintLayout giftLayout;
    public ConstraintLayout ratedGiftLayout;
    public ConstraintLayout exitLayout;
    public MarqueeButton rateButton;

    /**
     * Orientation captured in onViewCreated, compared in onConfigurationChanged.
     */
    public int orientation;

    public GiftItem gift;
    /**
     * Untyped list from LaunchPrefs; its first element is cast to GiftItem for the gift card, and
     * the whole list feeds the gift grid.
     */
    public ArrayList giftItems;

    public SharedPreferences preferences;

    /**
     * Set to null after unregistering, so onDestroy unregisters it at most once.
     */
    public BroadcastReceiver dismissReceiver;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The layout was built for the orientation captured at creation, so a rotation closes the
        // dialog instead of re-laying it out.
        if (newConfig.orientation != orientation) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-null state means the system is recreating the fragment; the dialog closes instead
        // of restoring, and skips reading arguments and setting its style.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
            return;
        }

        Bundle args = getArguments();

        // Without arguments both flags stay false, so the dialog opens unrated and never shows the
        // exit promotion.
        if (args != null) {
            rated = args.getBoolean("is_rated");
            showAd = args.getBoolean("show");
        }
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Promotion_Dialog_Bottom_Exit);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Tapping outside the dialog cancels it; guarded because getDialog can return null.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
        }

        return inflater.inflate(R.layout.layout_dialog_bottom_exit_rate, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FrameLayout layoutContent = view.findViewById(R.id.layout_content);

        exitLayout = view.findViewById(R.id.layout_exit);

        rateGroup = view.findViewById(R.id.group_rate);
        Group starGroup = view.findViewById(R.id.group_star);

        starSwitcher = view.findViewById(R.id.is_star);
        AppCompatImageView ivRate1 = view.findViewById(R.id.iv_1_star);
        AppCompatImageView ivRate2 = view.findViewById(R.id.iv_2_star);
        AppCompatImageView ivRate3 = view.findViewById(R.id.iv_3_star);
        AppCompatImageView ivRate4 = view.findViewById(R.id.iv_4_star);
        AppCompatImageView ivRate5 = view.findViewById(R.id.iv_5_star);

        animationView = view.findViewById(R.id.animation_view);

        giftLayout = view.findViewById(R.id.layout_gift);
        AppCompatTextView tvTitle = view.findViewById(R.id.tv_title);
        AppCompatTextView tvDescription = view.findViewById(R.id.tv_description);
        AppCompatImageView ivIcon = view.findViewById(R.id.iv_icon);

        MarqueeButton installButton = view.findViewById(R.id.btn_install);

        rateButton = view.findViewById(R.id.btn_rate);
        MarqueeButton exitButton = view.findViewById(R.id.btn_exit);

        ratedGiftLayout = view.findViewById(R.id.layout_rated_gift);
        RecyclerView giftRecyclerView = view.findViewById(R.id.rv_gift);

        orientation = getResources().getConfiguration().orientation;

        final boolean isAdFree = LaunchPrefs.isAdFree(requireContext());
        Application application = requireActivity().getApplication();

        // A banner is used only with consent and without ad-free mode. An existing shared
        // container is attached at once; otherwise an adaptive banner is requested and attached
        // when it loads.
        if (LaunchPrefs.isConsentGiven(requireContext()) && !isAdFree) {
            AdsHelper adsHelper = AdsHelper.getInstance(application);
            if (adsHelper.getBannerContainer() != null) {
                addAdLayout(application);
            } else {
                // Only an AbstractApplication host supplies the scenario name sent with the banner
                // request.
                String exitBannerScenario = application instanceof AbstractApplication ? ((AbstractApplication) application).exitBannerScenario() : "";
                AdsHelper.getInstance(application)
                        .loadAdaptiveBanner(requireActivity(), exitBannerScenario, -1, new AdLoadCallback() {
                            @Override
                            public void onAdsLoaded(AdController o) {
                                AdController adController = o;
                                onAdLoadedInternal(adController);
                            }

                            @Override
                            public void onAdsFailedToLoad(String message) {
                                // On failure no banner is attached, and the helper releases its
                                // interstitial ad.
                                AdsHelper.getInstance(application).releaseInterstitialAd();
                            }

                            private void onAdLoadedInternal(@NonNull AdController adController) {
                                // Posting to the main looper keeps the view changes on the UI
                                // thread, whatever thread delivers the callback.
                                new Handler(Looper.getMainLooper()).post(() -> addLayoutIfReady(application));
                            }

                            private void addLayoutIfReady(@NonNull Application app) {
                                // Checked again when the posted task runs; addAdLayout also
                                // returns early if the fragment has no context by then.
                                if (AdsHelper.getInstance(app).getBannerContainer() != null) {
                                    addAdLayout(app);
                                }
                            }
                        });
            }
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        giftItems = LaunchPrefs.getGiftList();

        // The factory must be set before setImageResource, because ImageSwitcher builds its child
        // views through it; the switcher starts on the five-star image.
        starSwitcher.setFactory(this::makeStarImageView);
        starSwitcher.setImageResource(R.drawable.ic_rating_5_star);
        starSwitcher.setInAnimation(requireContext(), R.anim.anim_exit_dialog_enter_switch_image);
        starSwitcher.setOutAnimation(requireContext(), R.anim.anim_exit_dialog_exit_switch_image);

        // The rated path skips all star and gift-card setup, so starViews, starImages and gift
        // stay null and star taps are never wired.
        if (rated) {
            showRatedState();
        } else {
            rateGroup.setVisibility(View.VISIBLE);
            ratedGiftLayout.setVisibility(View.GONE);

            // Mirrors the Lottie animation horizontally for right-to-left layouts.
            if (ViewUtils.isRtl(requireContext())) {
                animationView.setScaleX(-1);
            }

            // The gift card is hidden in ad-free mode or when there are no gifts.
            giftLayout.setVisibility(isAdFree || giftItems == null || giftItems.isEmpty() ? View.GONE : View.VISIBLE);

            // The order of this list gives the rating: onClick uses indexOf on it to get the star
            // index.
            starViews = new ArrayList<>(Arrays.asList(ivRate1, ivRate2, ivRate3, ivRate4, ivRate5));

            starImages = new SparseIntArray();
            starImages.put(0, R.drawable.ic_rating_1_star);
            starImages.put(1, R.drawable.ic_rating_2_star);
            starImages.put(2, R.drawable.ic_rating_3_star);
            starImages.put(3, R.drawable.ic_rating_4_star);
            starImages.put(4, R.drawable.ic_rating_5_star);

            // Only the first gift fills the card; with no gifts, gift stays null, and onClick
            // checks for that.
            if (giftItems != null && !giftItems.isEmpty()) {
                gift = (GiftItem) giftItems.get(0);

                GiftConfig.setTitle(tvTitle, GiftConfig.getTitleConfig(requireContext()), gift.getTitle(), gift.getTitle());
                GiftConfig.setDescription(tvDescription, GiftConfig.getDescriptionConfig(requireContext()), gift.getSubtitle(), gift.getIconUrl());

                // Returns a cached icon right away, otherwise delivers it later through the callback
                Bitmap icon = new ImageLoader()
                        .load(LaunchPrefs.adSource, gift, (s, bitmap) -> setIconBitmap(ivIcon, s, bitmap));
                // A non-null return is a cached icon; otherwise setIconBitmap sets the icon later.
                if (icon != null) {
                    ivIcon.setImageBitmap(icon);
                }
            }

            // When the hint animation ends it is hidden and the real star row is shown.
            animationView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animationView.setVisibility(View.INVISIBLE);
                    starGroup.setVisibility(View.VISIBLE);
                }
            });

            // Stars, gift card and install button get listeners only in the unrated state.
            for (View v : starViews) {
                v.setOnClickListener(this);
            }

            giftLayout.setOnClickListener(this);
            installButton.setOnClickListener(this);
        }

        giftRecyclerView.setHasFixedSize(true);
        // Four columns with vertical scrolling turned off, so the grid does not scroll inside the
        // dialog.
        giftRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 4, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Built in both states over the same giftItems list; a tapped item opens its own link
        // through openAdLink.
        GiftAdapter giftAdapter = new GiftAdapter(requireContext(), giftItems, R.layout.item_exit_fullscreen_gift, 8, false);
        giftRecyclerView.setAdapter(giftAdapter);
        giftAdapter.setOnGiftClickListener(item -> openAdLink(item));

        // Taps on layout_content dismiss the dialog; taps on exitLayout match no branch in
        // onClick, so they do nothing.
        layoutContent.setOnClickListener(this);
        exitLayout.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);

        // Lets other screens of the app close this dialog
        final String dismissAction = requireContext().getPackageName() + ".DISMISS_RATE";
        dismissReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (TextUtils.equals(action, dismissAction)) {
                    dismissAllowingStateLoss();
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(dismissAction);
        ContextCompat.registerReceiver(requireContext(), dismissReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Skipped when the fragment is already detached from its activity.
        if (dismissReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(dismissReceiver);
            dismissReceiver = null;
        }

        // Removes the shared banner container along with the other children, so the container has
        // no parent here when a later layout adds it.
        if (exitLayout != null) {
            exitLayout.removeAllViews();
        }
    }

    /**
     * Factory for the ImageSwitcher's children; each image fills the switcher.
     */
    public final View makeStarImageView() {
        AppCompatImageView appCompatImageView = new AppCompatImageView(requireContext());
        appCompatImageView.setLayoutParams(new FrameLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return appCompatImageView;
    }

    /**
     * Hides the rating UI and the gift card and shows the rated gift grid, then restyles the rate
     * button as a cancel button. INVISIBLE keeps the hidden views' space in the layout.
     */
    private void showRatedState() {
        giftLayout.setVisibility(View.INVISIBLE);
        rateGroup.setVisibility(View.INVISIBLE);
        ratedGiftLayout.setVisibility(View.VISIBLE);

        rateButton.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.drawable_bg_exit_activity_exit_btn));
        rateButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.promotion_exit_dialog_text_color_secondary));
        rateButton.setText(android.R.string.cancel);
        rateButton.setContentDescription(getString(android.R.string.cancel));
        rateButton.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_1_star || id == R.id.iv_2_star || id == R.id.iv_3_star || id == R.id.iv_4_star
                || id == R.id.iv_5_star) {
            rateButton.setEnabled(true);
            // A star tap during the hint animation stops and hides it.
            if (animationView.isAnimating()) {
                animationView.setVisibility(View.INVISIBLE);
                animationView.cancelAnimation();
            }
            // Example: tapping the third star gives index 2, selects stars 0 to 2, shows
            // starImages.get(2) and stores tag 2.
            int index = starViews.indexOf(v);
            for (int i = 0; i < starViews.size(); i++) {
                starViews.get(i).setSelected(i <= index);
            }
            starSwitcher.setImageResource(starImages.get(index));
            // The rate button remembers the selected star index
            rateButton.setTag(index);
        } else if (id == R.id.layout_gift || id == R.id.btn_install) {
            if (gift == null) {
                return;
            }
            LaunchPrefs.setAdClicked(true);
            LaunchPrefs.openLink(requireActivity(), gift.getUrl(), "&referrer=utm_source%3Dexamplevendor_exit_bottom_ad_"
                    + LaunchPrefs.getCampaignSuffix() + "%26utm_medium%3Dclick_download");
        } else if (id == R.id.btn_rate) {
            if (!rated) {
                // With no tag no star was chosen, so no rating is recorded, but the code below
                // still closes the dialog or shows the rated state.
                if (rateButton.getTag() != null) {
                    int index = ((int) rateButton.getTag());
                    // With five stars, index 0 to 3 (one to four stars) only records the rating
                    // with a toast. Index 4 (five stars) also calls rateForUs and marks an ad
                    // click. Both set "APP_RATE" in the default preferences.
                    if (index < starViews.size() - 1) {
                        rated = true;
                        Toast.makeText(requireContext(), R.string.rate_submitted, Toast.LENGTH_SHORT).show();
                        preferences.edit().putBoolean("APP_RATE", true).apply();
                    } else if (index == starViews.size() - 1) {
                        LaunchPrefs.setAdClicked(true);
                        rated = true;
                        LaunchPrefs.rateForUs(requireActivity());
                        Toast.makeText(requireContext(), R.string.fenvaro_rate_feedback_message, Toast.LENGTH_SHORT).show();
                        preferences.edit().putBoolean("APP_RATE", true).apply();
                    }
                }

                // With no gifts, or in ad-free mode, the rated state has nothing to show, so the
                // dialog closes and the host activity finishes.
                if (giftItems == null || giftItems.isEmpty() || LaunchPrefs.isAdFree(requireContext())) {
                    dismissAllowingStateLoss();
                    requireActivity().finish();
                    return;
                }

                showRatedState();
            } else {
                // Once rated, the rate button only closes the dialog.
                dismissAllowingStateLoss();
            }
        } else if (id == R.id.layout_content) {
            dismissAllowingStateLoss();
        } else if (id == R.id.btn_exit) {
            // The dialog closes first; a promotion is shown only when showAd is set and the helper
            // reports one ready.
            dismissAllowingStateLoss();

            AdsHelper adsHelper = AdsHelper.getInstance(requireActivity().getApplication());
            if (showAd && adsHelper.isAppPromoteReady()) {
                boolean show = adsHelper.showAppPromotePlain(requireActivity());

                // Records whether the promotion actually showed.
                LaunchPrefs.setAdShown(show);
                // The activity is finished later, after the promotion is closed
                if (show) {
                    return;
                }
            }
            // Reached when no promotion was shown, so the activity finishes right away.
            requireActivity().finish();
        }
    }

    /**
     * A null bitmap is ignored, so a failed load keeps the current image.
     */
    public static void setIconBitmap(@NonNull AppCompatImageView view, String originalUrl, Bitmap result) {
        if (result != null) {
            view.setImageBitmap(result);
        }
    }

    /**
     * Handles gift grid taps: marks an ad click and opens the tapped item's link with the same
     * referrer suffix as the gift card.
     */
    public final void openAdLink(@NonNull GiftItem item) {
        LaunchPrefs.setAdClicked(true);
        LaunchPrefs.openLink(requireActivity(), item.getUrl(),
                "&referrer=utm_source%3Dexamplevendor_exit_bottom_ad_" +
                        LaunchPrefs.getCampaignSuffix() +
                        "%26utm_medium%3Dclick_download");
    }

    public final void addAdLayout(@NonNull Application application) {
        if (getContext() != null) {
            FrameLayout adContainer = AdsHelper.getInstance(application).getBannerContainer();
            // An empty container holds no loaded banner, so nothing is attached. The container is
            // removed from any earlier parent first, because a view can have only one parent and
            // addView would throw otherwise.
            if (adContainer != null && adContainer.getChildCount() != 0) {
                if (adContainer.getParent() != null) {
                    ((ViewGroup) adContainer.getParent()).removeView(adContainer);
                }
                ConstraintLayout.LayoutParams p = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                // Anchored above layout_rate and stretched between the parent's edges; the
                // background color is set only once a banner is attached.
                p.bottomToTop = R.id.layout_rate;
                p.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                p.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                exitLayout.addView(adContainer, p);
                exitLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.promotion_exit_dialog_background_color));
            }
        }
    }
}
