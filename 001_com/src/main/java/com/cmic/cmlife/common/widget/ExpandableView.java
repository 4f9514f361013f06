/*
 * Wraps an ExpandLayout and switches it between expanded and collapsed on each click of this view,
 * telling an optional listener after each change. bindExpandLayout has to run before
 * setCollapsibleText or the colour and icon setters, since they only reach a layout that is
 * already bound. Clicks and the layout's own expand and collapse callbacks both go through
 * expand() and collapse(), so the expanded flag always matches the last change made through this
 * view.
 */
package com.cmic.cmlife.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.cmic.common.tool.data.android.LogsUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ExpandableView extends RelativeLayout implements View.OnClickListener {

    /**
     * Decides which way the next click goes: false makes onClick expand and true makes it
     * collapse. It is changed by expand(), collapse() and setClickState.
     */
    private boolean expanded = false;
    /**
     * Set on the first bind, so later bindExpandLayout calls are ignored and the first layout
     * stays bound.
     */
    private boolean clickBound = false;
    private CharSequence collapsedText;
    private int shrinkLines;
    private boolean textPending = false;
    public ExpandableView.OnToggleListener toggleListener;
    private ExpandLayout expandLayout;

    public interface OnToggleListener {
        void onExpandStateChanged(boolean expand);
    }

    public ExpandableView(Context context) {
        super(context);
    }

    public ExpandableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnToggleListener(ExpandableView.OnToggleListener onToggleListener) {
        this.toggleListener = onToggleListener;
    }

    /**
     * Only overwrites the flag. The layout is not expanded or collapsed and the listener is not
     * told, so this just sets which way the next click goes.
     */
    public void setClickState(boolean click) {
        expanded = click;
    }

    public void bindExpandLayout(ExpandLayout expandLayout) {
        if (!this.clickBound) {
            this.setOnClickListener(this);
            this.clickBound = true;
            this.expandLayout = expandLayout;
        }
    }

    /**
     * The text is always kept for getText, but the line limit and content reach the layout only if
     * one is already bound. The callbacks given to bindContent send the layout's own requests
     * through expand() and collapse(), which keeps the flag and the toggle listener in step.
     */
    public void setCollapsibleText(String text, int shrinkLines, TextUtils.TruncateAt truncateAt) {
        this.textPending = true;
        this.collapsedText = text;
        this.shrinkLines = shrinkLines;
        // This never replaces the layout or marks it bound; it only registers the click
        // listener when no earlier bind did.
        if (!this.clickBound) {
            this.setOnClickListener(this);
        }
        if (expandLayout != null) {
            expandLayout.setShrinkLines(shrinkLines);
            expandLayout.bindContent(text, new ExpandLayout.OnExpandListener() {
                @Override
                public void onExpand() {
                    expand();
                }

                @Override
                public void onCollapse() {
                    collapse();
                }
            });
        }
        requestLayout();
    }

    public CharSequence getText() {
        return collapsedText;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (this.textPending) {
            this.textPending = false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child is measured against this view's own specs before the RelativeLayout pass
        // measures it again under its rules.
        final int count = getChildCount();
        for(int i = 0; i < count; ++i)
        {
            final View child = getChildAt(i);
            if(child != null)
            {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LogsUtil.d("ExpandableView", "onClick: " + view.getTag());
        // Example: after construction the flag is false, so the first click expands and the second
        // collapses.
        if (!this.expanded) {
            this.expand();
        } else {
            this.collapse();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The layout changes first and the flag second, so by the time the listener runs the flag
     * already holds the new state. With no layout bound, the flag and the listener still change.
     */
    private void expand()
    {
        this.expandContent();
        this.expanded = true;
        this.textPending = false;
        if(this.toggleListener != null) {
            this.toggleListener.onExpandStateChanged(true);
        }
    }

    private void collapse()
    {
        this.collapseContent();
        this.expanded = false;
        if(this.toggleListener != null) {
            this.toggleListener.onExpandStateChanged(false);
        }
    }

    private void expandContent() {
        if(expandLayout != null) {
            expandLayout.expand();
        }
    }

    private void collapseContent() {
        if(expandLayout != null) {
            expandLayout.collapse();
        }
    }

    public void setContentTextColor(int colorId) {
        if (expandLayout != null) {
            expandLayout.setContentTextColor(colorId);
        }
    }

    public void setExpandTextColor(int colorId) {
        if (expandLayout != null) {
            expandLayout.setExpandTextColor(colorId);
        }
    }

    public void setExpandMoreIcon(int resId) {
        if (expandLayout != null) {
            expandLayout.setExpandMoreIcon(resId);
        }
    }

    public void setCollapseLessIcon(int resId) {
        if (expandLayout != null) {
            expandLayout.setCollapseLessIcon(resId);
        }
    }

    public ExpandLayout getExpandLayout() {
        return expandLayout;
    }
}
