/*
 * Base for the launcher's dialog fragments: it gives them a full-screen DayNight theme without an
 * action bar and sets the system bar appearance from the night mode whenever they start. Both show
 * overloads are changed so that showing after the state is saved does not throw.
 */
package android.launcher.fragment;

import android.launcher.R;
import android.launcher.util.UiModeUtil;
import android.os.Bundle;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Field;

public class BaseDialogFragment extends DialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built, for the theme to apply.
        setStyle(STYLE_NORMAL, R.style.Theme_AppCompat_DayNight_NoActionBar);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is styled only while a live, non-finishing activity and a dialog both exist.
        if (getDialog() != null && getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
            Window window = getDialog().getWindow();
            if (window != null) {
                // The result is passed as is to both bars, so when isNightNo is true the status
                // and navigation bars both use the light appearance.
                boolean isNightNo = UiModeUtil.isNightNo(getActivity());
                WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(isNightNo);
                WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightNavigationBars(isNightNo);
            }
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            return super.show(transaction, tag);
        } catch (IllegalStateException e) {
            return -1;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Mark the dialog as shown through reflection on DialogFragment's private state flags
        try {
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            Field shownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            dismissed.setAccessible(true);
            shownByMe.setAccessible(true);
            dismissed.setBoolean(this, false);
            shownByMe.setBoolean(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // The commit allows state loss, so a show after onSaveInstanceState still adds the
        // fragment. If the reflection fails, the trace is printed and the fragment is still added.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
