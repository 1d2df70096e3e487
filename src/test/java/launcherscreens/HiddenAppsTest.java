/*
 * Robolectric tests that drive the pattern-locked hidden-apps screen through its own views:
 * picking an app to hide and unhiding it, setting a first pattern followed by the security
 * questions, unlocking with the stored pattern and switching the lock off, and resetting a
 * forgotten pattern. Before each test, setUp runs AsyncTask work inline and seeds two apps into
 * the shared MyApplication lists. Tests that need an existing lock call setPassword before open(),
 * so the preferences are in place when the activity is built. The helpers then lay out views,
 * simulate a finger across the 3x3 dot grid, and drain the main looper so posted fragment changes
 * land before each assertion.
 */
package launcherscreens;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.launcher.AppInfo;
import android.launcher.MyApplication;
import android.launcher.R;
import android.launcher.activity.GestureLockActivity;
import android.launcher.adapter.HideAppAdapter;
import android.launcher.setting.gesturelock.GestureLockViewGroup;
import android.launcher.setting.sql.RecentlyAppDao;
import android.launcher.util.LauncherPreference;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hidden apps behind their pattern lock, as the settings' "Hidden apps" opens them. */
@RunWith(RobolectricTestRunner.class)
public class HiddenAppsTest {
    private Application app;
    private MyApplication myApp;
    /**
     * Kept as a field so the unhide test can compare against the very object placed in
     * appInfoList.
     */
    private AppInfo beta;
    private GestureLockActivity activity;

    @Before
    public void setUp() {
        ScreensTestSupport.resetSingletons();
        // AsyncTask bodies now run on the calling thread, so DAO writes have finished by the time
        // the assertions read them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
        myApp = MyApplication.getInstance();
        beta = new AppInfo(new ComponentName("com.example.beta", "com.example.beta.Main"), "Beta");
        // Alpha is row 0 and Beta row 1, which is why the picker click on child 1 hides
        // com.example.beta.Main.
        myApp.appInfoList = new ArrayList<>(List.of(
                new AppInfo(new ComponentName("com.example.alpha", "com.example.alpha.Main"), "Alpha"), beta));
        myApp.loadedApps = new ArrayList<>(myApp.appInfoList);
        // Emptied so the unhide assertion sees only the app removed in that test.
        myApp.removeHideAppList.clear();
    }

    /**
     * Writes the four values an existing lock needs; the pattern is the dot indexes in drawing
     * order, e.g. "0125" is the top row and then the middle-right dot.
     */
    private void setPassword(String pattern) {
        LauncherPreference.set(app, "key_hide_password_setting", true);
        LauncherPreference.set(app, "key_gesture_lock", pattern);
        LauncherPreference.set(app, "key_hide_app_name", "Ann");
        LauncherPreference.set(app, "key_hide_app_birthday", "0101");
    }

    /** The intent that the settings' "Hidden apps" builds. */
    private void open() {
        // setup() drives the activity through create, start and resume; the intent carries no
        // extras.
        activity = Robolectric.buildActivity(GestureLockActivity.class,
                new Intent(app, GestureLockActivity.class)).setup().get();
    }

