/*
 * Checks under Robolectric that the app's resources load and that its app_name string resolves to
 * "Launcher".
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuildSmokeTest {
    @Test
    public void appNameResolves() {
        assertEquals("Launcher", RuntimeEnvironment.getApplication().getString(launcher.desktop.R.string.app_name));
    }
}
