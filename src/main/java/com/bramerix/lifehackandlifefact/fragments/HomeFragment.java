/*
 * Shows a single-column list of categories fetched from a remote JSON endpoint, and opens a
 * HackList screen for the tapped category, sometimes after an interstitial ad. onCreateView
 * connects the RecyclerView to a CategoryAdapter over categoryList. It then starts DisplayInfo1 if
 * a network is available, or shows the retry row if not; tapping the retry row repeats the same
 * check. DisplayInfo1 fetches in the background, then on the main thread fills categoryList and
 * switches between the progress bar, the list and the retry row. Taps reach categoryClick through
 * the adapter callback, and showInterstialAd uses a counter in shared preferences to decide
 * whether loadInterstitialAd runs before the list opens.
 */
package com.bramerix.lifehackandlifefact.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.bramerix.lifehackandlifefact.JSONParser;
import com.bramerix.lifehackandlifefact.R;
import com.bramerix.lifehackandlifefact.Utility;
import com.bramerix.lifehackandlifefact.activities.HackList;
import com.bramerix.lifehackandlifefact.adapters.CategoryAdapter;
import com.bramerix.lifehackandlifefact.models.CategoryModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be attached to a context that implements OnFragmentInteractionListener; the fragment also
 * serves as the adapter's click callback.
 */
public class HomeFragment extends Fragment implements CategoryAdapter.CategoryClickInterface {
    private static final String TAG = "HomeFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    RecyclerView recyclerView;
    CategoryAdapter mAdapter;
    ProgressBar progressBar, pbar;
    GridLayoutManager manager;
    LinearLayout retryLL;
    private List<CategoryModel> movieList;
    /**
     * Created fresh in each onCreateView, given to the adapter at construction, and handed to it
     * again through setGridData after each load.
     */
    ArrayList<CategoryModel> categoryList;
    private String mParam1;
    private String mParam2;

    /**
     * Set in onAttach and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private Menu menu = null;
    /**
     * Replaced on each loadInterstitialAd call; the listener reads this field, so it refers to the
     * most recent ad.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Shown by ShowLoadingDialg and dismissed by whichever ad callback fires first.
     */
    Dialog processdialog;

    JSONParser jsonParser = new JSONParser();

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HomeFragment.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        // onCreate reads the arguments back under the same keys.
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment is built with the empty constructor instead of
        // newInstance; both fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        categoryList = new ArrayList<>();
        recyclerView = rootView.findViewById(R.id.recycler_view);
        retryLL = rootView.findViewById(R.id.retryLL);
        // The retry row starts hidden and the progress bar visible; the offline branch below flips
        // both.
        retryLL.setVisibility(View.INVISIBLE);
        pbar = rootView.findViewById(R.id.pbar);
        pbar.setVisibility(View.VISIBLE);

