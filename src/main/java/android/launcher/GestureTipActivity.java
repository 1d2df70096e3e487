/*
 * Sets up a view-bound layout whose toolbar back arrow closes the screen. It fills a vertical list
 * with three fixed GestureData rows, each pairing a localized description with the same tip
 * drawable.
 */
package android.launcher;

import android.launcher.databinding.ActivityGestureBinding;
import android.launcher.setting.GestureAdapter;
import android.launcher.setting.model.GestureData;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Arrays;

/** The home screen's gestures (settings' "key_gesture"), one row each. */
public class GestureTipActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityGestureBinding binding = ActivityGestureBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.toolbar.setNavigationOnClickListener(v -> finish());
        binding.gestureRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Arrays.asList gives a fixed-size list. Rows appear in the order written: sideways, then
        // up, then right.
        binding.gestureRecycler.setAdapter(new GestureAdapter(this, Arrays.asList(
                new GestureData(getString(R.string.gesture_tip_swipe_sideways), R.drawable.ic_gesture_tip),
                new GestureData(getString(R.string.gesture_tip_swipe_up), R.drawable.ic_gesture_tip),
                new GestureData(getString(R.string.gesture_tip_swipe_right), R.drawable.ic_gesture_tip))));
    }
}
