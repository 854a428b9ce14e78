/*
 * Tests the profile screen reached from the settings tab's head image. setUp signs an account in,
 * opens the fourth tab, taps the user image and builds UserDataActivity from the intent that tap
 * started. Each test then edits one thing and checks both the screen and the server's profile
 * through onServer. Activities started for a result are built by hand, and their result is handed
 * back with receiveResult, so the order start, act, hand back must be kept. The avatar tests
 * register a crop app so that the activity's lookup for one finds a match.
 */
package com.solvoza.jiangtan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solvoza.jiangtan.Accounts;
import com.solvoza.jiangtan.AppHost;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;

import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 9: edit the profile (nick, gender, avatar) from the settings tab's head image. */
@RunWith(RobolectricTestRunner.class)
public class UserDataActivityTest {

    /**
     * Built fresh in each setUp; every test acts on it.
     */
    private UserDataActivity profile;
    /**
     * The mobile that signedIn returned, compared with the server's profile after edits.
     */
    private String mobile;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        mobile = Accounts.signedIn("原来的名字");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.settle(300);
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(3).performClick();
        AppHost.settle(300);
        // Tab 3 is the fourth, settings tab; its user_image view opens the profile.
        main.findViewById(R.id.user_image).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        profile = Robolectric.buildActivity(UserDataActivity.class, intent).setup().get();
        // Gives the profile a second to load before any test acts on it.
        AppHost.settle(1000);
    }

    private static JsonObject onServer() throws Exception {
        // Reads the profile anew on each call, so every check sees the server's latest state.
        return Accounts.profile(LannoRixApplication.getInstance().getUserKey());
    }

    private String text(int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    @Test
    public void nickAndGenderAreChangedOnTheServer() throws Exception {
        assertEquals("原来的名字", text(R.id.nick_text));

        profile.findViewById(R.id.nick_layout).performClick();
        // The nick editor is started for a result; its request intent is kept so the result can be
        // handed back.
        ShadowActivity.IntentForResult request = shadowOf(profile).getNextStartedActivityForResult();
        ChangeNickActivity change = Robolectric.buildActivity(ChangeNickActivity.class, request.intent).setup().get();
        assertEquals("原来的名字", ((EditText) change.findViewById(R.id.et_content)).getText().toString());
        ((EditText) change.findViewById(R.id.et_content)).setText("新名字");
        change.findViewById(R.id.save_nick).performClick();
        AppHost.settle(1000);
        assertTrue(change.isFinishing());
        // The editor's result code and intent go back to the profile, which then shows the new
        // nick.
        shadowOf(profile).receiveResult(request.intent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertEquals("新名字", text(R.id.nick_text));
        assertEquals("新名字", onServer().get("real_name").getAsString());
        // the nick alone is sent (no mobile): the account keeps its mobile
        assertEquals(mobile, onServer().get("mobile").getAsString());

        profile.findViewById(R.id.sex_layout).performClick();
        // Item 1 of the gender dialog picks female, which the server stores as sex 2.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AppHost.settle(1000);
        assertEquals(profile.getString(R.string.me_user_female), text(R.id.sex_text));
        assertEquals(2, onServer().get("sex").getAsInt());
        assertEquals("新名字", onServer().get("real_name").getAsString());
        // the gender is sent with the profile's mobile, which is saved
        assertEquals(mobile, text(R.id.mobile_text));
        assertEquals(mobile, onServer().get("mobile").getAsString());
    }

    @Test
    public void nickWithPunctuationIsRefused() throws Exception {
        profile.findViewById(R.id.nick_layout).performClick();
        ShadowActivity.IntentForResult request = shadowOf(profile).getNextStartedActivityForResult();
        ChangeNickActivity change = Robolectric.buildActivity(ChangeNickActivity.class, request.intent).setup().get();
        ((EditText) change.findViewById(R.id.et_content)).setText("坏名字!");
        change.findViewById(R.id.save_nick).performClick();
        AppHost.settle(500);
        // The exclamation mark makes the nick invalid. The toast states the rule, and the server
        // keeps the old nick.
        assertEquals("昵称为2-10个中文、字母或数字", ShadowToast.getTextOfLatestToast());
        assertEquals("原来的名字", onServer().get("real_name").getAsString());
    }

    @Test
    public void passwordIsChangedOnTheServer() throws Exception {
        profile.findViewById(R.id.password_layout).performClick();
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        // Each row pairs a field's expected hint with the text typed into it, in the same order as
        // ids.
        String[][] fields = {{"原密码", "abc123"}, {"新密码", "xyz789"}, {"再次输入新密码", "xyz789"}};
        int[] ids = {R.id.former_pwd, R.id.new_pwd, R.id.once_new_pwd};
        for (int i = 0; i < ids.length; i++) {
            EditText field = (EditText) change.findViewById(ids[i]);
            assertEquals(fields[i][0], field.getHint().toString());
            field.setText(fields[i][1]);
        }
        change.findViewById(R.id.btn_change).performClick();
        AppHost.settle(1000);
        assertEquals(change.getString(R.string.change_password_modify_success), ShadowToast.getTextOfLatestToast());
        // Logging in with the new password returning error_code 0 shows the server took the
        // change.
        assertEquals(0, Accounts.call("/login", "mobile", mobile, "password", "xyz789").get("error_code").getAsInt());
    }

    /** The phone's crop app, which the activity looks up before cropping. */
    private void cropAppFor(Uri image) {
        // The activity's own crop intent must match this action, data and type for the added
        // ResolveInfo to be returned.
        Intent crop = new Intent("com.android.camera.action.CROP").setDataAndType(image, "image/*");
        ResolveInfo cropApp = new ResolveInfo();
        cropApp.activityInfo = new ActivityInfo();
        cropApp.activityInfo.packageName = "com.android.gallery3d";
        cropApp.activityInfo.name = "com.android.gallery3d.filtershow.crop.CropActivity";
        cropApp.activityInfo.applicationInfo = new ApplicationInfo();
        cropApp.activityInfo.applicationInfo.packageName = "com.android.gallery3d";
        // From here on, the shadow package manager answers queries for an intent equal to crop
        // with cropApp.
        shadowOf(profile.getPackageManager()).addResolveInfoForIntent(crop, cropApp);
    }

    @Test
    public void avatarPickedFromTheGalleryIsUploaded() throws Exception {
        Uri picked = Uri.parse("content://media/external/images/media/7");
        cropAppFor(picked);

        profile.findViewById(R.id.avatar_layout).performClick();
        // Item 1 of the avatar dialog picks the gallery. Idling the main looper lets the gallery
        // request be started before it is read.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult gallery = shadowOf(profile).getNextStartedActivityForResult();
        // The gallery answers with the picked image URI; the profile then starts the crop app
        // registered above.
        shadowOf(profile).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));

        ShadowActivity.IntentForResult cropping = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(new ComponentName("com.android.gallery3d", "com.android.gallery3d.filtershow.crop.CropActivity"),
                cropping.intent.getComponent());
        // The crop result carries a 200 by 200 bitmap of one opaque colour in its data extra.
        Bitmap square = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        square.eraseColor(0xff3366cc);
        shadowOf(profile).receiveResult(cropping.intent, Activity.RESULT_OK, new Intent().putExtra("data", square));
        // Two seconds let the upload finish before the toast and the server's image URL are
        // checked.
        AppHost.settle(2000);

        assertEquals("修改头像成功", ShadowToast.getTextOfLatestToast());
        String url = onServer().get("image_url").getAsString();
        assertTrue(url, url.contains("/upload/"));
    }

    @Test
    public void photoTakenWithTheCameraIsCropped() throws Exception {
        profile.findViewById(R.id.avatar_layout).performClick();
        // Item 0 of the avatar dialog picks the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult camera = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera is told to write its photo to this content URI.
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", photo.getScheme());
        cropAppFor(photo);
        // The camera writes the photo where it was told, then answers.
        new FileOutputStream(profile.tempPhotoFile).close();
        // The result intent is null because the photo already sits at tempPhotoFile.
        shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_OK, null);
        AppHost.settle(1000);
        Intent cropping;
        // Requests are taken in start order and skipped until one carries the crop action.
        do { // the main screen's ad may open meanwhile
            cropping = shadowOf(profile).getNextStartedActivityForResult().intent;
        } while (!"com.android.camera.action.CROP".equals(cropping.getAction()));
        // The crop must work on the same URI the camera was given.
        assertEquals(photo, cropping.getData());
    }
}
