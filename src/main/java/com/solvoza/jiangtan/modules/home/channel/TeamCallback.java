/*
 * Turns the category response into ChannelFragment's grids and decides when the channel page
 * leaves its loading or empty state. onSuccess and onResponse each replace the fragment's teams
 * with the result and add one grid per team, but differ in the click listener they attach, the top
 * margin, and whether teamLayout is emptied first. onFinish then shows content if any teams are
 * held and the empty state otherwise.
 */
package com.solvoza.jiangtan.modules.home.channel;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Category;
import com.lannorix.lib.api2.model2.Team;
import com.lannorix.lib.api2.model2.TeamData;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.adapters.ChannelListAdapter;
import com.solvoza.jiangtan.common.widget.HeightAtMostGridView;
import com.solvoza.lib.util.MiscUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one two-column grid per team in teamLayout. Cached and fresh results are both read as
 * team data and rendered.
 */
final class TeamCallback extends RequestCallback
{
    final ChannelFragment fragment;

    TeamCallback(ChannelFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(ApiResult apiResult)
    {
        super.onSuccess(apiResult);
        // Returns early without a live activity, because the grid adapters are built with it.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
        {
            return;
        }
        if (fragment.isAdded())
        {
            TeamData data = (TeamData) apiResult.getData();
            // A null payload returns without touching the views; onFinish then judges the empty
            // state from the teams held before.
            if (data == null)
            {
                return;
            }
            // A null team list makes the loop below throw inside the try; the error is logged and
            // the null check after the loop leaves the empty view as it was.
            fragment.teams = (ArrayList<Team>) data.getTeam();
            try
            {
                Team team;
                LinearLayout.LayoutParams params;
                for (int i = 0; i < fragment.teams.size(); i++)
                {
                    team = fragment.teams.get(i);
                    List<Category> category = team.getData_list();
                    // Each grid is two columns wide and gets the team's categories for both its
                    // adapter and its click listener, so a tapped position indexes the same list
                    // the cell was drawn from.
                    HeightAtMostGridView gv_team = new HeightAtMostGridView(LannoRixApplication.getInstance().getApplicationContext());
                    gv_team.setNumColumns(2);
                    gv_team.setAdapter(new ChannelListAdapter(fragment.getActivity(), category));
                    // i + 1 numbers the grids from 1 in the logged event names.
                    gv_team.setOnItemClickListener(new CategoryGridClickListener(this, category, i + 1));
                    gv_team.setBackgroundResource(R.color.white);
                    params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // Team grids have a 7dp top gap here and 10dp on the response path.
                    params.setMargins(0, MiscUtil.dpToPx(7.0F), 0, 0);
                    gv_team.setLayoutParams(params);
                    // Grids are appended after whatever teamLayout already holds; this path does
                    // not remove earlier ones.
                    fragment.teamLayout.addView(gv_team);
                }
            }
            catch (Exception e)
            {
                // Grids added before the failure stay in teamLayout.
                Log.e("TeamCallback", "Failed to build team grids", e);
            }

            // Content is shown once at least one team arrived, even if building a later grid
            // failed.
            if (fragment.teams != null && fragment.teams.size() > 0)
            {
                fragment.emptyView.hideAll();
                fragment.mPullRefreshScrollView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onResponse(ApiResult apiResult)
    {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
        {
            return;
        }
        if (fragment.isAdded())
        {
            // The container is cleared first so grids are not duplicated.
            TeamData data = (TeamData) apiResult.getData();
            if (data == null)
            {
                return;
            }
            fragment.teams = (ArrayList<Team>) data.getTeam();
            fragment.teamLayout.removeAllViews();
            try
            {
                Team team;
                LinearLayout.LayoutParams params;
                for (int i = 0; i < fragment.teams.size(); i++)
                {
                    team = fragment.teams.get(i);
                    List<Category> category = team.getData_list();
                    // Here the Application object is the grid's context, where onSuccess passes
                    // its application context.
                    HeightAtMostGridView gv_team = new HeightAtMostGridView(LannoRixApplication.getInstance());
                    gv_team.setNumColumns(2);
                    gv_team.setAdapter(new ChannelListAdapter(fragment.getActivity(), category));
                    // Grids built on the response path use CategoryClickListener, which logs title
                    // and id instead of type and seat.
                    gv_team.setOnItemClickListener(new CategoryClickListener(this, category));
                    gv_team.setBackgroundResource(R.color.white);
                    params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.setMargins(0, MiscUtil.dpToPx(10.0F), 0, 0);
                    gv_team.setLayoutParams(params);
                    fragment.teamLayout.addView(gv_team);
                }
            }
            catch (Exception e)
            {
                Log.e("TeamCallback", "Failed to build team grids on error result", e);
            }

            if (fragment.teams != null && fragment.teams.size() > 0)
            {
                fragment.emptyView.hideAll();
                fragment.mPullRefreshScrollView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onFailure(ApiResult apiResult)
    {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
        {
            return;
        }
        if (!fragment.isAdded())
        {
        }
    }

    @Override
    public final void onFinish(ApiResult apiResult)
    {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
        {
            return;
        }

        if (fragment.isAdded())
        {
            // teams starts as an empty list, so a first request that yields nothing shows the
            // empty state with its retry button, while after an earlier load a later empty finish
            // keeps the old grids visible.
            if ((fragment.teams != null && fragment.teams.size() > 0))
            {
                fragment.emptyView.hideAll();
                fragment.mPullRefreshScrollView.setVisibility(View.VISIBLE);
            }
            else
            {
                fragment.emptyView.showEmptyState();
            }
        }
    }
}
