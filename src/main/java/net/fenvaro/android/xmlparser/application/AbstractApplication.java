package net.fenvaro.android.xmlparser.application;

import android.app.Application;

/**
 * Base of the program's Application: tells the promotion layer which store the build is for and
 * which scenario the exit banner reports.
 */
public abstract class AbstractApplication extends Application {
    /** Store of a build for China, where the splash shows no consent form. */
    public static final int STORE_CHINA = 0;
    /** Store of a build for Google Play. */
    public static final int STORE_GOOGLE_PLAY = 1;

    public int store() {
        return STORE_GOOGLE_PLAY;
    }

    public String exitBannerScenario() {
        return "exit_banner";
    }
}
