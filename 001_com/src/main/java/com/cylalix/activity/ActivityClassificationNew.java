package com.cylalix.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.cylalix.activity.base.BaseActivity;

/**
 * MainTabActivity's second tab (classification). Its content comes from no file in the tree, so the
 * tab shows its title only.
 */
public class ActivityClassificationNew extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setText("分类");
        setContentView(title);
    }
}
