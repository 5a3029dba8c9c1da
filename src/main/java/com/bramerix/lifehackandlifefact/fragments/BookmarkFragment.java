/*
 * Shows this device's bookmarked facts in a vertical pager, loads them page by page from a server,
 * and lets the user like, bookmark, copy or share each one. getData and the retry button start a
 * first-page load through DisplayInfo1. Selecting the second-to-last page starts DisplayInfo11 for
 * the next page. Both tasks append parsed FactModel objects to factModelList and hand that list to
 * the adapter. pageNumber, isLoading and isFinished are shared between these tasks and the page
 * listener, and they keep at most one DisplayInfo11 running at a time. Like and bookmark clicks
 * change the model at once, then send a POST whose reply sets the final flag and count; an
 * unbookmark that the server confirms removes the item from the list.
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
 * Acts as the adapter's ClickInterface, so each page's buttons call back into onLikeClick,
 * onBoookmarkClick, onCopyClick and onShareClick here.
 */
public class BookmarkFragment extends Fragment implements VerticlePagerAdapter.ClickInterface {
    /**
     * These are the Bundle keys under which newInstance stores its two strings, and onCreate reads
     * them back under the same keys.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    DatabaseHelper db;
    MyDatabase myDatabase;
    String pageNumber = "1";  //page to request next
    ProgressBar pbar;
    TextView nobookmarkTxt;
    ArrayList<QuoteModel> quoteModels;
    /**
     * This is the list the pager shows. getData and the retry button replace it with a new empty
     * list before a first-page load, and both loading tasks append to it.
     */
    ArrayList<FactModel> factModelList;
    VerticlePagerAdapter verticlePagerAdapter;
    LinearLayout retryLL;
    /**
     * All four AsyncTasks share this parser and call makeHttpRequest from their doInBackground.
     */
    JSONParser jsonParser = new JSONParser();
    /**
     * This is set only by DisplayInfo11 when a later page comes back with success "0" or "2". Once
     * true, scrolling near the end no longer sends a request until the list reloads from the start.
     */
    boolean isFinished = false;           //true once the server reports no more pages
    boolean isLoading = false;            //true while a later page is being requested
    private String mParam1;
    private String mParam2;
    /**
     * Set in onAttach to the host context and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;
    VerticalViewPager verticalViewPager;
    /**
     * This is the adapter actually attached to the pager in onCreateView, and every
     * notifyDataSetChanged and setGridData call here goes through it.
     */
    VerticlePagerAdapter mAdapter;

    public BookmarkFragment() {

    }

