/*
 * Displays a static rules page. It inflates the layout, tints the status bar the same light blue
 * as the other coin screens, logs a page event, and turns the title-bar button into a back button
 * that finishes the activity.
 */
package com.cylalix.activity.VIP;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.statusbar.util.StatusBarUtil;
import com.tint.statusbar.StatusBarTint;
import com.cylalix.activity.base.BaseActivity;
import com.cylalix.log.PageLogger;
import com.cylalix.wicity.china.R;

public class GoldRulesActivity extends BaseActivity {
    private StatusBarTint statusBarTint;

    private ImageButton backButton;


    /**
     * Translucent bars and the tint are applied only on API 23 and above; StatusBarUtil.setColor
     * in onCreate covers every level.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void setupStatusBar() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            statusBarTint = new StatusBarTint(this);
            statusBarTint.setStatusBarTintColor(Color.parseColor("#98DCFE"));
            statusBarTint.setStatusBarTintEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_rules);

        setupStatusBar();
        StatusBarUtil.setColor(this, Color.parseColor("#98DCFE"), true);
        PageLogger.logEvent(this, "4", "金币规则_GoldRulesActivity");
        setImmersiveMode(true);
        statusBarHelper.setStatusBarMode(true, this);
        // The layout's btn_message button is reused as the back control by swapping its image.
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
