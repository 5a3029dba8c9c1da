/*
 * Checks the Home tab of the main screen against the stub server. It covers the category list of
 * the section in Utility.ACTIVE_KEY, the offline and unreachable cases with their retry row, and
 * category taps that open HackList and count toward an interstitial. names reads each row through
 * a TextView cast, so a row whose root is not a TextView would break these tests.
 */
package com.bramerix.lifehackandlifefact.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerix.lifehackandlifefact.R;
import com.bramerix.lifehackandlifefact.ServerTestBase;
import com.bramerix.lifehackandlifefact.Utility;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends ServerTestBase {

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Collects the text of the attached rows in order; rows not attached to the RecyclerView are
     * not read.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i)));
        }
        return names;
    }

    @Test
    public void homeTabListsTheCategoriesOfTheChosenSection() throws Exception {
        // The id is cleared first, so the next assertion shows that starting the screen fills it
        // from the ANDROID_ID that ServerTestBase stored.
        Utility.USER_DEVICE_ID = "";
        MainActivity activity = start();
        assertEquals("device-1", Utility.USER_DEVICE_ID);
        final RecyclerView facts = activity.findViewById(R.id.recycler_view);
        // The Life Fact section has three categories in the stub data, in this order.
        waitFor(() -> facts.getChildCount() == 3);
        assertEquals(Arrays.asList("Health", "Science", "Space"), names(facts));

        // Switching ACTIVE_KEY and tapping Home reloads the tab for the Life Hack section; the
        // list is found again after the tap rather than reusing facts.
        Utility.ACTIVE_KEY = Utility.LIFE_HACK_KEY;
        activity.findViewById(R.id.tab_home).performClick();
        final RecyclerView hacks = activity.findViewById(R.id.recycler_view);
        waitFor(() -> hacks.getChildCount() == 2);
        assertEquals(Arrays.asList("Kitchen", "Travel"), names(hacks));
    }

    @Test
    public void offlineHomeShowsTheRetryRowAndRetryReloads() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, the retry row and the no_internet toast are already there when
        // setup returns, with no wait.
        shadowOf(cm).setActiveNetworkInfo(null);
        final MainActivity activity = start();
        View retry = activity.findViewById(R.id.retryLL);
        assertTrue(shown(retry));
        assertEquals(app().getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(network);
        retry.performClick();
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildCount() == 3);
        assertFalse(shown(retry));
    }

    @Test
    public void unreachableServerShowsTheRetryRow() throws Exception {
        pointAtNothing();
        final MainActivity activity = start();
        waitFor(() -> shown(activity.findViewById(R.id.retryLL)));
        // After a connection failure the spinner must be hidden as well as the retry row shown.
        assertFalse(shown(activity.findViewById(R.id.pbar)));
    }

    @Test
    public void everyThirdCategoryTapTakesTheAdPathAndEachTapOpensTheList() throws Exception {
        MainActivity activity = start();
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 3);
        SharedPreferences prefs = activity.getSharedPreferences("MYPREF", Context.MODE_PRIVATE);
        // AD_VIEW_COUNT_IMAGE steps 1, 2, 0, 1 over four taps; taps 0 and 3 create a new dialog
        // that is not showing once the looper idles, and the other taps leave the latest dialog
        // unchanged.
        int[] counts = {1, 2, 0, 1};
        for (int tap = 0; tap < 4; tap++) {
            Dialog before = ShadowDialog.getLatestDialog();
            // Row 1 is Science, category 2; every tap, ad path or not, must start HackList with
            // that CATID.
            list.getChildAt(1).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(counts[tap], prefs.getInt("AD_VIEW_COUNT_IMAGE", -1));
            // getNextStartedActivity consumes the intent, so each pass checks the one its own tap
            // started.
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(HackList.class.getName(), opened.getComponent().getClassName());
            assertEquals("2", opened.getStringExtra("CATID"));
            if (tap % 3 == 0) {
                assertNotSame(before, ShadowDialog.getLatestDialog());
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
            } else {
                assertSame(before, ShadowDialog.getLatestDialog());
            }
        }
    }
}
