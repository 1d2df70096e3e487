package market;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/** Opens app pages of the store. */
public class NetworkUtils {
    /**
     * The store page of the package, with the tag as the referrer's source; the web page when the
     * store app is missing.
     */
    public static void openAppDetail(Activity activity, String packageName, String tag) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName
                + "&referrer=utm_source%3D" + tag));
        intent.setPackage("com.android.vending");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
