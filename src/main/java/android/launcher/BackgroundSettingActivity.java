package android.launcher;

import android.app.Activity;
import android.launcher.dialog.BackgroundSettingDialog;
import android.os.Bundle;

/**
 * The home screen background screen (settings' "key_bg_setting"): it shows the background dialog
 * (a bright or dark cover over the wallpaper, with its transparency) and closes with it.
 */
public class BackgroundSettingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BackgroundSettingDialog dialog = new BackgroundSettingDialog(this);
        dialog.setOnDismissListener(d -> finish());
        dialog.show();
    }
}
