/*
 * Robolectric tests for two game-center views built on a bare activity, with a boolean LiveDataBus
 * channel driving their visibility. The first test posts false before and after building the views
 * to show which update each view takes, and checks that a tap on the action view starts the game
 * list. The second test posts true so the native view stays shown, then measures it at 720 px wide
 * to check that its picture gets a height.
 */
package rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.fenvaro.promotiongame.ui.GameListActivity;
import com.fenvaro.promotiongame.widget.view.GameActionView;
import com.fenvaro.promotiongame.widget.view.GameNativeView;

import net.fenvaro.android.xmlparser.livedatabus.LiveDataBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import promotion.game.core.R;

/**
 * The game-center views: a tap opens the game list, and the "fenvaro_game_visible" channel hides
 * them: the native view takes the value posted before it came (sticky), the action button only
 * values posted after it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameViewsTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void tapOpensTheGameListAndTheVisibleChannelHidesTheViews() {
        LiveDataBus.Channel<Boolean> visible = LiveDataBus.getInstance().with("fenvaro_game_visible", Boolean.class);
        // Posted before either view exists, this value reaches only the native view, which takes
        // the latest value and hides its first child.
        visible.setValue(false);
        GameNativeView nativeView = new GameNativeView(activity);
        GameActionView action = new GameActionView(activity);
        assertEquals(View.GONE, nativeView.getChildAt(0).getVisibility());
        // The action view ignores that earlier false and stays visible.
        assertEquals(View.VISIBLE, action.findViewById(R.id.layout_game).getVisibility());

        action.performClick();
        assertEquals(GameListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The same false, now posted while the action view observes, hides its layout and disables
        // the view.
        visible.setValue(false);
        assertEquals(View.GONE, action.findViewById(R.id.layout_game).getVisibility());
        assertFalse(action.isEnabled());
        // Each view takes one update only.
        visible.setValue(true);
        assertEquals(View.GONE, action.findViewById(R.id.layout_game).getVisibility());
        // No observer remains on the channel, so both views removed themselves after taking their
        // single value.
        assertFalse(visible.hasObservers());
        assertEquals(View.GONE, nativeView.getChildAt(0).getVisibility());
    }

    @Test
    public void thePictureTakesTheHeightItsLayoutNames() {
        // The channel is reached through a shared instance and replays its last value, so true is
        // posted first to keep the native view shown.
        LiveDataBus.getInstance().with("fenvaro_game_visible", Boolean.class).setValue(true);
        GameNativeView nativeView = new GameNativeView(activity);
        // The width is exactly 720 px and the height is unspecified, so a positive measured height
        // for the picture can only come from its layout.
        nativeView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertTrue(nativeView.findViewById(R.id.iv_bg_game_center).getMeasuredHeight() > 0);
    }
}
