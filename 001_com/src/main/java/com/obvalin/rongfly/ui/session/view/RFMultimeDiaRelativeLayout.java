/*
 * A menu container that, whichever of its three constructors is used, inflates the
 * rf_xexpression_main_layout layout and adds it as a child.
 */
package com.obvalin.rongfly.ui.session.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.obvalin.rongfly.R;

/**
 * 多媒体菜单
 * 
 */
public class RFMultimeDiaRelativeLayout extends RelativeLayout
{
    
    private Context mContext;
    
    public RFMultimeDiaRelativeLayout(Context context)
    {
        super(context);
        init(context);
    }
    
    public RFMultimeDiaRelativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }
    
    public RFMultimeDiaRelativeLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }
    
    private void init(Context context)
    {
        mContext = context;
        
        // Inflated with no parent, so the root's own layout params are not applied; addView then
        // gives it default ones.
        View view = View.inflate(mContext, R.layout.rf_xexpression_main_layout, null);
        addView(view);
    }
}
