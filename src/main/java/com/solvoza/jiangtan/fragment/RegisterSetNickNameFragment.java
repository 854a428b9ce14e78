/*
 * Final registration step: it collects a nickname, checks it, and sends the registration together
 * with the phone, password and code held by the host LoginGuideActivity. A text watcher reacts
 * while the user types, and clicks on next, skip, the blank area and clear are all routed through
 * one onClick.
 */
package com.solvoza.jiangtan.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.KeyboardUtils;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.LoginGuideActivity;
import com.solvoza.lib.ApiConfigImpl;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterSetNickNameFragment extends BaseFragment implements View.OnClickListener {

    View clearButton;
    EditText nickNameInput;
    private View nextButton;
    private View rootView;
    LoginGuideActivity loginGuideActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built and wired once and then reused; before it is returned again it is
        // detached from any old parent.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragment_register_set_nick_name, container, false);

            nickNameInput = (EditText) findNickView(R.id.inputNickName);

            nextButton = findNickView(R.id.nickNameNext);

            findNickView(R.id.trial_btn).setOnClickListener(this);

            findNickView(R.id.root_set_nick).setOnClickListener(this);

            clearButton = findNickView(R.id.register_clear_nick);
            clearButton.setOnClickListener(this);

            nickNameInput.requestFocus();
            nextButton.setOnClickListener(this);

            nickNameInput.addTextChangedListener(new NickNameTextWatcher(this));

        }
        ViewGroup parent = (ViewGroup) rootView.getParent();

        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Hides the keyboard whenever this step leaves the foreground.
        KeyboardUtils.hideKeyboard(loginGuideActivity);
    }

    private View findNickView(int id) {
        return rootView.findViewById(id);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Any other host throws, since registration reads the phone, password and code from
        // LoginGuideActivity.
        if (activity instanceof LoginGuideActivity) {
            loginGuideActivity = (LoginGuideActivity) activity;
        } else {
            throw new ClassCastException(activity.toString() + " must be instance of " + LoginGuideActivity.class.getName());
        }
    }

    void updateNextButton(boolean enabled) {
        if (nextButton != null) {
            // Enabled sets the highlighted background. Disabled changes the background only while
            // isActive() is true; otherwise the current background is left as it is.
            if (enabled) {
                nextButton.setBackgroundResource(R.drawable.xml_round_search_background);
            } else if (isActive()) {
                nextButton.setBackgroundResource(R.drawable.xml_round_gray_register);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 下一步
            case R.id.nickNameNext:
                // All three checks run and each failure shows its own toast, so an empty name
                // shows two toasts, the empty one and the length one.
                boolean valid = true;
                String nickName = nickNameInput.getText().toString();

                if (TextUtils.isEmpty(nickName)) {
                    valid = false;
                    Toast.makeText(getContext(), "人在江湖，名字身正，怎么着也不能没有昵称", Toast.LENGTH_SHORT).show();
                }

                // Length is counted in chars. The lower bound is 2, so a one-character name fails;
                // the upper bound comes from an integer resource.
                if (nickName.length() < 2 || nickName.length() > getResources().getInteger(R.integer.nickname_max_lenghth)) {
                    valid = false;
                    Toast.makeText(getContext(), "昵称为2-10个中文、字母或数字", Toast.LENGTH_SHORT).show();
                }

                // The set covers ASCII and full-width punctuation; find() rejects the name if a
                // single such character appears anywhere in it.
                String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(nickName);
                if (m.find()) {
                    valid = false;
                    Toast.makeText(getContext(), "昵称为2-10个中文、字母或数字", Toast.LENGTH_SHORT).show();
                }
                // 校验昵称成功，发送注册请求
                if (valid) {
                    String userName = loginGuideActivity.getPhone();
                    String pwd = loginGuideActivity.getPassword();
                    // RegisterCodeCallback keeps the checked verification code under nickName.
                    String captchaValue = loginGuideActivity.getNickName();

                    // If any field is blank, an incomplete-info toast is shown instead of calling
                    // the API.
                    if (!FormatUtils.isBlank(userName) && !FormatUtils.isBlank(captchaValue)
                            && !FormatUtils.isBlank(pwd) && !FormatUtils.isBlank(nickName)) {

                        // Progress is shown and the keyboard hidden before the asynchronous
                        // register call, whose callback receives this fragment.
                        loginGuideActivity.showProgress();

                        KeyboardUtils.hideKeyboard(loginGuideActivity);

                        ApiConfigImpl.getClient().register(loginGuideActivity, userName, captchaValue, pwd, nickName, new NickNameRegisterCallback(this));
                    } else {
                        Toast.makeText(loginGuideActivity, "注册信息不完整", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            // 跳过
            case R.id.trial_btn:
                loginGuideActivity.finish();
                break;
            // 点击空白
            case R.id.root_set_nick:
                KeyboardUtils.hideKeyboard(getActivity());
                break;

            // Clearing also hides the clear button and greys out next, to match the now empty
            // input.
            case R.id.register_clear_nick:
                nickNameInput.setText("");
                v.setVisibility(View.INVISIBLE);
                updateNextButton(false);
                nickNameInput.requestFocus();
                break;
        }
    }
}
