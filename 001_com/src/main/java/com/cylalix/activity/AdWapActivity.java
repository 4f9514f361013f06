package com.cylalix.activity;

import android.content.Intent;

import com.cylalix.activity.bae.AppWapActivity;

/**
 * The splash screen's ad page: LoadActivity opens it with the ad's link and finishes, so leaving the
 * page goes on to the main tabs.
 */
public class AdWapActivity extends AppWapActivity {

    @Override
    public void finish() {
        startActivity(new Intent(this, MainTabActivity.class));
        super.finish();
    }
}
