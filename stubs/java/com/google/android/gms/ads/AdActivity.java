// Stand-in for the Google Mobile Ads SDK (not served by Maven Central): only the members the app
// calls. No ad ever loads: every load reports a failure on the main thread, as the SDK does.
package com.google.android.gms.ads;

import android.app.Activity;

/** The SDK's full-screen ad screen; never started here, since no ad loads. */
public final class AdActivity extends Activity {
}
