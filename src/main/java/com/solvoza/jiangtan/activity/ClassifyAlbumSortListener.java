/*
 * On click, builds a list of two sort choices: id "0" named with the hotest string and id "1"
 * named with the newest string, in that order.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.model.TempItem;
import com.solvoza.jiangtan.R;

import java.util.ArrayList;
import java.util.List;

final class ClassifyAlbumSortListener implements View.OnClickListener {
    final ClassifyAlbumListActivity activity;

    ClassifyAlbumSortListener(ClassifyAlbumListActivity classifyalbumlistactivity) {
        activity = classifyalbumlistactivity;
    }

    @Override
    public final void onClick(View view) {
        Object obj = new ArrayList();
        TempItem tempitem = new TempItem();
        tempitem.setId("0");
        tempitem.setName(activity.getString(R.string.hotest));
        TempItem tempitem1 = new TempItem();
        tempitem1.setId("1");
        tempitem1.setName(activity.getString(R.string.newest));
        ((List) (obj)).add(tempitem);
        ((List) (obj)).add(tempitem1);
    }
}
