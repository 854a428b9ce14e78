/*
 * Two short toast helpers. One shows plain text centred on screen; the other shows text in a
 * custom inflated layout and keeps Toast's default placement.
 */
package com.solvoza.lib.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solvoza.jiangtan.R;

public final class ToastUtil {
	
	/**
	 * 显示Toast.
	 * 
	 * @param context
	 *            context
	 * @param text
	 *            text
	 */
	public static void showToast(Context context, String text) {
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * 显示Toast.
	 * 
	 * @param context
	 *            context
	 * @param text
	 *            text
	 */
	public static void showBottomToast(Context context, String text) {
		LayoutInflater inflater = LayoutInflater.from(context);

		// Inflated with no parent, so its root layout params are not applied by a container.
		View layout = inflater.inflate(R.layout.toast_bottom_layout, null);
		TextView textV = (TextView) layout.findViewById(R.id.text);
		// If the layout has no view with id text, the toast still shows, but without the text.
		if (textV != null) {
			textV.setText(text);
		}
		Toast toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}

}
