/*
 * Opens ImageShowerActivity for a replier's avatar, passing its URL in the "userHeaderUrl" extra
 * and starting it from the reply adapter's context.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Intent;
import android.view.View;

import com.solvoza.jiangtan.activity.ImageShowerActivity;

final class ReplyAvatarClickListener
  implements View.OnClickListener
{
  final ReplyMessageAdapter adapter;
  final String url;

  ReplyAvatarClickListener(ReplyMessageAdapter paramReplyMessageAdapter, String paramString)
  {
    this.adapter = paramReplyMessageAdapter;
    this.url = paramString;
  }

  @Override
  public final void onClick(View v) {
    Intent intent = new Intent(this.adapter.context, ImageShowerActivity.class);
    // The URL may be empty when the row showed the default head.
    intent.putExtra("userHeaderUrl", this.url);
    this.adapter.context.startActivity(intent);
  }
}
