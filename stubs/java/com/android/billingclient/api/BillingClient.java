// Stand-in for the Google Play Billing library (not served by Maven Central): only the members the
// app calls. Nothing here connects to Google Play.
package com.android.billingclient.api;

public abstract class BillingClient {
    public abstract void endConnection();
}
