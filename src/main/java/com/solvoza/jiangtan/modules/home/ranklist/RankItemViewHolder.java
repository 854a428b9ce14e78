/*
 * Base holder for ranked rows: bindRank shows a medal image for the first three positions and a
 * 1-based rank number for every later one, hiding the other view.
 */
package com.solvoza.jiangtan.modules.home.ranklist;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvoza.jiangtan.R;

public class RankItemViewHolder extends RecyclerView.ViewHolder {
    public TextView rankNumber;
    public ImageView medalImage;

    public RankItemViewHolder(View view) {
        super(view);
        medalImage = (ImageView)view.findViewById(R.id.medal);
        rankNumber = (TextView)view.findViewById(R.id.rankNumber);
    }

    /**
     * Both views are hidden first because holders are reused, and exactly one is then made
     * visible. Position is zero-based, so position 0 gets no_1_medal and position 3 shows the text
     * "4".
     */
    public final void bindRank(int position) {
        medalImage.setVisibility(View.GONE);
        rankNumber.setVisibility(View.GONE);
        if (position < 3) {
            // top three use the no_1_medal to no_3_medal drawables
            String name = "no_" + (position+1) + "_medal";
            Resources res = medalImage.getResources();
            // The drawable is looked up by name at runtime, and getIdentifier returns 0 when no
            // drawable has that name.
            int resId = res.getIdentifier(name, "drawable", medalImage.getContext().getPackageName());
            medalImage.setImageResource(resId);
            medalImage.setVisibility(View.VISIBLE);
        } else {
            rankNumber.setText((position+1) + "");
            rankNumber.setVisibility(View.VISIBLE);
        }
    }
}
