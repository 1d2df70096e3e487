// Stand-in for the Umeng analytics SDK (not served on Maven Central): events go nowhere. Only the
// members the app calls.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public final class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }
}