    private static void idle() {
        // Runs every task queued on the main looper, such as fragment transactions and posted UI
        // updates, before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A RecyclerView creates no child rows until it is measured and laid out, so getChildAt would
     * return null without this 480x800 pass.
     */
    private static <T extends View> T laidOut(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        return view;
    }

    private View fragmentView(String tag) {
        // An unknown tag yields null here and the test fails with a NullPointerException on the
        // next line.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment.requireView();
    }

    /** A finger joining the dots (0 top left .. 8 bottom right). */
    private void draw(int... dots) {
        GestureLockViewGroup lock = activity.findViewById(R.id.gesture_lock);
        // At 300x300 each of the 3x3 cells is 100 px square, which the coordinates below rely on.
        lock.layout(0, 0, 300, 300);
        long t = SystemClock.uptimeMillis();
        float x = 0;
        float y = 0;
        for (int i = 0; i < dots.length; i++) {
            // Cell centre: dot 5 gives column 5 % 3 = 2 and row 5 / 3 = 1, so x = 250 and y = 150.
            x = (dots[i] % 3 + 0.5f) * 100;
            y = (dots[i] / 3 + 0.5f) * 100;
            // The first dot starts the gesture with ACTION_DOWN and every later dot extends it
            // with ACTION_MOVE.
            lock.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // ACTION_UP at the last point ends the pattern; the idle lets the screen react to it.
        lock.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private String tip() {
        return ((TextView) activity.findViewById(R.id.tv_gesture_tip)).getText().toString();
    }

    private void openPasswordSetting() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Fires the toolbar item as if the user had picked it from the menu.
        toolbar.getMenu().performIdentifierAction(R.id.hide_app_password, 0);
        idle();
    }

    @Test
    public void pickAppsToHide_thenUnhideOne() {
        open();
        RecyclerView list = activity.findViewById(R.id.hide_recycler);
        // With nothing hidden yet, position 0 holds the empty-state row.
        assertEquals(HideAppAdapter.TYPE_EMPTY, list.getAdapter().getItemViewType(0));

        activity.findViewById(R.id.btn_add).performClick();
        idle();
        View picker = fragmentView("all_app_select");
        RecyclerView rows = laidOut(picker.findViewById(R.id.hide_select_recycler));
        // Child 1 is Beta's row, so only Beta is selected.
        rows.getChildAt(1).performClick();
        picker.findViewById(R.id.tv_hide_select_finish).performClick();
        idle();
        RecentlyAppDao dao = RecentlyAppDao.getInstance();
        // The hide list is stored by activity class name.
        assertEquals(List.of("com.example.beta.Main"), dao.queryAllAppHideAppClassName());
        assertEquals(HideAppAdapter.TYPE_NORMAL, list.getAdapter().getItemViewType(0));
        assertEquals(1, list.getAdapter().getItemCount());

        // The list now has a single row, whose unhide button is clicked.
        laidOut(list).getChildAt(0).findViewById(R.id.tv_unhide).performClick();
        assertTrue(dao.queryAllAppHideAppClassName().isEmpty());
        // The unhidden app is recorded in removeHideAppList, which setUp left empty.
        assertEquals(List.of(beta), myApp.removeHideAppList);
    }

    @Test
    public void setAPatternLock_thenTheSecurityQuestions() {
        open();
        openPasswordSetting();
        fragmentView("hide_app_password").findViewById(R.id.ll_hide_password_setting).performClick();
        idle();
        // The step counter reads "1" while the first pattern is being drawn.
        assertEquals("1", ((TextView) activity.findViewById(R.id.fragment_gesture_lock_procedure_hint_num)).getText());

        // Three dots are rejected; the next draw of 0,1,2,5 is accepted, and the differing 0,1,2,4
        // is reported as a mismatch.
        draw(0, 1, 2);
        assertEquals(app.getString(R.string.gesture_lock_too_short), tip());
        draw(0, 1, 2, 5);
        draw(0, 1, 2, 4);
        assertEquals(app.getString(R.string.gesture_lock_mismatch), tip());
        // The same four-dot pattern drawn twice confirms it and moves on to the security
        // questions.
        draw(0, 1, 2, 5);
        draw(0, 1, 2, 5);

        View questions = fragmentView("forget_password");
        ((EditText) questions.findViewById(R.id.et_forget_name)).setText("Ann");
        ((EditText) questions.findViewById(R.id.et_forget_birthday)).setText("0101");
        questions.findViewById(R.id.btn_forget_sure).performClick();
        idle();
        // Pattern and answers are only checked after the questions are confirmed; "0125" is the
        // dots drawn above.
        assertEquals("0125", LauncherPreference.get(app, "key_gesture_lock", ""));
        assertEquals(true, LauncherPreference.get(app, "key_hide_password_setting", false));
        assertEquals("Ann", LauncherPreference.get(app, "key_hide_app_name", ""));
        assertNotNull(activity.findViewById(R.id.hide_recycler));
    }

    @Test
    public void theRightPatternOpensTheList_andTheLockCanBeTurnedOff() {
        setPassword("0125");
        open();
        // A wrong pattern shows the wrong tip and keeps the list (hide_recycler) out of the view
        // tree.
        draw(0, 1, 2);
        assertEquals(app.getString(R.string.gesture_lock_wrong), tip());
        assertNull(activity.findViewById(R.id.hide_recycler));
        draw(0, 1, 2, 5);
        assertNotNull(activity.findViewById(R.id.hide_recycler));

        openPasswordSetting();
        // With a lock set, this toggle clears it; the "x" and true defaults prove the keys were
        // overwritten rather than left unset.
        fragmentView("hide_app_password").findViewById(R.id.ll_hide_password_setting).performClick();
        assertEquals(false, LauncherPreference.get(app, "key_hide_password_setting", true));
        assertEquals("", LauncherPreference.get(app, "key_gesture_lock", "x"));
        assertEquals("", LauncherPreference.get(app, "key_hide_app_name", "x"));
    }

    @Test
    public void aForgottenPattern_isResetAfterTheSecurityQuestions() {
        setPassword("0125");
        open();
        // The forget link leads to the same security-questions fragment.
        activity.findViewById(R.id.tv_gesture_forget).performClick();
        idle();
        View questions = fragmentView("forget_password");
        ((EditText) questions.findViewById(R.id.et_forget_name)).setText("Bob");
        ((EditText) questions.findViewById(R.id.et_forget_birthday)).setText("0101");
        // "Bob" does not match the stored "Ann", so only an error toast appears.
        questions.findViewById(R.id.btn_forget_sure).performClick();
        assertEquals(app.getString(R.string.forget_problem_error), ShadowToast.getTextOfLatestToast());

        ((EditText) questions.findViewById(R.id.et_forget_name)).setText("Ann");
        questions.findViewById(R.id.btn_forget_sure).performClick();
        idle();
        // Correct answers return to the lock in set mode; 3,4,5,8 is the middle row then the
        // bottom-right dot, drawn twice to confirm.
        assertEquals(app.getString(R.string.gesture_lock_set), tip());
        draw(3, 4, 5, 8);
        draw(3, 4, 5, 8);
        assertEquals("3458", LauncherPreference.get(app, "key_gesture_lock", ""));
        assertNotNull(activity.findViewById(R.id.hide_recycler));
    }
}
