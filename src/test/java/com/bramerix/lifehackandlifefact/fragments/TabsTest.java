/*
 * Exercises the Latest, Trending and Bookmarks tabs of the main screen, and Home where a case
 * spans all four, against the stub server. Tests seed likes and favourites through post as other
 * devices would. They open a tab with openTab and wait for an exact item count with loaded. Then
 * they page, tap or swap the server to check paging to Finished, order by likes, this device's
 * bookmarks, retry after failures, and replies without data.
 */
package com.bramerix.lifehackandlifefact.fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bramerix.lifehackandlifefact.R;
import com.bramerix.lifehackandlifefact.ServerTestBase;
import com.bramerix.lifehackandlifefact.VerticalViewPager;
import com.bramerix.lifehackandlifefact.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TabsTest extends ServerTestBase {

    /** The main screen with one of its tabs opened by a tap. */
    private static MainActivity openTab(int tab) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(tab).performClick();
        return activity;
    }

    private static VerticalViewPager loaded(MainActivity activity, final int count) throws Exception {
        final VerticalViewPager pager = activity.findViewById(R.id.vPager);
        waitFor(() -> shown(pager) && pager.getAdapter().getCount() == count);
        return pager;
    }

    @Test
    public void latestTabShowsTheNewestItemsPagedToFinished() throws Exception {
        // The Latest tab opens with its newest item first, a Space fact.
        final VerticalViewPager pager = loaded(openTab(R.id.tab_latest), 10);
        assertEquals("Light from the Sun takes about eight minutes to reach Earth.", text(onPage(pager, R.id.tv_fact)));
        assertEquals("Space", text(onPage(pager, R.id.tv_category_name)));

        // Moving to 8, back to 7 and on to 8 is expected to fetch the rest: Latest then holds
        // seventeen items, and reaching item 15 shows Finished with no further growth.
        pager.setCurrentItem(8);
        pager.setCurrentItem(7);
        pager.setCurrentItem(8);
        waitFor(() -> pager.getAdapter().getCount() == 17);
        pager.setCurrentItem(15);
        waitFor(() -> "Finished".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(17, pager.getAdapter().getCount());
    }

    @Test
    public void trendingTabShowsTheMostLikedFirstAndNothingWhenNoneAreLiked() throws Exception {
        // Nothing is liked yet, so Trending shows the nobookmark view instead of the pager.
        MainActivity empty = openTab(R.id.tab_trending);
        final View nothing = empty.findViewById(R.id.nobookmark);
        waitFor(() -> shown(nothing));
        assertFalse(shown(empty.findViewById(R.id.vPager)));

        // Two other devices like 122 and this device likes 105, so Trending lists two items with
        // 122 first on two likes; its icon stays outlined because device-1 has not liked it.
        post("hackandfact/lifefact/lifefact-like.php", "deviceid", "device-2", "postid", "122", "status", "1");
        post("hackandfact/lifefact/lifefact-like.php", "deviceid", "device-3", "postid", "122", "status", "1");
        post("hackandfact/lifefact/lifefact-like.php", "deviceid", "device-1", "postid", "105", "status", "1");
        final VerticalViewPager pager = loaded(openTab(R.id.tab_trending), 2);
        assertEquals("2", text(onPage(pager, R.id.tv_total_like)));
        assertEquals(R.drawable.like, icon(onPage(pager, R.id.img_like)));

        // This device's like raises 122 to three and fills the icon.
        onPage(pager, R.id.img_like).performClick();
        waitFor(() -> "3".equals(text(onPage(pager, R.id.tv_total_like))));
        assertEquals(R.drawable.likefilled, icon(onPage(pager, R.id.img_like)));
    }

    @Test
    public void bookmarksTabShowsThisDevicesFavouritesAndUnfavouringRemovesThem() throws Exception {
        final View nothing = openTab(R.id.tab_bookmarks).findViewById(R.id.nobookmark);
        waitFor(() -> shown(nothing));

        // Two favourites go to device-1 and one to device-2; only device-1's two are listed, since
        // ServerTestBase runs the app as device-1.
        post("hackandfact/lifefact/favourite.php", "deviceid_fav", "device-1", "postid_fav", "121", "fav_status", "1");
        post("hackandfact/lifefact/favourite.php", "deviceid_fav", "device-1", "postid_fav", "131", "fav_status", "1");
        post("hackandfact/lifefact/favourite.php", "deviceid_fav", "device-2", "postid_fav", "132", "fav_status", "1");
        MainActivity activity = openTab(R.id.tab_bookmarks);
        final VerticalViewPager pager = loaded(activity, 2);
        assertEquals("Water expands by about nine percent when it freezes.", text(onPage(pager, R.id.tv_fact)));
        assertEquals(R.drawable.starfilled, icon(onPage(pager, R.id.img_fav)));

        // Unfavouring on this tab removes the item, so the other favourite moves onto the current
        // page; removing that one too leaves an empty, hidden pager and the nobookmark view.
        onPage(pager, R.id.img_fav).performClick();
        waitFor(() -> "A day on Venus is longer than its year.".equals(text(onPage(pager, R.id.tv_fact))));
        onPage(pager, R.id.img_fav).performClick();
        final View emptyText = activity.findViewById(R.id.nobookmark);
        waitFor(() -> shown(emptyText));
        assertEquals(0, pager.getAdapter().getCount());
        assertFalse(shown(pager));
    }

    @Test
    public void trendingAndBookmarksPageOnToFinished() throws Exception {
        // Items 101 to 111 each get one like and one favourite for device-1, eleven in all, so
        // both tabs have one item beyond the first page of ten.
        for (int id = 101; id <= 111; id++) {
            post("hackandfact/lifefact/lifefact-like.php", "deviceid", "device-2", "postid", "" + id, "status", "1");
            post("hackandfact/lifefact/favourite.php", "deviceid_fav", "device-1", "postid_fav", "" + id, "fav_status", "1");
        }
        for (int tab : new int[]{R.id.tab_trending, R.id.tab_bookmarks}) {
            MainActivity activity = openTab(tab);
            final VerticalViewPager pager = loaded(activity, 10);
            pager.setCurrentItem(8);
            pager.setCurrentItem(7);
            pager.setCurrentItem(8);
            waitFor(() -> pager.getAdapter().getCount() == 11);
            // The previous tab's Finished toast is cleared so that the wait below passes only on
            // this tab's own.
            ShadowToast.reset();
            pager.setCurrentItem(9);
            waitFor(() -> "Finished".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(11, pager.getAdapter().getCount());

            // Calling getData on the shown fragment is expected to start over at the first ten
            // items and let paging fetch the eleventh again after Finished.
            Fragment shownTab = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            if (shownTab instanceof TrendingFragment) {
                ((TrendingFragment) shownTab).getData();
            } else {
                ((BookmarkFragment) shownTab).getData();
            }
            loaded(activity, 10);
            pager.setCurrentItem(8);
            waitFor(() -> pager.getAdapter().getCount() == 11);
        }
    }

    @Test
    public void retryAfterAFailedLaterPageReloadsTheFirstPageOnce() throws Exception {
        // Eleven favourites give Bookmarks an item beyond its first page, as the stub data does
        // for Latest.
        for (int id = 101; id <= 111; id++) {
            post("hackandfact/lifefact/favourite.php", "deviceid_fav", "device-1", "postid_fav", "" + id, "fav_status", "1");
        }
        String host = System.getProperty("api.host");
        for (int tab : new int[]{R.id.tab_latest, R.id.tab_bookmarks}) {
            MainActivity activity = openTab(tab);
            VerticalViewPager pager = loaded(activity, 10);
            // With a dead port, the next-page fetch at item 8 fails and shows retry.
            pointAtNothing();
            pager.setCurrentItem(8);
            final View retry = activity.findViewById(R.id.retryLL);
            waitFor(() -> shown(retry));

            System.setProperty("api.host", host);
            retry.performClick();
            // The pager must hold exactly ten again: the retry reloads the first page once rather
            // than adding to the ten already shown.
            loaded(activity, 10);
        }
    }

    @Test
    public void leavingATabBeforeItsReplyArrivesIsQuiet() throws Exception {
        // Each tab's request fails only after Home has replaced the tab; the test passes if that
        // late failure raises nothing and Home shows its own retry row.
        pointAtNothing();
        for (int tab : new int[]{R.id.tab_latest, R.id.tab_trending, R.id.tab_bookmarks}) {
            final MainActivity activity = openTab(tab);
            activity.findViewById(R.id.tab_home).performClick();
            waitFor(() -> shown(activity.findViewById(R.id.retryLL)));
        }
    }

    @Test
    public void aReplyWithoutItsDataEndsTheSpinner() throws Exception {
        // Every request gets a JSON object without the expected data.
        answerAll("{\"success\":\"1\"}");
        for (int tab : new int[]{R.id.tab_home, R.id.tab_latest, R.id.tab_trending, R.id.tab_bookmarks}) {
            final MainActivity activity = openTab(tab);
            waitFor(() -> !shown(activity.findViewById(R.id.pbar)));
            // Home and Bookmarks answer with the retry row, while Latest and Trending show a
            // visible pager with no items, which loaded with count 0 checks.
            boolean list = tab == R.id.tab_latest || tab == R.id.tab_trending;
            assertEquals(!list, shown(activity.findViewById(R.id.retryLL)));
            if (list) {
                loaded(activity, 0);
            }
        }
    }

    @Test
    public void latestOfflineOrUnreachableOffersRetryWhichReloads() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // Offline, the Latest tab shows retry and the no_internet toast at once.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = openTab(R.id.tab_latest);
        View retry = activity.findViewById(R.id.retryLL);
        assertTrue(shown(retry));
        assertEquals(app().getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(network);
        String host = System.getProperty("api.host");
        // Online but unreachable, a retry fails with its toast and keeps the row; with the host
        // restored, the next retry loads ten items.
        pointAtNothing();
        retry.performClick();
        waitFor(() -> "Try after sometime...".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(retry));

        System.setProperty("api.host", host);
        retry.performClick();
        loaded(activity, 10);
    }

    @Test
    public void latestFirstPageOfNothingShowsTheServersMessageWithRetry() throws Exception {
        server.stop(0);
        // A new server over an empty temporary data file leaves Latest's first page empty, which
        // shows the server's message and retry.
        server = ApiServer.start(0, File.createTempFile("empty", ".tsv").getPath());
        System.setProperty("api.host", "http://127.0.0.1:" + server.getAddress().getPort());
        final View retry = openTab(R.id.tab_latest).findViewById(R.id.retryLL);
        waitFor(() -> shown(retry));
        assertEquals("No items found", ShadowToast.getTextOfLatestToast());
    }
}
