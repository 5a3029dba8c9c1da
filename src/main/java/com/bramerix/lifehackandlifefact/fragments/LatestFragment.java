/*
 * Shows fact items in a vertical pager, fetched one page at a time from a JSON endpoint, and sends
 * like and favourite changes back to the server. onCreateView builds the pager and an adapter over
 * factModelList. DisplayInfo1 loads the first page, through getData or the retry view, and
 * DisplayInfo11 appends further pages when the user reaches the second-to-last item. Both read the
 * "Data" array into FactModel objects, take the next page from "NextPage" and pass the list to the
 * adapter. The shared fields pageNumber, isLoading and isFinished coordinate paging, and each
 * network call runs in an AsyncTask whose onPostExecute updates the views on the UI thread.
 */
package com.bramerix.lifehackandlifefact.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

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
 * Implements the adapter's ClickInterface, and the adapter is built with this fragment as its
 * listener, so like, bookmark, copy and share taps on a page arrive in the on...Click methods
 * below.
 */
public class LatestFragment extends Fragment implements VerticlePagerAdapter.ClickInterface {


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    ProgressBar pbar;

    LinearLayout retryLL;

    VerticalViewPager verticalViewPager;
    /**
     * Sent as the "pageNum" field. It starts at "1" and is only ever replaced by the server's
     * "NextPage" value or reset to "1" by retry, so a reply without "NextPage" leaves the next
     * request asking for the same page.
     */
    String pageNumber = "1";
    private OnFragmentInteractionListener mListener;
    ArrayList<QuoteModel> mainQuoteModels;
    VerticlePagerAdapter mAdapter;
    ArrayList<FactModel> factModelList;
    /**
     * Set to true by DisplayInfo11 when the server answers a paging request with success "0".
     * While it is true, onPageSelected stops starting page loads.
     */
    boolean isFinished = false;
    /**
     * Set while a paging request runs, so that the same page is not requested twice.
     */
    boolean isLoading = false;
    /**
     * Every request in this fragment, page loads and like or favourite posts alike, goes through
     * this one parser with the POST method.
     */
    JSONParser jsonParser = new JSONParser();
    DatabaseHelper db;
    MyDatabase myDatabase;
    private String mParam1;
    private String mParam2;

    VerticlePagerAdapter verticlePagerAdapter;

    /**
     * The framework recreates fragments through this no-argument constructor, so any arguments
     * must come from the bundle and not from constructor parameters.
     */
    public LatestFragment() {
    }

