/*
 * Hosts a four-page photo pager with a matching tab bar, banner ads and an app list loaded through
 * LaunchPrefs. The pager, ads and network receiver are all created in setupPager, which runs
 * either from onCreate or later from onResume. Until setupPager runs, mediaManager and
 * pagerAdapter stay null. Tab checks and page selections drive each other through one fixed index
 * mapping. The connectivity receiver pushes availability changes into the shared MediaManager.
 */
package com.fenvaro.wallpaperlibrary.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import wallpaper.lib.core.MediaManager;
import wallpaper.lib.core.R;
import wallpaper.lib.core.adapter.PhotoPagerAdapter;
import wallpaper.lib.core.manager.NetworkStateManager;
import wallpaper.lib.core.utils.LogUtils;
import wallpaper.lib.core.utils.PrefUtils;
import wallpaper.lib.core.utils.ServiceUtils;

import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import net.fenvaro.android.xmlparser.AppInfoLoadListener;
import net.fenvaro.android.xmlparser.LaunchPrefs;
import net.fenvaro.android.xmlparser.ads.AdsManager;

public class PhotoShowActivity extends WallpaperBaseActivity implements ViewPager.OnPageChangeListener,
        RadioGroup.OnCheckedChangeListener, AppInfoLoadListener {

    private static final String TAG = "PhotoShowActivity";
    private ViewPager viewPager;
    private LinearLayout photoShowLayout;
    private RadioButton localRadio, onlineRadio, findRadio, settingRadio;
    private RadioGroup radioGroup;
    private PhotoPagerAdapter pagerAdapter;
    private MediaManager mediaManager;
    private FrameLayout bannerContainer;
    /**
     * Set only when the remove_ads preference is false at setup; otherwise it stays null and
     * onDestroy skips it.
     */
    private AdView adView;
    /**
     * Created only by setupPager, so it stays null when the pager was never built, and onDestroy
     * then skips unregistering.
     */
    private NetworkReceiver networkReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_show);
        bindViews();
        // Below M, read access is granted at install, so the pager is built at once. On M and up
        // it is built here only if access is already granted; otherwise building is left to
        // onResume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int readResult = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (readResult == PackageManager.PERMISSION_GRANTED) {
                setupPager();
            }
        } else {
            setupPager();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The flag is stored before setupPager, so this path builds the pager at most once per
            // install: the first time access is granted and no rationale is pending, unless
            // onCreate has built it already.
            boolean isShould = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (!isShould) {
                int readResult = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                boolean isFirst = (boolean) PrefUtils.get(this, "isFirstSetting", false);
                if (readResult == PackageManager.PERMISSION_GRANTED && !isFirst && pagerAdapter == null) {
                    PrefUtils.put(this, "isFirstSetting", true);
                    setupPager();
                }
            }
        }
        // LaunchPrefs is resumed on every return to the screen, and the app list is reloaded when
        // LaunchPrefs reports that a reload is needed.
        LaunchPrefs.resume(this);
        if (LaunchPrefs.needsReload()) {
            LaunchPrefs.reloadAppInfo(this);
        }
        // The VIP count is copied into MediaManager only when loading has finished and the count
        // is positive, so a pending or zero count does not overwrite the value set by
        // onAppInfoLoaded.
        if (!LaunchPrefs.isLoading()) {
            if (LaunchPrefs.getVipCount() > 0 && mediaManager != null) {
                mediaManager.appCount = LaunchPrefs.getVipCount();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each release is guarded because setupPager, which creates the receiver and banner, may
        // never have run. Unregistering a receiver that was never registered would throw.
        if (networkReceiver != null) unregisterReceiver(networkReceiver);
        if (adView != null) adView.destroy();
        if (bannerContainer != null) AdsHelper.getInstance(getApplication()).destroyBannerAd(bannerContainer);
        if (bannerContainer != null) bannerContainer.removeAllViews();
        LaunchPrefs.release(getApplication());
    }

    /**
     * Starts ad loading only if AdsManager has not loaded yet. It then requests the app list from
     * the ToolAppList.xml path with this activity as listener, so onAppInfoLoaded gets the result.
     */
    private void initAds() {
        if (!AdsManager.getInstance().isLoaded()) {
            AdsManager.getInstance().load(this, 5, false);
        }

        LaunchPrefs.setAppListPath(this, "/ToolAppList.xml");
        LaunchPrefs.loadAppInfo(this, this);

        Boolean isRemove = (Boolean) PrefUtils.get(this, "remove_ads", false);
        if (!isRemove) {
            adView = AdsManager.getInstance().loadBanner(this, bannerContainer);
        }
    }

    private void setupPager() {
        // mediaManager must be assigned before initAds, because onAppInfoLoaded and
        // NetworkReceiver use it.
        mediaManager = MediaManager.getInstance();
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to four pages on each side of the current one alive, which covers every tab
        // page, so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setOnPageChangeListener(this);
        // Falls back to 1005 when no download size has been stored.
        mediaManager.downloadImageSize = (int) PrefUtils.get(this, "key_download_image_size", 1005);

        initAds();
        registerNetworkReceiver();
    }

    private void registerNetworkReceiver() {
        networkReceiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    /**
     * Handles only CONNECTIVITY_ACTION. It notifies NetworkStateManager only when availability
     * differs from the value cached in MediaManager, so repeated broadcasts with the same state
     * are dropped. It does nothing while mediaManager is null.
     */
    class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equalsIgnoreCase(action)) {
                boolean result = ServiceUtils.isNetworkAvailable(PhotoShowActivity.this);
                if (mediaManager != null && result != mediaManager.networkAvailable) {
                    mediaManager.networkAvailable = result;
                    NetworkStateManager.getInstance().notifyNetworkChanged(result);
                }
            }
        }
    }

    private void bindViews() {
        viewPager = findViewById(R.id.view_pager);
        photoShowLayout = findViewById(R.id.ll_photo_show);
        localRadio = findViewById(R.id.rb_local);
        onlineRadio = findViewById(R.id.rb_online);
        findRadio = findViewById(R.id.rb_find);
        settingRadio = findViewById(R.id.rb_setting);
        radioGroup = findViewById(R.id.rg_photo_show);
        radioGroup.setOnCheckedChangeListener(this);
        bannerContainer = findViewById(R.id.fl_banner_ads);

        // Checking the online tab fires onCheckedChanged, which moves the pager to page 0, so the
        // default tab and page agree from the start.
        radioGroup.check(R.id.rb_online);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Mirrors a swiped page onto its tab: 0 is online, 1 find, 2 local and 3 setting. Any other
     * position leaves the tabs unchanged.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                onlineRadio.setChecked(true);
                break;
            case 1:
                findRadio.setChecked(true);
                break;
            case 2:
                localRadio.setChecked(true);
                break;
            case 3:
                settingRadio.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.log(TAG, "onActivityResult =" + requestCode + "=" + resultCode + ",data:" + data);
        // The cover path is only logged. Every result is still forwarded to LaunchPrefs below.
        if (resultCode == RESULT_OK && data != null) {
            String photoPath = data.getStringExtra("key_cover_path");
            LogUtils.log(TAG, " photoPath 111=" + photoPath);
        }

        LaunchPrefs.handleActivityResult(this, requestCode, resultCode);
    }

    /**
     * Stores the list LaunchPrefs delivered, refreshes LaunchPrefs and copies the VIP count into
     * MediaManager. Unlike onResume, it copies the count even when it is zero.
     */
    @Override
    public boolean onAppInfoLoaded(ArrayList<?> detailList) {
        LaunchPrefs.setAppList(detailList);
        LaunchPrefs.updateAppInfo(this);
        mediaManager.appCount = LaunchPrefs.getVipCount();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Before the pager is set up, mediaManager is null, so back is always handed to
        // LaunchPrefs.
        if (mediaManager != null && mediaManager.shouldFinishDirectly()) {
            finish();
            overridePendingTransition(R.anim.fragment_none, R.anim.fragment_right_out);
        } else {
            LaunchPrefs.handleBackPressed(this);
        }
    }


    /**
     * Moves the pager to the tapped tab's page using the reverse of onPageSelected's mapping; for
     * example, checking rb_find selects page 1.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_local) {
            localRadio.setChecked(true);
            viewPager.setCurrentItem(2);
        } else if (checkedId == R.id.rb_online) {
            onlineRadio.setChecked(true);
            viewPager.setCurrentItem(0);
        } else if (checkedId == R.id.rb_find) {
            findRadio.setChecked(true);
            viewPager.setCurrentItem(1);
        } else if (checkedId == R.id.rb_setting) {
            settingRadio.setChecked(true);
            viewPager.setCurrentItem(3);
        }
    }


}
