/*
 * Shows a tappable text line for an ad entry. setData copies the title, keeps the bean's action
 * string as the view tag and applies the text color. A click on the title passes that tag to the
 * router.
 */
package com.zendarel.video.components.widgets.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zendarel.video.components.R;
import com.zendarel.video.components.activities.router.MGSVRouterUtils;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentExtraDataAD;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MGSVDisplayComponentAD2 extends MGSVBaseLinearLayout {
    private TextView titleText;

    public MGSVDisplayComponentAD2(Context context) {
        super(context);
        initWidgets(context);
    }
    private void initWidgets(Context context) {
        titleText = (TextView) bindView(R.id.title,this);
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.mgsv_ad_second_section;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A click only acts when the tag is present and its string is non-empty; otherwise it is
        // ignored.
        if (v.getId() == R.id.title) {
           Object tag = titleText.getTag();
           if (tag != null){
               String action = tag.toString();
               if (!TextUtils.isEmpty(action)) {
                   MGSVRouterUtils.doAction(mAppContext,false, action,"");
               }
           }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setData(MGSVGroupItemComponentExtraDataAD data) {
        titleText.setText(data.getTitle());
        titleText.setTag(data.getAction());
        try{
            // Color.parseColor throws on a null or badly formatted string; the exception is
            // printed and the text keeps its previous color.
            titleText.setTextColor(Color.parseColor(data.getDefaultTextColor()));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
