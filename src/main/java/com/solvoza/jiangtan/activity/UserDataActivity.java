/*
 * Loads the profile with fetchUser while the empty-state view shows progress, and handleLoadResult
 * fills the avatar, nick, gender and mobile views from a returned UserInfo. Gender and avatar
 * edits change the held userInfo and send it whole with updateUserInfo behind a non-cancelable
 * progress dialog. An avatar goes from camera or gallery to cropImage, then the REQUEST_CROP
 * result is saved by saveBitmap into tempPhotoFile and uploaded; refreshUserImage writes imageUrl
 * into the profile. A nick change from ChangeNickActivity is only copied locally and sets
 * RESULT_OK.
 */
package com.solvoza.jiangtan.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.UserInfo;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.common.widget.TextProgressDialog;
import com.solvoza.jiangtan.modules.home.discovery.DiscoveryHelper;
import com.solvoza.lib.ApiConfigImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import crop.image.option.CropAppItem;

/**
 * 个人资料：头像（拍照或相册，裁剪后上传）、昵称（ChangeNickActivity）、性别、修改密码。
 * Opened from the settings avatar with startActivityForResult; RESULT_OK tells the caller that the
 * profile changed, the back button answers RESULT_CANCELED.
 */
public class UserDataActivity extends BaseActivity implements View.OnClickListener {
    /** Request codes: camera, crop app (ChooserItemClickListener uses 2), gallery, nick editor. */
    static final int REQUEST_CAMERA = 1;
    static final int REQUEST_CROP = 2;
    static final int REQUEST_GALLERY = 3;
    static final int REQUEST_NICK = 4;
    /** ChangeNickActivity answers this result code with the new nick in the "nick" extra. */
    static final int RESULT_NICK_CHANGED = 6;

    private DTActionBar actionBar;
    View userInfoLayout;
    EmptyStateView emptyView;
    ImageView userImage;
    TextView nickText;
    TextView sexText;
    TextView mobileText;
    TextProgressDialog progressDialog;

