// Stand-in for the Google User Messaging Platform SDK (not served by Maven Central): only the
// members the app calls. The debug settings are accepted and not read.
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {
    public interface DebugGeography {
        int DEBUG_GEOGRAPHY_EEA = 1;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder setDebugGeography(int debugGeography) {
            return this;
        }

        public Builder addTestDeviceHashedId(String hashedDeviceId) {
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
