/*
 * A FrameLayout that inflates a layout containing a prompt TextView and styles it from XML
 * attributes. Text size, colour and text are read once during construction, and setPromptText can
 * change the text later. The size attribute is read as a pixel dimension and converted to sp
 * before it is applied.
 */
package com.zendarel.video.mgsv_palyer_sdk.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.zendarel.video.mgsv_palyer_sdk.R;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;

public class PreparePlayPromptView extends FrameLayout {
    private TextView tvPrompt;
    private LinearLayout clRoot;
    /**
     * Size in sp; 14 is used when promptTextSize is not set.
     */
    private int textSize = 14;
    private int textColor = Color.BLACK;
    private String text = "";

    public PreparePlayPromptView(@NonNull Context context) {
        super(context);
        init(context,null,0,0);
    }

    public PreparePlayPromptView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs,0,0);
    }

    public PreparePlayPromptView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs,defStyleAttr,0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PreparePlayPromptView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context,attrs,defStyleAttr,defStyleRes);
    }

    /**
     * 获取自定义属性值
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Every constructor ends here; defStyleAttr and defStyleRes let themes and styles supply
        // defaults for these attributes.
        TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.PreparePlayPromptView,defStyleAttr,defStyleRes);
        if (typedArray.hasValue(R.styleable.PreparePlayPromptView_promptTextSize)){
            // getDimension yields pixels while setTextSize(float) takes sp, hence the px2sp
            // conversion; the int cast drops any fraction.
            textSize= (int) typedArray.getDimension(R.styleable.PreparePlayPromptView_promptTextSize,textSize);
            textSize= MGSVViewDisplayUtil.px2sp(context,textSize);
        }

        textColor=typedArray.getColor(R.styleable.PreparePlayPromptView_promptTextColor,textColor);
        // getString returns null when promptText is absent, and that null is passed on to setText
        // as is.
        text=typedArray.getString(R.styleable.PreparePlayPromptView_promptText);
        // The views must exist before setPromptText, which writes to tvPrompt.
        initView(textSize,textColor);
        setPromptText(text);

        // Recycled last, once every value has been read out of the TypedArray.
        typedArray.recycle();

    }

    public void setPromptText(String text){
        tvPrompt.setText(text);
    }

    private void initView(int textSize,int textColor){

        // Inflated with a null parent, so the root's XML layout params are not applied; addView
        // then gives it this FrameLayout's default params.
        View layoutView= LayoutInflater.from(getContext()).inflate(R.layout.mgsv_prepare_play_prompt_view,null);
        clRoot= (LinearLayout) layoutView.findViewById(R.id.cl_root);
        tvPrompt= (TextView) layoutView.findViewById(R.id.tv_prompt);
        addView(layoutView);
        tvPrompt.setTextColor(textColor);
        tvPrompt.setTextSize(textSize);
    }
}
