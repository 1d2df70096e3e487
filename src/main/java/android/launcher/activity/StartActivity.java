/*
 * Shows only the activity_theme layout, with no views wired and no fragment loaded.
 */
package android.launcher.activity;

import android.launcher.R;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class StartActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);

    }

}
