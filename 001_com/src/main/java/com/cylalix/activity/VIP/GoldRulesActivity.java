package com.cylalix.activity.VIP;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.c.a.b;
import com.e.a.a_2;
import com.cylalix.activity.base.BaseActivity;
import com.cylalix.log.PageLogger;
import com.cylalix.wicity.china.R;

public class GoldRulesActivity extends BaseActivity {
    private a_2 statusBarHelper;

    private ImageButton backButton;


    @TargetApi(Build.VERSION_CODES.M)
    private void setupStatusBar() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            statusBarHelper = new a_2(this);
            statusBarHelper.a(Color.parseColor("#98DCFE"));
            statusBarHelper.a(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_rules);

        setupStatusBar();
        b.a(this, Color.parseColor("#98DCFE"), true);
        PageLogger.logPage(this, "4", "金币规则_GoldRulesActivity");
        setTranslucentStatus(true);
        setStatusBarDarkMode(true, this);
        backButton = (ImageButton) findViewById(R.id.btn_message);

        backButton.setImageResource(R.drawable.use_back_new);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
}
