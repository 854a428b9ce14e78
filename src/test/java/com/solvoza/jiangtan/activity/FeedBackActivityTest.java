/*
 * Sends feedback through the app and checks what the test content server records. setUp walks the
 * same route a user takes: it starts Main, taps the fourth tab, finds the settings fragment among
 * Main's fragments and taps its feedback row. It then picks an option in the dialog that opens and
 * builds the feedback activity from the intent Main starts. Each test compares the server's
 * received-feedback count before and after a send, since that list can already hold entries from
 * earlier sends.
 */
package com.solvoza.jiangtan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lannorix.contentserver.ContentServer;
import com.solvoza.jiangtan.AppHost;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.modules.home.danxingben.MySettingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Job 25: feedback from the settings tab's feedback sheet. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    private FeedBackActivity feedback;

    @Before
    public void setUp() {
        AppHost.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.settle(300);
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(3).performClick();
        AppHost.settle(300);
        View settings = null;
        // The loop keeps the last MySettingFragment found among the attached fragments; if none is
        // attached, settings stays null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MySettingFragment) {
                settings = f.getView();
            }
        }
        // The settings tab keeps this row hidden in this build; its click handler still opens the sheet.
        settings.findViewById(R.id.feed_back).performClick();
        // The option chosen here pre-fills the text box; the first test expects 找不到内容， as its
        // start.
        ShadowDialog.getLatestDialog().findViewById(R.id.cannot_content).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        feedback = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
    }

    @Test
    public void feedbackReachesTheServer() {
        EditText text = (EditText) feedback.findViewById(R.id.feed_back);
        assertEquals("找不到内容，", text.getText().toString());
        // append keeps the pre-filled prefix, so the sent content is that prefix followed by this
        // text.
        text.append("搜不到三字经第二册");
        ((EditText) feedback.findViewById(R.id.qq_and_email)).setText("12345@qq.com");
        int before = ContentServer.startForApp().feedbackReceived().size();
        feedback.findViewById(R.id.tv_send).performClick();
        // Success is reported and the activity finishes at once; the server is then given 1500 ms
        // to receive the post.
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        AppHost.settle(1500);

        List<Map<String, Object>> received = ContentServer.startForApp().feedbackReceived();
        assertEquals(before + 1, received.size());
        Map<String, Object> last = received.get(received.size() - 1);
        assertEquals("找不到内容，搜不到三字经第二册", last.get("content"));
        assertEquals("12345@qq.com", last.get("contact"));
    }

    @Test
    public void blankFeedbackIsNotSent() {
        ((EditText) feedback.findViewById(R.id.feed_back)).setText("   ");
        int before = ContentServer.startForApp().feedbackReceived().size();
        feedback.findViewById(R.id.tv_send).performClick();
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        // Waits before recounting, so a send still in flight would have arrived and changed the
        // count.
        AppHost.settle(500);
        assertEquals(before, ContentServer.startForApp().feedbackReceived().size());
    }
}
