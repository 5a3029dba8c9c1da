/*
 * Runs the main screen's four tabs in one container, swapping a new fragment in on each tab tap.
 * onCreate first stores this instance in the static field and the device id in Utility, then
 * builds the tab listeners; Home is added only on a fresh start. The Latest, Trending and
 * Bookmarks taps commit their fragment synchronously before calling getData, so each load starts
 * on an attached fragment. Item screens call showInterstialAd through the static field. It keeps a
 * counter in shared preferences, and every third call, starting with the first, loads an
 * interstitial that shows itself once it arrives.
 */
package com.bramerix.lifehackandlifefact.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.bramerix.lifehackandlifefact.R;
import com.bramerix.lifehackandlifefact.Utility;
import com.bramerix.lifehackandlifefact.fragments.BookmarkFragment;
import com.bramerix.lifehackandlifefact.fragments.HomeFragment;
import com.bramerix.lifehackandlifefact.fragments.LatestFragment;
import com.bramerix.lifehackandlifefact.fragments.TrendingFragment;

/**
 * The main screen: one tab each for Home, Latest, Trending and Bookmarks, Home first. Opening the
 * Latest, Trending or Bookmarks tab starts that list's load. The item screens reach the
 * interstitial ad through the static activity field.
 */
public class MainActivity extends AppCompatActivity implements HomeFragment.OnFragmentInteractionListener,
        LatestFragment.OnFragmentInteractionListener, TrendingFragment.OnFragmentInteractionListener,
        BookmarkFragment.OnFragmentInteractionListener {

    /**
     * Set in each onCreate, so it always refers to the most recently created main screen, not
     * necessarily the one on top.
     */
    public static MainActivity activity;
    /**
     * Replaced by each loadInterstitialAd; the load listener reads this field when the ad arrives,
     * not the ad it was built with.
     */
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned first so the item screens can reach showInterstialAd as soon as this screen
        // exists.
        activity = this;
        // Every request sends this id, so it is set before the first tab loads.
        Utility.USER_DEVICE_ID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        setContentView(R.layout.activity_main);

        findViewById(R.id.tab_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTab(new HomeFragment());
            }
        });
        findViewById(R.id.tab_latest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LatestFragment fragment = new LatestFragment();
                openTab(fragment);
                // commitNow in openTab has attached the fragment by the time this runs, so the
                // load starts on a fragment already in the container.
                fragment.getData();
            }
        });
        findViewById(R.id.tab_trending).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrendingFragment fragment = new TrendingFragment();
                openTab(fragment);
                fragment.getData();
            }
        });
        findViewById(R.id.tab_bookmarks).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookmarkFragment fragment = new BookmarkFragment();
                openTab(fragment);
                fragment.getData();
            }
        });
        // After a recreation the fragment manager restores the tab that was shown, so adding Home
        // again would replace it.
        if (savedInstanceState == null) {
            openTab(new HomeFragment());
        }
    }

    private void openTab(Fragment fragment) {
        // replace drops whichever tab was in the container; commitNow applies the change before
        // returning instead of queuing it.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any active network counts, whether or not it reaches the internet.
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Counts item actions in the MYPREF preferences as HomeFragment counts category taps: the
     * count cycles 0, 1, 2, and an action that finds 0 loads an interstitial.
     */
    public void showInterstialAd(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(Utility.PREF_NAME, Context.MODE_PRIVATE);
        int count = sharedPreferences.getInt("AD_VIEW_COUNT_ACTION", 0);
        // The stored count goes 0, 1, 2, 0 and so on: a stored 0 is rewritten as 1 and loads an
        // ad, 1 becomes 2, 2 becomes 0. So the first action and every third one after it qualify.
        sharedPreferences.edit().putInt("AD_VIEW_COUNT_ACTION", (count + 1) % 3).apply();
        // The counter has already advanced, so an action that finds 0 while offline uses up its
        // turn without an ad.
        if (count == 0 && isNetworkConnected()) {
            loadInterstitialAd(activity);
        }
    }

    /**
     * Loads an interstitial and shows it once it has loaded.
     */
    public void loadInterstitialAd(Activity activity) {
        mInterstitialAd = new InterstitialAd(activity);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Checked again so show runs only on an ad that reports itself loaded.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
    }
}
