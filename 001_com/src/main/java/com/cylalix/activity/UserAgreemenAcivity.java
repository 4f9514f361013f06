/*
 * Displays the personal-center user agreement. Each of six justified text views is filled from its
 * own string resource, agree1 to agree6, which is parsed as HTML, on an immersive screen with
 * styled status-bar mode.
 */
package com.cylalix.activity;

import android.os.Bundle;
import android.text.Html;

import com.cylalix.activity.base.BaseActivity;
import com.cylalix.views.JustifyTextView;
import com.cylalix.wicity.china.R;

/**
 * 个人中心用户协议
 */
public class UserAgreemenAcivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_useragree);
        setImmersiveMode(true);
        statusBarHelper.setStatusBarMode(true, this);

        JustifyTextView agree1 = (JustifyTextView) findViewById(R.id.textView1);
        JustifyTextView agree2 = (JustifyTextView) findViewById(R.id.textView2);
        JustifyTextView agree3 = (JustifyTextView) findViewById(R.id.textView3);
        JustifyTextView agree4 = (JustifyTextView) findViewById(R.id.textView4);
        JustifyTextView agree5 = (JustifyTextView) findViewById(R.id.textView5);
        JustifyTextView agree6 = (JustifyTextView) findViewById(R.id.textView6);
        // Html.fromHtml turns the markup in each resource into styled spans, so formatting written
        // into the strings shows as formatting rather than as raw tags.
        agree1.setText(Html.fromHtml(getString(R.string.agree1)));
        agree2.setText(Html.fromHtml(getString(R.string.agree2)));
        agree3.setText(Html.fromHtml(getString(R.string.agree3)));
        agree4.setText(Html.fromHtml(getString(R.string.agree4)));
        agree5.setText(Html.fromHtml(getString(R.string.agree5)));
        agree6.setText(Html.fromHtml(getString(R.string.agree6)));

    }

}
