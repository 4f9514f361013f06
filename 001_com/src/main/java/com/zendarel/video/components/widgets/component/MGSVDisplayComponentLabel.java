/*
 * Shows a header row with a title taken from the first label and, when a later label has a title,
 * a right-side jump link with text and an icon. setData fills both from the label list and
 * truncates long titles. The jump link's container carries its label bean as tag, and tapping it
 * routes the label's action through MGSVRouterUtils with this component's group and component ids.
 */
package com.zendarel.video.components.widgets.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zendarel.video.components.R;
import com.zendarel.video.components.activities.router.MGSVRouterUtils;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentExtraDataBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentExtraDataLabelBean;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVGlideTools;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MGSVDisplayComponentLabel extends MGSVBaseLinearLayout {
    // params
    private Context mContext;
    // views
    private LinearLayout rightClick;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private TextView title;
    private TextView jumpTitle;
    private String currentGroupId;
    private String currentCompId;

    /**
     * The constructors that take attributes leave the group and component ids null, so routing
     * from such an instance passes null ids.
     */
    public MGSVDisplayComponentLabel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MGSVDisplayComponentLabel(Context context, String groupId, String compId) {
        super(context);
        currentCompId = compId;
        currentGroupId = groupId;
        init(context);
    }

    public MGSVDisplayComponentLabel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        mContext = context;
        title = (TextView) bindView(R.id.title);
        // Only the right-side container is bound with this component as the extra argument. It
        // stays hidden until setData finds a later label with a title.
        rightClick = (LinearLayout) bindView(R.id.right_click,this);
        jumpTitle = (TextView) bindView(R.id.jump_title);
        leftIcon = (ImageView) bindView(R.id.left_icon);
        rightIcon = (ImageView) bindView(R.id.right_icon);
        setViewVisibility(rightClick, false);
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.mgsv_display_component_label;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Only the jump link is handled, and a click on it without a tag does nothing.
        if (view.getId() == R.id.right_click){
            MGSVGroupItemComponentExtraDataLabelBean labelBean = (MGSVGroupItemComponentExtraDataLabelBean) view.getTag();
            if (labelBean != null){
                MGSVRouterUtils.doAction(mContext, labelBean.getAction(), "", "","1",currentGroupId,currentCompId, "");
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Requires data and its label list to be non-null. Label 0 sets the title, and each later
     * label with a title overwrites the jump link, so the last titled one is shown.
     */
    public void setData(MGSVGroupItemComponentExtraDataBean data){
        for (int i = 0;i<data.getLabels().size();i++){
            MGSVGroupItemComponentExtraDataLabelBean labelBean = data.getLabels().get(i);
            String tempTitle;
            if (i ==0){
                tempTitle = labelBean.getTitle();
                if (TextUtils.isEmpty(tempTitle)){
                    tempTitle = "";
                }
                else{
                    // Titles longer than 18 characters keep their first 15 plus an ellipsis, so a
                    // 20-character title becomes 18 characters.
                    if (tempTitle.length()>18){
                        tempTitle=tempTitle.substring(0,15)+"...";
                    }
                }
                title.setText(tempTitle);
                // A non-empty colour string only switches on a fixed resource colour; the string's
                // own value is not used.
                if(!TextUtils.isEmpty(labelBean.getDefaultTextColor())){
                    try {
                        title.setTextColor(getResources().getColor(R.color.mgsv_2C2C2C));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(labelBean.getIcon())){

                }
            }else{
                if (!TextUtils.isEmpty(labelBean.getTitle())){
                    setViewVisibility(rightClick,true);
                    rightClick.setTag(labelBean);
                    tempTitle = labelBean.getTitle();
                    if (TextUtils.isEmpty(tempTitle)){
                        tempTitle = "";
                    }
                    else{
                        // Jump text longer than 10 characters keeps its first 8 plus an ellipsis,
                        // so 12 characters become 11.
                        if (tempTitle.length()>10){
                            tempTitle=tempTitle.substring(0,8)+"...";
                        }
                    }
                    jumpTitle.setText(tempTitle);
                    if(!TextUtils.isEmpty(labelBean.getDefaultTextColor())){
                        try {
                            jumpTitle.setTextColor(getResources().getColor(R.color.mgsv_848494));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (!TextUtils.isEmpty(labelBean.getIcon())){
                        // The icon string goes to the shared Glide helper, which loads it into the
                        // right icon.
                        MGSVGlideTools.setImageWithGlide(mContext,labelBean.getIcon(), rightIcon);
                    }
                }
            }
        }
    }
}
