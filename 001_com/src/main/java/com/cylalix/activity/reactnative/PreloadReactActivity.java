package com.cylalix.activity.reactnative;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.cylalix.activity.base.BaseActivity;

/**
 * The home's "andlife" page, which ReactHost preloads. Its script engine is not in the tree, so the
 * page shows its name only.
 */
public class PreloadReactActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setText("andlife");
        setContentView(title);
    }
}
