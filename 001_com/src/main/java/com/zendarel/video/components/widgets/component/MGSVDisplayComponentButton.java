/*
 * Renders up to two tappable buttons from a list of button beans and passes their clicks to a
 * listener supplied by the caller. Both buttons start hidden. setData stamps each bean with the
 * page and group ids, then fills the first slot from the first bean and the second slot from later
 * beans. It stores each bean as its button's tag, so a listener can read it back from the clicked
 * view.
 */
package com.zendarel.video.components.widgets.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendarel.video.components.R;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentExtraDataBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentExtraDataButtonBean;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVGlideTools;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MGSVDisplayComponentButton extends MGSVBaseLinearLayout {
    /**
     * Receives every click that reaches onClick. It may be null, in which case clicks are ignored.
     */
    private View.OnClickListener mOnClickListener;
    // params
    private Context mContext;
    // views
    private LinearLayout button1;
    private LinearLayout button2;

    private ImageView moreIcon1;
    private ImageView moreIcon2;
    private TextView title1Text;
    private TextView title2Text;

    public MGSVDisplayComponentButton(Context context, View.OnClickListener onClickListener) {
        super(context);
        this.mOnClickListener = onClickListener;
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        // Only the two button containers are bound with this component as the extra argument.
        // Titles and icons are looked up without it.
        button1 = (LinearLayout) bindView(R.id.button1,this);
        button2 = (LinearLayout) bindView(R.id.button2,this);
        title1Text = (TextView) bindView(R.id.title1_text);
        title2Text = (TextView) bindView(R.id.title2_text);
        moreIcon1 = (ImageView) bindView(R.id.more_icon1);
        moreIcon2 = (ImageView) bindView(R.id.more_icon2);
        // Both buttons stay hidden until setData finds data for them.
        setViewVisibility(button1, false);
        setViewVisibility(button2, false);
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.mgsv_display_component_button;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (this.mOnClickListener != null){
            this.mOnClickListener.onClick(view);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Requires data and its button list to be non-null. The ids are written into every bean,
     * including beans that end up not shown.
     */
    public void setData(String pageId, String groupId, MGSVGroupItemComponentExtraDataBean data){
        for(int i=0;i<data.getButtons().size();i++){
            MGSVGroupItemComponentExtraDataButtonBean extraDataButtonBean = data.getButtons().get(i);
            extraDataButtonBean.setPageId(pageId);
            extraDataButtonBean.setGroupId(groupId);
            // The first bean always shows button1, even with an empty title. Later beans show
            // button2 only when they have a title, so with three titled beans the third overwrites
            // the second in button2.
            if (i==0){
                setViewVisibility(button1,true);
                button1.setTag(extraDataButtonBean);
                title1Text.setText(extraDataButtonBean.getTitle());
                if (!TextUtils.isEmpty(extraDataButtonBean.getDefaultTextColor())) {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, and nothing here catches it.
                    title1Text.setTextColor(Color.parseColor(extraDataButtonBean.getDefaultTextColor()));
                }
                if (!TextUtils.isEmpty(extraDataButtonBean.getIcon())){
                    MGSVGlideTools.setImageWithGlide(mContext, extraDataButtonBean.getIcon(), moreIcon1);
                }
            }else{
                if (!TextUtils.isEmpty(extraDataButtonBean.getTitle())){
                    setViewVisibility(button2,true);
                    button2.setTag(extraDataButtonBean);
                    title2Text.setText(extraDataButtonBean.getTitle());
                    if (!TextUtils.isEmpty(extraDataButtonBean.getDefaultTextColor())) {
                        title2Text.setTextColor(Color.parseColor(extraDataButtonBean.getDefaultTextColor()));
                    }
                    if (!TextUtils.isEmpty(extraDataButtonBean.getIcon())){
                        MGSVGlideTools.setImageWithGlide(mContext, extraDataButtonBean.getIcon(), moreIcon2);
                    }
                }
            }
        }
    }

}
