/*
 * Click handler for a RankAdapter row that reports the row's position to the adapter's listener.
 */
package com.solvoza.jiangtan.modules.home.discovery;

import android.view.View;

final class HomeItemClickListener
    implements android.view.View.OnClickListener
{

    final RankAdapter adapter;
    final int position;
    final RankAdapter.RankViewHolder holder;

    HomeItemClickListener(RankAdapter rankadapter, RankAdapter.RankViewHolder rankviewholder, int i)
    {
        super();
        adapter = rankadapter;
        holder = rankviewholder;
        position = i;
    }

    @Override
    public final void onClick(View view)
    {
        View itemView = holder.itemView;
        // The position was fixed when this listener was created, and adapter.listener is read at
        // click time, so it must be set before the click.
        adapter.listener.onItemClick(position);
    }
}
