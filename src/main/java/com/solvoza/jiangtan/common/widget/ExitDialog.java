/*
 * Shows an exit prompt built from dialog_exit_layout with a title and ok, cancel and minimize
 * buttons. The constructor gives every button a listener that only dismisses the dialog;
 * setOkListener and setMinimizeListener replace those with a wrapper that dismisses first and then
 * calls the given listener. Builder creates the dialog at once, forwards listener calls to it and
 * shows it centered.
 */
package com.solvoza.jiangtan.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solvoza.jiangtan.R;

/**
 * 退出Dialog.<br>
 * 包含ok、cancel和minimize按钮.<br>
 *
 */
public final class ExitDialog extends Dialog {

	private TextView contentView;
	private TextView titleView;
	private Button okButton;
	private Button cancelButton;
	private Button minimizeButton;
	private View buttonDivider;
	private Context context;
	
	public ExitDialog(Context context) {
		super(context, R.style.Theme_DialogTheme);
		this.context = context;
		// The layout must be set before the findViewById calls below, since they search the
		// dialog's content view.
		setContentView(R.layout.dialog_exit_layout);
		contentView = (TextView) findViewById(R.id.dialog_content);
		titleView = (TextView) findViewById(R.id.dialog_title);
		okButton = (Button) findViewById(R.id.ok);
		cancelButton = (Button) findViewById(R.id.cancel);
		minimizeButton = (Button)findViewById(R.id.minimize);
		buttonDivider = findViewById(R.id.dialog_button_divider);
		
		cancelButton.setOnClickListener(new ExitDialogCancelListener(this));
		minimizeButton.setOnClickListener(new ExitDialogMinimizeListener(this));
		okButton.setOnClickListener(new ExitDialogOkListener(this));
	}
	
	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}
	
	@Override
	public void setTitle(int resId) {
		titleView.setText(resId);
	}
	
	public void setOkListener(View.OnClickListener l) {
		okButton.setOnClickListener(wrapListener(l));
	}

	public void setMinimizeListener(View.OnClickListener l) {
		minimizeButton.setOnClickListener(wrapListener(l));
	}
	
	private View.OnClickListener wrapListener(View.OnClickListener l) {
		return new ExitDialogClickWrapper(this, l);
	}
	
	public final static class Builder {
		
		private ExitDialog dialog;
		
		public Builder(Context context) {
			dialog = new ExitDialog(context);
		}
		
		public Builder minimizeListener(View.OnClickListener l) {
			dialog.setMinimizeListener(l);
			return this;
		}
		
		public Builder okListener(View.OnClickListener l) {
			dialog.setOkListener(l);
			return this;
		}
		
		/**
		 * Gravity is set on the window before show, so the dialog appears at the screen center on
		 * its first display.
		 */
		public void showCentered() {
			dialog.getWindow().setGravity(Gravity.CENTER);
			dialog.show();
		}
	}


}
