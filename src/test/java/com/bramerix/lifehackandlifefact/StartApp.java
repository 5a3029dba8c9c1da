package com.bramerix.lifehackandlifefact;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerix.lifehackandlifefact.activities.GetStarted;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app from its launcher screen, GetStarted, against the server that the api.host
 * setting names, and prints what the screen shows. The README's start command runs it; it asserts
 * nothing and is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        GetStarted activity = Robolectric.buildActivity(GetStarted.class).setup().get();
        final RecyclerView apps = activity.findViewById(R.id.recycler_view);
        final View comingSoon = activity.findViewById(R.id.tv_coming_soon);
        ServerTestBase.waitFor(() -> apps.getChildCount() > 0 || ServerTestBase.shown(comingSoon)
                || ShadowToast.getTextOfLatestToast() != null);
        print(activity.getWindow().getDecorView(), "");
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        System.out.println(indent + view.getClass().getSimpleName() + id
                + (view instanceof TextView ? ": " + ((TextView) view).getText() : ""));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
