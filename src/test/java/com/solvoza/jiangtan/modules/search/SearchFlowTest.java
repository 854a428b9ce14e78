package com.solvoza.jiangtan.modules.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.lannorix.lib.api2.model.SearchAlbum;
import com.solvoza.jiangtan.AppHost;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.MainActivity;
import com.solvoza.jiangtan.common.widget.TagLayout;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchFlowTest {

    @Test
    public void hotWordSuggestionsResultsAndHistory() {
        AppHost.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_search).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started).setup().visible().get();
        AppHost.settle(1500);

        // hot words from the server, highlighted ones first
        TagLayout tags = (TagLayout) search.findViewById(R.id.hotWords);
        assertTrue(tags.getChildCount() > 3);
        assertEquals("儿歌", ((TextView) tags.getChildAt(0)).getText().toString());

        // typing asks for suggestions
        search.actionBar.getSearchEditor().requestFocus();
        search.actionBar.getSearchEditor().setText("睡前");
        AppHost.settle(1000);
        RecyclerView suggest = (RecyclerView) search.findViewById(R.id.searchSuggest);
        assertEquals(View.VISIBLE, suggest.getVisibility());
        assertTrue(suggest.getAdapter().getItemCount() > 0);

        // the search key runs the search: album results, the word joins the history
        search.actionBar.getSearchEditor().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.settle(1500);
        assertEquals("睡前,", RuntimeEnvironment.getApplication()
                .getSharedPreferences("lannorix_search_history", Context.MODE_PRIVATE).getString("search_history_key", ""));
        PullToRefreshExpandableListView results = (PullToRefreshExpandableListView) search.findViewById(R.id.pull_refresh_list_view);
        ExpandableListView list = (ExpandableListView) results.l();
        Object first = list.getExpandableListAdapter().getChild(0, 0);
        assertTrue(String.valueOf(first), first instanceof SearchAlbum);
        assertTrue(((SearchAlbum) first).getAlbum().getTitle().contains("睡前"));

        // a result opens the album
        list.performItemClick(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        assertEquals(AlbumTrackListActivity.class.getName(),
                shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }
}
