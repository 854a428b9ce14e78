/*
 * Copies settings from the legacy config store into named preference files, once, guarded by the
 * flags second_convert and first_convert. Both flags default to true and are cleared before their
 * step runs. The first_convert step is nested inside the second_convert step, so it can run only
 * during the same call. It moves welcome, storage-card, display and user-account values. Once both
 * flags read false, the legacy config file is deleted.
 */
package com.solvoza.jiangtan.business.storage;

import android.content.Context;
import android.util.Log;

import com.lannorix.lib.api2.image.FormatUtils;
import com.solvoza.jiangtan.LannoRixApplication;

import java.io.File;

public class ConfigMigrator {
  private static final String TAG = ConfigMigrator.class.getSimpleName();

  public static void migrate() {
    PrefsEditor defaultEditor = AppSettings.getPrefs("Default");
    AppSettings.getInstance();

    boolean binaryVersion = defaultEditor.getBoolean("second_convert", true);
    if (binaryVersion) {
      // The flag is cleared and applied before any copying, so a failure partway through does not
      // cause the migration to run again.
      defaultEditor.putBoolean("second_convert", false).apply();
      // 转换第二版配置文件
      boolean autoExit = FormatUtils.parseBooleanSafe(AppSettings.getLegacyConfig("pref_setting_auto_exit"));
      // Legacy booleans are copied only when they parse as true; a false or unparseable value
      // leaves the key unset, so the reader's own default applies.
      if (autoExit) {
        defaultEditor.putBoolean("pref_setting_auto_exit", autoExit);
      }
      String key = AppSettings.getLegacyConfig("config_mobile_key");
      if (!FormatUtils.isBlank(key)) {
        defaultEditor.putString("config_mobile_key", key);
      }
      boolean notRememberPlayPosition =
          FormatUtils.parseBooleanSafe(AppSettings.getLegacyConfig("do_not_save_position"));
      Log.d(TAG, "before convertOnce notRememberPlayPosition == " + notRememberPlayPosition);
      if (notRememberPlayPosition) {
        defaultEditor.putBoolean("do_not_save_position", true).apply();
      }
      Log.d(TAG, "after convertOnce notRememberPlayPosition == "
          + defaultEditor.getBoolean("do_not_save_position", false));


      // Unlike the booleans, the exit minutes and the storage-card path below are written
      // unconditionally, whatever toIntSafe or getLegacyConfig returns for a missing key.
      int autoExitMinutes =
          FormatUtils.toIntSafe(AppSettings.getLegacyConfig("auto_exit_time_minutes"));
      defaultEditor.putInt("auto_exit_time_minutes", autoExitMinutes);

      boolean hasExitedByUser =
          FormatUtils.parseBooleanSafe(AppSettings.getLegacyConfig("has_exited_by_user"));
      if (hasExitedByUser) {
        defaultEditor.putBoolean("has_exited_by_user", hasExitedByUser);
      }

      boolean doNotWifiAutoDown =
          FormatUtils.parseBooleanSafe(AppSettings.getLegacyConfig("do_not_wifi_auto_down"));
      if (doNotWifiAutoDown) {
        defaultEditor.putBoolean("do_not_wifi_auto_down", doNotWifiAutoDown);
      }

      boolean notNewVersion =
          FormatUtils.parseBooleanSafe(AppSettings.getLegacyConfig("not_new_version"));
      if (notNewVersion) {
        defaultEditor.putBoolean("not_new_version", notNewVersion);
      }

      String storageCardPath = AppSettings.getLegacyConfig("user_select_storage_card_path");
      defaultEditor.putString("user_select_storage_card_path", storageCardPath);

      defaultEditor.apply();

      // This block sits inside the second_convert block, so it runs only on a call that also
      // performed the second conversion.
      boolean firstVersion = defaultEditor.getBoolean("first_convert", true);
      if (firstVersion) {
        defaultEditor.putBoolean("first_convert", false).apply();

        PrefsEditor welcomeEditor = AppSettings.getPrefs("welcom");

        boolean welcom = FormatUtils.parseBooleanSafe(AppSettings.getLegacyConfig("2.2_new_version_welcome"));
        if (welcom) {
          welcomeEditor.putBoolean("2.2_new_version_welcome", welcom);
        }
        boolean splashPlayed = FormatUtils.parseBooleanSafe(AppSettings.getLegacyConfig("cfg_splash_has_played"));
        if (splashPlayed) {
          welcomeEditor.putBoolean("cfg_splash_has_played", splashPlayed);
        }

        String splashImageUrl = AppSettings.getLegacyConfig("mNetSplashImageUrl");
        if (!FormatUtils.isBlank(splashImageUrl)) {
          welcomeEditor.putString("mNetSplashImageUrl", splashImageUrl);
        }

        // Only a positive timestamp is carried over.
        long saveTime = FormatUtils.parseLongSafe(AppSettings.getLegacyConfig("saveTime"));
        if (saveTime > 0) {
          welcomeEditor.putLong("saveTime", saveTime);
        }

        welcomeEditor.apply();

        String enableExternalSDCard = AppSettings.getLegacyConfig("enable_external_storage_card");
        // A present value is written even when it parses as false, unlike the keys above that are
        // copied only when true.
        if (enableExternalSDCard != null) {
          boolean enableExternalStorageCard = FormatUtils.parseBooleanSafe(enableExternalSDCard);
          AppSettings.getPrefs("user_sdcard_setting").putBoolean("enable_external_storage_card",
                                                                 enableExternalStorageCard).apply();
        }

        PrefsEditor editor = AppSettings.getPrefs("user_setting");
        boolean noDisplayAdFloat =
            FormatUtils.parseBooleanSafe(AppSettings.getLegacyConfig("do_not_show_float_window"));
        if (noDisplayAdFloat) {
          editor.putBoolean("do_not_show_float_window", noDisplayAdFloat).apply();
        }


        // The account is migrated only for a positive uid whose legacy token equals
        // config_user_key. On a mismatch the method returns at once, which also skips the
        // legacy-file deletion below.
        int uid = FormatUtils.toIntSafe(AppSettings.getLegacyConfig("user.uid"));
        if (uid > 0) {
          String token = AppSettings.getLegacyConfig("user.token");
          String key2 = AppSettings.getLegacyConfig("config_user_key");
          // Stop migrating when the stored token does not match the user key
          if (FormatUtils.isBlank(token) || FormatUtils.isBlank(key2) || !key2.equals(token)) {
            return;
          }

          String username = AppSettings.getLegacyConfig("user.username");
          String sex = AppSettings.getLegacyConfig("user.sex");
          String qq = AppSettings.getLegacyConfig("user.qq");
          String mobile = AppSettings.getLegacyConfig("user.moblie");
          String realName = AppSettings.getLegacyConfig("user.realname");
          String image = AppSettings.getLegacyConfig("user.image");
          String account = AppSettings.getLegacyConfig("user.account");

          PrefsEditor userInfoEditor = AppSettings.getPrefs("user_info");
          // Every profile field is written, even when its legacy value is null.
          userInfoEditor.putInt("user.uid", uid).putString("user.token", token)
              .putString("user.username", username).putString("user.sex", sex)
              .putString("user.qq", qq).putString("user.moblie", mobile)
              .putString("user.realname", realName).putString("user.image", image)
              .putString("user.account", account).apply();
        }

        // Both flags were cleared earlier in this call, so reaching this check normally deletes
        // the legacy config file from the private "config" directory.
        if (!defaultEditor.getBoolean("first_convert", true) && !defaultEditor.getBoolean("second_convert", true)) {
          File file =
              new File(LannoRixApplication.getInstance().getDir("config", Context.MODE_PRIVATE), "config");
          if (file.exists()) {
            file.delete();
          }
        }
      } // end if
    } // end if
  }
}
