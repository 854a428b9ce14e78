/*
 * Starts the crop app the user picks in UserDataActivity's chooser dialog, using that
 * CropAppItem's intent and the REQUEST_CROP code.
 */
package com.solvoza.jiangtan.activity;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.ArrayList;

import crop.image.option.CropAppItem;

final class ChooserItemClickListener implements android.content.DialogInterface.OnClickListener {

    final UserDataActivity activity;
    final ArrayList items;

    ChooserItemClickListener(UserDataActivity userDataActivity, ArrayList arraylist) {
        activity = userDataActivity;
        items = arraylist;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is the clicked row index, so items must be in the order the dialog shows.
        Intent intent = ((CropAppItem)items.get(which)).intent;
        activity.startActivityForResult(intent, UserDataActivity.REQUEST_CROP);
    }
}
