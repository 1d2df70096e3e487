/*
 * Runs a launch screen that either shows a terms panel until the user accepts it or goes straight
 * to a loading bar, then waits for an ad before opening the activity from getActivityClass.
 * onCreate picks the path. loadAds starts ad loading on the first window focus, or after consent
 * succeeds when the panel was shown. A CountDownTimer then polls isAdAvailable and shouldShowAd
 * every 50 ms, and navigateAfterAds opens the next screen according to adsOption. Pausing cancels
 * the timer and resuming restarts a short one.
 */
package net.fenvaro.android.xmlparser.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import net.fenvaro.android.xmlparser.application.AbstractApplication;
import net.fenvaro.android.xmlparser.LaunchPrefs;
import net.fenvaro.promotionsdk.R;

import com.fenvaro.promotion.ads.helper.AdsHelper;

import compat.ColorCompat;

import consent.ConsentInfoUpdateListener;

import startup.ManualInitProvider;

import ui.ViewUtils;

public abstract class AbstractLaunchActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Not show ads
     */
    protected static final int ADS_OPTION_DO_NOT_SHOW_AD = 0;
    /**
     * Show interstitial ads
     */
    protected static final int ADS_OPTION_INTERSTITIAL_AD = 1;
    /**
     * Show app open ads
     */
    protected static final int ADS_OPTION_APP_OPEN_AD = 2;
    /**
     * Have the priority to show app open ads
     */
    protected static final int ADS_OPTION_APP_OPEN_AD_FIRST = 3;

    protected RelativeLayout mContainer;
    protected Button mStartButton;
    protected Button mExitButton;
    protected TextView mTermOfServiceContentTextView;
    private ScrollView mTermOfServiceScrollView;
    private CountDownTimer mCountDownTimer;
    /**
     * Set once any countdown has begun. onPause and onResume use it to decide whether to cancel
     * and later restart the timer.
     */
    private boolean mCountDownStarted = false;
    /**
     * Keeps onWindowFocusChanged from calling loadAds more than once.
     */
    private boolean isCalledLoadAds = false;

    /**
     * Upper bound in ms for the splash countdown. onCreate lowers it to mMinLastTime when the
     * application reports manual init.
     */
    protected long mMaxLastTime = 8000;
    /**
     * Minimum ms the countdown runs before onTick may navigate. It is also the length of the timer
     * restarted in onResume.
     */
    protected long mMinLastTime = 200;

    /**
     * While true, onWindowFocusChanged does not load ads, so ads wait for the terms to be
     * accepted.
     */
    private boolean mShouldShowPrivacyPolicy = false;
    private boolean isManuallyInit = false;
    /**
     * Just used for ads logic, only updated in loadAds()
     */
    private boolean isCreateAdsStarted = false;

    /**
     * OverWrite to specify which kind ads to show in Splash
     * @return The ads option Constant
     */
    public int adsOption() {
        // Defaults to preferring the app open ad, with the interstitial also counting once the
        // countdown times out.
        return ADS_OPTION_APP_OPEN_AD_FIRST;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int api_Version = Build.VERSION.SDK_INT;
        Window window = getWindow();
        // Lays content behind the navigation bar and lets the window draw the system bar
        // backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (api_Version >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // From Android P on, content may extend into the short-edge display cutout.
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(layoutParams);
        }
        // Stays true when the application is not an AbstractApplication, so that case follows the
        // same path as store() == 0.
        boolean isChina = true;

        if (getApplication() instanceof AbstractApplication) {
            isChina = ((AbstractApplication) getApplication()).store() == 0;
        }

        if (getApplication() instanceof ManualInitProvider) {
            isManuallyInit = ((ManualInitProvider) getApplication()).isManuallyInit();
            // With manual init both limits become 200 ms, so the splash countdown is short.
            mMaxLastTime = isManuallyInit ? mMinLastTime : mMaxLastTime;
        }

        initParams();
        if (isChina) {
            // Manual-init apps skip the terms panel and the loading bar and start the countdown at
            // once. Setting mShouldShowPrivacyPolicy here keeps onWindowFocusChanged from calling
            // loadAds.
            if (!isManuallyInit) {
                showSplashContent();
            } else {
                mShouldShowPrivacyPolicy = true;
                startCountDown(mMaxLastTime);
                mCountDownStarted = true;
            }
        } else {
            showSplashContent();
        }
    }

    /**
     * should skip splash ads, means does not show
     *
     * @return true to open the next page without showing splash ads
     */
    public boolean skipSplashAds() {
        return false;
    }

    public final void loadAds() {
        // Manual-init apps never load ads here. Otherwise checkConsent must pass before the web
        // view and the preloads start.
        if (!isManuallyInit && AdsHelper.getInstance(getApplication()).checkConsent(this)) {
            AdsHelper.getInstance(getApplication()).initWebView();
            // Set before the preloads start. Until it is true, shouldShowAd always returns false.
            isCreateAdsStarted = true;
            createInterstitialIfNeeded();
            preloadAds();
        }
    }

    /**
     * If need create InterstitialAd in Splash, overWrite this method to specify should create ads or not
     * @return boolean
     */
    public boolean autoCreateInterstitialAd() {
        return true;
    }

    /**
     * Auto create interstitial
     */
    public final void createInterstitialIfNeeded() {
        if (!autoCreateInterstitialAd()) {
            return;
        }

        // Preloads only when no interstitial is ready and none has loaded, so repeated calls don't
        // start a second load.
        if (!AdsHelper.getInstance(getApplication()).isInterstitialReady()
                && !AdsHelper.getInstance(getApplication()).hasInterstitialLoaded()) {
            AdsHelper.getInstance(getApplication()).preloadInterstitialAd(this);
        }
    }

    /**
     * Pre load app open ads
     */
    public final void preloadAds() {
        AdsHelper.getInstance(getApplication()).loadAppOpenAdDefault();
    }

    /**
     * Initial Params
     */
    public void initParams() {

    }

    public void setContentLoadingView() {
        // Replaces the whole content view with an indeterminate horizontal bar pinned to the
        // bottom, using margins from dimension resources.
        ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(ColorCompat.getColor(this, R.color.promotion_launch_loading_tint_color)));
        progressBar.setIndeterminate(true);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.promotion_loading_progress_bar_height));
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.promotion_loading_view_margin_bottom);
        int marginSide = getResources().getDimensionPixelSize(R.dimen.promotion_loading_view_margin_horizontal);
        layoutParams.setMarginStart(marginSide);
        layoutParams.setMarginEnd(marginSide);
        setContentView(progressBar, layoutParams);
    }

    /**
     * Returns true when loadAds has started ad creation but none of the ads counted for adsOption
     * is loaded or ready. onTick uses this to leave the splash early. It returns false for
     * ADS_OPTION_DO_NOT_SHOW_AD and for any unknown option.
     */
    public final boolean shouldShowAd() {
        boolean hasAdLoaded;
        if (adsOption() == ADS_OPTION_INTERSTITIAL_AD) {
            hasAdLoaded = AdsHelper.getInstance(getApplication()).hasInterstitialLoaded()
                    || isInterstitialReady();
        } else if (adsOption() == ADS_OPTION_APP_OPEN_AD) {
            hasAdLoaded = AdsHelper.getInstance(getApplication()).hasAppOpenAdLoaded()
                    || AdsHelper.getInstance(getApplication()).isAppOpenAdReady(this);
        } else if (adsOption() == ADS_OPTION_APP_OPEN_AD_FIRST) {
            hasAdLoaded = AdsHelper.getInstance(getApplication()).hasInterstitialLoaded()
                    || isInterstitialReady()
                    || AdsHelper.getInstance(getApplication()).hasAppOpenAdLoaded()
                    || AdsHelper.getInstance(getApplication()).isAppOpenAdReady(this);
        } else {
            return false;
        }
        return !hasAdLoaded && isCreateAdsStarted;
    }

    /**
     * @param isTimeOut indicate this check is time out
     * @return if ads is available to show immediately
     */
    public final boolean isAdAvailable(boolean isTimeOut) {
        // For the app-open-first option, only the app open ad counts before the timeout, and a
        // ready interstitial counts after it. Example: onTick passes l < 4000, so with 5000 ms
        // left only the app open ad is checked, and with 3000 ms left either ad is.
        if (adsOption() == ADS_OPTION_INTERSTITIAL_AD) {
            return isInterstitialReady();
        } else if (adsOption() == ADS_OPTION_APP_OPEN_AD) {
            return AdsHelper.getInstance(getApplication()).isAppOpenAdReady(this);
        } else if (adsOption() == ADS_OPTION_APP_OPEN_AD_FIRST) {
            if (!isTimeOut) {
                return AdsHelper.getInstance(getApplication()).isAppOpenAdReady(this);
            } else {
                return isInterstitialReady() || AdsHelper.getInstance(getApplication()).isAppOpenAdReady(this);
            }
        } else {
            return false;
        }
    }

    public final boolean isInterstitialReady() {
        // Interstitials count only for the interstitial and app-open-first options, and only when
        // the subclass lets them be auto created.
        if ((adsOption() != ADS_OPTION_INTERSTITIAL_AD && adsOption() != ADS_OPTION_APP_OPEN_AD_FIRST) || !autoCreateInterstitialAd()) {
            return false;
        }

        return AdsHelper.getInstance(getApplication()).isInterstitialReady();
    }

    public final void navigateAfterAds() {
        // Every branch ends by starting the next activity and finishing this one. The branches
        // differ only in which ad, if any, is involved.
        if (skipSplashAds()) {
            intentToActivity();
            finish();
        } else if (adsOption() == ADS_OPTION_INTERSTITIAL_AD) {
            intentToActivity();
            finish();
            // This runs after the next activity is started. When showAppPromoteDialog2 returns
            // true, setSkipNextShow(true) is sent to AdsHelper.
            if (autoCreateInterstitialAd() && AdsHelper.getInstance(getApplication()).showAppPromoteDialog2(this)) {
                AdsHelper.getInstance(getApplication()).setSkipNextShow(true);
            }
        } else if (adsOption() == ADS_OPTION_APP_OPEN_AD) {
            showAppOpenAdAndFinish();
        } else if (adsOption() == ADS_OPTION_APP_OPEN_AD_FIRST) {
            // A ready app open ad wins over a ready interstitial. With neither ready, the app
            // moves on without an ad.
            if (AdsHelper.getInstance(getApplication()).isAppOpenAdReady(this)) {
                showAppOpenAdAndFinish();
            } else if (isInterstitialReady()) {
                intentToActivity();
                finish();
                if (autoCreateInterstitialAd() && AdsHelper.getInstance(getApplication()).showAppPromoteDialog2(this)) {
                    AdsHelper.getInstance(getApplication()).setSkipNextShow(true);
                }
            } else {
                intentToActivity();
                finish();
            }
        } else {
            // ADS_OPTION_DO_NOT_SHOW_AD
            intentToActivity();
            finish();
        }
    }

    public final void showAppOpenAdAndFinish() {
        // Starts the next activity before the ad is shown, and finishes this activity only after
        // showAppOpenAd has been called.
        intentToActivity();
        if (AdsHelper.getInstance(getApplication()).isAppOpenAdReady(this)) {
            // Skip-next is set only when an app open ad is ready at this moment.
            AdsHelper.getInstance(getApplication()).setSkipNextShow(true);
        }
        AdsHelper.getInstance(getApplication()).showAppOpenAd(this);
        finish();
    }

    public final void showSplashContent() {
        // When the terms panel is due, no countdown starts until the start button is pressed.
        mShouldShowPrivacyPolicy = LaunchPrefs.shouldShowPrivacyPolicy(this);
        if (mShouldShowPrivacyPolicy) {
            setContentView(getLayoutId());
            initView();
            // The slide-in animation runs only if the container was not already visible.
            if (mContainer.getVisibility() != View.VISIBLE) {
                mContainer.setVisibility(View.VISIBLE);
                Animation translateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_translate);
                mContainer.startAnimation(translateAnimation);
            }

        } else {
            if (!isManuallyInit) {
                setContentLoadingView();
            }
            // Start count down
            startCountDown(mMaxLastTime);
            mCountDownStarted = true;
        }
    }

    public final void startCountDown(long duration) {
        // Ticks every 50 ms. The value passed to onTick is the number of ms left until the timer
        // finishes.
        mCountDownTimer = new CountDownTimer(duration, 50) {
            // Makes later onTick and onFinish calls return at once, so navigateAfterAds runs at
            // most once per timer after cancel().
            boolean cancelled = false;
            @Override
            public void onTick(long l) {
                if (cancelled) {
                    return;
                }

                // When l < 4000, the last 4 s count as timed out for isAdAvailable.
                if (isAdAvailable(l < 4000) || shouldShowAd()) {
                    // Navigation waits until at least mMinLastTime has passed. With 8000 and 200,
                    // l must fall to 7800 or below. A 200 ms timer restarted in onResume is
                    // already under this bound on its first tick.
                    if (l <= mMaxLastTime - mMinLastTime) {
                        cancel();
                        cancelled = true;
                        navigateAfterAds();
                    }
                }
            }

            @Override
            public void onFinish() {
                if (cancelled) {
                    return;
                }
                // At the end, ad availability is checked as timed out. Without an ad, the app
                // moves on without showing one.
                if (isAdAvailable(true)) {
                    navigateAfterAds();
                } else {
                    //Timeout
                    intentToActivity();
                    finish();
                }
            }
        };
        mCountDownTimer.start();
    }


    public int getLayoutId() {
        return R.layout.activity_launcher;
    }

    public void initView() {
        mContainer = findViewById(R.id.container_layout);
        mTermOfServiceScrollView = findViewById(R.id.term_of_service_scroll_view);
        mTermOfServiceContentTextView = findViewById(R.id.term_of_service_content_text_view);
        mStartButton = findViewById(R.id.start_button);
        mExitButton = findViewById(R.id.exit_button);

        setupTermsOfServiceContent();
        // Posted so the height is read after the scroll view has been laid out.
        mTermOfServiceScrollView.post(() -> adjustScrollViewHeight());

        mStartButton.setOnClickListener(this);
        mExitButton.setOnClickListener(this);
    }


    public abstract Class getActivityClass();

    public void intentToActivity() {
        startActivity(new Intent(this, getActivityClass()));
        // Zero animations make the switch away from the splash immediate.
        overridePendingTransition(0, 0);
    }

    public abstract void intentToPrivacyPolicy();


    @Override
    public void onResume() {
        super.onResume();
        // A countdown that onPause cancelled restarts for only mMinLastTime, so returning to the
        // splash leaves it quickly.
        if (mCountDownStarted && mCountDownTimer == null) {
            startCountDown(mMinLastTime);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Re-applies immersive full screen on every focus gain.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        // Ad loading waits for the first focus callback and is skipped here while the terms panel
        // is due. In that case onClick loads ads after acceptance.
        if (!mShouldShowPrivacyPolicy && !isCalledLoadAds) {
            loadAds();
            isCalledLoadAds = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0x1111 with RESULT_OK moves on. Any other result leaves the splash as
        // it is.
        if (requestCode == 0x1111 && resultCode == RESULT_OK) {
            intentToActivity();
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCountDownStarted) {
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
                // Nulling the timer is what lets onResume see that a new one is needed.
                mCountDownTimer = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) {
            // Cancels the timer so no further ticks or finish callback arrive after destruction.
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.start_button) {
            // Disabled at once so repeated taps don't request consent twice.
            view.setClickable(false);
            LaunchPrefs.markPrivacyPolicyAccepted(this);
            mContainer.setVisibility(View.GONE);
            setContentLoadingView();

            // The countdown starts only after consent info is updated. On failure, the splash is
            // left at once without loading ads.
            AdsHelper.getInstance(getApplication()).requestConsentInfo(this, new ConsentInfoUpdateListener() {
                @Override
                public void onConsentInfoUpdateSuccess() {
                    // Start load ads.
                    loadAds();
                    startCountDown(mMaxLastTime);
                    mCountDownStarted = true;
                }

                @Override
                public void onConsentInfoUpdateFailure(String errorDescription) {
                    intentToActivity();
                    finish();
                }
            });
        } else if (view.getId() == R.id.exit_button) {
            // Leaves without opening the next activity and resets the AdsHelper session.
            finish();
            AdsHelper.getInstance(getApplication()).resetForNewSession();
        }
    }

    public final void onPrivacyPolicyClick(View view) {
        intentToPrivacyPolicy();
    }

    public void setupTermsOfServiceContent() {
        ViewUtils.setTermsOfServiceText(mTermOfServiceContentTextView, view -> onPrivacyPolicyClick(view));
    }

    public final void adjustScrollViewHeight() {
        int scrollViewHeight = getResources().getDimensionPixelSize(R.dimen.promotion_term_of_service_height);
        // Caps the terms scroll view at the dimension height. A shorter view keeps its own height.
        if (mTermOfServiceScrollView.getHeight() > scrollViewHeight) {
            ViewGroup.LayoutParams layoutParams = mTermOfServiceScrollView.getLayoutParams();
            layoutParams.height = scrollViewHeight;
            mTermOfServiceScrollView.setLayoutParams(layoutParams);
        }
    }
}
