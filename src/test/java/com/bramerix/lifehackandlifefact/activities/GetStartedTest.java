/*
 * Tests the launcher screen GetStarted against the stub server from ServerTestBase. The tests
 * cover the other-apps list and its store link, the rate dialog, sharing, the empty and
 * unreachable server cases, and the path through the section choice to the main screen. The list
 * loads off the main thread, so those tests poll with waitFor before checking rows or the toast.
 */
package com.bramerix.lifehackandlifefact.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerix.lifehackandlifefact.R;
import com.bramerix.lifehackandlifefact.ServerTestBase;
import com.bramerix.lifehackandlifefact.Utility;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GetStartedTest extends ServerTestBase {

    @Test
    public void startsOnGetStartedAndListsTheOtherAppsButItself() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(launcher, 0);
        // The first launcher activity that the package manager resolves for this package must be
        // GetStarted.
        assertEquals(GetStarted.class.getName(), found.get(0).activityInfo.name);

        GetStarted activity = Robolectric.buildActivity(GetStarted.class).setup().get();
        final RecyclerView apps = activity.findViewById(R.id.recycler_view);
        // The list fills only after the background request ends; the test expects exactly two rows
        // from the stub data, which leaves out this app itself.
        waitFor(() -> apps.getChildCount() == 2);
        // The row order is not fixed, so this finds the converter's index and takes the other row
        // as 1 minus it. For example, if row 0 reads "Daily Notes", converter is 1.
        int converter = text(apps.getChildAt(0)).equals("Unit Converter") ? 0 : 1;
        assertEquals("Daily Notes", text(apps.getChildAt(1 - converter)));
        assertEquals("Unit Converter", text(apps.getChildAt(converter)));
        assertFalse(shown(activity.findViewById(R.id.tv_coming_soon)));

        apps.getChildAt(converter).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The tapped app's package name ends up in a market details URI.
        assertEquals("market://details?id=com.example.unitconverter", store.getDataString());
    }

    @Test
    public void rateDialogOpensTheStorePageAndTheCrossClosesIt() {
        GetStarted activity = Robolectric.buildActivity(GetStarted.class).setup().get();
        activity.findViewById(R.id.tv_rate_us).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.tv_rate).performClick();
        // The Rate button opens the store web page and dismisses the dialog.
        assertEquals("https://play.google.com/store/apps/details?id=com.bramerix.lifehackandlifefact",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(rate.isShowing());

        activity.findViewById(R.id.tv_rate_us).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.img_cancel).performClick();
        assertFalse(again.isShowing());
        // The store intent at 983 was already taken off the queue, so null here means the cross
        // started nothing new.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sharesTheStoreLinkThroughAChooser() {
        GetStarted activity = Robolectric.buildActivity(GetStarted.class).setup().get();
        activity.findViewById(R.id.tv_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.bramerix.lifehackandlifefact"));
    }

    @Test
    public void showsComingSoonWhenTheServerHasNoApps() throws Exception {
        server.stop(0);
        // An empty data file gives the server no apps to return, and that reply must turn on the
        // coming-soon text.
        server = ApiServer.start(0, File.createTempFile("no-apps", ".tsv").getPath());
        System.setProperty("api.host", "http://127.0.0.1:" + server.getAddress().getPort());
        GetStarted activity = Robolectric.buildActivity(GetStarted.class).setup().get();
        final View comingSoon = activity.findViewById(R.id.tv_coming_soon);
        waitFor(() -> shown(comingSoon));
    }

    @Test
    public void toastsFailWhenTheAppsServerCannotBeReached() throws Exception {
        // With a refused connection, GetStarted must toast "Fail" instead of showing the list or
        // the coming-soon text.
        pointAtNothing();
        Robolectric.buildActivity(GetStarted.class).setup();
        waitFor(() -> "Fail".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void nextArrowLeadsThroughTheSectionChoiceToTheMainScreen() {
        GetStarted activity = Robolectric.buildActivity(GetStarted.class).setup().get();
        activity.findViewById(R.id.nextArrow).performClick();
        // The arrow finishes GetStarted, so Back from the section choice does not return to it.
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainCategorySelection.class.getName(), next.getComponent().getClassName());

        MainCategorySelection selection = Robolectric.buildActivity(MainCategorySelection.class, next).setup().get();
        selection.findViewById(R.id.tv_life_hack).performClick();
        assertEquals("lifehack", Utility.ACTIVE_KEY);
        assertEquals(MainActivity.class.getName(), shadowOf(selection).getNextStartedActivity().getComponent().getClassName());
        // Both buttons are tapped on the same selection screen, and the last tap decides the key.
        selection.findViewById(R.id.tv_life_fact).performClick();
        assertEquals("lifefact", Utility.ACTIVE_KEY);
    }
}
