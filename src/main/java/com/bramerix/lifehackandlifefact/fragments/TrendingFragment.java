/*
 * Shows a paged, vertically swiped list of the most-liked facts or hacks fetched from a web
 * endpoint, and lets the user like, bookmark, copy or share each item. A full load through getData
 * or the retry row resets pageNumber to "1", clears isFinished and starts DisplayInfo1 for the
 * first page. When the user selects the item two from the end, DisplayInfo11 requests the page
 * named by the last reply's NextPage and appends it. Both tasks parse the same JSON shape into
 * FactModel objects in factModelList and hand that list to the adapter through setGridData. Like
 * and bookmark taps flip the item's flag at once, then a background post's reply sets the count
 * and flag again; Utility.ACTIVE_KEY picks which of two endpoint sets each request goes to.
 */
package com.bramerix.lifehackandlifefact.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.InterstitialAd;
import com.bramerix.lifehackandlifefact.JSONParser;
import com.bramerix.lifehackandlifefact.R;
import com.bramerix.lifehackandlifefact.Utility;
import com.bramerix.lifehackandlifefact.VerticalViewPager;
import com.bramerix.lifehackandlifefact.activities.MainActivity;
import com.bramerix.lifehackandlifefact.adapters.VerticlePagerAdapter;
import com.bramerix.lifehackandlifefact.database.DatabaseHelper;
import com.bramerix.lifehackandlifefact.database.MyDatabase;
import com.bramerix.lifehackandlifefact.models.FactModel;
import com.bramerix.lifehackandlifefact.models.QuoteModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives like, bookmark, copy and share taps from VerticlePagerAdapter through ClickInterface,
 * which is why onCreateView builds the adapter with this fragment as its third argument.
 */
public class TrendingFragment extends Fragment implements VerticlePagerAdapter.ClickInterface {

    private static final String TAG = "TrendingFragment";
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    /**
     * Set in onAttach from the host context and cleared in onDetach, so it is non-null only while
     * the fragment is attached.
     */
    private OnFragmentInteractionListener mListener;
    private InterstitialAd mInterstitialAd;

    MyDatabase myDatabase;
    DatabaseHelper db;
    VerticlePagerAdapter verticlePagerAdapter;
    VerticalViewPager verticalViewPager;
    TextView nobookmarkTxt;

    ProgressDialog progressDialog;
    Dialog processdialog;

    ArrayList<QuoteModel> mainQuoteModels;
    /**
     * The list every fetch appends parsed items to and hands to the adapter; onPageSelected
     * compares the selected position against its size to decide when to page.
     */
    ArrayList<FactModel> factModelList;
    LinearLayout retryLL;
    ProgressBar pbar;
    /**
     * A single parser instance shared by every background task started from this fragment.
     */
    JSONParser jsonParser = new JSONParser();

    /**
     * Kept as a string because it is sent as a form value and replaced by the server's NextPage
     * string. For example, it starts at "1"; if the first reply carries NextPage "2", the next
     * paging request sends pageNum=2.
     */
    String pageNumber = "1";

    /**
     * Set by DisplayInfo11 and cleared by getData and the retry row.
     */
    boolean isFinished = false;
    /** Set while a paging request runs, so that the same page is not requested twice. */
    boolean isLoading = false;

    public TrendingFragment() {
    }

    /**
     * Each call builds and shows a new untitled dialog with a transparent window background and
     * the advertisement layout, and stores it in processdialog in place of any earlier reference.
     */
    public void ShowLoadingDialg() {
        processdialog = new Dialog(getActivity());
        processdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        processdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With cancel disabled, the back key and outside taps do not close the dialog, so only
        // code can dismiss it.
        processdialog.setCancelable(false);
        processdialog.setContentView(R.layout.dialog_advertisement);
        processdialog.show();
    }

