/*
 * Builds the comment reply dialog from its layout, wires the close button, input box and send
 * button to small listener classes, and gives callers the typed text and a send-state switch.
 * Those listeners read and write the package-private fields mContext, mSend, mContentEdit and
 * mMaxLength directly, so the text watcher can keep the send button's counter and look in step
 * with every edit. Callers attach their send action through setSendClickListener, which wraps it
 * in a length check, and call setSendState to switch between the editable look and the locked
 * sending look.
 */
package com.solvoza.jiangtan.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solvoza.jiangtan.R;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * 评论回复Dialog.
 */
public final class CommentReplyDialog extends Dialog {
  
  Context mContext;
  
  /*** 标题 */
  private TextView mTitle;
  /*** 关闭按钮 */
  private View mClose;
  /*** 发送按钮 */
  Button mSend;
  /*** 发送中视图 */
  private View mPrompt;
  /*** 回复内容框 */
  EditText mContentEdit;
  
  /*** 最大长度 */
  int mMaxLength = 144;
  
  public CommentReplyDialog(Context context) {
    super(context, R.style.Theme_DialogTheme);
    mContext = context;
    // setContentView must run before the lookups below, since findViewById searches the window's
    // content and finds nothing before it is set.
    setContentView(R.layout.dialog_comment_reply);
    
    // Each of these ids must exist in dialog_comment_reply, or the casts and the listener calls
    // below fail on null.
    mContentEdit = (EditText) findViewById(R.id.dialog_content);
    mClose = findViewById(R.id.dialog_close);
    mTitle = (TextView) findViewById(R.id.dialog_title);
    mSend = (Button) findViewById(R.id.dialog_send);
    mPrompt = findViewById(R.id.dialog_sending_indicator);

    // 注释：关闭按钮的监听
    mClose.setOnClickListener(new CommentReplyCloseListener(this));
    
    // 注释：文本输入的监听
    mContentEdit.addTextChangedListener(new CommentReplyTextWatcher(this));
    // 注释：文本输入框的点击监听
    mContentEdit.setOnClickListener(new CommentReplyInputClickListener(this));
    mContentEdit.setMovementMethod(ScrollingMovementMethod.getInstance());
    // The watcher is registered above before this call, so clearing the text runs afterTextChanged
    // with a trimmed length of 0, which disables the send button and greys it out.
    mContentEdit.setText("");
    mContentEdit.setHint(R.string.track_comment_hint);

    // The label starts as track_comment_reply_btn formatted with 0 and mMaxLength, that is 0 of
    // 144.
    mSend.setText(mContext.getString(R.string.track_comment_reply_btn, 0,mMaxLength));
    // The indicator stays hidden until setSendState switches to STATE_SENDING.
    mPrompt.setVisibility(View.GONE);

    // Asks for the soft keyboard to open as soon as the dialog window takes focus.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

    // 注释：如果android版本大于等于3.0，才设置text是否可以选择
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
      mContentEdit.setTextIsSelectable(false);
  }
  
  /**
   * Both setTitle overloads write to the layout's own title view instead of the window's title
   * bar.
   */
  @Override
  public void setTitle(CharSequence title) {
    mTitle.setText(title);
  }
  
  @Override
  public void setTitle(int titleId) {
    mTitle.setText(titleId);
  }

  /**
   * 获取文本内容.
   */
  public String getContent() {
    return StringEscapeUtils.escapeJava(mContentEdit.getText().toString().trim());
  }
  
  /**
   * 设置发送监听.
   */
  public void setSendClickListener(View.OnClickListener l) {
    // Each call replaces the earlier handler; l runs only after CommentReplySendListener finds the
    // trimmed text between 1 and mMaxLength characters long.
    mSend.setOnClickListener(new CommentReplySendListener(this, l));
  }

  /**
   * 设置发送状态.
   */
  public void setSendState(int state) {
    // NORMAL and SENT share one branch that unlocks the input and rebuilds the counter from the
    // current trimmed length, for example 12 of 144; SENDING locks input and button, shows the
    // sending text and spins the indicator; any other value changes nothing.
    switch (state) {
      case SendState.STATE_NORMAL:
      case SendState.STATE_SENT:
        mContentEdit.setEnabled(true);
        mSend.setEnabled(true);
        mSend.setBackgroundResource(R.drawable.sel_btn_dialog_reply_send_enable);
        mSend.setTextColor(mContext.getResources().getColor(R.color.white));
        int len = mContentEdit.getText().toString().trim().length();
        mSend.setText(mContext.getString(R.string.track_comment_reply_btn, len,mMaxLength));
        mPrompt.setVisibility(View.GONE);
        // Stops the rotation started by the SENDING branch; hiding the view alone would not end
        // it.
        mPrompt.clearAnimation();
        break;
      case SendState.STATE_SENDING:
        mContentEdit.setEnabled(false);
        mSend.setEnabled(false);
        mSend.setBackgroundResource(R.drawable.sel_btn_dialog_reply_send_enable);
        mSend.setTextColor(mContext.getResources().getColor(R.color.white));
        mSend.setText(R.string.public_sending);
        mPrompt.setVisibility(View.VISIBLE);
        // A fresh rotate animation is loaded each time the dialog enters the sending state.
        Animation rotate = AnimationUtils.loadAnimation(mContext, R.anim.rotate);
        mPrompt.startAnimation(rotate);
        break;

      default:
        break;
    }
  }
  
  /**
   * Constant holder for the codes setSendState accepts, 1 for normal, 2 for sending and 3 for
   * sent.
   */
  public static final class SendState {
    public static final int STATE_NORMAL = 1;
    public static final int STATE_SENDING = 2;
    public static final int STATE_SENT = 3;
    
    protected SendState() {}
    
    private static final int[] STATES = {
      STATE_NORMAL,
      STATE_SENDING,
      STATE_SENT,
    };
  }
}
