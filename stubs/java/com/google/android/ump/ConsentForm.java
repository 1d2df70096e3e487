// Stand-in for the Google User Messaging Platform SDK (not served by Maven Central): only the
// members the app calls. No consent form is ever required, so none is shown.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
