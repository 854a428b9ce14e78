package com.solvoza.jiangtan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.solvoza.jiangtan.AppHost;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.storage.AppSettings;
import com.solvoza.jiangtan.modules.home.danxingben.MySettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /**
     * Set only by openSettings, so each test must call that first.
     */
    private MainActivity main;

    private View openSettings() {
        AppHost.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Half a second of real time for the main looper and the app's first requests before the
        // tabs are read.
        AppHost.settle(500);
        // The tab layout's first child holds the tabs, and index 3 is the fourth tab, which the
        // loop below expects to show MySettingFragment. If no such fragment is attached the method
        // returns null.
        ViewGroup tabStrip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
        tabStrip.getChildAt(3).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MySettingFragment) {
                return f.getView();
            }
        }
        return null;
    }

    /** A finger tap: down and up on the view's centre, then the posted click runs. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // Both events share one down time and the up comes 50 ms later, with coordinates relative
        // to the view, so the tap lands at its centre.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first TextView, depth-first, whose whole text equals the given one, and hidden
     * views are searched too.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean laboratory() {
        // Reads the stored switch, which is false when the key was never written.
        return AppSettings.getPrefs("lannorix_easter_eggs_config").getBoolean("single:laboratory", false);
    }

    /** Settings → about: version, the WeChat account (id copied, its page shown), Weibo page, the laboratory switch. */
    @Test
    public void aboutShowsVersionAccountsAndLaboratorySwitch() {
        openSettings().findViewById(R.id.about_us).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started).setup().visible().get();
        // The header shows the title and a back button, not a search box.
        assertEquals(about.getString(R.string.about_actionbar_title), ((TextView) about.findViewById(R.id.common_title)).getText().toString());
        assertTrue(about.findViewById(R.id.common_title).isShown());
        assertFalse(about.findViewById(R.id.search_editer).isShown());
        String version = ((TextView) about.findViewById(R.id.version_value)).getText().toString();
        // matches needs the whole string, so 3.2.10 passes while 3.2 or 3.2.10-beta fails.
        assertTrue(version, version.matches("\\d+\\.\\d+\\.\\d+"));

        about.findViewById(R.id.weixin_layout).performClick();
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(about.getString(R.string.lannorix_wechat_id), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Intent account = shadowOf(about).getNextStartedActivity();
        assertEquals(WeiXinShowActivity.class.getName(), account.getComponent().getClassName());
        WeiXinShowActivity show = Robolectric.buildActivity(WeiXinShowActivity.class, account).setup().get();
        // its button goes over to WeChat (the stand-in opens it), so no failure toast
        show.findViewById(R.id.skip_weixin_button).performClick();
        // getTextOfLatestToast is null when no toast was shown, and that case also passes.
        assertFalse(show.getString(R.string.player_wechat_open_failed).equals(ShadowToast.getTextOfLatestToast()));

        about.findViewById(R.id.weibo_layout).performClick();
        Intent weibo = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), weibo.getComponent().getClassName());

        ToggleButton lab = (ToggleButton) about.findViewById(R.id.laboratory_icon_value);
        assertFalse(lab.isChecked());
        // A real touch is used rather than performClick, so the toggle goes through the view's own
        // touch handling before the preference is read.
        tap(lab);
        assertTrue(lab.isChecked());
        assertTrue(laboratory());
        tap(lab);
        // The second tap only checks that the stored flag turned off again.
        assertFalse(laboratory());

        about.findViewById(R.id.common_option_major_text_button).performClick();
        // The header's option button closes the screen.
        assertTrue(about.isFinishing());
    }

    /** Settings → rate opens the store page; follow the account → open WeChat. */
    @Test
    public void rateAndFollowTheAccountFromSettings() {
        View settings = openSettings();
        settings.findViewById(R.id.to_me_appraise).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is built from the package name, so it matches whatever package the build
        // runs as.
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());

        settings.findViewById(R.id.wechat_show).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // Found by its shown text inside the dialog's own window rather than Main's.
        View follow = find(dialog.getWindow().getDecorView(), main.getString(R.string.player_wechat_follow_now));
        follow.performClick();
        // Following dismisses the dialog, and no open-failed toast appears.
        assertFalse(dialog.isShowing());
        assertFalse(main.getString(R.string.player_wechat_open_failed).equals(ShadowToast.getTextOfLatestToast()));
    }
}
