/*
 * Builds and shows a message dialog whose layout holds two alternative panels, a normal one and a
 * special one, and setSpecialMode keeps exactly one of them visible. Most view references are
 * static, so each new dialog points them at its own views in the constructor, and several instance
 * methods call bindSharedViews to repoint them before use. The setters choose the normal or
 * special button or text view by checking whether the normal panel is visible, so the mode has to
 * be set before text, labels or listeners. buildDialog, reached through showDialog and
 * createDialog, picks the mode, button visibility and click listeners from a type string, then
 * sets the message and shows the dialog.
 */
package com.solvoza.jiangtan.common.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvoza.jiangtan.R;

public final class MessageDialog extends Dialog {

	/**
	 * Static, so it holds the normal panel of whichever dialog was constructed or rebound last;
	 * every mode check in the setters reads its visibility.
	 */
	private static LinearLayout contentLayout;

	private static FrameLayout specialLayout;

	private Context context;

	private ImageView image;

	private static ImageView specialImage;

	private static View buttonDivider;

	/**
	 * Package-visible so CheckItemClickListener can click it; like the other static views, it
	 * refers to the most recently bound dialog.
	 */
	static CheckBox updateCheckBox;

	private static View checkItemHost;

	private static Button okButton;

	private static Button cancelButton;

	private static Button okSpecialButton;

	private static Button cancelSpecialButton;

	private TextView contentText;

	private TextView specialContentText;

	/**
	 * Delegates to the private constructor, which inflates the layout, binds the views and wires
	 * the default listeners.
	 */
	public MessageDialog(Context context) {
		this(context, (byte) 0);
	}

	private MessageDialog(Context context, byte unused) {
		super(context, R.style.Theme_DialogTheme);
		this.context = context;
		// The content view must be set before any findViewById call, otherwise the lookups find no
		// views.
		setContentView(R.layout.dialog_layout_new);
		// These assignments overwrite the static fields, so they point at this dialog's views
		// until another dialog is constructed or bindSharedViews runs.
		contentLayout = (LinearLayout) findViewById(R.id.dialog_layout);
		contentText = (TextView) findViewById(R.id.dialog_content);
		okButton = (Button) findViewById(R.id.ok);
		cancelButton = (Button) findViewById(R.id.cancel);

		updateCheckBox = (CheckBox) findViewById(R.id.update_checked);
		checkItemHost = findViewById(R.id.check_item_host);
		// Clicking the row around the checkbox toggles the checkbox itself.
		checkItemHost.setOnClickListener(new CheckItemClickListener(this));

		buttonDivider = findViewById(R.id.dialog_button_divider);
		image = (ImageView) findViewById(R.id.img);

		specialLayout = (FrameLayout) findViewById(R.id.dialog_layout_specail);
		specialContentText = (TextView) findViewById(R.id.dialog_content_special);
		okSpecialButton = (Button) findViewById(R.id.ok_special);
		cancelSpecialButton = (Button) findViewById(R.id.cancel_special);
		specialImage = (ImageView) findViewById(R.id.img_special);
		// Starts in normal mode: the normal panel is visible and the special panel is gone.
		setSpecialMode(false);

		// Because the normal panel was just made visible, the normal content text is the one made
		// scrollable and cleared here.
		if (contentLayout.getVisibility() == View.VISIBLE) {
			contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
			contentText.setText("");// 直接清空
		} else {
			specialContentText.setMovementMethod(ScrollingMovementMethod.getInstance());
			specialContentText.setText("");// 直接清空
		}
		// Until setOkListener or setCancelListener replaces them, each of these four buttons only
		// dismisses this dialog.
		cancelButton.setOnClickListener(new DialogDismissListener(this));

		okButton.setOnClickListener(new ConfirmDismissListener(this));
		okSpecialButton.setOnClickListener(new SpecialDismissListener(this));
		cancelSpecialButton.setOnClickListener(new SpecialCancelDismissListener(this));

	}

