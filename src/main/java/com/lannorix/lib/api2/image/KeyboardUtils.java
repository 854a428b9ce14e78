/*
 * Hides the soft keyboard for an activity by asking the input method service to hide input from
 * the activity's decor view window token; a null activity is skipped and any exception is only
 * printed.
 */
package com.lannorix.lib.api2.image;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {
	public static void hideKeyboard(Activity activity) {
		if (activity != null) {
			try {
				InputMethodManager manager = (InputMethodManager) activity
						.getApplicationContext().getSystemService(
								Activity.INPUT_METHOD_SERVICE);
				manager.hideSoftInputFromWindow(activity.getWindow()
						.getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
