/*
 * Drives the category list screen, HackList, against the stub server from ServerTestBase. It
 * covers paging category 1 to the Finished toast, the skipped fifth slot, and empty, failing and
 * malformed replies with the retry row. It also covers the like, favourite, copy, share and
 * interstitial-count actions on the current page. Each test opens the screen with open, waits for
 * the first ten items with loaded, then reads or taps views of the current page through onPage.
 */
package com.bramerix.lifehackandlifefact.activities;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.bramerix.lifehackandlifefact.R;
import com.bramerix.lifehackandlifefact.ServerTestBase;
import com.bramerix.lifehackandlifefact.Utility;
import com.bramerix.lifehackandlifefact.VerticalViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HackListTest extends ServerTestBase {

    /** Opens a category's list from the main screen, as a category tap does. */
    private static HackList open(String categoryId) {
        // The main screen is built first, as behind a real category tap; the interstitial test
        // reads the static MainActivity.activity.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent intent = new Intent(app(), HackList.class).putExtra("CATID", categoryId);
        return Robolectric.buildActivity(HackList.class, intent).setup().get();
    }

    private static VerticalViewPager loaded(HackList activity) throws Exception {
        final VerticalViewPager pager = activity.findViewById(R.id.vPager);
        // The first page is expected to hold exactly ten items, so this waits for the pager to
        // show with that count; any other count fails after the ten-second wait.
        waitFor(() -> shown(pager) && pager.getAdapter().getCount() == 10);
        return pager;
    }

    @Test
    public void categoryListPagesToFinishedWithItsAdSlotAndToolbarBack() throws Exception {
        HackList activity = open("1");
        final VerticalViewPager pager = loaded(activity);
        // Once the page is in, the latest dialog must be dismissed, and with Utility.isAddShow
        // cleared by ServerTestBase the ad view is expected gone.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals("Health", text(onPage(pager, R.id.tv_category_name)));
        assertEquals("Drinking water before a meal can help you feel full sooner.", text(onPage(pager, R.id.tv_fact)));

        // Moving to 8, back to 7 and on to 8 is expected to fetch the next page: category 1 has
        // twelve items, so the count grows from 10 to 12.
        pager.setCurrentItem(8);
        pager.setCurrentItem(7);
        pager.setCurrentItem(8);
        waitFor(() -> pager.getAdapter().getCount() == 12);
        // With nothing left to fetch, reaching item 10 shows Finished and sets isFinished, and the
        // count stays at 12.
        pager.setCurrentItem(10);
        waitFor(() -> "Finished".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinished);
        assertEquals(12, pager.getAdapter().getCount());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyCategoryShowsTheServersMessageWithRetry() throws Exception {
        final HackList activity = open("99");
        waitFor(() -> shown(activity.findViewById(R.id.retryLL)));
        assertEquals("No items found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableServerOffersRetryWhichReloads() throws Exception {
        // The working host is kept so it can be restored before each retry.
        String host = System.getProperty("api.host");
        pointAtNothing();
        final HackList activity = open("1");
        waitFor(() -> shown(activity.findViewById(R.id.retryLL)));
        assertEquals("Try after sometime...", ShadowToast.getTextOfLatestToast());

        System.setProperty("api.host", host);
        activity.findViewById(R.id.retryLL).performClick();
        VerticalViewPager pager = loaded(activity);
        // After a good retry, the next-page fetch at item 8 fails too; the retry after it must
        // come back to exactly ten items, the first page again.
        pointAtNothing();
        pager.setCurrentItem(8);
        waitFor(() -> shown(activity.findViewById(R.id.retryLL)));
        System.setProperty("api.host", host);
        activity.findViewById(R.id.retryLL).performClick();
        loaded(activity);
    }

    @Test
    public void aReplyWithoutItsDataOffersRetry() throws Exception {
        // The reply is a JSON object without the data the screen reads, which must still end the
        // spinner and offer retry.
        answerAll("{\"success\":\"1\"}");
        final HackList activity = open("1");
        waitFor(() -> shown(activity.findViewById(R.id.retryLL)));
        assertFalse(shown(activity.findViewById(R.id.pbar)));
    }

    @Test
    public void theFifthItemIsSkippedInTheDirectionOfTheSwipe() throws Exception {
        VerticalViewPager pager = loaded(open("1"));
        // Index 5 is never rested on: from 4 a move to 5 lands on 6, and from 6 it lands back on
        // 4.
        pager.setCurrentItem(4);
        pager.setCurrentItem(5);
        assertEquals(6, pager.getCurrentItem());
        pager.setCurrentItem(5);
        assertEquals(4, pager.getCurrentItem());
    }

    @Test
    public void likeFlipsTheIconAtOnceThenShowsTheServersTotal() throws Exception {
        final VerticalViewPager pager = loaded(open("1"));
        View like = onPage(pager, R.id.img_like);
        assertEquals(R.drawable.like, icon(like));
        like.performClick();
        // The icon flips as soon as the tap is handled; the total changes only when the server's
        // count arrives.
        assertEquals(R.drawable.likefilled, icon(like));
        waitFor(() -> "1".equals(text(onPage(pager, R.id.tv_total_like))));
        assertEquals(R.drawable.likefilled, icon(onPage(pager, R.id.img_like)));

        // The page is looked up afresh after each reply; a second tap undoes the like, so the
        // total falls to 0 and the outline returns.
        onPage(pager, R.id.img_like).performClick();
        waitFor(() -> "0".equals(text(onPage(pager, R.id.tv_total_like))));
        assertEquals(R.drawable.like, icon(onPage(pager, R.id.img_like)));
    }

    @Test
    public void favouriteFlipsTheStarThenShowsTheTotalAndAnAnswerOfTwoKeepsTheTap() throws Exception {
        final VerticalViewPager pager = loaded(open("1"));
        View star = onPage(pager, R.id.img_fav);
        star.performClick();
        assertEquals(R.drawable.starfilled, icon(star));
        waitFor(() -> "1".equals(text(onPage(pager, R.id.tv_total_fav))));

        // With the device id emptied, the request is expected to be refused: a toast shows, the
        // star keeps the tapped outline and the total stays at the first tap's 1.
        Utility.USER_DEVICE_ID = "";
        onPage(pager, R.id.img_fav).performClick();
        waitFor(() -> "Try after some time".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.star, icon(onPage(pager, R.id.img_fav)));
        assertEquals("1", text(onPage(pager, R.id.tv_total_fav)));
    }

    @Test
    public void copyPutsTheTextOnTheClipboard() throws Exception {
        HackList activity = open("1");
        onPage(loaded(activity), R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Drinking water before a meal can help you feel full sooner.",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareSendsTheText() throws Exception {
        HackList activity = open("1");
        onPage(loaded(activity), R.id.tv_share).performClick();
        // Share starts an ACTION_SEND intent whose EXTRA_TEXT is the same fact that copy puts on
        // the clipboard.
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Drinking water before a meal can help you feel full sooner.", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void everyThirdItemActionLoadsAnInterstitial() throws Exception {
        HackList activity = open("1");
        View copy = onPage(loaded(activity), R.id.tv_copy);
        SharedPreferences prefs = activity.getSharedPreferences("MYPREF", Context.MODE_PRIVATE);
        // AD_VIEW_COUNT_ACTION in MYPREF steps 1, 2, 0, 1 over four taps, wrapping after three;
        // taps 0 and 3, which leave it at 1, load an interstitial.
        int[] counts = {1, 2, 0, 1};
        for (int tap = 0; tap < 4; tap++) {
            // Clearing the field before each tap means a non-null value afterwards shows that this
            // tap loaded the ad.
            MainActivity.activity.mInterstitialAd = null;
            copy.performClick();
            assertEquals(counts[tap], prefs.getInt("AD_VIEW_COUNT_ACTION", -1));
            if (tap % 3 == 0) {
                assertNotNull(MainActivity.activity.mInterstitialAd);
            } else {
                assertNull(MainActivity.activity.mInterstitialAd);
            }
        }
    }
}