	/**
	 * Shows one panel and hides the other, which is the state every later visibility check reads;
	 * a null argument throws when it is unboxed.
	 */
	private static void setSpecialMode(Boolean isSpecail) {
		if (isSpecail) {
			specialLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
		} else {
			contentLayout.setVisibility(View.VISIBLE);
			specialLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Rebinds first so the visibility check reads this dialog's panel; for example, after
	 * setSpecialMode(true) the normal panel is GONE, so the text goes to the special content view.
	 */
	public void setContent(CharSequence text) {
		bindSharedViews();

		if (contentLayout.getVisibility() == View.VISIBLE) {
			contentText.setText(text);
		} else {
			specialContentText.setText(text);
		}

	}

	/**
	 * Sets the icon of the special panel only; the argument is a drawable resource id.
	 */
	public void setSpecialImage(int icon) {
		bindSharedViews();
		specialImage.setImageDrawable(getContext().getResources().getDrawable(icon));
	}

	/**
	 * Uses the instance image field, so it needs no rebinding and affects only the normal panel.
	 */
	public void setImage(int icon) {
		image.setImageDrawable(getContext().getResources().getDrawable(icon));
	}

	public void setImageVisible(Boolean isVisible) {
		if (isVisible) {
			image.setVisibility(View.VISIBLE);
		} else {
			image.setVisibility(View.GONE);
		}
	}

	/**
	 * Sets a string resource as the label of the ok button in the visible panel. It uses the
	 * static views without rebinding, so it relies on them already pointing at the intended
	 * dialog.
	 */
	private static void setOkText(int text) {
		if (contentLayout.getVisibility() == View.VISIBLE) {
			okButton.setText(text);
		} else {
			okSpecialButton.setText(text);
		}

	}

	/**
	 * Same rule as setOkText, applied to the cancel button of the visible panel.
	 */
	private static void setCancelText(int text) {
		if (contentLayout.getVisibility() == View.VISIBLE) {
			cancelButton.setText(text);
		} else {
			cancelSpecialButton.setText(text);
		}

	}

	/**
	 * Replaces the visible panel's ok listener with a wrapper that dismisses this dialog before
	 * calling the given listener, which may be null; the other panel's button keeps its earlier
	 * listener.
	 */
	public void setOkListener(View.OnClickListener listener) {
		bindSharedViews();
		if (contentLayout.getVisibility() == View.VISIBLE) {
			okButton.setOnClickListener(wrapListener(listener));
		} else {
			okSpecialButton.setOnClickListener(wrapListener(listener));
		}

	}

	/**
	 * Same as setOkListener, applied to the cancel button of the visible panel.
	 */
	public void setCancelListener(View.OnClickListener listener) {
		bindSharedViews();
		if (contentLayout.getVisibility() == View.VISIBLE) {
			cancelButton.setOnClickListener(wrapListener(listener));
		} else {
			cancelSpecialButton.setOnClickListener(wrapListener(listener));
		}
	}

	/**
	 * The dismiss call comes before the given listener runs, and the listeners that buildDialog
	 * passes in then call dismiss again through the builder.
	 */
	private View.OnClickListener wrapListener(View.OnClickListener listener) {
		return new DismissForwardListener(this, listener);
	}

	/**
	 * Points the static views at this dialog's views again.
	 */
	private void bindSharedViews() {
		contentLayout = (LinearLayout) findViewById(R.id.dialog_layout);
		specialLayout = (FrameLayout) findViewById(R.id.dialog_layout_specail);
		specialImage = (ImageView) findViewById(R.id.img_special);
		buttonDivider = findViewById(R.id.dialog_button_divider);
		updateCheckBox = (CheckBox) findViewById(R.id.update_checked);
		checkItemHost = findViewById(R.id.check_item_host);
		okButton = (Button) findViewById(R.id.ok);
		cancelButton = (Button) findViewById(R.id.cancel);
		okSpecialButton = (Button) findViewById(R.id.ok_special);
		cancelSpecialButton = (Button) findViewById(R.id.cancel_special);
	}

	/**
	 * Chaining wrapper around one MessageDialog whose setters forward to the dialog and return the
	 * builder; constructing it creates the dialog, which repoints the shared static views.
	 */
	public static final class Builder {

		private MessageDialog dialog;

		public Builder(Context context) {
			dialog = new MessageDialog(context);
		}

		public Builder setMessage(CharSequence message) {
			dialog.setContent(message);
			return this;
		}

		public Builder setOkListener(View.OnClickListener listener) {
			dialog.setOkListener(listener);
			return this;
		}

		public Builder setCancelListener(View.OnClickListener listener) {
			dialog.setCancelListener(listener);
			return this;
		}

		/**
		 * Forwards to setSpecialImage, so the icon appears only in the special panel.
		 */
		public Builder setIcon(int icon) {
			dialog.setSpecialImage(icon);
			return this;
		}

		public Builder setImage(int icon) {
			dialog.setImage(icon);
			return this;
		}

		public Builder setImageVisible(Boolean isVisible) {
			dialog.setImageVisible(isVisible);
			return this;
		}

		public void show() {
			dialog.show();
		}

		public void dismiss() {
			dialog.dismiss();
		}

	}

	/**
	 * Resolves content as a string resource and builds the operation_special dialog; unlike
	 * createDialog, it discards the returned dialog.
	 */
	public static void showDialog(Context context, Integer content, Integer okButton, Integer cancelButton,
			Integer image, ActionCallback okAction, ActionCallback cancelAction) {
		buildDialog(context, "operation_special", okButton, cancelButton, image, context.getString(content), okAction,
				cancelAction);

	}

	/**
	 * Same as showDialog, but returns the dialog, which is already showing.
	 */
	public static MessageDialog createDialog(Context context, Integer content, Integer okButton, Integer cancelButton,
			Integer image, ActionCallback okAction, ActionCallback cancelAction) {
		return buildDialog(context, "operation_special", okButton, cancelButton, image, context.getString(content),
				okAction, cancelAction);

	}

	// Configures the shared dialog views for the given dialog type, then shows the dialog.
	private static MessageDialog buildDialog(Context context, String dialogType, Integer okButton, Integer cancelButton,
			Integer image, String content, ActionCallback okAction, ActionCallback cancelAction) {

		// Creating the builder constructs a new dialog, whose constructor points the static views
		// at it; that is what lets the branches below use the statics directly.
		Builder builder = new Builder(context);
		// Each branch sets the mode first, because the listener and label setters pick their
		// button from the visible panel. A type that matches no branch keeps the constructor
		// defaults: normal mode and buttons that only dismiss.
		if (dialogType.equals("info_confirm")) {
			MessageDialog.setSpecialMode(false);
			MessageDialog.okButton.setVisibility(View.VISIBLE);
			MessageDialog.cancelButton.setVisibility(View.GONE);
			MessageDialog.buttonDivider.setVisibility(View.GONE);

			builder.setOkListener(new BuilderDismissListener(builder));
		} else if (dialogType.equals("operation_cancel")) {
			MessageDialog.setSpecialMode(false);
			MessageDialog.okButton.setVisibility(View.VISIBLE);
			MessageDialog.cancelButton.setVisibility(View.VISIBLE);
			MessageDialog.buttonDivider.setVisibility(View.VISIBLE);

			// The ok button gets the listener built with okAction and the cancel button the one
			// built with cancelAction; each listener dismisses the dialog and then runs its
			// callback if that callback is not null.
			builder.setOkListener(new NegativeActionListener(builder, okAction));

			builder.setCancelListener(new CancelActionListener(builder, cancelAction));
		} else if (dialogType.equals("text")) {

			MessageDialog.setSpecialMode(false);

			// This type shows no buttons and adds no listeners.
			MessageDialog.okButton.setVisibility(View.GONE);
			MessageDialog.cancelButton.setVisibility(View.GONE);
			MessageDialog.buttonDivider.setVisibility(View.GONE);
		} else if (dialogType.equals("info")) {
			MessageDialog.setSpecialMode(false);

			MessageDialog.okButton.setVisibility(View.VISIBLE);
			MessageDialog.cancelButton.setVisibility(View.GONE);
			MessageDialog.buttonDivider.setVisibility(View.GONE);

			builder.setOkListener(new InfoDismissListener(builder));
		} else if (dialogType.equals("operation")) {

			// A null image hides the image view instead of setting a drawable.
			if (image != null) {
				builder.setImage(image);
				builder.setImageVisible(true);
			} else {
				builder.setImageVisible(false);
			}

			MessageDialog.setSpecialMode(false);
			MessageDialog.okButton.setVisibility(View.VISIBLE);
			MessageDialog.cancelButton.setVisibility(View.VISIBLE);
			MessageDialog.buttonDivider.setVisibility(View.VISIBLE);

			builder.setOkListener(new OperationActionListener(builder, okAction));

			builder.setCancelListener(new PositiveActionListener(builder, cancelAction));
		} else if (dialogType.equals("info_special")) {
			MessageDialog.setSpecialMode(true);

			MessageDialog.okSpecialButton.setVisibility(View.VISIBLE);
			MessageDialog.cancelSpecialButton.setVisibility(View.GONE);

			// okButton and image are Integer values unboxed to int here, so a null in either
			// throws.
			MessageDialog.setOkText(okButton);

			builder.setIcon(image);

			builder.setOkListener(new InfoSpecialActionListener(builder, okAction));

		} else if (dialogType.equals("operation_special")) {
			// Both special buttons are shown with resource labels; for example, showDialog passes
			// its okButton and cancelButton ids here. All three ids must be non-null because they
			// are unboxed.
			MessageDialog.setSpecialMode(true);

			MessageDialog.okSpecialButton.setVisibility(View.VISIBLE);
			MessageDialog.setOkText(okButton);

			MessageDialog.cancelSpecialButton.setVisibility(View.VISIBLE);
			MessageDialog.setCancelText(cancelButton);

			builder.setIcon(image);
			// Only the checkbox's own visibility changes here; the operation_update branch shows
			// checkItemHost instead.
			updateCheckBox.setVisibility(View.VISIBLE);

			builder.setOkListener(new OperationSpecialConfirmListener(builder, okAction));
			builder.setCancelListener(new OperationSpecialCancelListener(builder, cancelAction));
		} else if (dialogType.equals("operation_update")) {
			MessageDialog.setSpecialMode(true);

			MessageDialog.okSpecialButton.setVisibility(View.VISIBLE);
			MessageDialog.setOkText(okButton);

			MessageDialog.cancelSpecialButton.setVisibility(View.VISIBLE);
			MessageDialog.setCancelText(cancelButton);

			builder.setIcon(image);
			// Showing the host row lets a click anywhere on the row toggle the checkbox through
			// CheckItemClickListener.
			checkItemHost.setVisibility(View.VISIBLE);

			builder.setOkListener(new UpdateConfirmListener(builder, okAction));

			// Replaces the checkbox's change listener with a new forwarder.
			MessageDialog.updateCheckBox.setOnCheckedChangeListener(new CheckedChangeForwarder());

			builder.setCancelListener(new UpdateCancelListener(builder, cancelAction));

		}

		// The message is set after the mode, so setContent writes into the panel chosen above.
		builder.setMessage(content);
		builder.show();
		// The dialog returned here is already showing.
		return builder.dialog;
	}

}
