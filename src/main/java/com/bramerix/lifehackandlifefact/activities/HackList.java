/*
 * Shows a vertically swiped list of hacks or facts for one category, fetched page by page from a
 * remote JSON service, and lets the user like, bookmark, copy or share each item. onCreate builds
 * the views and starts the first page load. The page listener starts later loads as the user nears
 * the end of the list. Both loader tasks append to the one factModelList that the adapter also
 * holds, and each advances pageNumber from the server's NextPage value. Like and favourite taps
 * update the item on screen at once, then post the change and apply the server's counts when it
 * replies.
 */
package com.bramerix.lifehackandlifefact.activities;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bramerix.lifehackandlifefact.JSONParser;
import com.bramerix.lifehackandlifefact.R;
import com.bramerix.lifehackandlifefact.Utility;
import com.bramerix.lifehackandlifefact.VerticalViewPager;
import com.bramerix.lifehackandlifefact.adapters.VerticlePagerAdapter;
import com.bramerix.lifehackandlifefact.database.DatabaseHelper;
import com.bramerix.lifehackandlifefact.models.FactModel;
import com.bramerix.lifehackandlifefact.models.QuoteModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HackList extends AppCompatActivity implements VerticlePagerAdapter.ClickInterface {
    /**
     * Loading dialog shown while the banner ad loads; any of the ad listener callbacks dismisses
     * it if it is still showing.
     */
    Dialog processdialog;
    private static final String TAG = "HackList";
    private AdView  mAdView;
    private LinearLayout mFbBannerAdContainer;

    VerticalViewPager verticalViewPager;
    VerticlePagerAdapter mAdapter;
    ArrayList<FactModel> factModelList;
    ArrayList<QuoteModel> quoteModels = new ArrayList<>();

    /**
     * Page to request next, kept as the server sends it; it starts at "1", is replaced by each
     * successful response's NextPage, and the retry button resets it to "1".
     */
    String pageNumber = "1";
    /**
     * Category sent with every page request, read from the "CATID" intent extra; it is null if the
     * caller did not set that extra.
     */
    String categoryID;

    Intent intent;

    /**
     * Set by DisplayInfo11 once the server answers with success "2"; after that the page listener
     * starts no more page loads for this activity.
     */
    boolean isFinished = false;
    /**
     * Set while DisplayInfo11 runs, so that the same page is not requested twice.
     */
    boolean isLoading = false;
    /**
     * The pager's last selected position, which tells the direction of a swipe.
     */
    int lastPosition = 0;

    DatabaseHelper db;
    /**
     * One parser instance shared by every network task in this activity.
     */
    JSONParser jsonParser = new JSONParser();

    /**
     * Retry view, made visible whenever a load fails or no network is found; tapping it starts
     * over from page 1.
     */
    LinearLayout retryLL;
    /**
     * Spinner shown while a page request runs and hidden on every outcome that the loader tasks
     * handle.
     */
    ProgressBar pbar;

    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;

    /**
     * Builds a fresh untitled dialog with a transparent window background from
     * dialog_advertisement, and shows it. It is not cancelable, so only the ad listener's dismiss
     * calls close it.
     */
    public void ShowLoadingDialg(){

        processdialog =new Dialog(this);
        processdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        processdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        processdialog.setCancelable(false);
        processdialog.setContentView(R.layout.dialog_advertisement);
        processdialog.show();


    }
    /**
     * The ad section runs only when a network is active, so offline the banner is never loaded and
     * no loading dialog appears. The toolbar, list views and retry listener are set up in every
     * case. Only then is the first page requested through DisplayInfo1, or the retry view is shown
     * if offline.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hack_list);
        if(isNetworkConnected()) {
            mAdView = findViewById(R.id.adView);
            mFbBannerAdContainer = findViewById(R.id.fb_banner_container);


            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            // Shows the dialog after the ad request is made, so the user waits on it until the
            // listener reports load, close or failure.
            ShowLoadingDialg();

            // All three callbacks dismiss the dialog, so it closes whether or not an ad ever
            // appears.
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (processdialog != null) {
                        if (processdialog.isShowing()) {
                            processdialog.dismiss();
                        }
                    }

                    Log.e(TAG, "onAdLoaded: google banner ad loaded");
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (processdialog != null) {
                        if (processdialog.isShowing()) {
                            processdialog.dismiss();
                        }
                    }

                    Log.e(TAG, "onAdClosed: google banner ad closed");
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    if (processdialog != null) {
                        if (processdialog.isShowing()) {
                            processdialog.dismiss();
                        }
                    }

                    Log.e(TAG, "onAdFailedToLoad: google banner ad failed");

                    // GONE rather than INVISIBLE, so a failed banner takes no layout space.
                    mAdView.setVisibility(View.GONE);
                }
            });
        }

        
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The category id is read before any request is built, because each MyTaskParams captures
        // it when it is made.
        intent = getIntent();
        categoryID = intent.getStringExtra("CATID");

        Log.e("TAG-===", "DEVICEE ID : " + Utility.USER_DEVICE_ID);

        // This list is handed to the adapter below and is later filled in place by the loader
        // tasks, which hand it to the adapter again; retry replaces it with an empty one.
        factModelList = new ArrayList<>();
        verticalViewPager = findViewById(R.id.vPager);
        verticalViewPager.setVisibility(View.INVISIBLE);

        retryLL = findViewById(R.id.retryLL);
        retryLL.setVisibility(View.INVISIBLE);

        pbar = findViewById(R.id.pbar);
        pbar.setVisibility(View.VISIBLE);

        // The activity is both context and ClickInterface, so the like, bookmark, copy and share
        // taps in the pager come back to the on...Click methods below.
        mAdapter = new VerticlePagerAdapter(HackList.this, factModelList, HackList.this);
        verticalViewPager.setAdapter(mAdapter);

        // Retry uses DisplayInfo1, which hides the pager and shows the spinner before it loads,
        // just as the first load does.
        retryLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkConnected()) {
                    // Resets paging so the retried request asks for the first page again.
                    pageNumber = "1";
                    factModelList = new ArrayList<>();
                    MyTaskParams myTaskParams = new MyTaskParams(Utility.USER_DEVICE_ID, pageNumber, categoryID);
                    new DisplayInfo1().execute(myTaskParams);
                } else {
                    Toast.makeText(HackList.this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    verticalViewPager.setVisibility(View.INVISIBLE);
                    retryLL.setVisibility(View.VISIBLE);
                    pbar.setVisibility(View.INVISIBLE);
                }
            }
        });

        // First load, with pageNumber still "1" from its initializer.
        if(isNetworkConnected()){
            MyTaskParams myTaskParams = new MyTaskParams(Utility.USER_DEVICE_ID,pageNumber,categoryID);
            new DisplayInfo1().execute(myTaskParams);
        }else{
            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            verticalViewPager.setVisibility(View.INVISIBLE);
            retryLL.setVisibility(View.VISIBLE);
            pbar.setVisibility(View.INVISIBLE);
        }

        // Handles two jobs on each page change: moving past every fifth position and fetching the
        // next page near the end.
        verticalViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                int previousPosition = lastPosition;
                lastPosition = position;
                // Every fifth page is skipped when ads are not shown
                if(position%5 == 0) {
                    // For example, arriving at position 5 or 10 with Utility.isAddShow false moves
                    // the pager straight on to 6 or 11, or back to 4 or 9 when swiping backwards.
                    if (!Utility.isAddShow) {
                        verticalViewPager.setCurrentItem(position < previousPosition ? position - 1 : position + 1);
                    }
                }
                // Load the next page shortly before the end of the list
                if(position == factModelList.size()-2) {
                    Log.e("TAG====", "PAGE :::::: " + pageNumber);
                    Log.e("TAG===", "MOREWEE");
                    // With 10 items loaded, reaching index 8 asks for the next page. The request
                    // runs only while isFinished is false and a network is active; offline, the
                    // pager is hidden and the retry view is shown.
                    if (isFinished==false && !isLoading) {
                        if(isNetworkConnected()){
                            Log.e("TAG===","Called....");
                            isLoading = true;
                            MyTaskParams myTaskParams = new MyTaskParams(Utility.USER_DEVICE_ID,pageNumber,categoryID);
                            new DisplayInfo11().execute(myTaskParams);
                        }else{
                            Toast.makeText(HackList.this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                            verticalViewPager.setVisibility(View.INVISIBLE);
                            retryLL.setVisibility(View.VISIBLE);
                            pbar.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * True when the system reports any active network; it does not check whether the server can be
     * reached.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * The toolbar's home arrow closes the activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Up navigation goes through onBackPressed, so it behaves the same as the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    /**
     * Loads the pages after the first while the list stays visible. It only shows the spinner
     * first and never hides the pager or the retry view. Its outcomes are end of data (success
     * "2"), a new page (success "1"), or no response.
     */
    class DisplayInfo11 extends AsyncTask<MyTaskParams, String, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only the spinner changes, so the user can keep swiping through the items already
            // loaded while the next page is fetched.
            pbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected JSONObject doInBackground(MyTaskParams... params) {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            nameValuePairs.add(new BasicNameValuePair("deviceid", params[0].deviceID));
            nameValuePairs.add(new BasicNameValuePair("pageNum", params[0].pageNumber));
            nameValuePairs.add(new BasicNameValuePair("categoryId", params[0].categorID));


            JSONObject jsonObject=null;

            // Utility.ACTIVE_KEY picks which of two endpoints serves the list; both get the same
            // deviceid, pageNum and categoryId form fields.
            if(Utility.ACTIVE_KEY.equals("lifefact")){
                jsonObject = jsonParser.makeHttpRequest("https://lifeapp.example/APPS-API/hackandfact/lifefact/category-titlelist.php","POST",nameValuePairs);
            }else{
                jsonObject = jsonParser.makeHttpRequest("https://lifeapp.example/APPS-API/hackandfact/lifehack/category-titlelist-hack.php","POST",nameValuePairs);
            }


            Log.e("Response==","Main Profile11:"+String.valueOf(jsonObject));


            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            isLoading = false;
            Log.e("TAG==", "Resp11::" + jsonObject);
            FactModel factModel;
            if (jsonObject != null) {
                try {
                    // A success value other than "2" or "1" leaves the views as they are, and the
                    // spinner stays visible.
                    if (jsonObject.getString("success").equals("2")) {
                        pbar.setVisibility(View.INVISIBLE);
                        Toast.makeText(HackList.this, "Finished", Toast.LENGTH_SHORT).show();
                        // From here on, the page listener in onCreate stops requesting pages.
                        isFinished = true;
                    } else if (jsonObject.getString("success").equals("1")) {

                        JSONArray dataArray = jsonObject.getJSONArray("Data");
                        // Stores the server's next page before the items are added, so the next
                        // call near the end asks for the following page.
                        pageNumber = jsonObject.getString("NextPage");
                        for (int i = 0; i < dataArray.length(); i++) {
                            factModel = new FactModel();
                            JSONObject dataObject = dataArray.getJSONObject(i);
                            factModel.setId(dataObject.getString("id"));
                            factModel.setFact(dataObject.getString("title"));
                            factModel.setTotalLike(dataObject.getString("total_like"));
                            factModel.setCategoryId(dataObject.getString("category"));
                            factModel.setDate(dataObject.getString("date"));
                            factModel.setTotalFav(dataObject.getString("total_fav"));
                            factModel.setCatName(dataObject.getString("category_name"));
                            factModel.setIsLiked(dataObject.getString("isliked"));
                            factModel.setIsFavourite(dataObject.getString("isfav"));
                            factModelList.add(factModel);
                        }

                        pbar.setVisibility(View.INVISIBLE);
                        verticalViewPager.setVisibility(View.VISIBLE);
                        // Passes the same list object that was just appended to, so the adapter
                        // shows the old items plus this page's items.
                        mAdapter.setGridData(factModelList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else{
                Toast.makeText(HackList.this, "Try after sometime...", Toast.LENGTH_SHORT).show();
                retryLL.setVisibility(View.VISIBLE);
                pbar.setVisibility(View.INVISIBLE);
                verticalViewPager.setVisibility(View.INVISIBLE);
            }
        }
    }



    /**
     * Loads the first page, or reloads it from the retry view. It hides the pager and the retry
     * view and shows the spinner while it waits. Success "0" shows the retry view with the
     * server's Message, success "1" fills the list, and a missing response shows a generic toast
     * with the retry view.
     */
    class DisplayInfo1 extends AsyncTask<MyTaskParams, String, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Hiding the pager first means nothing is shown until the first page's items arrive.
            verticalViewPager.setVisibility(View.INVISIBLE);
            pbar.setVisibility(View.VISIBLE);
            retryLL.setVisibility(View.INVISIBLE);
        }

        @Override
        protected JSONObject doInBackground(MyTaskParams... params) {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            nameValuePairs.add(new BasicNameValuePair("deviceid", params[0].deviceID));
            nameValuePairs.add(new BasicNameValuePair("pageNum", params[0].pageNumber));
            nameValuePairs.add(new BasicNameValuePair("categoryId", params[0].categorID));


            JSONObject jsonObject=null;

            if(Utility.ACTIVE_KEY.equals("lifefact")){
                jsonObject= jsonParser.makeHttpRequest("https://lifeapp.example/APPS-API/hackandfact/lifefact/category-titlelist.php","POST",nameValuePairs);
            }else{
                jsonObject= jsonParser.makeHttpRequest("https://lifeapp.example/APPS-API/hackandfact/lifehack/category-titlelist-hack.php","POST",nameValuePairs);
            }


            Log.e("Response==","Main Profile:"+nameValuePairs);


            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            Log.e("TAG==", "Resp::" + jsonObject);
            FactModel factModel;
            if(jsonObject!=null){
                try {
                // If "success" or "Message" is missing, the JSONException is printed, and the
                // retry view is shown in place of the spinner.
                if (jsonObject.getString("success").equals("0")) {
                    retryLL.setVisibility(View.VISIBLE);
                    pbar.setVisibility(View.INVISIBLE);
                    verticalViewPager.setVisibility(View.INVISIBLE);
                    Toast.makeText(HackList.this, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                } else if (jsonObject.getString("success").equals("1")) {

                    JSONArray dataArray = jsonObject.getJSONArray("Data");
                    pageNumber = jsonObject.getString("NextPage");
                    for (int i = 0; i < dataArray.length(); i++) {
                        factModel = new FactModel();
                        JSONObject dataObject = dataArray.getJSONObject(i);
                        factModel.setId(dataObject.getString("id"));
                        factModel.setFact(dataObject.getString("title"));
                        factModel.setTotalLike(dataObject.getString("total_like"));
                        factModel.setCategoryId(dataObject.getString("category"));
                        factModel.setDate(dataObject.getString("date"));
                        factModel.setTotalFav(dataObject.getString("total_fav"));
                        factModel.setCatName(dataObject.getString("category_name"));
                        factModel.setIsLiked(dataObject.getString("isliked"));
                        factModel.setIsFavourite(dataObject.getString("isfav"));
                        factModelList.add(factModel);
                    }

                    pbar.setVisibility(View.INVISIBLE);
                    verticalViewPager.setVisibility(View.VISIBLE);
                    mAdapter.setGridData(factModelList);
                }}
                catch (JSONException e) {
                e.printStackTrace();
                retryLL.setVisibility(View.VISIBLE);
                pbar.setVisibility(View.INVISIBLE);
            }}
            else{
                Toast.makeText(HackList.this, "Try after sometime...", Toast.LENGTH_SHORT).show();
                retryLL.setVisibility(View.VISIBLE);
                pbar.setVisibility(View.INVISIBLE);
                verticalViewPager.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Carries the device id, page and category into AsyncTask.execute. Values are copied when the
     * object is built, so a later change to pageNumber does not affect a request already queued.
     */
    private static class MyTaskParams {
        String deviceID;
        String pageNumber;
        String categorID;


        MyTaskParams(String deviceID, String pageNumber, String categorID) {
            this.deviceID = deviceID;
            this.pageNumber = pageNumber;
            this.categorID = categorID;

        }
    }

    /**
     * Updates the item before the server replies. It flips isLiked between "0" and "1", swaps the
     * icon, refreshes the adapter, and then posts the new status. Any value other than "0" counts
     * as liked, so the tap unlikes it.
     */
    @Override
    public void onLikeClick(FactModel factModel, ImageView imageView, TextView txt_total_like) {
        // Every tap action calls MainActivity.activity.showInterstialAd first, through a static
        // field of MainActivity, before it does its own work.
        MainActivity.activity.showInterstialAd(this);

        Log.e("TAG==", factModel.getId());
        if (factModel.getIsLiked().equals("0")) {
            factModel.setIsLiked("1");
            imageView.setImageResource(R.drawable.likefilled);
            // Refreshes the pager so other views bound to the same FactModel show the new state
            // before the network call finishes.
            mAdapter.notifyDataSetChanged();
            MyLikeDislikeTaskParams likeDislikeTaskParamsObj = new MyLikeDislikeTaskParams(factModel, "1", txt_total_like);
            new LikeDislikePostAsync().execute(likeDislikeTaskParamsObj);
        } else {
            factModel.setIsLiked("0");
            imageView.setImageResource(R.drawable.like);
            mAdapter.notifyDataSetChanged();
            MyLikeDislikeTaskParams likeDislikeTaskParamsObj = new MyLikeDislikeTaskParams(factModel, "0", txt_total_like);
            new LikeDislikePostAsync().execute(likeDislikeTaskParamsObj);
        }
    }

    /**
     * Same local flip and post as onLikeClick, but it uses isFavourite, the star icons and
     * FavouriteUnfavouriteAsync. The count view passed in is the favourites total.
     */
    @Override
    public void onBoookmarkClick(FactModel factModel, ImageView imageView, TextView txt_total_favourites) {
        MainActivity.activity.showInterstialAd(this);
        if (factModel.getIsFavourite().equals("0")) {
            factModel.setIsFavourite("1");
            imageView.setImageResource(R.drawable.starfilled);
            mAdapter.notifyDataSetChanged();
            MyLikeDislikeTaskParams likeDislikeTaskParamsObj = new MyLikeDislikeTaskParams(factModel, "1", txt_total_favourites);
            new FavouriteUnfavouriteAsync().execute(likeDislikeTaskParamsObj);
        } else {
            factModel.setIsFavourite("0");
            imageView.setImageResource(R.drawable.star);
            mAdapter.notifyDataSetChanged();
            MyLikeDislikeTaskParams likeDislikeTaskParamsObj = new MyLikeDislikeTaskParams(factModel, "0", txt_total_favourites);
            new FavouriteUnfavouriteAsync().execute(likeDislikeTaskParamsObj);
        }
    }

    /**
     * Copies the item's fact text as a plain-text clip labelled "label"; the toast appears before
     * the clipboard is written.
     */
    @Override
    public void onCopyClick(FactModel factModel) {
        MainActivity.activity.showInterstialAd(this);
        Toast.makeText(HackList.this,"Copied",Toast.LENGTH_SHORT).show();
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", factModel.getFact());
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Sends the fact text as text/plain through ACTION_SEND, with no chooser wrapper, so the
     * system resolves the target app.
     */
    @Override
    public void onShareClick(FactModel factModel) {
        MainActivity.activity.showInterstialAd(this);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, factModel.getFact());
        sendIntent.setType("text/plain");
        // Started from the activity context, so no NEW_TASK flag is needed.
        startActivity(sendIntent);
    }

    //================================Like/Dislike
    class LikeDislikePostAsync extends AsyncTask<MyLikeDislikeTaskParams, String, FactModel> {

        /**
         * The count view is stored in doInBackground and read in onPostExecute, because the task's
         * result type carries only the FactModel.
         */
        TextView txt_total_like;

        /**
         * Holds the server reply between doInBackground and onPostExecute for the same reason; it
         * stays null if the request returns nothing.
         */
        JSONObject jsonObject;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected FactModel doInBackground(MyLikeDislikeTaskParams... params) {
            // Building Parameters
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            // Form fields here are deviceid, postid and status, where status is the new state
            // chosen in onLikeClick: "1" to like and "0" to unlike.
            nameValuePairs.add(new BasicNameValuePair("deviceid", Utility.USER_DEVICE_ID));

            nameValuePairs.add(new BasicNameValuePair("postid", params[0].factModel.getId()));
            nameValuePairs.add(new BasicNameValuePair("status", params[0].status));
            // Read on the background thread but only used in onPostExecute on the UI thread.
            txt_total_like = params[0].txt_total_like;
            Log.e("TAG===", Utility.USER_DEVICE_ID + "  " + params[0].factModel.getId() + "   " + params[0].status);

            if(Utility.ACTIVE_KEY.equals("lifefact")){
                jsonObject = jsonParser.makeHttpRequest("https://lifeapp.example/APPS-API/hackandfact/lifefact/lifefact-like.php", "POST", nameValuePairs);
            }else{
                jsonObject = jsonParser.makeHttpRequest("https://lifeapp.example/APPS-API/hackandfact/lifehack/lifehack_like.php", "POST", nameValuePairs);
            }

            Log.e("Like/Dislike response==", String.valueOf(jsonObject));
            // Returns the same FactModel instance the adapter shows, so the fields set in
            // onPostExecute change the item in the list itself.
            return params[0].factModel;
        }

        @Override
        protected void onPostExecute(FactModel factModelNew) {
            super.onPostExecute(factModelNew);
            Log.e("TAG==", "ON POST:" + factModelNew.getTotalLike());
            if (jsonObject != null) {
                try {
                    // The server's answer wins over the local flip. Success "0" records unliked
                    // and "1" records liked, each with the server's total_like. Success "2" only
                    // shows a toast, and the state flipped in onLikeClick stays as it is.
                    if (jsonObject.getString("success").equals("0")) {


                        factModelNew.setTotalLike(jsonObject.getString("total_like"));
                        factModelNew.setIsLiked("0");
                        txt_total_like.setText(jsonObject.getString("total_like"));

                    } else if (jsonObject.getString("success").equals("1")) {



                        factModelNew.setTotalLike(jsonObject.getString("total_like"));
                        factModelNew.setIsLiked("1");
                        txt_total_like.setText(jsonObject.getString("total_like"));
                    } else if (jsonObject.getString("success").equals("2")) {
                        Toast.makeText(HackList.this, "Try after some time", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs on every outcome, including a null reply, so the pager always rebinds after the
            // call.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shared by the like and favourite tasks. The same three fields carry the item, the new
     * "0"/"1" status, and whichever count view the tap came from.
     */
    private static class MyLikeDislikeTaskParams {
        FactModel factModel;
        String status;
        TextView txt_total_like;

        MyLikeDislikeTaskParams(FactModel factModel, String status, TextView txt_total_like) {
            this.factModel = factModel;
            this.status = status;
            this.txt_total_like = txt_total_like;
        }
    }

    //================================Favourite/Unfavourite
    class FavouriteUnfavouriteAsync extends AsyncTask<MyLikeDislikeTaskParams, String, FactModel> {

        /**
         * Despite its name, this holds the favourites count view passed from onBoookmarkClick.
         */
        TextView txt_total_like;

        JSONObject jsonObject;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected FactModel doInBackground(MyLikeDislikeTaskParams... params) {
            // Building Parameters
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            // The favourite endpoints take their own field names (deviceid_fav, postid_fav,
            // fav_status) instead of the like task's deviceid, postid and status.
            nameValuePairs.add(new BasicNameValuePair("deviceid_fav", Utility.USER_DEVICE_ID));

            nameValuePairs.add(new BasicNameValuePair("postid_fav", params[0].factModel.getId()));
            nameValuePairs.add(new BasicNameValuePair("fav_status", params[0].status));
            txt_total_like = params[0].txt_total_like;
            Log.e("TAG===", Utility.USER_DEVICE_ID + "  " + params[0].factModel.getId() + "   " + params[0].status);

            if(Utility.ACTIVE_KEY.equals("lifefact")){
                jsonObject = jsonParser.makeHttpRequest("https://lifeapp.example/APPS-API/hackandfact/lifefact/favourite.php", "POST", nameValuePairs);
            }else{
                jsonObject = jsonParser.makeHttpRequest("https://lifeapp.example/APPS-API/hackandfact/lifehack/favourite-hack.php", "POST", nameValuePairs);
            }

            Log.e("Fav/Unfav response==", String.valueOf(jsonObject));
            return params[0].factModel;
        }

        @Override
        protected void onPostExecute(FactModel factModelNew) {
            super.onPostExecute(factModelNew);

            if (jsonObject != null) {
                try {
                    // Mirrors the like handling. Success "0" or "1" sets isFavourite and the count
                    // from the server's total_fav. Success "2" only shows a toast, and a missing
                    // key ends in a printed JSONException.
                    if (jsonObject.getString("success").equals("0")) {


                        factModelNew.setTotalFav(jsonObject.getString("total_fav"));
                        factModelNew.setIsFavourite("0");
                        txt_total_like.setText(jsonObject.getString("total_fav"));

                    } else if (jsonObject.getString("success").equals("1")) {



                        factModelNew.setTotalFav(jsonObject.getString("total_fav"));
                        factModelNew.setIsFavourite("1");
                        txt_total_like.setText(jsonObject.getString("total_fav"));
                    } else if (jsonObject.getString("success").equals("2")) {
                        Toast.makeText(HackList.this, "Try after some time", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Always rebinds the pager so the star icons and counts follow the FactModel's final
            // state.
            mAdapter.notifyDataSetChanged();
        }
    }
}
