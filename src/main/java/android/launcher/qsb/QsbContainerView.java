/*
 * Wires the buttons of the inflated search bar layout, and on long press shows a popup with a
 * remove action. Removing writes the setting, updates the shared flag and tells the rest of the
 * launcher by broadcast.
 */
package android.launcher.qsb;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.launcher.CustomSettingsActivity;
import android.launcher.R;
import android.launcher.databinding.PopupSearchBinding;
import android.launcher.databinding.QsbDefaultViewBinding;
import android.launcher.search.SearchViewState;
import android.launcher.util.PrefUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

/**
 * The home screen's search bar: a tap opens the device's search, its settings button the
 * launcher settings at the search bar's row, and a long press offers to remove the bar.
 */
public class QsbContainerView extends FrameLayout {
    private PopupWindow mPopup;

    public QsbContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Expects the first child to be the default search bar layout; bind throws when its views
        // are missing.
        QsbDefaultViewBinding qsb = QsbDefaultViewBinding.bind(getChildAt(0));
        qsb.btnQsbSearch.setOnClickListener(v -> {
            try {
                // NEW_TASK lets the start work from a non-activity context. With no search app to
                // handle it, a toast shows instead.
                getContext().startActivity(new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getContext(), R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            }
        });
        // The extra holds the same key the remove action writes, so the settings open on that
        // preference.
        qsb.btnQsbSetup.setOnClickListener(v -> getContext().startActivity(
                new Intent(getContext(), CustomSettingsActivity.class)
                        .putExtra(":settings:fragment_args_key", "pref_remove_or_restore_search")));
        // Returning true consumes the long press, so the tap's search does not start as well.
        qsb.btnQsbSearch.setOnLongClickListener(v -> {
            showPopup();
            return true;
        });
    }

    private void showPopup() {
        PopupSearchBinding popup = PopupSearchBinding.inflate(LayoutInflater.from(getContext()));
        // Each call makes a new popup and replaces mPopup. It is focusable, so it takes input
        // while shown.
        mPopup = new PopupWindow(popup.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Removing turns the setting off, as its row in the settings does.
        popup.tvSearchRemove.setOnClickListener(v -> {
            mPopup.dismiss();
            PrefUtils.put(getContext(), "pref_remove_or_restore_search", false);
            // The shared flag is set next to the preference so both agree.
            SearchViewState.enabled = false;
            getContext().sendBroadcast(new Intent("launcher.desktop.REMOVE_SEARCH_VIEW"));
        });
        // Shown just below the search bar.
        mPopup.showAsDropDown(this);
    }
}
