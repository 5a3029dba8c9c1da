/*
 * Shows a full-screen start screen with blinking rate and share actions, an arrow that moves on to
 * MainCategorySelection, and a two-column grid of other apps loaded from the server. onCreate
 * builds the loader dialog before fetchData because fetchData shows it at once. The Retrofit
 * callback copies entries into appList, which the adapter shares, leaving out this app's own
 * package, then shuffles the list. Tapping a grid item opens that app's store page, trying the
 * market scheme first.
 */
package com.bramerix.lifehackandlifefact.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerix.lifehackandlifefact.R;
import com.bramerix.lifehackandlifefact.adapters.OurAppAdapter;
import com.bramerix.lifehackandlifefact.api_work.ApiClient;
import com.bramerix.lifehackandlifefact.api_work.Apiinterface;
import com.bramerix.lifehackandlifefact.api_work.model1;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetStarted extends AppCompatActivity implements OurAppAdapter.CategoryClickInterface {
    private static final String TAG = "GetStarted";
    TextView tv_rateUs, tv_share, tv_cooming_soon;
    ImageView img_helpBubble;
    RecyclerView recyclerView;
    OurAppAdapter mAdapter;
    GridLayoutManager manager;
    Dialog dialog;
    ProgressBar progressBar;
    ArrayList<model1.Datum> appList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set, so this call stays ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_started);
        dialog = createCustomLoader(this, false);
        tv_rateUs = findViewById(R.id.tv_rate_us);
        img_helpBubble = findViewById(R.id.img_helpBubble);
        tv_share = findViewById(R.id.tv_share);
        tv_cooming_soon = findViewById(R.id.tv_coming_soon);
        tv_rateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateDialog();
            }
        });
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Get Life Hacks And Facts \n\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                Intent shareIntent = Intent.createChooser(sendIntent, null);
                startActivity(shareIntent);
            }
        });

        ImageView imageView = findViewById(R.id.nextArrow);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing first takes the start screen off the back stack, so pressing back from
                // the category screen does not come back here.
                finish();
                startActivity(new Intent(getApplicationContext(), MainCategorySelection.class));
            }
        });
        // enqueue returns at once and Retrofit on Android delivers the callback on the main thread
        // after onCreate finishes, so mAdapter is assigned by the time the callback uses it.
        fetchData();
        //others adapter
        recyclerView = findViewById(R.id.recycler_view);
        // The list is still empty here, because fetchData only fills it later from its callback,
        // which shuffles it once filled.
        Collections.shuffle(appList);
        mAdapter = new OurAppAdapter(this, appList, this);
        manager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        // The rate text fades between half and full opacity in 100 ms steps after a 400 ms delay,
        // reversing forever.
        Animation anim = new AlphaAnimation(0.5f, 1.0f);
        anim.setDuration(100); //You can manage the blinking time with this parameter
        anim.setStartOffset(400);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        tv_rateUs.startAnimation(anim);

        Animation anim1 = new AlphaAnimation(0.5f, 1.0f);
        anim1.setDuration(400); //You can manage the blinking time with this parameter
        anim1.setStartOffset(100);
        anim1.setRepeatMode(Animation.REVERSE);
        anim1.setRepeatCount(Animation.INFINITE);
        // setAnimation, unlike startAnimation above, attaches the animation so that it runs when
        // the view is next drawn.
        img_helpBubble.setAnimation(anim1);
    }

    /**
     * Builds a fresh dialog on each call; the rate button opens this app's store page, and the
     * dialog closes whether or not an activity could open it.
     */
    public void RateDialog() {
        final Dialog d_rate = new Dialog(this);
        d_rate.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d_rate.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        d_rate.setContentView(R.layout.dialog_rate_app);
        ImageView img_cancel = d_rate.findViewById(R.id.img_cancel);
        TextView tv_rate = d_rate.findViewById(R.id.tv_rate);
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d_rate.dismiss();
            }
        });

        tv_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                }
                d_rate.dismiss();
            }
        });
        d_rate.show();
    }

    public void fetchData() {
        dialog.show();
        Apiinterface apiService = ApiClient.getClient().create(Apiinterface.class);

        Call<model1> call = apiService.getData("android", "application");
        call.enqueue(new Callback<model1>() {

            @Override
            public void onResponse(Call<model1> call, Response<model1> response) {
                // Needs both an HTTP success and a status of 1; any other status shows the
                // coming-soon text, and a network failure instead shows a toast and leaves that
                // text untouched.
                if (response.isSuccessful() && response.body().status.equals(1)) {
                    tv_cooming_soon.setVisibility(View.GONE);
                    dialog.dismiss();

                    // Entries are copied field by field into new Datum objects; if the server
                    // returns five apps including this one, four are added.
                    for (int i = 0; i < response.body().data.size(); i++) {
                        model1.Datum data = new model1.Datum();
                        if (!response.body().data.get(i).packageName.equals(getPackageName())) {
                            data.setFile(response.body().data.get(i).file);
                            data.setId(response.body().data.get(i).id);
                            data.setName(response.body().data.get(i).name);
                            data.setPackageName(response.body().data.get(i).packageName);

                            Log.e(TAG, "onResponse: id => " + data.id);
                            Log.e(TAG, "onResponse: file => " + data.file);
                            Log.e(TAG, "onResponse: name => " + data.name);
                            Log.e(TAG, "onResponse: pkg name => " + data.packageName);

                            appList.add(data);
                            // Called once for each added item; the adapter shares appList, so
                            // the new entry shows without rebuilding the adapter.
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    // Shuffling after the loop gives a new order on every load.
                    Collections.shuffle(appList);
                    mAdapter.notifyDataSetChanged();

                } else {
                    dialog.dismiss();
                    tv_cooming_soon.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailure(Call<model1> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(GetStarted.this, "Fail", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void categoryClick(model1.Datum dataToSend) {
        try {
            // If no activity handles the market scheme, ActivityNotFoundException sends the user
            // to the web store page instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + dataToSend.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + dataToSend.getPackageName())));
        }
    }

    /**
     * Returns an unshown dialog with a transparent background that spans the full width and wraps
     * its height; copyFrom keeps the window's other attributes and overrides only the size. With
     * cancelable false, as onCreate passes, back presses cannot close it, so only the dismiss
     * calls in the fetch callbacks hide the loader.
     */
    public static Dialog createCustomLoader(Context context, boolean cancelable) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(cancelable);
        dialog.setContentView(R.layout.custom_loader);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        return dialog;
    }


}
