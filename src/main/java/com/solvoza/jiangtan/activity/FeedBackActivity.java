/*
 * Feedback form that opens with the "content" extra plus a comma already typed into the text
 * field, and sends the trimmed text together with an optional contact field through
 * ApiClient.sendFeedback when send is tapped, then closes.
 */
package com.solvoza.jiangtan.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lannorix.lib.api2.ApiClient;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.modules.home.discovery.DiscoveryHelper;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener{

    EditText feedbackInput;
    TextView lengthView;
    private EditText qqEmailInput;
    private DTActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are set up before super.onCreate, which runs last at the end of this method.
        setContentView(R.layout.activity_feed_back);
        lengthView = (TextView) findViewById(R.id.tv_length);
        actionBar = (DTActionBar) findViewById(R.id.header);
        qqEmailInput = (EditText) findViewById(R.id.qq_and_email);
        feedbackInput = (EditText) findViewById(R.id.feed_back);
        feedbackInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        feedbackInput.addTextChangedListener(new FeedBackTextWatcher(this));
        feedbackInput.requestFocus();
        content = getIntent().getStringExtra("content");
        // Prefills the field with the extra followed by a full-width comma and places the cursor
        // after it; for "abc" the text is "abc，" and the cursor is at 4.
        feedbackInput.setText(content + "，");
        feedbackInput.setSelection(content.length() + 1);

        findViewById(R.id.tv_send).setOnClickListener(this);

        DTActionBar.ButtonInfo backButtonInfo = new DTActionBar.ButtonInfo(
                getString(R.string.public_back),
                BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_action_bar_back));
        actionBar.setOptionButton(backButtonInfo, new DTActionBar.OnActionListener() {
            @Override
            public boolean onAction(View v) {
                finish();
                return true;
            }
        });
        actionBar.setTitle("意见反馈");
        DiscoveryHelper.applySystemBarStyle(this);
        super.onCreate(savedInstanceState);
    }

    private String content;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                String qqEmail = qqEmailInput.getText().toString().trim();
                String feedback = feedbackInput.getText().toString().trim();
                // Only the feedback text is required; an empty contact field is sent as an empty
                // string.
                if (TextUtils.isEmpty(feedback)) {
                    Toast.makeText(FeedBackActivity.this, "反馈内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                ApiClient.getInstance().sendFeedback(FeedBackActivity.this, qqEmail, feedback);
                // The success toast and finish happen right after the call, without waiting for
                // any response.
                Toast.makeText(FeedBackActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }
}
