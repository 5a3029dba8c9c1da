/*
 * Lets the user pick the Life Fact or Life Hack section, stores the matching key in the static
 * Utility.ACTIVE_KEY, then starts the main screen.
 */
package com.bramerix.lifehackandlifefact.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bramerix.lifehackandlifefact.R;
import com.bramerix.lifehackandlifefact.Utility;

/**
 * The choice of section: Life Fact or Life Hack becomes Utility.ACTIVE_KEY for every later request,
 * then the main screen opens.
 */
public class MainCategorySelection extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_category_selection);
        findViewById(R.id.tv_life_fact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSection(Utility.LIFE_FACT_KEY);
            }
        });
        findViewById(R.id.tv_life_hack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSection(Utility.LIFE_HACK_KEY);
            }
        });
    }

    private void openSection(String key) {
        // Set before the start so the main screen and its tabs read the new key; this screen is
        // not finished, so a later tap here can change the key again.
        Utility.ACTIVE_KEY = key;
        startActivity(new Intent(this, MainActivity.class));
    }
}
