/*
 * Opens ImageShowerActivity when an avatar is tapped, passing the URL fixed at construction under
 * the userHeaderUrl extra and starting it from the adapter's context.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Intent;
import android.view.View;

import com.solvoza.jiangtan.activity.ImageShowerActivity;

final class UserHeaderClickListener implements View.OnClickListener {
    
    final PopularAdapter adapter;
    final String url;
    
    UserHeaderClickListener(PopularAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ImageShowerActivity.class);
        intent.putExtra("userHeaderUrl", url);
        adapter.context.startActivity(intent);
    }

}
