/*
 * Edits the user's nickname. The screen opens with the current nick from the intent, and validate
 * checks the trimmed input. A valid value is sent through the API client's updateUserInfo with
 * ChangeNickSaveCallback. A non-cancelable progress dialog is shown before the request, and the
 * dialog and the sent nick are kept in package-visible fields that code holding this activity can
 * reach. Invalid input only shows a toast and sends nothing.
 */
package com.solvoza.jiangtan.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lannorix.lib.api2.model.UserInfo;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.common.widget.TextProgressDialog;
import com.solvoza.jiangtan.modules.home.discovery.DiscoveryHelper;
import com.solvoza.lib.ApiConfigImpl;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangeNickActivity extends BaseActivity implements View.OnClickListener {
    Intent intent;
    private DTActionBar actionBar;

    private EditText nickInput;
    private TextView saveButton;
    TextProgressDialog progressDialog;
    String newNick;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_change_nick);
        actionBar = (DTActionBar) findViewById(R.id.header);
        nickInput = (EditText) findViewById(R.id.et_content);
        saveButton = (TextView) findViewById(R.id.save_nick);
        saveButton.setOnClickListener(this);
        nickInput.requestFocus();
        intent = getIntent();


        DTActionBar.ButtonInfo left = new DTActionBar.ButtonInfo(getString(R.string.public_back), BitmapFactory
                .decodeResource(getResources(), R.drawable.ic_action_bar_back));
        actionBar.setOptionButton(left, new ChangeNickBackClickListener(this));
        actionBar.setTitle("修改昵称");
        // The caller must supply the "nick" extra; the cursor is placed after its last character
        // so that typing adds to the end.
        String nick = intent.getStringExtra("nick");
        nickInput.setText(nick);
        nickInput.setSelection(nick.length());
        DiscoveryHelper.applySystemBarStyle(this);

        super.onCreate(savedInstanceState);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.save_nick:
                boolean result = validate();
                if (result) {
                    progressDialog = new TextProgressDialog(this,"正在修改昵称");
                    progressDialog.show();
                    // Made non-cancelable so the back key cannot dismiss it while the update is in
                    // flight.
                    progressDialog.setCancelable(false);
                    // validate() checked the same trimmed text that gets
                    // sent.
                    newNick = nickInput.getText().toString().trim();
                    // Only real_name is set on the UserInfo, so the update carries just the
                    // nickname.
                    UserInfo userinfo = new UserInfo();
                    userinfo.setReal_name(newNick);
                    ApiConfigImpl.getClient().updateUserInfo(this, userinfo,
                            new ChangeNickSaveCallback(this));
                }
                break;
            default:
                break;
        }
    }


    /**
     * Checks run in order and stop at the first failure, each with its own toast: empty, then a
     * length outside 2 to 10 Java chars after trimming, then any forbidden punctuation. For
     * example "ab!" passes the length check but fails on '!', while "张三" passes all three.
     */
    private boolean validate(){
        String nick = nickInput.getText().toString().trim();
        if(TextUtils.isEmpty(nick)) {
            Toast.makeText(this,"昵称不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(nick.length() < 2 || nick.length()>10){
            Toast.makeText(this,"昵称为2-10个中文、字母或数字", Toast.LENGTH_SHORT).show();
            return false;

        }
        // A character class of ASCII and full-width punctuation; one match anywhere in the nick
        // rejects it.
        String quanNumWordChinese = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";

        // 用上述的字符构件一个pattern
        Pattern pattern = Pattern.compile(quanNumWordChinese);

        // 用上面的pattern去匹配字符串，含有其中任一字符即不合法
        Matcher matcher = pattern.matcher(nick);
        boolean b = matcher.find();
        if (b){
            Toast.makeText(this,"昵称为2-10个中文、字母或数字", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;

    }

}
