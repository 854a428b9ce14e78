/*
 * Drives the search screens against the app host's server. The tests cover the hot words,
 * suggestions while typing, album results and search history; successive searches and a search
 * with no results; a failed result page asked for again on the next pull; and the system search
 * intent. Each test starts the host and builds an activity, then calls AppHost.settle so that
 * network answers reach the views before anything is asserted. searchFor is shared by the
 * successive-search test: it types a word, sends the search action and hands back the result list.
 */
package com.solvoza.jiangtan.modules.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Program;
import com.lannorix.lib.api2.model.SearchAlbum;
import com.solvoza.jiangtan.AppHost;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.Screen;
import com.solvoza.jiangtan.activity.MainActivity;
import com.solvoza.jiangtan.activity.SearchAlbumResultActivity;
import com.solvoza.jiangtan.activity.SearchableActivity;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.common.widget.TagLayout;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;

import java.util.Arrays;
import java.util.List;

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
        // The settle gives the hot-word request time to answer before the tag layout is read.
        AppHost.settle(1500);

        // hot words from the server, highlighted ones first
        TagLayout tags = (TagLayout) search.findViewById(R.id.hotWords);
        assertTrue(tags.getChildCount() > 3);
        assertEquals("儿歌", ((TextView) tags.getChildAt(0)).getText().toString());
        // Each tag must end inside the layout's measured bounds, so a word pushed past the
        // layout's width or height fails with its coordinates in the message.
        for (int i = 0; i < tags.getChildCount(); i++) { // all laid out inside the layout, several to a row
            View tag = tags.getChildAt(i);
            assertTrue(i + " at " + tag.getRight() + "," + tag.getBottom() + " in " + tags.getWidth() + "x" + tags.getHeight(),
                    tag.getRight() <= tags.getWidth() && tag.getBottom() <= tags.getHeight());
        }
        // The first two tags share a top edge, which shows that more than one word sits on a row.
        assertEquals(tags.getChildAt(0).getTop(), tags.getChildAt(1).getTop());

        // typing asks for suggestions
        search.actionBar.getSearchEditor().requestFocus();
        // With the editor focused, changing the text starts the suggestion request, and the settle
        // lets its answer fill the RecyclerView.
        search.actionBar.getSearchEditor().setText("睡前");
        AppHost.settle(1000);
        RecyclerView suggest = (RecyclerView) search.findViewById(R.id.searchSuggest);
        assertEquals(View.VISIBLE, suggest.getVisibility());
        assertTrue(suggest.getAdapter().getItemCount() > 0);
        // Screen.texts collects the strings of the first row's text views, so exactly one string
        // means the row holds the word alone.
        assertEquals(1, Screen.texts(suggest.getChildAt(0)).size()); // a row shows just its word

        // the search key runs the search: album results, the word joins the history
        search.actionBar.getSearchEditor().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.settle(1500);
        // The history is stored as comma-terminated words in shared preferences, so a single
        // search of 睡前 leaves "睡前,".
        assertEquals("睡前,", RuntimeEnvironment.getApplication()
                .getSharedPreferences("lannorix_search_history", Context.MODE_PRIVATE).getString("search_history_key", ""));
        PullToRefreshExpandableListView results = (PullToRefreshExpandableListView) search.findViewById(R.id.pull_refresh_list_view);
        ExpandableListView list = (ExpandableListView) results.getRefreshableView();
        // Child 0 of group 0 is the first album result, and it must be a SearchAlbum whose album
        // title holds the word.
        Object first = list.getExpandableListAdapter().getChild(0, 0);
        assertTrue(String.valueOf(first), first instanceof SearchAlbum);
        assertTrue(((SearchAlbum) first).getAlbum().getTitle().contains("睡前"));

        // a result opens the album
        list.performItemClick(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        assertEquals(AlbumTrackListActivity.class.getName(),
                shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void successiveSearchesShowTheirOwnResults() throws InterruptedException {
        AppHost.start();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
        AppHost.settle(1500);
        // Three searches run on the same activity, so each word's first row must come from its own
        // answer and not from the search before it.
        for (String word : new String[] {"儿歌", "故事", "动物"}) {
            ExpandableListView list = searchFor(search, word);
            // getChildAt counts only the rows on screen, hence the first visible position is
            // subtracted from the flat position.
            View row = list.getChildAt(list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0))
                    - list.getFirstVisiblePosition());
            String shown = ((TextView) row.findViewById(R.id.albumTitle)).getText().toString();
            assertTrue(word + " shows " + shown, shown.contains(word));
            // an album row shows its album part alone: the track and podcaster parts are hidden
            assertEquals(View.GONE, row.findViewById(R.id.contentLayout).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.podcasterLayout).getVisibility());
            assertFalse(row.findViewById(R.id.contentTitle).isShown() || row.findViewById(R.id.podcastTitle).isShown());
            list.performItemClick(row, list.getPositionForView(row), 0);
            // The started intent carries the album as the serializable "album" extra, and its
            // title must match the row that was clicked.
            Album opened = (Album) shadowOf(search).getNextStartedActivity().getSerializableExtra("album");
            assertEquals(shown, opened.getTitle());
        }
        // a word without results empties the list and shows the empty view over it, with the hot words
        ExpandableListView none = searchFor(search, "没有");
        assertEquals(0, none.getCount());
        // isShown alone would pass for a view of zero height, so the height check makes sure the
        // empty view was really laid out.
        assertTrue(none.getEmptyView().isShown() && none.getEmptyView().getHeight() > 0);
        TagLayout hotWords = (TagLayout) none.getEmptyView().findViewById(R.id.tag_group);
        assertEquals("儿歌", ((TextView) hotWords.getChildAt(0)).getText().toString());

        // the start page lists the history under one heading, the clear button below the last word
        search.actionBar.getSearchEditor().setText("");
        AppHost.settle(500);
        List<String> texts = Screen.texts(search.findViewById(R.id.frontLayout));
        assertEquals(Arrays.asList("历史", "没有", "动物", "故事", "儿歌", "清除记录"),
                texts.subList(Math.max(0, texts.size() - 6), texts.size()));
    }

    @Test
    public void aFailedAlbumPageIsAskedForAgainOnTheNextPull() {
        AppHost.start();
        // The address is saved so that it can be put back once the failing request has gone out.
        String server = System.getProperty("api.server");
        System.setProperty("api.server", "127.0.0.1:1"); // the first page's request finds no server
        Intent it = new Intent(RuntimeEnvironment.getApplication(), SearchAlbumResultActivity.class)
                .putExtra("SearchAlbumResult_search_word", "儿歌");
        SearchAlbumResultActivity albums = Robolectric.buildActivity(SearchAlbumResultActivity.class, it).setup().visible().get();
        AppHost.settle(1000);
        // The property is restored only after the settle, once the first page's request has
        // failed, so the next pull reaches the server.
        System.setProperty("api.server", server);
        PullToRefreshListView results = (PullToRefreshListView) albums.findViewById(R.id.album_result_list);
        // Header views are subtracted, so zero means the failed page added no result rows.
        assertEquals(0, results.getRefreshableView().getCount() - results.getRefreshableView().getHeaderViewsCount());

        // pulling up again loads the page that failed, the first
        albums.onPullUpToRefresh(results);
        AppHost.settle(1000);
        ListView list = results.getRefreshableView();
        assertTrue(list.getCount() > list.getHeaderViewsCount());
        // The first result row sits right after the headers, so the item at getHeaderViewsCount is
        // the first program loaded.
        assertTrue(((Program) list.getItemAtPosition(list.getHeaderViewsCount())).getTitle().contains("儿歌"));
    }

    @Test
    public void aSearchIntentSearchesItsQuery() {
        AppHost.start();
        // ACTION_SEARCH with SearchManager.QUERY is the intent the platform's search delivers, and
        // the activity must take its query from that extra.
        Intent it = new Intent(Intent.ACTION_SEARCH).setClass(RuntimeEnvironment.getApplication(), SearchableActivity.class)
                .putExtra(SearchManager.QUERY, "儿歌");
        SearchableActivity search = Robolectric.buildActivity(SearchableActivity.class, it).setup().visible().get();
        AppHost.settle(1500);
        assertEquals("儿歌", ((DTActionBar) search.findViewById(R.id.action_bar)).getSearchText());
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_result_view).getVisibility());
        GridView albums = (GridView) search.findViewById(R.id.album_gridview);
        assertTrue(((Program) albums.getItemAtPosition(0)).getTitle().contains("儿歌"));
    }

    /**
     * Focuses the editor and types the word, settles, then sends the search action and waits. It
     * returns the ExpandableListView inside the pull-to-refresh wrapper, which is where the rows
     * and positions are read.
     */
    private static ExpandableListView searchFor(SearchActivity search, String word) throws InterruptedException {
        search.actionBar.getSearchEditor().requestFocus();
        search.actionBar.getSearchEditor().setText(word);
        AppHost.settle(500);
        search.actionBar.getSearchEditor().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Thread.sleep(1000); // the answer arrives before the result page is laid out again
        AppHost.settle(1000);
        return (ExpandableListView) ((PullToRefreshExpandableListView) search.findViewById(R.id.pull_refresh_list_view)).getRefreshableView();
    }
}
