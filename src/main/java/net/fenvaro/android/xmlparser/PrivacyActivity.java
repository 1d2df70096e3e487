/*
 * start puts the URL into the intent, and openPolicy only forwards to it. onCreate makes a WebView
 * the whole content and loads the URL that getUrl resolves. Back walks the page history before it
 * closes the screen.
 */
package net.fenvaro.android.xmlparser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdsPrivacyApplication;

/**
 * Shows the privacy policy page. The URL comes from the starter; without one (the launcher
 * settings start it bare) the application's own privacy URL is shown.
 */
public class PrivacyActivity extends AppCompatActivity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_LIGHT_STATUS_BAR = "light_status_bar";

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    public static void openPolicy(Context context, String url) {
        start(context, url);
    }

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        // A plain WebViewClient keeps tapped links inside this WebView instead of handing them to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        setContentView(mWebView);
        // start and openPolicy never set this extra, so for them it stays false.
        if (getIntent().getBooleanExtra(EXTRA_LIGHT_STATUS_BAR, false)) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        mWebView.loadUrl(getUrl());
    }

    /** The URL this screen shows. */
    public String getUrl() {
        String url = getIntent().getStringExtra(EXTRA_URL);
        // An extra that is present wins; only a missing one falls back, and an application of
        // another type leaves the URL null.
        if (url == null && getApplication() instanceof AdsPrivacyApplication) {
            url = ((AdsPrivacyApplication) getApplication()).getPrivacyUrl();
        }
        return url;
    }

    @Override
    public void onBackPressed() {
        // Back steps through pages the user followed before it leaves the screen.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
