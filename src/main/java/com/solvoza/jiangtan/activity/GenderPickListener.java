/*
 * Fills UserInfoActivity's gender field with the label for the row picked in a gender dialog.
 */
package com.solvoza.jiangtan.activity;

import android.content.DialogInterface;

import com.solvoza.jiangtan.R;

final class GenderPickListener implements android.content.DialogInterface.OnClickListener {

    final UserInfoActivity activity;

    GenderPickListener(final UserInfoActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Row 0 gives male, row 1 female, and any other index the secret label. This order differs
        // from the codes GenderUpdateCallback uses: 0 secret, 1 male, 2 female.
        switch(which) {
            case 0:
                activity.genderEdit.setText(activity.getString(R.string.me_user_male));
                break;

            case 1:
                activity.genderEdit.setText(activity.getString(R.string.me_user_female));
                break;

            default:
                activity.genderEdit.setText(activity.getString(R.string.me_user_secret));
                break;
        }
    }
}
