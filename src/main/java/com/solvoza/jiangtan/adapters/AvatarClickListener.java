/*
 * Opens the image viewer activity for a commenter's avatar, passing the user's image URL under the
 * "userHeaderUrl" extra and starting it from the owning CommentAdapter's context.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Intent;
import android.view.View;

import com.lannorix.lib.api2.model.UserInfo;
import com.solvoza.jiangtan.activity.ImageShowerActivity;

final class AvatarClickListener implements View.OnClickListener {
    final UserInfo userInfo;
    final CommentAdapter adapter;

    AvatarClickListener(CommentAdapter commentAdapter, UserInfo userInfo) {
        this.adapter = commentAdapter;
        this.userInfo =userInfo;
    }

    @Override
    public final void onClick(View v) {
        // The URL is read at click time from the UserInfo captured when the row was built.
        Intent intent = new Intent(adapter.context, ImageShowerActivity.class);
        intent.putExtra("userHeaderUrl",userInfo.getImage_url());
        adapter.context.startActivity(intent);
    }
}