    /**
     * The two strings go into the arguments bundle, which onCreate reads back; arguments set this
     * way are kept by the framework when it recreates the fragment.
     */
    public static TrendingFragment newInstance(String param1, String param2) {
        TrendingFragment fragment = new TrendingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

    }
    /**
     * Created in onCreateView; the loading tasks pass it fresh data through setGridData, and the
     * click handlers and like/favourite tasks ask it to redraw.
     */
    VerticlePagerAdapter mAdapter ;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Makes the host call onCreateOptionsMenu for this fragment; that override only calls the
        // superclass and adds no items.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No request starts here: the pager and retry row begin hidden and the progress bar
        // visible until getData or a retry tap starts a load.
        View view = inflater.inflate(R.layout.fragment_trending, container, false);
        factModelList = new ArrayList<>();
        nobookmarkTxt = view.findViewById(R.id.nobookmark);
        verticalViewPager = view.findViewById(R.id.vPager);
        verticalViewPager.setVisibility(View.INVISIBLE);
        retryLL = view.findViewById(R.id.retryLL);
        retryLL.setVisibility(View.INVISIBLE);
        pbar = view.findViewById(R.id.pbar);
        pbar.setVisibility(View.VISIBLE);

        // The adapter receives the list instance created above; later reloads replace
        // factModelList and give the adapter the new list through setGridData.
        mAdapter = new VerticlePagerAdapter(getActivity(), factModelList, TrendingFragment.this);
        verticalViewPager.setAdapter(mAdapter);

        retryLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats getData's steps: reset paging state, start a new empty list and fetch
                // page 1 with DisplayInfo1, which hides the pager while it runs.
                if (isNetworkConnected()) {
                    pageNumber = "1";
                    isFinished = false;
                    // A fresh list keeps items from an earlier load from being followed by a
                    // second copy of page 1.
                    factModelList = new ArrayList<>();
                    MyTaskParams myTaskParams = new MyTaskParams(Utility.USER_DEVICE_ID, pageNumber);
                    new DisplayInfo1().execute(myTaskParams);
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    verticalViewPager.setVisibility(View.INVISIBLE);
                    retryLL.setVisibility(View.VISIBLE);
                    pbar.setVisibility(View.INVISIBLE);
                }
            }
        });

        verticalViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {

                // load the next page when the user is two items away from the end
                if (position == factModelList.size() - 2) {

                    Log.e("TAG====", "PAGE :::::: " + pageNumber);
                    Log.e("TAG===", "MOREWEE");
                    // Once a follow-up request has returned "0" or "2", isFinished stays true and
                    // no further pages are requested until getData or retry reloads the list.
                    if (!isFinished && !isLoading) {
                        if (isNetworkConnected()) {
                            Log.e("TAG===", "Called....");
                            // Set before the task starts so that selecting the trigger position
                            // again while the request runs does not send a second request for the
                            // same page; DisplayInfo11.onPostExecute clears it.
                            isLoading = true;
                            // Sends the page number taken from the most recent NextPage, not a
                            // counter kept here.
                            MyTaskParams myTaskParams = new MyTaskParams(Utility.USER_DEVICE_ID, pageNumber);
                            new DisplayInfo11().execute(myTaskParams);
                        } else {
                            // Offline while paging hides the items already loaded and shows the
                            // retry row; a retry tap restarts from page 1 rather than from the
                            // current page.
                            Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                            verticalViewPager.setVisibility(View.INVISIBLE);
                            retryLL.setVisibility(View.VISIBLE);
                            pbar.setVisibility(View.INVISIBLE);
                        }
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        return view;
    }

    /**
     * Entry point for a full reload: resets paging and fetches the first page, or shows the retry
     * row when no network is available.
     */
    public void getData() {
        Log.e("TAG===", "GEt Data called Trending page.........");
        if (isNetworkConnected()) {
            pageNumber = "1";
            isFinished = false;
            // The adapter keeps its current list until DisplayInfo1 hands it this new one through
            // setGridData on a successful reply.
            factModelList = new ArrayList<>();
            MyTaskParams myTaskParams = new MyTaskParams(Utility.USER_DEVICE_ID, pageNumber);
            new DisplayInfo1().execute(myTaskParams);
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            verticalViewPager.setVisibility(View.INVISIBLE);
            retryLL.setVisibility(View.VISIBLE);
            pbar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reports true whenever the system has an active default network; getActiveNetworkInfo returns
     * null when there is none. It does not test whether the server can be reached.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * The host activity must implement OnFragmentInteractionListener; any other host makes
     * attaching throw a RuntimeException naming the context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Toggles optimistically: "0" becomes "1" and any other value becomes "0". The icon and
     * adapter update before the request, and the reply handled in LikeDislikePostAsync then sets
     * the count and flag from the server.
     */
    @Override
    public void onLikeClick(FactModel item, ImageView imageView, TextView textView) {
        // Asks the activity, through its static reference, to load an interstitial ad on every
        // like tap.
        MainActivity.activity.loadInterstitialAd(getActivity());
        Log.e("TAG==", item.getId());
        if (item.getIsLiked().equals("0")) {
            item.setIsLiked("1");
            imageView.setImageResource(R.drawable.likefilled);
            mAdapter.notifyDataSetChanged();
            // The status sent is the new state, and the count view travels with the request so the
            // reply can write the server's total into it.
            MyLikeDislikeTaskParams myLikeDislikeTaskParams = new MyLikeDislikeTaskParams(item, "1", textView);
            new LikeDislikePostAsync().execute(myLikeDislikeTaskParams);
        } else {
            item.setIsLiked("0");
            imageView.setImageResource(R.drawable.like);
            mAdapter.notifyDataSetChanged();
            MyLikeDislikeTaskParams myLikeDislikeTaskParams = new MyLikeDislikeTaskParams(item, "0", textView);
            new LikeDislikePostAsync().execute(myLikeDislikeTaskParams);
        }
    }

    @Override
    public void onBoookmarkClick(FactModel item, ImageView imageView, TextView textView) {
        MainActivity.activity.loadInterstitialAd(getActivity());
        if (item.getIsFavourite().equals("0")) {
            item.setIsFavourite("1");
            imageView.setImageResource(R.drawable.starfilled);
            mAdapter.notifyDataSetChanged();
            MyLikeDislikeTaskParams myLikeDislikeTaskParams = new MyLikeDislikeTaskParams(item, "1", textView);
            new FavouriteUnfavouriteAsync().execute(myLikeDislikeTaskParams);
        } else {
            item.setIsFavourite("0");
            imageView.setImageResource(R.drawable.star);
            mAdapter.notifyDataSetChanged();
            MyLikeDislikeTaskParams myLikeDislikeTaskParams = new MyLikeDislikeTaskParams(item, "0", textView);
            new FavouriteUnfavouriteAsync().execute(myLikeDislikeTaskParams);
        }
    }

    @Override
    public void onCopyClick(FactModel item) {
        MainActivity.activity.loadInterstitialAd(getActivity());
        Toast.makeText(getActivity(), "Copied", Toast.LENGTH_SHORT).show();
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", item.getFact());
        clipboard.setPrimaryClip(clip);
    }

    @Override
    public void onShareClick(FactModel item) {
        MainActivity.activity.loadInterstitialAd(getActivity());
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, item.getFact());
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Bundles the device ID and page number for one page request, since a task's execute call
     * takes arguments of a single type.
     */
    private static class MyTaskParams {
        String deviceID;
        String pageNumber;

        MyTaskParams(String deviceID, String pageNumber) {
            this.deviceID = deviceID;
            this.pageNumber = pageNumber;
        }
    }

    /**
     * Carries the tapped item, the new status "1" or "0", and the view whose count the reply
     * updates.
     */
    private static class MyLikeDislikeTaskParams {
        FactModel factModel;
        String status;
        TextView textView;

        MyLikeDislikeTaskParams(FactModel factModel, String status, TextView textView) {
            this.factModel = factModel;
            this.status = status;
            this.textView = textView;
        }
    }

    /**
     * Loads the first page: hides the pager and retry row and shows the progress bar while the
     * request runs.
     */
    class DisplayInfo1 extends AsyncTask<MyTaskParams, String, JSONObject> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            verticalViewPager.setVisibility(View.INVISIBLE);
            pbar.setVisibility(View.VISIBLE);
            retryLL.setVisibility(View.INVISIBLE);
        }

        @Override
        protected JSONObject doInBackground(MyTaskParams... params) {

            List<NameValuePair> listNameValuePairs = new ArrayList<>();
            listNameValuePairs.add(new BasicNameValuePair("deviceid", params[0].deviceID));
            listNameValuePairs.add(new BasicNameValuePair("pageNum", params[0].pageNumber));
            Log.e("TAg===", "TRENDING PAGE : doInback  DEVICE ID : " + params[0].deviceID + "   PAGENUM : " + params[0].pageNumber);
            JSONObject json;
            // An ACTIVE_KEY of "lifefact" selects one endpoint; any other value selects the other.
            if (Utility.ACTIVE_KEY.equals("lifefact"))
                json = jsonParser.makeHttpRequest("https://apps.example/APPS-API/hackandfact/lifefact/toplike.php", "POST", listNameValuePairs);
            else
                json = jsonParser.makeHttpRequest("https://apps.example/APPS-API/hackandfact/lifehack/toplike-hack.php", "POST", listNameValuePairs);

            Log.e("Response==", "Trending Profile:" + json);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            // The user may have left this screen while the request ran: nothing is left to show.
            if (getActivity() == null) {
                return;
            }

            Log.e("TAG==", "Resp::" + jsonObject);
            if (jsonObject != null) {
                try {

                    // "0" shows the retry row with the server's Message; "2" shows the nobookmark
                    // text; "1" parses the items. Any other value matches no branch, so the
                    // progress bar stays visible and the pager hidden.
                    if (jsonObject.getString("success").equals("0")) {
                        retryLL.setVisibility(View.VISIBLE);
                        pbar.setVisibility(View.INVISIBLE);
                        verticalViewPager.setVisibility(View.INVISIBLE);

                        Toast.makeText(getActivity(), jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.getString("success").equals("2")) {

                        verticalViewPager.setVisibility(View.INVISIBLE);
                        retryLL.setVisibility(View.INVISIBLE);
                        pbar.setVisibility(View.INVISIBLE);
                        nobookmarkTxt.setVisibility(View.VISIBLE);

                    } else if (jsonObject.getString("success").equals("1")) {

                        JSONArray jsonArray = new JSONArray();
                        // A "1" reply without Data leaves the array empty, so the pager is still
                        // shown, with no items.
                        if (jsonObject.has("Data")) {
                            jsonArray = jsonObject.getJSONArray("Data");
                        }

                        // Without NextPage, pageNumber keeps its value, so the next paging request
                        // asks for the same page number again.
                        if (jsonObject.has("NextPage")) {
                            pageNumber = jsonObject.getString("NextPage");
                        }

                        for (int i = 0; i < jsonArray.length(); i++) {

                            FactModel factModel = new FactModel();
                            JSONObject object = jsonArray.getJSONObject(i);

                            // Each item must carry all nine keys. A missing key throws
                            // JSONException, which ends the loop; items already added stay in
                            // factModelList, but setGridData is skipped and the catch block shows
                            // the retry row.
                            factModel.setId(object.getString("id"));
                            factModel.setFact(object.getString("title"));
                            factModel.setTotalLike(object.getString("total_like"));
                            factModel.setCategoryId(object.getString("category"));
                            factModel.setDate(object.getString("date"));
                            factModel.setTotalFav(object.getString("total_fav"));
                            factModel.setCatName(object.getString("category_name"));
                            factModel.setIsLiked(object.getString("isliked"));
                            factModel.setIsFavourite(object.getString("isfav"));

                            factModelList.add(factModel);

                        }


                        pbar.setVisibility(View.INVISIBLE);
                        verticalViewPager.setVisibility(View.VISIBLE);
                        // Hands the adapter the list built for this load so it redraws with the
                        // new items.
                        mAdapter.setGridData(factModelList);

                    }

                } catch (JSONException e) {
                    // The pager stays hidden from onPreExecute, so after a parse error only the
                    // retry row is visible.
                    e.printStackTrace();
                    retryLL.setVisibility(View.VISIBLE);
                    pbar.setVisibility(View.INVISIBLE);
                }

            } else {
                // A null reply is treated as a failed request: toast, retry row visible, pager and
                // progress bar hidden.
                Toast.makeText(getActivity(), "Try after sometime...", Toast.LENGTH_SHORT).show();
                retryLL.setVisibility(View.VISIBLE);
                pbar.setVisibility(View.INVISIBLE);
                verticalViewPager.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Fetches the next page and appends it. Unlike DisplayInfo1 it leaves the pager visible while
     * loading and only shows the progress bar, so the user can keep swiping.
     */
    class DisplayInfo11 extends AsyncTask<MyTaskParams, String, JSONObject> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected JSONObject doInBackground(MyTaskParams... params) {

            List<NameValuePair> listNameValuePairs = new ArrayList<>();
            listNameValuePairs.add(new BasicNameValuePair("deviceid", params[0].deviceID));
            listNameValuePairs.add(new BasicNameValuePair("pageNum", params[0].pageNumber));

            JSONObject json;
            if (Utility.ACTIVE_KEY.equals("lifefact"))
                json = jsonParser.makeHttpRequest("https://apps.example/APPS-API/hackandfact/lifefact/toplike.php", "POST", listNameValuePairs);
            else
                json = jsonParser.makeHttpRequest("https://apps.example/APPS-API/hackandfact/lifehack/toplike-hack.php", "POST", listNameValuePairs);

            Log.e("Response==", "TrandingFragment:" + json);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            if (getActivity() == null) {
                return;
            }
            // Cleared on every reply that gets past the activity check, failures included, so
            // selecting the trigger position again can retry the request.
            isLoading = false;

            Log.e("TAG==", "Resp11::" + jsonObject);
            if (jsonObject != null) {
                try {

                    // "0" and "2" both end paging for this list with a "Finished" toast; "2" also
                    // hides the retry row. Items already shown stay visible.
                    if (jsonObject.getString("success").equals("0")) {

                        pbar.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), "Finished", Toast.LENGTH_SHORT).show();
                        isFinished = true;

                    } else if (jsonObject.getString("success").equals("2")) {

                        pbar.setVisibility(View.INVISIBLE);
                        retryLL.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), "Finished", Toast.LENGTH_SHORT).show();
                        isFinished = true;
                    } else if (jsonObject.getString("success").equals("1")) {

                        // Parsing mirrors DisplayInfo1, but items are appended after those already
                        // loaded instead of going into a fresh list.
                        JSONArray jsonArray = new JSONArray();

                        if (jsonObject.has("Data")) {
                            jsonArray = jsonObject.getJSONArray("Data");
                        }

                        if (jsonObject.has("NextPage")) {
                            pageNumber = jsonObject.getString("NextPage");
                        }

                        // For example, with 10 items loaded and a page of 10 more, the list grows
                        // to 20 and the next trigger position becomes 18.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            FactModel factModel = new FactModel();
                            JSONObject object = jsonArray.getJSONObject(i);

                            factModel.setId(object.getString("id"));
                            factModel.setFact(object.getString("title"));
                            factModel.setTotalLike(object.getString("total_like"));
                            factModel.setCategoryId(object.getString("category"));
                            factModel.setDate(object.getString("date"));
                            factModel.setTotalFav(object.getString("total_fav"));
                            factModel.setCatName(object.getString("category_name"));
                            factModel.setIsLiked(object.getString("isliked"));
                            factModel.setIsFavourite(object.getString("isfav"));

                            factModelList.add(factModel);

                        }


                        pbar.setVisibility(View.INVISIBLE);
                        verticalViewPager.setVisibility(View.VISIBLE);
                        mAdapter.setGridData(factModelList);
                    }

                } catch (JSONException e) {
                    // A parse error here only logs it; the views keep their current visibility,
                    // including the progress bar set in onPreExecute.
                    e.printStackTrace();
                }

            } else {
                // A null reply hides the loaded items and shows the retry row, and a retry tap
                // reloads from page 1.
                Toast.makeText(getActivity(), "Try after sometime...", Toast.LENGTH_SHORT).show();
                retryLL.setVisibility(View.VISIBLE);
                pbar.setVisibility(View.INVISIBLE);
                verticalViewPager.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Posts the new like status and returns the same FactModel instance, so onPostExecute updates
     * the object the adapter shows. The reply and the count view are kept in task fields because
     * doInBackground can return only the model.
     */
    class LikeDislikePostAsync extends AsyncTask<MyLikeDislikeTaskParams, String, FactModel> {

        JSONObject json;
        TextView textView;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected FactModel doInBackground(MyLikeDislikeTaskParams... params) {
            List<NameValuePair> listNameValuePairs = new ArrayList<>();
            listNameValuePairs.add(new BasicNameValuePair("deviceid", Utility.USER_DEVICE_ID));
            listNameValuePairs.add(new BasicNameValuePair("postid", params[0].factModel.getId()));
            listNameValuePairs.add(new BasicNameValuePair("status", params[0].status));
            // Each tap creates a new task instance, so these fields are not shared between
            // concurrent requests.
            textView = params[0].textView;
            Log.e("TAG===", Utility.USER_DEVICE_ID + "  " + params[0].factModel.getId() + "   " + params[0].status);
            if (Utility.ACTIVE_KEY.equals("lifefact"))
                json = jsonParser.makeHttpRequest("https://apps.example/APPS-API/hackandfact/lifefact/lifefact-like.php", "POST", listNameValuePairs);
            else
                json = jsonParser.makeHttpRequest("https://apps.example/APPS-API/hackandfact/lifehack/lifehack_like.php", "POST", listNameValuePairs);

            Log.e("Like/Dislike response==", String.valueOf(json));
            return params[0].factModel;
        }

        @Override
        protected void onPostExecute(FactModel factModel) {
            super.onPostExecute(factModel);
            if (getActivity() == null) {
                return;
            }
            Log.e("TAG==", "ON POST:" + factModel.getTotalLike());
            if (json != null) {
                try {
                    // "0" sets isLiked to "0" and "1" sets it to "1", each writing the server's
                    // total_like into the model and the view. "2" only shows a toast, and a null
                    // reply skips this block, so in both cases the optimistic flag from
                    // onLikeClick stays.
                    if (json.getString("success").equals("0")) {

                        factModel.setTotalLike(json.getString("total_like"));
                        factModel.setIsLiked("0");
                        textView.setText(json.getString("total_like"));

                    } else if (json.getString("success").equals("1")) {

                        factModel.setTotalLike(json.getString("total_like"));
                        factModel.setIsLiked("1");
                        textView.setText(json.getString("total_like"));
                    } else if (json.getString("success").equals("2")) {
                        Toast.makeText(getActivity(), "Try after some time", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs whether or not a reply arrived or parsed, so the adapter redraws from the
            // model's current state in every case.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same flow as LikeDislikePostAsync for the favourite flag, using the deviceid_fav, postid_fav
     * and fav_status form fields.
     */
    class FavouriteUnfavouriteAsync extends AsyncTask<MyLikeDislikeTaskParams, String, FactModel> {

        JSONObject json;
        TextView textView;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected FactModel doInBackground(MyLikeDislikeTaskParams... params) {
            List<NameValuePair> listNameValuePairs = new ArrayList<>();
            listNameValuePairs.add(new BasicNameValuePair("deviceid_fav", Utility.USER_DEVICE_ID));
            listNameValuePairs.add(new BasicNameValuePair("postid_fav", params[0].factModel.getId()));
            listNameValuePairs.add(new BasicNameValuePair("fav_status", params[0].status));
            textView = params[0].textView;
            Log.e("TAG===", Utility.USER_DEVICE_ID + "  " + params[0].factModel.getId() + "   " + params[0].status);
            if (Utility.ACTIVE_KEY.equals("lifefact"))
                json = jsonParser.makeHttpRequest("https://apps.example/APPS-API/hackandfact/lifefact/favourite.php", "POST", listNameValuePairs);
            else
                json = jsonParser.makeHttpRequest("https://apps.example/APPS-API/hackandfact/lifehack/favourite-hack.php", "POST", listNameValuePairs);

            Log.e("Fav/Unfav response==", String.valueOf(json));
            return params[0].factModel;
        }

        @Override
        protected void onPostExecute(FactModel factModel) {
            super.onPostExecute(factModel);
            if (getActivity() == null) {
                return;
            }
            if (json != null) {
                try {
                    // Same mapping as the like reply: "0" and "1" set isFavourite and write
                    // total_fav into the model and view, "2" only shows a toast.
                    if (json.getString("success").equals("0")) {

                        factModel.setTotalFav(json.getString("total_fav"));
                        factModel.setIsFavourite("0");
                        textView.setText(json.getString("total_fav"));

                    } else if (json.getString("success").equals("1")) {

                        factModel.setTotalFav(json.getString("total_fav"));
                        factModel.setIsFavourite("1");
                        textView.setText(json.getString("total_fav"));

                    } else if (json.getString("success").equals("2")) {

                        Toast.makeText(getActivity(), "Try after some time", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Redraws even after a null reply or a parse error, showing whatever flag and count
            // the model holds at that point.
            mAdapter.notifyDataSetChanged();
        }
    }
}
