package com.lannorix.lib.api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.lannorix.contentserver.ContentServer;
import com.lannorix.lib.api2.model.PageResult;
import com.lannorix.lib.api2.model.SearchAlbum;
import com.lannorix.lib.api2.model.SearchAll;
import com.lannorix.lib.api2.model.SearchContent;
import com.lannorix.lib.api2.reconstruct.AbstractCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Search through the app's SearchApi (the japi host) against the running content-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContentServerSearchTest {

    private SearchApi search;
    private Context context;

    @Before
    public void setUp() throws Exception {
        ContentServer.startForApp();
        context = RuntimeEnvironment.getApplication();
        Field instance = SearchApi.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        search = SearchApi.getInstance(new ContentServerTest.StandInConfig(context));
    }

    @Test
    public void searchFindsAlbumsAndTracksByTitle() throws Exception {
        Result<SearchAll> all = new Result<>();
        search.searchAll(context, "晚安", all);
        SearchAll found = all.await();

        assertEquals(2, found.getAlbumCount());
        for (SearchAlbum album : found.getAlbumList()) {
            assertTrue(album.getAlbum().getTitle(), album.getAlbum().getTitle().contains("晚安"));
        }
        assertFalse(found.hasNextAlbum());
        // tracks match by their own title or their album's: the 5 + 3 tracks of the two albums
        assertEquals(8, found.getTrackCount());
        for (SearchContent track : found.getTrackList()) {
            assertTrue(track.getContent().getTitle().contains("晚安") || track.getAlbum().getTitle().contains("晚安"));
        }
        assertEquals(0, found.getPodcasterCount());
    }

    @Test
    public void podcasterSearchMatchesNames() throws Exception {
        Result<PageResult> page = new Result<>();
        search.searchPodcast(context, "老师", 1, page);
        PageResult found = page.await();
        assertEquals(1, found.getDataList().size());
        assertEquals(1, found.getPage().getTotal_count());
    }

    @Test
    public void searchWithoutMatchesIsEmpty() throws Exception {
        Result<PageResult> page = new Result<>();
        search.searchAlbum(context, "火箭", 1, page);
        PageResult found = page.await();
        assertEquals(0, found.getPage().getTotal_count());
        assertTrue(found.getDataList() == null || found.getDataList().isEmpty());
    }

    /** Keeps what reached a SearchApi callback. */
    private static final class Result<T> extends AbstractCallback<T> {
        T data;
        String error;
        boolean finished;

        @Override
        public void onSuccess(T result) {
            data = result;
            finished = true;
        }

        @Override
        public void onError(int code, String message) {
            error = code + " " + message;
            finished = true;
        }

        T await() throws InterruptedException {
            long end = System.currentTimeMillis() + 15000;
            while (!finished && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue("request did not finish", finished);
            assertEquals(null, error);
            assertNotNull(data);
            return data;
        }
    }
}
