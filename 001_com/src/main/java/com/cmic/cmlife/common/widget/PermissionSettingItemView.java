/*
 * A settings row built from an inflated layout with a main title, a subtitle and a state label.
 * The caller sets the label text and colour through setState. Tapping anywhere on the row opens
 * the system application-details settings screen for this app's own package. The only constructor
 * takes an AttributeSet, so rows come from layout inflation or a caller that supplies attributes.
 */
package com.cmic.cmlife.common.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cylalix.wicity.china.R;

public class PermissionSettingItemView extends RelativeLayout{

    private TextView mainTitleView;
    private TextView subTitleView;
    private TextView stateView;
    private OnClickListener clickListener;

    public PermissionSettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root adds the layout's children to this RelativeLayout. The
        // lookups below depend on that layout containing the three ids.
        inflate(context, R.layout.item_private_settings,this);
        mainTitleView = findViewById(R.id.tv_main_title);
        subTitleView = findViewById(R.id.tv_sub_title);
        stateView = findViewById(R.id.tv_state);
        clickListener = new OnClickListener(){
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Intent intent = new Intent();
                // Starting an activity from a context that may not be an Activity requires a new
                // task. Without this flag, such a context fails to start the settings screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package name in the data URI tells the settings screen which app's details
                // to show.
                intent.setData(Uri.fromParts("package",context.getPackageName(),null));
                context.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        };
        setOnClickListener(clickListener);
    }

    /**
     * Only 0 and 1 are handled, and any other value leaves the label's text and colour as they
     * were.
     */
    public void setState(int state){
        if(state == 0){
            stateView.setText("去设置");
            stateView.setTextColor(Color.parseColor("#F74653"));
        }else if(state == 1){
            stateView.setText("已开启");
            stateView.setTextColor(Color.parseColor("#999999"));
        }
    }

    public void setMainTitle(String title){
        mainTitleView.setText(title);
    }

    public void setSubTitle(String title){
        subTitleView.setText(title);
    }
}
