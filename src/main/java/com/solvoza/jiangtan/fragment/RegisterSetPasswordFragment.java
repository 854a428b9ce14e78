/*
 * Collects the new password during registration inside LoginGuideActivity, which onAttach requires
 * as host. onCreateView inflates and wires the layout once and then reuses it. Clicks are routed
 * through onClick: they clear the field, hide the keyboard, toggle masking, or validate the text,
 * pass it to the activity and move on to the nickname step. The passwordVisible flag and the
 * input's transformation method are kept in step across view recreation and each toggle.
 */
package com.solvoza.jiangtan.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.KeyboardUtils;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.LoginGuideActivity;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;

public class RegisterSetPasswordFragment extends BaseFragment implements View.OnClickListener {
    /**
     * 根view
     */
    private View rootView;

    /**
     * 密码输入框
     */
    EditText passwordInput;

    /**
     * 清除密码按钮
     */
    ImageView clearPasswordButton;

    /**
     * 下一步按钮
     */
    TextView nextButton;

    /**
     * 显示密码按钮
     */
    private ImageView showPasswordButton;

    /**
     * Host activity set in onAttach; onPause, the next step and the trial button all go through
     * it.
     */
    private LoginGuideActivity loginActivity;

    /**
     * True while the password shows as plain text; flipped on each show/hide click and rederived
     * in onCreateView.
     */
    private boolean passwordVisible;

    public RegisterSetPasswordFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // rootView outlives view recreation, so inflation and listener wiring run only the first
        // time; later calls return the same views with their typed text.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_register_set_password, container, false);
            passwordInput = (EditText) findChildView(R.id.inputPassword);
            showPasswordButton = (ImageView) findChildView(R.id.register_show_password);
            nextButton = (TextView) findChildView(R.id.passwordNext);
            findChildView(R.id.trial_btn).setOnClickListener(this);
            clearPasswordButton = (ImageView) findChildView(R.id.register_clear_password);
            findChildView(R.id.root_set_password).setOnClickListener(this);
            showPasswordButton.setOnClickListener(this);
            nextButton.setOnClickListener(this);
            clearPasswordButton.setOnClickListener(this);
            // The field starts unmasked, so on first creation passwordVisible comes out true.
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
            passwordInput.requestFocus();
        }

        // A reused rootView may still be attached to the previous container; it is detached first,
        // because a view that already has a parent cannot be added again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Read from the field instead of being stored, so the flag matches what the reused field
        // really shows.
        passwordVisible = !(passwordInput.getTransformationMethod() instanceof PasswordTransformationMethod);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the fragment pauses, for example when the activity
        // switches to the nickname step.
        KeyboardUtils.hideKeyboard(loginActivity);
    }

    private View findChildView(int viewId) {
        return rootView.findViewById(viewId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast here because later code calls LoginGuideActivity methods such as setPassword
        // and showSetNickNameFragment.
        if (activity instanceof LoginGuideActivity) {
            loginActivity = (LoginGuideActivity) activity;
        } else {
            throw new ClassCastException(activity.toString() + " must be instance of "
                    + LoginGuideActivity.class.getName());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        // Clearing hides the clear button itself and puts focus back in the field.
        case R.id.register_clear_password:
            passwordInput.setText("");
            v.setVisibility(View.INVISIBLE);
            passwordInput.requestFocus();
            break;
        case R.id.root_set_password:
            KeyboardUtils.hideKeyboard(getActivity());
            break;
        case R.id.register_show_password:
            // Visible text becomes masked with the ico_see_pwd icon; masked text becomes plain
            // with ico_see_pwd_on. The cursor is then moved to the end of the text and the flag
            // flipped.
            synchronized (passwordInput) {
                if (passwordVisible) {
                    passwordInput.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    showPasswordButton.setImageResource(R.drawable.ico_see_pwd);
                } else {
                    showPasswordButton.setImageResource(R.drawable.ico_see_pwd_on);
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                }
                passwordInput.setSelection(passwordInput.getText().length());
                passwordVisible = !passwordVisible;
            }
            break;
        case R.id.passwordNext:
            String password = passwordInput.getText().toString();
            boolean isLegal = true;
            // Checks run in order (blank, too long, too short, letters and digits only), and only
            // the first failure shows a toast.
            if (FormatUtils.isBlank(password)) {
                isLegal = false;
                Toast.makeText(getContext(), R.string.register_error_password_empty, Toast.LENGTH_SHORT).show();
            } else if (password.length() > getResources()
                    .getInteger(R.integer.password_max_lenghth)) {
                isLegal = false;

                Toast.makeText(getContext(), R.string.register_error_password_long, Toast.LENGTH_SHORT).show();
            } else if (password.length() < getResources()
                    .getInteger(R.integer.password_min_lenghth)) {
                isLegal = false;

                Toast.makeText(getContext(), R.string.register_error_password_short, Toast.LENGTH_SHORT).show();
            } else {
                // Only ASCII letters and digits pass: "abc123" is accepted, while "abc 123" or any
                // non-Latin character is rejected. The toast text is fixed and does not read the
                // length bounds from resources.
                if (!password.matches("^[A-Za-z0-9]+$")) {
                    Toast.makeText(getContext(), "请输入6-16位数字或字母", Toast.LENGTH_SHORT).show();
                    isLegal = false;
                }
            }
            // Only a password that passed every check is stored in the activity, logged as an
            // event and followed by the nickname step.
            if (isLegal) {
                loginActivity.setPassword(password);
                StatisticsUtils.logEvent(getContext(), StatisticsUtils.StatEvent.LoginRegiser,
                        "Set_Password_Next");
                loginActivity.showSetNickNameFragment();
            }
            break;

        case R.id.trial_btn:
            // The trial button ends the whole host activity rather than only this step.
            loginActivity.finish();
            break;
        default:
            break;
        }

    }
}
