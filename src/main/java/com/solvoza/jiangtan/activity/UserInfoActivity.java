/*
 * Lets the user edit their profile. onCreate wires the views and ends with loadUserInfo, which
 * hides the form behind a spinner until a fetched UserInfo fills the avatar, nick and gender
 * fields. Tapping the avatar offers a photo source. A gallery result (requests 3 and 4) goes
 * through startCrop to a crop app (request 2), whose returned bitmap is written to
 * tempPictureFile, shown, and uploaded at once. Save starts from the loaded UserInfo, copies in
 * what is on screen and maps the gender label back to a number. The static helpers take the
 * activity as an explicit parameter.
 */
package com.solvoza.jiangtan.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.UserInfo;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.modules.home.discovery.DiscoveryHelper;
import com.solvoza.lib.ApiConfigImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import crop.image.option.CropAppItem;

/**
 * 编辑个人信息：头像、昵称、性别，点“保存”一次提交。
 * The avatar is uploaded as soon as it is cropped (UserInfoImageCallback keeps its URL); save
 * sends the whole profile and closes the editor with RESULT_OK.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    private DTActionBar actionBar;
    /**
     * loadUserInfo shows only the spinner and handleLoadResult shows only the form. noNetView,
     * when visible, retries the load on a tap.
     */
    View loadingProgressBar;
    View noNetView;
    View mainScrollView;
    ImageView avatarImage;
    EditText nickEdit;
    TextView genderEdit;

    /** The profile as last loaded; save sends it with the edited fields. */
    UserInfo userInfo;
    /**
     * Avatar URL that save sends as is. handleLoadResult seeds it from the loaded profile, so a
     * null or empty URL is sent back unchanged.
     */
    String imageUrl;
    /**
     * Holds the cropped avatar before upload. It has one fixed name, so each new crop overwrites
     * the previous file.
     */
    File tempPictureFile;
    /**
     * The image the crop intent reads. The gallery branch of onActivityResult sets it just before
     * calling startCrop.
     */
    Uri imageUri;
    private ImageLoader.DisplayOptions avatarOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        actionBar = (DTActionBar) findViewById(R.id.header);
        DTActionBar.ButtonInfo back = new DTActionBar.ButtonInfo(getString(R.string.public_back),
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_bar_back));
        actionBar.setOptionButton(back, new UserInfoBackClickListener(this));
        actionBar.setTitle("编辑资料");

        loadingProgressBar = findViewById(R.id.loading_progressbar);
        noNetView = findViewById(R.id.no_net_view);
        mainScrollView = findViewById(R.id.main_scroll_view);
        avatarImage = (ImageView) findViewById(R.id.user_image);
        nickEdit = (EditText) findViewById(R.id.nick_edit);
        genderEdit = (TextView) findViewById(R.id.gender_edit);
        findViewById(R.id.avatar_layout).setOnClickListener(this);
        genderEdit.setOnClickListener(this);
        noNetView.setOnClickListener(this);
        findViewById(R.id.save_button).setOnClickListener(new UserInfoSaveClickListener(this));
        avatarOptions = new ImageLoader.DisplayOptions(R.drawable.ic_default_head, ImageOptions.thumbSize, 0);

        // getExternalCacheDir can return null when external storage is unavailable; the internal
        // cache dir is then used, so the temp file always has a directory.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        tempPictureFile = new File(dir, "user_info_picture_temp.jpg");
        DiscoveryHelper.applySystemBarStyle(this);
        // Runs last because it touches the three state views and the form fields found above.
        loadUserInfo();
    }

    /**
     * Resets the screen to the loading state before each fetch. It is called from onCreate and
     * again on noNetView taps, so a retry hides the error view first.
     */
    final void loadUserInfo() {
        loadingProgressBar.setVisibility(View.VISIBLE);
        noNetView.setVisibility(View.GONE);
        mainScrollView.setVisibility(View.GONE);
        ApiConfigImpl.getClient().fetchUser(this, new UserInfoLoadCallback(this));
    }

    /** A loaded profile fills the editor; other results change nothing. */
    static void handleLoadResult(UserInfoActivity activity, ApiResult result) {
        // Bails out if the activity is finishing, the result is null, the code is non-zero, or the
        // data is not a UserInfo. In those cases the views are left exactly as they were.
        if (activity.isFinishing() || result == null || result.getCode() != 0
                || !(result.getData() instanceof UserInfo)) {
            return;
        }
        UserInfo info = (UserInfo) result.getData();
        // Stored before the views update so that saveUserInfo sends back this profile's other
        // fields.
        activity.userInfo = info;
        activity.imageUrl = info.getImage_url();
        activity.loadingProgressBar.setVisibility(View.GONE);
        activity.noNetView.setVisibility(View.GONE);
        activity.mainScrollView.setVisibility(View.VISIBLE);
        // A null or empty URL shows the bundled default head without asking the loader for
        // anything.
        if (info.getImage_url() == null || info.getImage_url().length() == 0) {
            activity.avatarImage.setImageResource(R.drawable.ic_default_head);
        } else {
            ImageLoader.displayImage(info.getImage_url(), activity.avatarImage, activity.avatarOptions,
                    new ImageLoader.ProcessOptions(true));
        }
        activity.nickEdit.setText(info.getReal_name());
        // The numeric sex goes through UserDataActivity.genderText to a string resource;
        // saveUserInfo reverses this by comparing the label text.
        activity.genderEdit.setText(activity.getString(UserDataActivity.genderText(info.getSex())));
    }

    /** Sends the nick, gender and avatar on screen; UserInfoSaveCallback closes the editor. */
    static void saveUserInfo(UserInfoActivity activity) {
        // Reusing the loaded profile sends the fields this screen does not edit back unchanged. If
        // nothing has loaded yet, a blank UserInfo carries only the edited fields.
        UserInfo info = activity.userInfo != null ? activity.userInfo : new UserInfo();
        info.setReal_name(activity.nickEdit.getText().toString().trim());
        String gender = activity.genderEdit.getText().toString();
        // The label maps back to a number: male gives 1, female gives 2, and anything else, such
        // as the secret label or the layout's initial text, gives 0.
        if (activity.getString(R.string.me_user_male).equals(gender)) {
            info.setSex(1);
        } else if (activity.getString(R.string.me_user_female).equals(gender)) {
            info.setSex(2);
        } else {
            info.setSex(0);
        }
        info.setImage_url(activity.imageUrl);
        ApiConfigImpl.getClient().updateUserInfo(activity, info, new UserInfoSaveCallback(activity));
    }

    /** The file system path behind a file: or content: uri (null when none is known). */
    static String getImagePath(UserInfoActivity activity, Object uriObject) {
        // A non-Uri argument is taken as a path already and returned via toString; null stays
        // null.
        if (!(uriObject instanceof Uri)) {
            return uriObject == null ? null : uriObject.toString();
        }
        Uri uri = (Uri) uriObject;
        // For content: uris the MediaStore DATA column supplies the path. A null cursor or an
        // empty result gives null, and finally closes the cursor even on the early return.
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = activity.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
            return null;
        }
        return uri.getPath();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar_layout:
                // Item order matters: the listener receives index 0 for 拍照 and 1 for 从相册选择.
                new AlertDialog.Builder(this)
                        .setItems(new String[]{"拍照", "从相册选择"}, new PhotoSourceClickListener(this)).show();
                break;
            case R.id.gender_edit:
                // Index 0 is male, 1 is female and 2 is secret, the same labels saveUserInfo
                // compares against.
                new AlertDialog.Builder(this)
                        .setItems(new String[]{getString(R.string.me_user_male), getString(R.string.me_user_female),
                                getString(R.string.me_user_secret)}, new GenderPickListener(this)).show();
                break;
            case R.id.no_net_view:
                loadUserInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Crops imageUri to a square with a crop app: one app is started directly, several are offered
     * in a chooser, none gives the photo error toast.
     */
    final void startCrop() {
        // Asks for a 1:1 crop scaled to 200×200. With return-data true, the crop app puts the
        // bitmap in the result's "data" extra, which case 2 of onActivityResult reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        List<ResolveInfo> apps = getPackageManager().queryIntentActivities(intent, 0);
        if (apps == null || apps.isEmpty()) {
            Toast.makeText(this, getString(R.string.userinfo_toast_photo_error), Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<CropAppItem> items = new ArrayList<CropAppItem>();
        String[] labels = new String[apps.size()];
        for (int i = 0; i < apps.size(); i++) {
            ResolveInfo app = apps.get(i);
            CropAppItem item = new CropAppItem();
            // Each item gets its own copy of the intent, pinned to one app's component, so
            // starting it opens that app directly.
            item.intent = new Intent(intent);
            item.intent.setClassName(app.activityInfo.packageName, app.activityInfo.name);
            items.add(item);
            // Labels share indexes with items, so the dialog's chosen index selects the matching
            // item.
            labels[i] = app.loadLabel(getPackageManager()).toString();
        }
        if (items.size() == 1) {
            startActivityForResult(items.get(0).intent, 2);
        } else {
            AlertDialog dialog = new AlertDialog.Builder(this).setTitle("选择裁剪应用")
                    .setItems(labels, new UserInfoItemPickListener(this, items)).create();
            dialog.setOnCancelListener(new UserInfoPhotoCancelListener(this));
            dialog.show();
        }
    }

    /** Request codes: 1 camera, 2 crop app, 3 and 4 gallery (PhotoSourceClickListener). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                new UserInfoPhotoTask(this).execute2();
                break;
            case 3:
            case 4:
                // The gallery's uri becomes the crop source; a result without a uri is dropped
                // without a message.
                if (data != null && data.getData() != null) {
                    imageUri = data.getData();
                    startCrop();
                }
                break;
            case 2:
                // Missing data, missing extras or a missing bitmap all leave bitmap null and lead
                // to the error toast.
                Bitmap bitmap = data != null && data.getExtras() != null ? (Bitmap) data.getExtras().getParcelable("data") : null;
                // The image is shown and uploaded only if the bitmap was written to
                // tempPictureFile, because the upload sends that file. A failed write leaves the
                // old avatar on screen.
                if (bitmap != null && UserDataActivity.saveBitmap(bitmap, tempPictureFile)) {
                    avatarImage.setImageBitmap(bitmap);
                    ApiConfigImpl.getClient().uploadImage(this, tempPictureFile, new UserInfoImageCallback(this));
                } else {
                    Toast.makeText(this, getString(R.string.userinfo_toast_photo_error), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