    /**
     * Stores both strings in the arguments bundle, which the framework keeps when it recreates the
     * fragment. onCreate reads them back into mParam1 and mParam2.
     */
    public static LatestFragment newInstance(String param1, String param2) {
        LatestFragment fragment = new LatestFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the framework call onCreateOptionsMenu, which here only defers to the superclass
        // and adds no items.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_latest, container, false);

        // A fresh list is created each time the view is created, and again by retry. Later pages
        // are appended to it, and each load hands it to the adapter.
        factModelList = new ArrayList<>();
        // Starting state: pager and retry view hidden, progress bar shown. Each load task changes
        // these three views, so every branch below sets them explicitly.
        verticalViewPager = view.findViewById(R.id.vPager);
        verticalViewPager.setVisibility(View.INVISIBLE);
        retryLL = view.findViewById(R.id.retryLL);
        retryLL.setVisibility(View.INVISIBLE);

        pbar = view.findViewById(R.id.pbar);
        pbar.setVisibility(View.VISIBLE);

        // The adapter starts with the empty list. It is given a list again through setGridData
        // after each successful load.
        mAdapter = new VerticlePagerAdapter(getActivity(), factModelList, this);
        verticalViewPager.setAdapter(mAdapter);

        // The retry view is shown after failed loads. Tapping it runs DisplayInfo1, whose
        // onPreExecute hides the retry view and shows the progress bar again.
        retryLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkConnected()) {
                    // Retry always restarts paging from page 1, with an empty list.
                    pageNumber = "1";
                    factModelList = new ArrayList<>();
                    MyTaskParams params = new MyTaskParams(Utility.USER_DEVICE_ID, pageNumber);
                    new DisplayInfo1().execute(params);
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
            public void onPageSelected(final int i) {

                // Load the next page when the second-to-last item is reached
                if (i == factModelList.size() - 2) {
                    Log.e("TAG====", "PAGE :::::: " + pageNumber);
                    Log.e("TAG===", "MOREWEE");
                    // isLoading stops a second request while one is running, and isFinished stops
                    // requests once the server has reported the end.
                    if (!isFinished && !isLoading) {
                        if (isNetworkConnected()) {
                            Log.e("TAG===", "Called....");
                            // Set before execute on the UI thread. DisplayInfo11 clears it in
                            // onPostExecute, but only after its check that the activity is still
                            // present.
                            isLoading = true;
                            MyTaskParams params = new MyTaskParams(Utility.USER_DEVICE_ID, pageNumber);
                            new DisplayInfo11().execute(params);
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                            verticalViewPager.setVisibility(View.INVISIBLE);
                            retryLL.setVisibility(View.VISIBLE);
                            pbar.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }

            // Required by the listener interface. Only page selection matters here.
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });



        return view;
    }

    /**
     * Runs a DisplayInfo1 load for whatever pageNumber holds ("1" on a new fragment). Unlike
     * retry, it neither resets pageNumber nor replaces the list. It calls getActivity and
     * getResources, so the fragment must be attached.
     */
    public void getData() {
        if (isNetworkConnected()) {
            MyTaskParams params = new MyTaskParams(Utility.USER_DEVICE_ID, pageNumber);
            new DisplayInfo1().execute(params);
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            verticalViewPager.setVisibility(View.INVISIBLE);
            retryLL.setVisibility(View.VISIBLE);
            pbar.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Only checks that an active network exists, not that the server can be reached. A failed
     * request still reaches onPostExecute as a null reply.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * First-page load. onPreExecute runs on the UI thread before the request and hides the pager
     * behind the progress bar. doInBackground runs on a worker thread, and onPostExecute returns
     * to the UI thread with its result.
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
            JSONObject json = null;
            List<NameValuePair> param = new ArrayList<>();


            // Both values come from the MyTaskParams captured at execute time, not from the
            // fields, so a change to pageNumber during the request does not alter it.
            param.add(new BasicNameValuePair("deviceid", params[0].deviceID));
            param.add(new BasicNameValuePair("pageNum", params[0].pageNumber));

            Log.e("TAG===", Utility.USER_DEVICE_ID + "  " + params[0].deviceID + " pageNum" + params[0].pageNumber);
            // A value of "lifefact" selects the fact endpoint and any other value selects the hack
            // endpoint. ACTIVE_KEY must be non-null, because equals is called on it.
            if (Utility.ACTIVE_KEY.equals("lifefact")) {
                json = jsonParser.makeHttpRequest("https://api.example/APPS-API/hackandfact/lifefact/get-lifefact.php", "POST", param);
            } else {
                json = jsonParser.makeHttpRequest("https://api.example/APPS-API/hackandfact/lifehack/get-lifehack.php", "POST", param);
            }

            Log.e("Response==", "Latest Fragment:" + json);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            // The user may have left this screen while the request ran: nothing is left to show.
            if (getActivity() == null) {
                return;
            }
            Log.e("TAG==", "Resp::" + json);
            // A null reply is handled as a failed request in the else branch below.
            if (json != null) {
                try {
                    // getString throws if "success" is missing, which lands in the catch and shows
                    // retry. "0" is an error reply carrying a "Message" to show. A value other
                    // than "0" or "1" matches neither branch and leaves the progress bar showing.
                    if (json.getString("success").equals("0")) {
                        retryLL.setVisibility(View.VISIBLE);
                        pbar.setVisibility(View.INVISIBLE);
                        verticalViewPager.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), json.getString("Message"), Toast.LENGTH_SHORT).show();
                    } else if (json.get("success") != null && json.getString("success").equals("1")) {
                        // Defaults to an empty array, so a reply without "Data" adds nothing but
                        // still shows the pager and passes the unchanged list to the adapter.
                        JSONArray latestFacts = new JSONArray();

                        if (json.has("Data")) {
                            latestFacts = json.getJSONArray("Data");
                        }

                        if (json.has("NextPage")) {
                            // Kept as a string and sent unchanged as "pageNum" in the next
                            // request.
                            pageNumber = json.getString("NextPage");
                        }

                        // Every listed key is read with getString, which throws JSONException if
                        // the key is absent. The loop then stops partway: items added so far
                        // remain in factModelList, setGridData below is skipped and the retry
                        // view is shown.
                        for (int i = 0; i < latestFacts.length(); i++) {
                            FactModel factModel = new FactModel();
                            JSONObject object = latestFacts.getJSONObject(i);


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

                        // This call makes the adapter pick up the appended items, and the new
                        // list after a retry.
                        mAdapter.setGridData(factModelList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    retryLL.setVisibility(View.VISIBLE);
                    pbar.setVisibility(View.INVISIBLE);
                }
            } else {
                // No reply at all: a generic toast plus the retry view, with the pager hidden.
                Toast.makeText(getActivity(), "Try after sometime...", Toast.LENGTH_SHORT).show();
                retryLL.setVisibility(View.VISIBLE);
                pbar.setVisibility(View.INVISIBLE);
                verticalViewPager.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Paging load. Unlike DisplayInfo1, onPreExecute leaves the pager visible and only shows the
     * progress bar, so the user keeps reading while more items arrive.
     */
    class DisplayInfo11 extends AsyncTask<MyTaskParams, String, JSONObject> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected JSONObject doInBackground(MyTaskParams... params) {
            JSONObject json = null;
            List<NameValuePair> param = new ArrayList<>();


            param.add(new BasicNameValuePair("deviceid", params[0].deviceID));
            param.add(new BasicNameValuePair("pageNum", params[0].pageNumber));

            if (Utility.ACTIVE_KEY.equals("lifefact")) {
                json = jsonParser.makeHttpRequest("https://api.example/APPS-API/hackandfact/lifefact/get-lifefact.php", "POST", param);
            } else {
                json = jsonParser.makeHttpRequest("https://api.example/APPS-API/hackandfact/lifehack/get-lifehack.php", "POST", param);
            }

            Log.e("Response==", "Latest Fragment:" + json);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            if (getActivity() == null) {
                return;
            }
            // Cleared before the reply is examined, so a reply that fails to parse still lets the
            // next visit to the trigger index try again.
            isLoading = false;
            Log.e("TAG==", "Resp11::" + json);
            if (json != null) {
                try {
                    // Here "0" means no more pages: a "Finished" toast, and isFinished blocks
                    // further requests. DisplayInfo1 instead treats "0" as an error and shows
                    // retry.
                    if (json.getString("success").equals("0")) {
                        pbar.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), "Finished", Toast.LENGTH_SHORT).show();
                        isFinished = true;
                    } else if (json.getString("success").equals("1")) {

                        JSONArray latestFacts = new JSONArray();

                        if (json.has("Data")) {
                            latestFacts = json.getJSONArray("Data");
                        }
                        if (json.has("NextPage")) {
                            pageNumber = json.getString("NextPage");
                        }

                        // Same parsing as DisplayInfo1. The items are appended after those already
                        // shown, so the user's current position in the pager is kept.
                        for (int i = 0; i < latestFacts.length(); i++) {
                            FactModel factModel = new FactModel();
                            JSONObject object = latestFacts.getJSONObject(i);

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

                        ///  RELOAD DATA
                        mAdapter.setGridData(factModelList);


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getActivity(), "Try after sometime...", Toast.LENGTH_SHORT).show();
                retryLL.setVisibility(View.VISIBLE);
                pbar.setVisibility(View.INVISIBLE);
                verticalViewPager.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails as soon as it attaches, not later on
        // first use.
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
        // Drops the reference to the host so the detached fragment no longer holds the activity.
        mListener = null;
    }

    /**
     * Updates the model and icon at once, then posts the change. isLiked "0" becomes "1" and any
     * other value becomes "0". The count is not touched here: for example, with isLiked "0" the
     * icon turns filled and status "1" is posted, and a reply of success "1" with total_like "6"
     * then sets both the model and the text view to "6".
     */
    @Override
    public void onLikeClick(FactModel factModel, ImageView imageViewLike, TextView textViewLikeCount) {
        // The same loadInterstitialAd call, passed the current activity through the static
        // MainActivity.activity, comes before each of the four click actions.
        MainActivity.activity.loadInterstitialAd(getActivity());
        Log.e("TAG==", factModel.getId());
        String mLikeStatus = "";
        if (factModel.getIsLiked().equals("0")) {
            mLikeStatus = "1";
            factModel.setIsLiked(mLikeStatus);
            imageViewLike.setImageResource(R.drawable.likefilled);
            // Redraws the adapter's pages from the model. The icon was also set directly on the
            // passed view so the tapped page changes at once.
            mAdapter.notifyDataSetChanged();
            MyLikeDislikeTaskParams params = new MyLikeDislikeTaskParams(factModel, mLikeStatus, textViewLikeCount);
            new LikeDislikePostAsync().execute(params);

        } else {
            mLikeStatus = "0";
            factModel.setIsLiked(mLikeStatus);
            imageViewLike.setImageResource(R.drawable.like);
            mAdapter.notifyDataSetChanged();
            MyLikeDislikeTaskParams params = new MyLikeDislikeTaskParams(factModel, mLikeStatus, textViewLikeCount);
            new LikeDislikePostAsync().execute(params);
        }
    }

    @Override
    public void onBoookmarkClick(FactModel factModel, ImageView imageViewFav, TextView textViewFavCount) {
        MainActivity.activity.loadInterstitialAd(getActivity());
        String mFavStatus = "";
        if (factModel.getIsFavourite().equals("0")) {
            mFavStatus = "1";
            factModel.setIsFavourite(mFavStatus);
            imageViewFav.setImageResource(R.drawable.starfilled);
            mAdapter.notifyDataSetChanged();
            MyLikeDislikeTaskParams params = new MyLikeDislikeTaskParams(factModel, mFavStatus, textViewFavCount);
            new FavouriteUnfavouriteAsync().execute(params);
        } else {
            mFavStatus = "0";
            factModel.setIsFavourite(mFavStatus);
            imageViewFav.setImageResource(R.drawable.star);
            mAdapter.notifyDataSetChanged();
            MyLikeDislikeTaskParams params = new MyLikeDislikeTaskParams(factModel, mFavStatus, textViewFavCount);
            new FavouriteUnfavouriteAsync().execute(params);
        }
    }

    @Override
    public void onCopyClick(FactModel factModel) {
        // The toast appears before the clip is set. The clip is plain text with the fixed label
        // "label" and the item's fact text as content.
        MainActivity.activity.loadInterstitialAd(getActivity());
        Toast.makeText(getActivity(), "Copied", Toast.LENGTH_SHORT).show();
        ClipboardManager mClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", factModel.getFact());
        mClipboard.setPrimaryClip(clip);
    }

    @Override
    public void onShareClick(FactModel factModel) {
        MainActivity.activity.loadInterstitialAd(getActivity());
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, factModel.getFact());
        share.setType("text/plain");
        startActivity(share);
    }

    /**
     * Must be implemented by the activity that hosts this fragment;
     * checked in {@link #onAttach(Context)}.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Posts one like state change. json and textView are fields written in doInBackground and read
     * in onPostExecute, which AsyncTask orders. Each instance runs only once, so these fields
     * belong to a single request.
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
            List<NameValuePair> param = new ArrayList<>();

            param.add(new BasicNameValuePair("deviceid", Utility.USER_DEVICE_ID));
            // The post id comes from the model. The status is the new state already set on the
            // model by onLikeClick.
            param.add(new BasicNameValuePair("postid", params[0].factModel.getId()));

            param.add(new BasicNameValuePair("status", params[0].status));
            textView = params[0].textView;
            Log.e("TAG===", Utility.USER_DEVICE_ID + "  " + params[0].factModel.getId() + "   " + params[0].status);
            if (Utility.ACTIVE_KEY.equals("lifefact")) {
                json = jsonParser.makeHttpRequest("https://api.example/APPS-API/hackandfact/lifefact/lifefact-like.php", "POST", param);
            } else {
                json = jsonParser.makeHttpRequest("https://api.example/APPS-API/hackandfact/lifehack/lifehack_like.php", "POST", param);
            }

            Log.e("Like/Dislike response==", String.valueOf(json));
            // Returns the model that was passed in, so onPostExecute updates that same object
            // rather than a copy.
            return params[0].factModel;
        }

        @Override
        protected void onPostExecute(FactModel factModel) {
            super.onPostExecute(factModel);
            if (getActivity() == null) {
                return;
            }
            Log.e("TAG==", "ON POST:" + factModel.getTotalLike());

            // "0" and "1" set the liked state and the server's total_like count on the model and
            // text view. "2" only shows a toast, leaving the change already made locally. A null
            // reply changes nothing, yet notifyDataSetChanged still runs afterwards.
            if (json != null) {
                try {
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
            mAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Same flow as LikeDislikePostAsync for favourites. It sends the fields deviceid_fav,
     * postid_fav and fav_status, and reads total_fav from the reply.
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
            List<NameValuePair> param = new ArrayList<>();


            param.add(new BasicNameValuePair("deviceid_fav", Utility.USER_DEVICE_ID));
            param.add(new BasicNameValuePair("postid_fav", params[0].factModel.getId()));

            param.add(new BasicNameValuePair("fav_status", params[0].status));
            textView = params[0].textView;
            Log.e("TAG===", Utility.USER_DEVICE_ID + "  " + params[0].factModel.getId() + "   " + params[0].status);
            if (Utility.ACTIVE_KEY.equals("lifefact")) {
                json = jsonParser.makeHttpRequest("https://api.example/APPS-API/hackandfact/lifefact/favourite.php", "POST", param);
            } else {
                json = jsonParser.makeHttpRequest("https://api.example/APPS-API/hackandfact/lifehack/favourite-hack.php", "POST", param);
            }

            Log.e("Fav/Unfav response==", String.valueOf(json));
            return params[0].factModel;
        }

        @Override
        protected void onPostExecute(FactModel factModel) {
            super.onPostExecute(factModel);
            if (getActivity() == null) {
                return;
            }
            // The reply codes mean the same as for likes: "0" and "1" set the favourite state and
            // server count, and "2" only shows a toast.
            if (json != null) {
                try {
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
            mAdapter.notifyDataSetChanged();

        }
    }

    /**
     * AsyncTask takes arguments of a single type, so the device id and page number travel
     * together. Strings are immutable, so the values fixed at execute time are the ones posted.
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
     * Used by both the like and the favourite tasks. status holds the new value "1" or "0", and
     * textView is the count view that onPostExecute overwrites with the server's number.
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
}
