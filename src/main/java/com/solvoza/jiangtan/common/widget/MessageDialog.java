/*
 * Shows a general dialog from dialog_layout with a title, a scrollable content text and ok and
 * cancel buttons. Both buttons start with listeners that only dismiss; setOkListener and
 * setCancelListener swap in a wrapper that dismisses and then runs the caller's listener, or just
 * dismisses when that listener is null. Builder makes the dialog in its constructor and each
 * setter goes straight to it, so build() or show() returns or displays the same configured
 * instance.
 */
package com.solvoza.jiangtan.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solvoza.jiangtan.R;

/**
 * 通用Dialog.<br>
 * 可设置标题、内容以及ok和cancel按钮.<br>
 *
 */
public final class MessageDialog extends Dialog {

	private TextView contentView;
	private TextView titleView;
	private Button okButton;
	private Button cancelButton;
	private View buttonDivider;
	private Context context;
	
	public MessageDialog(Context context) {
		super(context, R.style.Theme_DialogTheme);
		this.context = context;
		// setContentView has to run first, because the findViewById lookups that follow search the
		// inflated layout.
		setContentView(R.layout.dialog_layout);
		contentView = (TextView) findViewById(R.id.dialog_content);
		titleView = (TextView) findViewById(R.id.dialog_title);
		okButton = (Button) findViewById(R.id.ok);
		cancelButton = (Button) findViewById(R.id.cancel);
		buttonDivider = findViewById(R.id.dialog_button_divider);
		
		cancelButton.setOnClickListener(new MessageDialogCancelListener(this));
		okButton.setOnClickListener(new MessageDialogOkListener(this));
		
		// A scrolling movement method lets long content scroll inside the text view; the text
		// starts empty until setContent or setDisappearContent fills it.
		contentView.setMovementMethod(ScrollingMovementMethod.getInstance()); 
		contentView.setText("");
	}
	
	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}
	
	@Override
	public void setTitle(int resId) {
		titleView.setText(resId);
	}

	public void setContent(CharSequence content) {
		contentView.setText(content);
	}

	public void setDisappearContent() {
		contentView.setText(R.string.downloaded_album_dialog_disappear_content);
	}

	public void setOkText(CharSequence okText) {
		okButton.setText(okText);
	}

	public void setOkText(int resId) {
		okButton.setText(resId);
	}
	
	public void setCancelText(CharSequence cancelText) {
		cancelButton.setText(cancelText);
	}

	public void setCancelText(int resId) {
		cancelButton.setText(resId);
	}
	
	/**
	 * Turns the two-button footer into one: the divider becomes invisible, the ok button takes the
	 * bottom background, and cancel is removed with GONE so it takes no space; a later
	 * setCancelListener still attaches to the hidden button.
	 */
	public void useSingleButton() {
		buttonDivider.setVisibility(View.INVISIBLE);
		okButton.setBackgroundResource(R.drawable.sel_dialog_btn_bottom);
		cancelButton.setVisibility(View.GONE);
	}
	
	public void setOkListener(View.OnClickListener l) {
		okButton.setOnClickListener(wrapListener(l));
	}

	public void setCancelListener(View.OnClickListener l) {
		cancelButton.setOnClickListener(wrapListener(l));
	}
	
	private View.OnClickListener wrapListener(View.OnClickListener l) {
		return new MessageDialogClickWrapper(this, l);
	}
	
	public final static class Builder {
		
		private MessageDialog dialog;
		
		public Builder(Context context) {
			dialog = new MessageDialog(context);
		}
		
		public Builder title(CharSequence title) {
			dialog.setTitle(title);
			return this;
		}
		public Builder title(int resId) {
			dialog.setTitle(resId);
			return this;
		}
		
		public Builder content(CharSequence content) {
			dialog.setContent(content);
			return this;
		}
		
		public Builder disappearContent() {
			dialog.setDisappearContent();
			return this;
		}
		
		public Builder okText(CharSequence okText) {
			dialog.setOkText(okText);
			return this;
		}
		
		public Builder okText(int resId) {
			dialog.setOkText(resId);
			return this;
		}
		
		public Builder cancelText(CharSequence cancelText) {
			dialog.setCancelText(cancelText);
			return this;
		}
		
		public Builder cancelText(int resId) {
			dialog.setCancelText(resId);
			return this;
		}
		
		public Builder okListener(View.OnClickListener l) {
			dialog.setOkListener(l);
			return this;
		}
		
		public Builder cancelListener(View.OnClickListener l) {
			dialog.setCancelListener(l);
			return this;
		}
		
		public Builder useSingleButton() {
			dialog.useSingleButton();
			return this;
		}
		
		/**
		 * Returns the dialog without showing it, for callers that show or keep it themselves;
		 * show() instead displays it directly.
		 */
		public MessageDialog build() {
			return dialog;
		}
		
		public void show() {
			dialog.show();
		}
	}


}
