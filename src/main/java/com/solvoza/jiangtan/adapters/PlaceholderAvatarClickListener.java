/*
 * Opens the image viewer activity with no extras for comments whose user is unknown, starting it
 * from the owning CommentAdapter's context.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Intent;
import android.view.View;

import com.solvoza.jiangtan.activity.ImageShowerActivity;

final class PlaceholderAvatarClickListener implements View.OnClickListener {
    final CommentAdapter adapter;

    PlaceholderAvatarClickListener(CommentAdapter commentAdapter) {
        this.adapter =commentAdapter;
    }

    @Override
    public final void onClick(View v) {
        // Unlike AvatarClickListener, no "userHeaderUrl" extra is set here.
        Intent intent = new Intent(adapter.context, ImageShowerActivity.class);
        adapter.context.startActivity(intent);
    }
}