        mAdapter = new CategoryAdapter(getActivity(), categoryList, this);
        // A span count of 1 with vertical orientation lays the categories out as one column.
        manager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);


        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        // Without a network, no task starts and the retry row is the only way to load.
        if (isNetworkConnected()) {

            new DisplayInfo1().execute();
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            recyclerView.setVisibility(View.INVISIBLE);
            retryLL.setVisibility(View.VISIBLE);
            pbar.setVisibility(View.INVISIBLE);
        }

        // The retry row repeats the same check, so each tap with a network starts a new
        // DisplayInfo1 task.
        retryLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkConnected()) {

                    new DisplayInfo1().execute();
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    recyclerView.setVisibility(View.INVISIBLE);
                    retryLL.setVisibility(View.VISIBLE);
                    pbar.setVisibility(View.INVISIBLE);
                }
            }
        });

        return rootView;
    }

    /**
     * Any active network counts as connected; getActiveNetworkInfo returns null when there is
     * none. getActivity is used, so this needs the fragment to be attached.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The check happens at attach time, so a host that does not implement the listener fails
        // immediately.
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

    // An interstitial is shown on every third category click; other clicks open the list directly.
    public void showInterstialAd(CategoryModel categoryModel) {
        // The counter is stored in the "MYPREF" preferences under "AD_VIEW_COUNT_IMAGE", so the
        // cycle carries over between fragment instances and app launches.
        sharedPreferences = getActivity().getSharedPreferences("MYPREF", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        int count = sharedPreferences.getInt("AD_VIEW_COUNT_IMAGE", 0);
        Log.d(TAG, "onClick  1 = : " + count);

        // Zero is the ad slot. The counter advances to 1; when online, the list opens only from
        // the ad callbacks, and when offline it opens at once.
        if (count == 0) {
            Log.d(TAG, "onClick  2 = : " + count);
            count++;
            editor.putInt("AD_VIEW_COUNT_IMAGE", count).apply();

            if (isNetworkConnected()) {
                loadInterstitialAd(categoryModel);
            } else {
                Intent intent = new Intent(getActivity(), HackList.class);
                intent.putExtra("CATID", categoryModel.getCatId());
                startActivity(intent);
            }

        } else {
            Log.d(TAG, "onClick  3 = : " + count);
            // Example: a stored 1 becomes 2 and is saved. A stored 2 becomes 3, wraps to 0, and
            // the next click takes the ad branch. The cycle is therefore ad, plain, plain.
            count++;
            if (count == 3) {
                Log.d(TAG, "onClick  4 = : " + count);
                count = 0;
                editor.putInt("AD_VIEW_COUNT_IMAGE", count).apply();
                Log.d(TAG, "onClick  5: " + sharedPreferences.getInt("AD_VIEW_COUNT_IMAGE", 0));

            }
            // Saves the final value in both cases; after a wrap, this writes 0 a second time.
            editor.putInt("AD_VIEW_COUNT_IMAGE", count).apply();
            Intent intent = new Intent(getActivity(), HackList.class);
            intent.putExtra("CATID", categoryModel.getCatId());
            startActivity(intent);
        }
    }


    @Override
    public void categoryClick(CategoryModel categoryModel) {
        showInterstialAd(categoryModel);
    }

    /**
     * Runs the category request off the main thread; onPreExecute and onPostExecute run on the
     * main thread and control the three views.
     */
    class DisplayInfo1 extends AsyncTask<Void, String, JSONObject> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The list and retry row are hidden during loading, so only the progress bar shows.
            recyclerView.setVisibility(View.INVISIBLE);
            pbar.setVisibility(View.VISIBLE);
            retryLL.setVisibility(View.INVISIBLE);
        }


        @Override
        protected JSONObject doInBackground(Void... params) {

            ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
            JSONObject json;
            // Utility.ACTIVE_KEY chooses between two category endpoints, the "lifefact" one and
            // the hack one. Both are GET requests with an empty parameter list.
            if (Utility.ACTIVE_KEY.equals("lifefact")) {
                json = jsonParser.makeHttpRequest("https://api.example/APPS-API/hackandfact-com.example.hackandfact/lifefact/get-category.php", "GET", nameValuePairs);
            } else {
                json = jsonParser.makeHttpRequest("https://api.example/APPS-API/hackandfact-com.example.hackandfact/lifehack/get-category-hack.php", "GET", nameValuePairs);
            }
            // json may be null; onPostExecute handles that case by showing the retry row.
            if (json != null) {
                Log.e("Response==", "Home Fragment Profile:" + json.toString());
            }

            return json;
        }

        @Override
        protected void onPostExecute(JSONObject jobj) {
            Log.e("TAG==", "Resp::Home" + jobj);

            if (jobj != null) {
                try {
                    // The response must contain a "Data" array. A missing key or field throws
                    // JSONException, which hides the progress bar and shows the retry row.
                    JSONArray jUserinfo = jobj.getJSONArray("Data");


                    Log.e("TAG==", String.valueOf(jUserinfo.length()));
                    // Each element must carry "id", "category_name" and "image_url" as strings;
                    // the items are appended to categoryList in response order.
                    for (int k = 0; k < jUserinfo.length(); k++) {

                        CategoryModel category = new CategoryModel();

                        JSONObject jobjData = jUserinfo.getJSONObject(k);

                        category.setCatId(jobjData.getString("id"));
                        category.setCatName(jobjData.getString("category_name"));
                        category.setImgURL(jobjData.getString("image_url"));


                        categoryList.add(category);
                    }

                    // Visibility changes only after the whole array has been parsed, so one bad
                    // item leaves the list hidden.
                    pbar.setVisibility(View.INVISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);

                    // Hands the filled list to the adapter so it can redraw.
                    mAdapter.setGridData(categoryList);

                } catch (JSONException e1) {
                    e1.printStackTrace();
                    pbar.setVisibility(View.INVISIBLE);
                    retryLL.setVisibility(View.VISIBLE);
                }
            } else {
                // A null response hides both the progress bar and the list and leaves only the
                // retry row visible.
                pbar.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
                retryLL.setVisibility(View.VISIBLE);
            }


        }

    }

    /**
     * Builds an untitled, non-cancelable dialog with a transparent background over the
     * dialog_advertisement layout. It is kept in processdialog so the ad callbacks can dismiss it.
     */
    public void ShowLoadingDialg() {

        processdialog = new Dialog(getActivity());
        processdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        processdialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        processdialog.setCancelable(false);
        processdialog.setContentView(R.layout.dialog_advertisement);
        processdialog.show();

    }


    /**
     * Shows the loading dialog, then requests an ad. The category list opens from onAdFailedToLoad
     * or onAdClosed, and both capture categoryModel for the CATID extra.
     */
    private void loadInterstitialAd(final CategoryModel categoryModel) {

        ShowLoadingDialg();

        mInterstitialAd = new InterstitialAd(getActivity());

        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.show();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // Each callback dismisses the dialog only if it is still showing, so the first
                // callback closes it and later ones skip it.
                if (processdialog != null && processdialog.isShowing()) {
                    processdialog.dismiss();
                }
                Intent intent = new Intent(getActivity(), HackList.class);
                intent.putExtra("CATID", categoryModel.getCatId());
                startActivity(intent);
                Log.e(TAG, "onAdClosed: google interstitial ad failed");


            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (processdialog != null && processdialog.isShowing()) {
                    processdialog.dismiss();
                }
                Log.e(TAG, "onAdClosed: google interstitial ad closed");
                Intent intent = new Intent(getActivity(), HackList.class);
                intent.putExtra("CATID", categoryModel.getCatId());
                startActivity(intent);

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (processdialog != null && processdialog.isShowing()) {
                    processdialog.dismiss();
                }
                // Once loaded, the ad is shown; the list opens later, from onAdClosed, after the
                // user closes the ad.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                Log.e(TAG, "onAdLoaded: google interstital ad loaded");
            }
        });
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
