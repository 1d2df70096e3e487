// Stand-in for the AdMob mediation adapter of the Google Mobile Ads SDK (not served by Maven
// Central): the app only names the class, as the key of its network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
