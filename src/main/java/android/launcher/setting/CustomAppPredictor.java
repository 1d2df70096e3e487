/*
 * Declares a preference key prefix and a prediction limit, nothing more.
 */
package android.launcher.setting;

public class CustomAppPredictor {
    private static final String PREDICTION_PREFIX = "pref_prediction_count_";
    private static final int MAX_PREDICTIONS = 10;
}