    /** The profile as last loaded; updates send it whole, with the changed field. */
    UserInfo userInfo;
    /**
     * Avatar URL of the loaded profile; refreshUserImage copies it into userInfo, so it must hold
     * the uploaded image's URL by the time that runs.
     */
    String imageUrl;
    /**
     * One fixed path in the cache dir, used both as the camera output and for the cropped JPEG
     * saved before upload; each new photo overwrites it.
     */
    File tempPhotoFile;
    /**
     * Image that cropImage hands to the crop app; the gallery branch of onActivityResult sets it
     * from the picked result.
     */
    Uri tempPhotoUri;
    Bitmap croppedBitmap;
    private ImageLoader.DisplayOptions avatarOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_data);
        actionBar = (DTActionBar) findViewById(R.id.header);
        DTActionBar.ButtonInfo back = new DTActionBar.ButtonInfo(getString(R.string.public_back),
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_bar_back));
        actionBar.setOptionButton(back, new UserDataBackClickListener(this));
        actionBar.setTitle("个人资料");

        userInfoLayout = findViewById(R.id.user_info_layout);
        userImage = (ImageView) findViewById(R.id.user_image);
        nickText = (TextView) findViewById(R.id.nick_text);
        sexText = (TextView) findViewById(R.id.sex_text);
        mobileText = (TextView) findViewById(R.id.mobile_text);
        findViewById(R.id.avatar_layout).setOnClickListener(this);
        findViewById(R.id.nick_layout).setOnClickListener(this);
        findViewById(R.id.sex_layout).setOnClickListener(this);
        findViewById(R.id.password_layout).setOnClickListener(this);
        // Placeholder is the default head; the size is the shared thumbnail size from
        // ImageOptions.
        avatarOptions = new ImageLoader.DisplayOptions(R.drawable.ic_default_head, ImageOptions.thumbSize, 0);

        // getExternalCacheDir can return null when external storage is unavailable, so the
        // internal cache dir is used instead.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        tempPhotoFile = new File(dir, "user_avatar_temp.jpg");

        // The empty-state view covers loading and the no-network retry; UserDataRefreshListener is
        // its refresh hook.
        emptyView = new EmptyStateView(findViewById(R.id.layoutEmpty), this, new UserDataRefreshListener(this));
        emptyView.setEmptyContent(R.drawable.wifi_xhdpi, getString(R.string.blank_no_wifi),
                getString(R.string.blank_refresh_btn));
        // Hidden until data arrives; handleLoadResult fills the views but does not change this
        // visibility.
        userInfoLayout.setVisibility(View.GONE);
        emptyView.showLoading();
        DiscoveryHelper.applySystemBarStyle(this);
        loadUserInfo();
    }

    final void loadUserInfo() {
        ApiConfigImpl.getClient().fetchUser(this, new UserDataLoadCallback(this));
    }

    /** Shows a loaded profile; failed or empty results leave the screen as it is. */
    static void handleLoadResult(UserDataActivity activity, ApiResult result) {
        // Any of these ends the call: a finishing screen, a null result, a non-zero code, or data
        // that is not a UserInfo, which includes null since instanceof is false for null.
        if (activity.isFinishing() || result == null || result.getCode() != 0
                || !(result.getData() instanceof UserInfo)) {
            return;
        }
        UserInfo info = (UserInfo) result.getData();
        activity.userInfo = info;
        activity.imageUrl = info.getImage_url();
        // A null or empty URL falls back to the bundled default head instead of going through the
        // loader.
        if (info.getImage_url() == null || info.getImage_url().length() == 0) {
            activity.userImage.setImageResource(R.drawable.ic_default_head);
        } else {
            ImageLoader.displayImage(info.getImage_url(), activity.userImage, activity.avatarOptions,
                    new ImageLoader.ProcessOptions(true));
        }
        activity.nickText.setText(info.getReal_name());
        activity.sexText.setText(activity.getString(genderText(info.getSex())));
        activity.mobileText.setText(info.getMobile());
    }

    /** Gender codes as GenderUpdateCallback reads them: 1 male, 2 female, anything else secret. */
    static int genderText(int gender) {
        // For example 2 gives the female string, while 0, 3 or -1 all give the secret string.
        return gender == 1 ? R.string.me_user_male : gender == 2 ? R.string.me_user_female : R.string.me_user_secret;
    }

    /** The uploaded avatar's URL goes into the profile, and AvatarUpdateCallback shows the result. */
    static void refreshUserImage(UserDataActivity activity) {
        // A failed initial load leaves userInfo null; a fresh UserInfo then carries only the image
        // URL to the server.
        if (activity.userInfo == null) {
            activity.userInfo = new UserInfo();
        }
        activity.userInfo.setImage_url(activity.imageUrl);
        activity.showProgress("正在修改头像");
        ApiConfigImpl.getClient().updateUserInfo(activity, activity.userInfo, new AvatarUpdateCallback(activity));
    }

    final void showProgress(String text) {
        // Each call builds a new dialog and overwrites the field; nothing in this class dismisses
        // it.
        progressDialog = new TextProgressDialog(this, text);
        // Not cancelable, so the user cannot back out of the dialog while the update request runs.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar_layout:
                // The item index goes to pickPhoto: 0 is the camera, 1 the gallery.
                new AlertDialog.Builder(this)
                        .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                pickPhoto(which);
                            }
                        }).show();
                break;
            case R.id.nick_layout:
                Intent intent = new Intent(this, ChangeNickActivity.class);
                // The nick is taken from the label, so ChangeNickActivity starts with what is on
                // screen.
                intent.putExtra("nick", nickText.getText().toString());
                startActivityForResult(intent, REQUEST_NICK);
                break;
            case R.id.sex_layout:
                // Maps dialog position to gender code, male 1, female 2, secret 0, matching
                // genderText; tapping the third item sends 0.
                final int[] codes = {1, 2, 0};
                new AlertDialog.Builder(this)
                        .setItems(new String[]{getString(R.string.me_user_male), getString(R.string.me_user_female),
                                getString(R.string.me_user_secret)}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                updateGender(codes[which]);
                            }
                        }).show();
                break;
            case R.id.password_layout:
                ChangePwdActivity.start(this);
                break;
            default:
                break;
        }
    }

    /** 0 takes a picture into tempPhotoFile, anything else picks an existing image. */
    final void pickPhoto(int which) {
        if (which == 0) {
            // The old photo is removed first so that an earlier capture cannot be taken for the
            // new one.
            if (tempPhotoFile.exists()) {
                tempPhotoFile.delete();
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, tempPhotoContentUri());
            try {
                // With no camera app the exception is only logged and nothing else happens.
                startActivityForResult(intent, REQUEST_CAMERA);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_GALLERY);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /** tempPhotoFile as a content URI of the app's FileProvider: Android 7 and later refuse file:// URIs in intents. */
    final Uri tempPhotoContentUri() {
        // The authority is the package name plus ".fileprovider" and has to match the provider
        // declared for the app, or getUriForFile fails.
        return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", tempPhotoFile);
    }

    final void updateGender(int gender) {
        // As in refreshUserImage, with no loaded profile only the gender goes to the server in a
        // fresh UserInfo.
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        userInfo.setSex(gender);
        showProgress("正在修改性别");
        ApiConfigImpl.getClient().updateUserInfo(this, userInfo, new GenderUpdateCallback(this, gender));
    }

    /**
     * Crops tempPhotoUri to a square with a crop app: one app is started directly, several are
     * offered in a chooser, none gives the photo error toast.
     */
    final void cropImage() {
        // Not a public platform action; only apps that declare it are found by the query below.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(tempPhotoUri, "image/*");
        // Read permission is granted so the crop app can open a content URI such as a FileProvider
        // or gallery URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // These extras ask for a 1:1 crop scaled to 200 by 200 and returned as a bitmap in the
        // result's "data" extra, which the REQUEST_CROP branch reads.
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
            // Each item gets its own copy of the intent pinned to that app's activity, so the
            // extras are the same but the target differs.
            item.intent = new Intent(intent);
            item.intent.setClassName(app.activityInfo.packageName, app.activityInfo.name);
            items.add(item);
            labels[i] = app.loadLabel(getPackageManager()).toString();
        }
        // A single app is started directly; with several, ChooserItemClickListener starts the
        // picked one and cancelling goes to PhotoCancelListener.
        if (items.size() == 1) {
            startActivityForResult(items.get(0).intent, REQUEST_CROP);
        } else {
            AlertDialog dialog = new AlertDialog.Builder(this).setTitle("选择裁剪应用")
                    .setItems(labels, new ChooserItemClickListener(this, items)).create();
            dialog.setOnCancelListener(new PhotoCancelListener(this));
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The nick result is handled before the RESULT_OK check because ChangeNickActivity answers
        // 6, not RESULT_OK.
        if (requestCode == REQUEST_NICK && resultCode == RESULT_NICK_CHANGED && data != null) {
            String nick = data.getStringExtra("nick");
            nickText.setText(nick);
            if (userInfo != null) {
                userInfo.setReal_name(nick);
            }
            setResult(RESULT_OK);
            return;
        }
        // Any other cancel or failure from camera, gallery or crop ends here without a message.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                // The camera may still be writing the file; the task waits for it, then crops.
                new UserDataPhotoTask(this).execute2();
                break;
            case REQUEST_GALLERY:
                if (data != null && data.getData() != null) {
                    tempPhotoUri = data.getData();
                    cropImage();
                }
                break;
            case REQUEST_CROP:
                // The crop app returns the bitmap itself in the "data" extra because return-data
                // was true; a missing extra means the crop gave nothing.
                Bitmap bitmap = data != null && data.getExtras() != null ? (Bitmap) data.getExtras().getParcelable("data") : null;
                // The bitmap is written over tempPhotoFile as JPEG so the upload sends a file; a
                // failed save gets the same error toast as a missing bitmap.
                if (bitmap != null && saveBitmap(bitmap, tempPhotoFile)) {
                    croppedBitmap = bitmap;
                    ApiConfigImpl.getClient().uploadImage(this, tempPhotoFile, new UserDataImageCallback(this));
                } else {
                    Toast.makeText(this, getString(R.string.userinfo_toast_photo_error), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    static boolean saveBitmap(Bitmap bitmap, File file) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG at quality 90; the return value is compress's own success flag.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The stream is closed on every path, including after a successful compress; a close
            // failure is only logged and does not change the returned value.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
