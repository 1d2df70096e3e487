/*
 * Settings dialog with one row that turns the hidden-apps password on or off. The checkbox mirrors
 * the stored "key_hide_password_setting" flag and is reread on every resume, so changes made in
 * other screens show up. Tapping the row while checked clears the password data. Tapping it while
 * unchecked asks the listener to start setting a password.
 */
package android.launcher.fragment;

import android.content.Context;
import android.launcher.R;
import android.launcher.util.LauncherPreference;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import app.media.common.ActivityTransitions;

public class HideAppPasswordFragment extends BaseDialogFragment implements View.OnClickListener {
    private CheckBox cbHidePassword;
    private LinearLayout llHidePassword, llHidePasswordSetting;

    public interface IHideAppPasswordFragmentListener {
        void resetPassword();
    }

    private IHideAppPasswordFragmentListener iHideAppPasswordFragmentListener;

    public void setHideAppPasswordFragmentListener(IHideAppPasswordFragmentListener iHideAppPasswordFragmentListener) {
        this.iHideAppPasswordFragmentListener = iHideAppPasswordFragmentListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on resume replaces any optimistic checkbox state with the stored flag once a
        // setup screen closes.
        initData();
    }

    private void initData() {
        boolean isOpenPassword = (boolean) LauncherPreference.get(getContext(),
                "key_hide_password_setting", false);
        cbHidePassword.setChecked(isOpenPassword);
    }

    private void initView(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ActivityTransitions.applyExitTransition(getActivity());
            }
        });
        llHidePassword = view.findViewById(R.id.ll_hide_password);
        cbHidePassword = view.findViewById(R.id.cb_hide_password);
        llHidePasswordSetting = view.findViewById(R.id.ll_hide_password_setting);
        llHidePasswordSetting.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hide_app_password, container, false);
        initView(view);
        initData();
        return view;
    }

    /**
     * Clears the flag, the gesture lock and both security answers, so ForgetPasswordFragment next
     * opens in first-set mode.
     */
    private void resetPassword(Context context) {
        LauncherPreference.set(context, "key_hide_password_setting", false);
        LauncherPreference.set(getContext(), "key_gesture_lock", "");
        LauncherPreference.set(context, "key_hide_app_name", "");
        LauncherPreference.set(context, "key_hide_app_birthday", "");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_hide_password_setting) {
            if (cbHidePassword.isChecked()) {
                cbHidePassword.setChecked(false);
                resetPassword(getContext());
            } else {
                // The box is checked before any password exists; the stored flag stays false until
                // setup completes, and the next resume corrects the box if setup was abandoned.
                cbHidePassword.setChecked(true);
                if (iHideAppPasswordFragmentListener != null) {
                    iHideAppPasswordFragmentListener.resetPassword();
                }
            }
        }
    }
}