    /**
     * Puts both strings into the arguments Bundle, which the system keeps when it recreates the
     * fragment, so onCreate can read them again.
     */
    public static BookmarkFragment newInstance(String param1, String param2) {
        BookmarkFragment fragment = new BookmarkFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the no-arg constructor instead of
        // newInstance, and then both fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The screen starts with the pager and the retry row hidden and the progress bar showing.
        // The list only appears once a load task succeeds.
        View view = inflater.inflate(R.layout.fragment_bookmark2, container, false);

        factModelList = new ArrayList<>();

        nobookmarkTxt = view.findViewById(R.id.nobookmark);
        verticalViewPager = view.findViewById(R.id.vPager);
        verticalViewPager.setVisibility(View.INVISIBLE);
        retryLL = view.findViewById(R.id.retryLL);
        retryLL.setVisibility(View.INVISIBLE);
        pbar = view.findViewById(R.id.pbar);
        pbar.setVisibility(View.VISIBLE);
        // The adapter starts with the empty list and gets this fragment as its click callback.
        mAdapter = new VerticlePagerAdapter(getActivity(), factModelList, this);
        verticalViewPager.setAdapter(mAdapter);

        // Retry resets paging to the first page and clears isFinished before a fresh DisplayInfo1
        // load. These are the same steps as getData, except that nobookmarkTxt is not hidden here.
        retryLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkConnected()) {
                    pageNumber ="1";
                    isFinished = false;
                    factModelList = new ArrayList<>();
                    MyTaskParams params = new MyTaskParams(Utility.USER_DEVICE_ID, pageNumber);

                    DisplayInfo1 loadData = new DisplayInfo1();
                    loadData.execute(params);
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
            public void onPageSelected(int i) {

                // load the next page when the second-to-last item is reached
                if (i == factModelList.size() - 2) {
                    Log.e("TAG====", "PAGE :::::: " + pageNumber);
                    Log.e("TAG===", "MOREWEE");

                    // For example, with 10 items, selecting index 8 matches the check above. A
                    // one-item list gives -1 and never matches. This guard then skips the request
                    // if the server already reported no more pages or if a request is still
                    // running.
                    if (!isFinished && !isLoading) {
                        if (isNetworkConnected()) {

                            Log.e("TAG===", "Called....");
                            // This flag is set before execute, so swiping away and back onto the
                            // same index while the request runs does not start a second
                            // DisplayInfo11. The task clears it in onPostExecute.
                            isLoading = true;

                            MyTaskParams params = new MyTaskParams(Utility.USER_DEVICE_ID, pageNumber);
                            DisplayInfo11 loadData = new DisplayInfo11();
                            loadData.execute(params);
                        } else {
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

    /*reloads the bookmark list from the first page*/
    public void getData() {
        // The load only starts when isNetworkConnected reports a network; otherwise the retry row
        // replaces the pager.
        if (isNetworkConnected()) {
            pageNumber ="1";
            isFinished = false;
            // Hides an empty-state message left from an earlier result, since DisplayInfo1 only
            // ever shows this text and never hides it.
            nobookmarkTxt.setVisibility(View.INVISIBLE);
            factModelList = new ArrayList<>();
            MyTaskParams params = new MyTaskParams(Utility.USER_DEVICE_ID, pageNumber);
            DisplayInfo1 loadData = new DisplayInfo1();
            loadData.execute(params);
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();

            verticalViewPager.setVisibility(View.INVISIBLE);
            retryLL.setVisibility(View.VISIBLE);
            pbar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Counts any non-null active network as connected. It calls getActivity, so the fragment must
     * be attached when it runs.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener, and any other context makes attaching fail with a
        // RuntimeException.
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

    @Override
    public void onLikeClick(FactModel factModel, ImageView img, TextView textView) {
        // Flips isLiked locally and swaps the icon at once, then posts the new status with
        // LikeDislikePostAsync, whose reply sets the final flag and count. For example, isLiked
        // "0" becomes "1", the filled icon shows, and status "1" is sent.
        MainActivity.activity.loadInterstitialAd(getActivity());

        Log.e("TAG==", factModel.getId());
        if (factModel.getIsLiked().equals("0")) {
            factModel.setIsLiked("1");
            img.setImageResource(R.drawable.likefilled);
            mAdapter.notifyDataSetChanged();

            MyLikeDislikeTaskParams params = new MyLikeDislikeTaskParams(factModel, "1", textView);
            LikeDislikePostAsync loadData = new LikeDislikePostAsync();
            loadData.execute(params);


        } else {
            factModel.setIsLiked("0");
            img.setImageResource(R.drawable.like);
            mAdapter.notifyDataSetChanged();

            MyLikeDislikeTaskParams params = new MyLikeDislikeTaskParams(factModel, "0", textView);
            LikeDislikePostAsync loadData = new LikeDislikePostAsync();
            loadData.execute(params);

        }

    }

    @Override
    public void onBoookmarkClick(FactModel factModel, ImageView img, TextView textView) {
        // Works the same way as onLikeClick but for isFavourite and the star icon. If the server
        // confirms an unbookmark, FavouriteUnfavouriteAsync also removes the item from this list.
        MainActivity.activity.loadInterstitialAd(getActivity());

        if (factModel.getIsFavourite().equals("0")) {
            factModel.setIsFavourite("1");
            img.setImageResource(R.drawable.starfilled);
            mAdapter.notifyDataSetChanged();

            MyLikeDislikeTaskParams params = new MyLikeDislikeTaskParams(factModel, "1", textView);
            FavouriteUnfavouriteAsync loadData = new FavouriteUnfavouriteAsync();
            loadData.execute(params);


        } else {
            factModel.setIsFavourite("0");
            img.setImageResource(R.drawable.star);
            mAdapter.notifyDataSetChanged();

            MyLikeDislikeTaskParams params = new MyLikeDislikeTaskParams(factModel, "0", textView);
            FavouriteUnfavouriteAsync loadData = new FavouriteUnfavouriteAsync();
            loadData.execute(params);

        }
    }

    @Override
    public void onCopyClick(FactModel factModel) {

        MainActivity.activity.loadInterstitialAd(getActivity());
        // The toast shows first, then the fact text goes to the system clipboard as plain text.
        Toast.makeText(getActivity(), "Copied", Toast.LENGTH_SHORT).show();
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", factModel.getFact());
        clipboard.setPrimaryClip(clip);

    }

    @Override
    public void onShareClick(FactModel factModel) {
        MainActivity.activity.loadInterstitialAd(getActivity());
        // Sends the fact text with ACTION_SEND and type text/plain, so the system resolves which
        // app receives it.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, factModel.getFact());
        shareIntent.setType("text/plain");
        startActivity(shareIntent);
    }

    /**
     * onAttach requires the host activity to implement this interface.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Posts one bookmark change and applies the server's reply to the model and its count view.
     * doInBackground writes json and textView and onPostExecute reads them; AsyncTask makes those
     * background writes visible on the UI thread.
     */
    class FavouriteUnfavouriteAsync extends AsyncTask<MyLikeDislikeTaskParams, String, FactModel> {

        JSONObject json;
        TextView textView;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected FactModel doInBackground(MyLikeDislikeTaskParams... strings) {

            List<NameValuePair> nameValuePairs;

            nameValuePairs = new ArrayList<NameValuePair>();

            // The parameter names carry a "_fav" suffix here, unlike the ones the like task sends.
            nameValuePairs.add(new BasicNameValuePair("deviceid_fav", Utility.USER_DEVICE_ID));
            nameValuePairs.add(new BasicNameValuePair("postid_fav", strings[0].factModel.getId()));
            nameValuePairs.add(new BasicNameValuePair("fav_status", strings[0].status));
            textView = strings[0].textView;

            Log.e("TAG===", Utility.USER_DEVICE_ID + "  " + strings[0].factModel.getId() + "   " + strings[0].status);

            // One of two endpoints is chosen by whether Utility.ACTIVE_KEY equals "lifefact";
            // every task in this class makes the same choice.
            if (Utility.ACTIVE_KEY.equals("lifefact")) {
                json = jsonParser.makeHttpRequest("https://api.lifeapp.example/APPS-API/app/lifefact/favourite.php", "POST", nameValuePairs);
            } else {
                json = jsonParser.makeHttpRequest("https://api.lifeapp.example/APPS-API/app/lifehack/favourite-hack.php", "POST", nameValuePairs);
            }

            Log.e("Fav/Unfav response==", String.valueOf(json));
            // Returns the same model that was passed in, so onPostExecute edits the instance held
            // in factModelList and shown by the adapter.
            return strings[0].factModel;
        }

        @Override
        protected void onPostExecute(FactModel factModel) {
            super.onPostExecute(factModel);
            // The user may have left this screen while the request ran: nothing is left to show.
            if (getActivity() == null) {
                return;
            }

            // If json is null, nothing here changes, and the flag and icon set in onBoookmarkClick
            // stay as they are.
            if (json != null) {
                try {
                    // On "0" the count is updated, the flag is set to "0" and the model is removed
                    // from factModelList, so the pager drops that page.
                    if (json.getString("success").equals("0")) {
                        factModel.setTotalFav(json.getString("total_fav"));
                        factModel.setIsFavourite("0");
                        textView.setText(json.getString("total_fav"));

                        factModelList.remove(factModel);

                        Log.e("TAG==", "LISTi SIZE : " + factModelList.size());
                        mAdapter.notifyDataSetChanged();
                        // Removing the last bookmark switches the whole screen to the empty-state
                        // text.
                        if (factModelList.size() == 0) {

                            verticalViewPager.setVisibility(View.INVISIBLE);
                            nobookmarkTxt.setVisibility(View.VISIBLE);
                            pbar.setVisibility(View.INVISIBLE);
                            retryLL.setVisibility(View.INVISIBLE);
                        }

                    } else if (json.getString("success").equals("1")) {
                        factModel.setTotalFav(json.getString("total_fav"));
                        factModel.setIsFavourite("1");
                        textView.setText(json.getString("total_fav"));
                        mAdapter.notifyDataSetChanged();

                    } else if(json.getString("success").equals("2")) {
                        Toast.makeText(getActivity(), "Try after some time", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }
    }

    /**
     * Has the same shape as the bookmark task but for likes. It never removes items, and it
     * refreshes the adapter after every reply, even a null one.
     */
    class LikeDislikePostAsync extends AsyncTask<MyLikeDislikeTaskParams, String, FactModel> {

        JSONObject json;
        TextView textView;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected FactModel doInBackground(MyLikeDislikeTaskParams... strings) {

            List<NameValuePair> nameValuePairs;

            nameValuePairs = new ArrayList<NameValuePair>();

            // The like endpoint takes plain deviceid, postid and status names.
            nameValuePairs.add(new BasicNameValuePair("deviceid", Utility.USER_DEVICE_ID));
            nameValuePairs.add(new BasicNameValuePair("postid", strings[0].factModel.getId()));
            nameValuePairs.add(new BasicNameValuePair("status", strings[0].status));
            textView = strings[0].textView;

            Log.e("TAG===", Utility.USER_DEVICE_ID + "  " + strings[0].factModel.getId() + "   " + strings[0].status);

            if(Utility.ACTIVE_KEY.equals("lifefact")){
                json = jsonParser.makeHttpRequest("https://api.lifeapp.example/APPS-API/app/lifefact/lifefact-like.php", "POST", nameValuePairs);
            }else{
                json = jsonParser.makeHttpRequest("https://api.lifeapp.example/APPS-API/app/lifehack/lifehack_like.php", "POST", nameValuePairs);
            }


            Log.e("Like/Dislike response==", String.valueOf(json));
            return strings[0].factModel;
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
                    // Both "0" and "1" copy total_like into the model and the count view; only the
                    // isLiked value differs.
                    if (json.getString("success").equals("0")) {
                        factModel.setTotalLike(json.getString("total_like"));
                        factModel.setIsLiked("0");
                        textView.setText(json.getString("total_like"));

                    } else if (json.getString("success").equals("1")) {
                        factModel.setTotalLike(json.getString("total_like"));
                        factModel.setIsLiked("1");
                        textView.setText(json.getString("total_like"));

                    } else if(json.getString("success").equals("2")){
                        Toast.makeText(getActivity(), "Try after some time", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // This refresh runs on every path past the activity check, including a null or
            // unparsable reply.
            mAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Loads a later page, numbered by pageNumber, and appends its items without clearing what is
     * already shown. A reply of "0" or "2" ends paging, and a null reply brings up the retry row.
     */
    class DisplayInfo11 extends AsyncTask<MyTaskParams, String, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only the progress bar is shown, and the pager stays visible so the current items
            // remain readable.
            pbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected JSONObject doInBackground(MyTaskParams... strings) {
            JSONObject jsonObject;
            List<NameValuePair> nameValuePairs;

            nameValuePairs = new ArrayList<NameValuePair>();

            nameValuePairs.add(new BasicNameValuePair("deviceid_fav", strings[0].deviceID));
            nameValuePairs.add(new BasicNameValuePair("pageNum", strings[0].pageNumber));


            if(Utility.ACTIVE_KEY.equals("lifefact")){
                jsonObject = jsonParser.makeHttpRequest("https://api.lifeapp.example/APPS-API/app/lifefact/favouritelist.php", "POST", nameValuePairs);
            }else{
                jsonObject = jsonParser.makeHttpRequest("https://api.lifeapp.example/APPS-API/app/lifehack/favouritelist-hack.php", "POST", nameValuePairs);
            }

            Log.e("Response==", "Bookmark Fragment :" + jsonObject);

            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            if (getActivity() == null) {
                return;
            }
            // Cleared as soon as the reply arrives, so the next second-to-last selection can send
            // a request again unless isFinished is set below.
            isLoading = false;

            Log.e("TAG==", "Resp11::Bookmark" + jsonObject);
            if (jsonObject != null) {
                try {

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
                        JSONArray jsonArray = jsonObject.getJSONArray("Data");

                        // NextPage is optional here, and if it is absent pageNumber keeps its
                        // value for the next request.
                        if(jsonObject.has("NextPage"))
                            pageNumber = jsonObject.getString("NextPage");

                        // Each Data entry becomes a FactModel. Every key read must be present,
                        // because getString throws JSONException on a missing one. That stops the
                        // loop and leaves the entries before it in the list.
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

                        // Hands the grown list to the adapter so the new items appear after the
                        // existing ones.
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

    /**
     * Loads the first page into a fresh list. Unlike DisplayInfo11, "0" is treated as failure
     * (retry row plus the server's Message), "2" as no bookmarks at all (nobookmarkTxt), and
     * NextPage is required.
     */
    class DisplayInfo1 extends AsyncTask<MyTaskParams, String, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The pager and the retry row are hidden while the first page loads.
            verticalViewPager.setVisibility(View.INVISIBLE);
            pbar.setVisibility(View.VISIBLE);
            retryLL.setVisibility(View.INVISIBLE);
        }

        @Override
        protected JSONObject doInBackground(MyTaskParams... strings) {
            JSONObject jsonObject;
            List<NameValuePair> nameValuePairs;

            nameValuePairs = new ArrayList<NameValuePair>();

            nameValuePairs.add(new BasicNameValuePair("deviceid_fav", strings[0].deviceID));
            nameValuePairs.add(new BasicNameValuePair("pageNum", strings[0].pageNumber));

            if(Utility.ACTIVE_KEY.equals("lifefact")){
                jsonObject = jsonParser.makeHttpRequest("https://api.lifeapp.example/APPS-API/app/lifefact/favouritelist.php", "POST", nameValuePairs);
            }else{
                jsonObject = jsonParser.makeHttpRequest("https://api.lifeapp.example/APPS-API/app/lifehack/favouritelist-hack.php", "POST", nameValuePairs);
            }

            Log.e("Response==", "Bookmark Fragment:" + jsonObject);
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            if (getActivity() == null) {
                return;
            }


            Log.e("TAG==", "Resp::" + jsonObject);
            if (jsonObject != null) {
                try {

                    if (jsonObject.getString("success").equals("0")) {


                        retryLL.setVisibility(View.VISIBLE);
                        pbar.setVisibility(View.INVISIBLE);
                        verticalViewPager.setVisibility(View.INVISIBLE);

                        // The toast text comes from the reply's Message key, and a reply without
                        // it throws into the catch below.
                        Toast.makeText(getActivity(), jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();

                    } else if (jsonObject.getString("success").equals("2")) {

                        verticalViewPager.setVisibility(View.INVISIBLE);
                        retryLL.setVisibility(View.INVISIBLE);
                        pbar.setVisibility(View.INVISIBLE);
                        nobookmarkTxt.setVisibility(View.VISIBLE);


                    } else if (jsonObject.getString("success").equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Data");
                        // getString throws JSONException when NextPage is missing, before any item
                        // is added, and the catch then shows the retry row.
                        pageNumber = jsonObject.getString("NextPage");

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

                            // Items are appended to factModelList, which getData and the retry
                            // button start anew.
                            factModelList.add(factModel);
                        }


                        pbar.setVisibility(View.INVISIBLE);
                        verticalViewPager.setVisibility(View.VISIBLE);


                        // After this call the adapter shows factModelList, and onPageSelected
                        // compares against the size of this same list.
                        mAdapter.setGridData(factModelList);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unlike DisplayInfo11, a parse error here restores the retry row and hides
                    // the progress bar, while the pager's visibility is left unchanged.
                    retryLL.setVisibility(View.VISIBLE);
                    pbar.setVisibility(View.INVISIBLE);
                }

            } else {
                Toast.makeText(getActivity(), "Try after sometime...", Toast.LENGTH_SHORT).show();

                retryLL.setVisibility(View.VISIBLE);
                pbar.setVisibility(View.INVISIBLE);
                verticalViewPager.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Carries the device id and the page number into a load task. The page string is captured at
     * execute time, so a later change to pageNumber does not alter a running request.
     */
    private static class MyTaskParams {
        String deviceID;
        String pageNumber;

        MyTaskParams(String id, String pn) {
            this.deviceID = id;
            this.pageNumber = pn;
        }
    }

    /**
     * Carries the model to change, the status to post ("1" or "0", as set by the click handlers)
     * and the count view that the reply updates.
     */
    private static class MyLikeDislikeTaskParams {
        FactModel factModel;
        String status;
        TextView textView;

        MyLikeDislikeTaskParams(FactModel factModel, String status, TextView textView) {
            this.factModel = factModel;
            this.status = status;
            this.textView=textView;
        }
    }

}
