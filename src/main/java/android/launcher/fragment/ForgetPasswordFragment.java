/*
 * Runs the security questions (a name and a birthday) for the hidden-apps password. When neither
 * answer is stored yet, the entered pair is saved and the password setting is turned on. Otherwise
 * the entered pair must match the stored answers before the listener is asked to reset the
 * password. The "settingForgetPassword" argument picks between the step-two setup look and the
 * back-navigation look. Through afterTextChanged, the confirm button reacts to clicks only while
 * both fields hold text.
 */
package android.launcher.fragment;

import android.app.Activity;
import android.launcher.R;
import android.launcher.util.LauncherPreference;
import android.launcher.util.Utils;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

public class ForgetPasswordFragment extends BaseDialogFragment implements View.OnClickListener, TextWatcher {
    private final String TAG = ForgetPasswordFragment.class.getSimpleName();

    private EditText etForgetName, etForgetBirthday;
    private TextView tvForgetTip, tvForgetTipHint, mHintNum, mHintMessage;
    private Button btnForgetSure;
    private RelativeLayout llForget;
    private Toolbar toolbar;
    private ViewStub mHintLayout;

    private String mName = "";
    private String mBirthday = "";

    /**
     * True only when both stored answers are empty, which switches onClick from checking answers
     * to saving them.
     */
    private boolean isFirstSet = false;

    private boolean mSavePassword;

    public interface IForgetPasswordFragmentListener {
        void finish(boolean isOpen);

        void resetPassword();
    }

    private IForgetPasswordFragmentListener iForgetPasswordFragmentListener;

    public void setForgetPasswordFragmentListener(IForgetPasswordFragmentListener iForgetPasswordFragmentListener) {
        this.iForgetPasswordFragmentListener = iForgetPasswordFragmentListener;
    }

    /**
     * When the view goes away while the password setting is still off, the listener gets
     * finish(false); a successful first set turns it on first, so this stays silent.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (!((boolean) LauncherPreference.get(getActivity(), "key_hide_password_setting", false))) {
            if (iForgetPasswordFragmentListener != null) {
                iForgetPasswordFragmentListener.finish(false);
            }
        }
    }

    private void initData(View view) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // In setup mode the step hint shows the number 2 with the security-question message, and
        // the close icon replaces the back icon.
        if (mSavePassword) {
            mHintLayout.setVisibility(View.VISIBLE);
            mHintNum = view.findViewById(R.id.fragment_gesture_lock_procedure_hint_num);
            mHintMessage = view.findViewById(R.id.fragment_gesture_lock_procedure_hint_message);

            mHintNum.setText("2");
            mHintMessage.setText(R.string.fragment_procedure_hint_message_setting_secret_security);
            toolbar.setTitle(R.string.fenvaro_launcher_j2);
            toolbar.setNavigationIcon(R.drawable.setting_ic_close);
        } else {
            mHintLayout.setVisibility(View.GONE);
            toolbar.setTitle(R.string.fenvaro_launcher_j8);
            toolbar.setNavigationIcon(R.drawable.setting_ic_back);
        }

        etForgetName.requestFocus();

        //first, secret security question.  second, forget question.
        mName = (String) LauncherPreference.get(getActivity(),
                "key_hide_app_name", "");
        mBirthday = (String) LauncherPreference.get(getActivity(),
                "key_hide_app_birthday", "");

        // Only a fully empty pair counts as a first set; if just one answer is stored, the screen
        // checks answers and compares the missing one against an empty string.
        if (TextUtils.isEmpty(mName) && TextUtils.isEmpty(mBirthday)) {
            isFirstSet = true;
            tvForgetTip.setVisibility(View.VISIBLE);
            tvForgetTipHint.setVisibility(View.VISIBLE);
            btnForgetSure.setText(R.string.fenvaro_launcher_hv);
        } else {
            Utils.setBottomMargin(getActivity(), llForget);
            isFirstSet = false;
            tvForgetTip.setVisibility(View.GONE);
            tvForgetTipHint.setVisibility(View.GONE);
            btnForgetSure.setText(R.string.fenvaro_launcher_hide_apps_reset_password_title);
        }
    }

    private void initView(View view) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // With the setting off, dismiss leads to onDestroyView sending finish(false), so
                // each case reports back once.
                if (iForgetPasswordFragmentListener != null
                        && (boolean) LauncherPreference.get(activity, "key_hide_password_setting", false)) {
                    iForgetPasswordFragmentListener.finish(false);
                }
                dismiss();
            }
        });
        llForget = view.findViewById(R.id.ll_forget);
        etForgetName = view.findViewById(R.id.et_forget_name);
        etForgetBirthday = view.findViewById(R.id.et_forget_birthday);
        tvForgetTip = view.findViewById(R.id.tv_forget_tip);
        tvForgetTipHint = view.findViewById(R.id.tv_forget_tip_hint);
        btnForgetSure = view.findViewById(R.id.btn_forget_sure);
        mHintLayout = view.findViewById(R.id.fragment_forget_password_hint);

        // The button gets no click listener here, so it stays inert until an edit in either field
        // runs afterTextChanged.
        etForgetName.addTextChangedListener(this);
        etForgetBirthday.addTextChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forget_password, container, false);
        // The fragment must be created with arguments, because they are read without a null check.
        mSavePassword = getArguments().getBoolean("settingForgetPassword");
        initView(view);
        initData(view);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_forget_sure) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            // Trimmed values are both saved and compared, so surrounding spaces never decide a
            // match.
            String name = etForgetName.getText().toString().trim();
            String birthday = etForgetBirthday.getText().toString().trim();
            if (isFirstSet) {
                LauncherPreference.set(getActivity(), "key_hide_app_name", name);
                LauncherPreference.set(getActivity(), "key_hide_app_birthday", birthday);
                Toast.makeText(getActivity(), getResources().getString(R.string.forget_success), Toast.LENGTH_LONG).show();
                // The flag is set before dismiss, so onDestroyView does not also send
                // finish(false) after finish(true).
                LauncherPreference.set(getActivity(), "key_hide_password_setting", true);
                if (iForgetPasswordFragmentListener != null) {
                    iForgetPasswordFragmentListener.finish(true);
                }
                dismiss();
            } else {
                // The comparison is exact and case-sensitive; on a mismatch a toast shows and the
                // dialog stays open for another try.
                if (!mName.equals(name) || !mBirthday.equals(birthday)) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.forget_problem_error), Toast.LENGTH_LONG).show();
                } else {
                    if (iForgetPasswordFragmentListener != null) {
                        iForgetPasswordFragmentListener.resetPassword();
                    }
                    dismiss();
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String name = etForgetName.getText().toString();
        String birthday = etForgetBirthday.getText().toString();
        // Untrimmed text is tested here, so a field holding only spaces enables the button even
        // though onClick trims it to empty.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(birthday)) {
            btnForgetSure.setOnClickListener(null);
            btnForgetSure.setBackgroundResource(R.drawable.unclickable_bg);
        } else {
            btnForgetSure.setOnClickListener(this);
            btnForgetSure.setBackgroundResource(R.drawable.button_start_pager_selector);
        }
    }
}
