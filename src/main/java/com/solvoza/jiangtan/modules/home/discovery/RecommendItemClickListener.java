/*
 * Click handler for a RecommendGridAdapter cell. It passes the position captured at bind time to
 * the adapter's listener, which is read when the click happens.
 */
package com.solvoza.jiangtan.modules.home.discovery;

import android.view.View;

final class RecommendItemClickListener
    implements android.view.View.OnClickListener
{

    final RecommendGridAdapter adapter;
    final RecommendGridAdapter.GridItemViewHolder holder;
    /**
     * If the holder is rebound, a new listener with the new position replaces this one only while
     * the adapter has a listener set.
     */
    final int position;

    RecommendItemClickListener(RecommendGridAdapter recommendgridadapter, RecommendGridAdapter.GridItemViewHolder griditemviewholder, int i)
    {
        super();
        adapter = recommendgridadapter;
        holder = griditemviewholder;
        position = i;
    }

    @Override
    public final void onClick(View view)
    {
        View itemView = holder.itemView;
        adapter.listener.onItemClick(position);
    }
}
