/*
 * A RelativeLayout shows a text block that, past a set number of lines, collapses to a shortened
 * version ending in "..." next to a row holding an arrow icon and/or an expand/collapse label, and
 * tapping the content toggles between the short and full text. The constructor reads styled
 * attributes and then inflates and styles the child views. bindContent stores the text, then waits
 * for a known width, from onGlobalLayout or onMeasure, before layoutText measures it with a
 * StaticLayout. layoutText decides whether the expand row is needed, builds the collapsed text,
 * and shows the current state through expand or collapse.
 */
package com.cmic.cmlife.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmic.common.tool.data.android.ViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cylalix.wicity.china.R;


@NBSInstrumented
public class ExpandLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * Tag for every debug log line written below.
     */
    private static final String TAG = ExpandLayout.class.getSimpleName();
    private View contentView;
    private TextView contentTextView;
    private LinearLayout expandLayout;
    private ImageView arrowIcon;
    private TextView expandTextView;
    /**
     * Full text last passed to bindContent; appendNewlineIfNeeded and onMeasure may add a trailing
     * "\n", and bindContent replaces it.
     */
    private String content;
    /**
     * Shortened text shown when collapsed, built by computeCollapsedText, or the whole content
     * when it fits within shrinkLines.
     */
    private CharSequence collapsedText;
    /**
     * Pixel height of the StaticLayout built in layoutText; onMeasure compares it with the
     * measured height.
     */
    private int contentHeight;
    /**
     * 收起时显示的行数
     */
    private int shrinkLines = 2;
    /**
     * 收起/展开图标
     */
    private int moreIconRes;
    private int lessIconRes;
    /**
     * 展开文本
     */
    private String expandText;
    /**
     * 收起文本
     */
    private String collapseText;
    /**
     * 内容字体大小
     */
    private int contentTextSize;
    /**
     * 内容文本颜色
     */
    private int contentColor;
    /**
     * 收起文本字体大小
     */
    private int expandTextSize;
    /**
     * 展开文本颜色
     */
    private int expandColor;
    /**
     * 图标与展开文本的显示方式
     * 为1只显示图标，为2只显示展开文本、收起文本，Icon完全隐藏，其余两者都显示
     */
    private int iconPosition;
    /**
     * 收起箭头左边距
     */
    private int arrowPadding = 15;
    /**
     * 需要预留的padding
     */
    private int reservedPadding = 20;
    private Context context;
    /**
     * 内容行数
     */
    private int lineCount;
    /**
     * 是否已经保证高度不被压缩过
     */
    private boolean heightAdjusted = false;
    /**
     * 控件宽度
     */
    private int measuredWidth;
    /**
     * 是否是展开的 true = 展开的 false=收起的
     */
    private boolean expanded = false;
    /**
     * 文本行间距
     */
    private float spacingExtra = 0;
    /**
     * 文本行间距倍数
     */
    private float spacingMultiplier = 1f;
    /**
     * 是否禁用点击事件
     */
    private boolean clickDisabled = false;
    /**
     * Receives onExpand/onCollapse only from onClick, so calling expand or collapse directly does
     * not notify it.
     */
    private OnExpandListener listener;
    /**
     * 与内容文本字号、行距一致的辅助TextView
     */
    private TextView helperTextView;

    /**
     * Delegates with defStyleAttr 0, so only attributes set in XML or the theme are read.
     */
    public ExpandLayout(
            Context context,
            AttributeSet attrs
    ) {
        this(
                context,
                attrs,
                0
        );
    }

    /**
     * Runs only when the text has more than shrinkLines lines, so line index shrinkLines - 1
     * exists in the layout. It keeps the text up to the end of that line, minus enough characters
     * to leave room for "...", reservedPadding and the expand row. Example: width 300, last kept
     * line spans characters 20..40 and is 250 px wide, and the reserve is 77 px. The overflow is
     * 327 - 300 = 27 px, so 27 / 250 * 20 = 2.16 truncates to 2 characters and the text is cut at
     * 38.
     */
    private void computeCollapsedText(
            StaticLayout layout,
            int measuredWidth
    ) {
        if (null == layout) {
            return;
        }
        String resultText;
        TextPaint textPaint = contentTextView.getPaint();
        //第N行
        final int NEED_RESERVED_LINE = shrinkLines - 1;
        @SuppressWarnings("ConstantConditions") int startPos = layout.getLineStart(NEED_RESERVED_LINE);
        //第N行结束位置
        @SuppressWarnings("ConstantConditions") int endPos = layout.getLineEnd(NEED_RESERVED_LINE);
        Log.d(TAG, "startPos = " + startPos);
        Log.d(TAG, "endPos = " + endPos);
        //防止减少行数后 内容不足越界
        if (0 > startPos) {
            startPos = 0;
        }
        if (endPos > content.length()) {
            endPos = content.length();
        }
        if (startPos > endPos) {
            startPos = endPos;
        }
        //获取第N行内容
        String nLine = content.substring(startPos, endPos);
        float nLineTextLength = 0;
        //第N行文本长度
        if (null != nLine) {
            nLineTextLength = textPaint.measureText(nLine);
        }
        Log.d(TAG, "第" + shrinkLines + "行 = " + nLine);
        Log.d(TAG, "第" + shrinkLines + "行 文本长度 = " + nLineTextLength);
        //需要预留的长度
        float needReservedLength = reservedPadding
                + textPaint.measureText("...")
                + getExpandLayoutReservedWidth();
        Log.d(TAG, "需要预留的长度 = " + needReservedLength);
        //需要预留的长度 + 第N行文本的长度 <= 控件可用长度 则无需去掉部分文本
        //否则需要去掉部分文本
        if (needReservedLength + nLineTextLength > measuredWidth) {
            //需要预留的长度 + 第N行文本的长度 - 控件可用长度 = 第N行文本需要删除的长度
            float needRemoveLength = needReservedLength + nLineTextLength - measuredWidth;
            //第N行结束位置 - ((第N行文本需要删除的长度 / 第N行文本的长度) * 第N行字符数)
            int correctEndPos = endPos;
            // The characters to drop are estimated from the line's average character width, so
            // with proportional fonts the cut is approximate. An empty or zero-width line keeps
            // endPos.
            if (nLineTextLength != 0) {
                correctEndPos = endPos
                        - (int) (needRemoveLength * 1f / nLineTextLength * (endPos - startPos));
            }
            Log.d(TAG, "correctEndPos = " + correctEndPos);
            // Clamps the estimated cut into 0..content.length(), because a large overflow can push
            // it below zero.
            if (0 > correctEndPos) {
                correctEndPos = 0;
            }
            if (correctEndPos > content.length()) {
                correctEndPos = content.length();
            }
            resultText = content.substring(0, correctEndPos);
        } else {
            //第N行结束位置
            Log.d(TAG, "correctEndPos = " + endPos);
            if (0 > endPos) {
                endPos = 0;
            }
            if (endPos > content.length()) {
                endPos = content.length();
            }
            resultText = content.substring(0, endPos);
        }
        // Drops one trailing newline first, so a line that ended in a line break gets the "..." on
        // the same line rather than on a new one.
        collapsedText = trimTrailingNewline(resultText) + "...";
    }

    /**
     * Horizontal space the expand row needs on the text line. Modes 0 and 1 add arrowPadding, and
     * modes 0 and 2 add the label width measured with the label's own paint. Any other
     * iconPosition value reserves nothing.
     */
    private float getExpandLayoutReservedWidth() {
        float width = 0f;
        if (iconPosition == 0 || iconPosition == 1) {
            width += arrowPadding;
        }
        if (iconPosition == 0 || iconPosition == 2) {
            width += expandTextView.getPaint().measureText(expandText);
        }
        return width;
    }

    /**
     * 最后一行放不下展开、收起时，在内容末尾添加\n
     */
    private void appendNewlineIfNeeded(
            StaticLayout layout,
            int measuredWidth

    ) {
        // Measures the last line of the full text. If the expand row would not fit after it, a
        // "\n" is appended to content, so the expanded text gains an empty last line for the row.
        // It runs after computeCollapsedText, so the collapsed text does not contain this newline.
        if (null == layout || layout.getLineCount() < 1) {
            return;
        }
        int lastLineNumber = layout.getLineCount() - 1;
        @SuppressWarnings("ConstantConditions") int startPos = layout.getLineStart(lastLineNumber);
        //最后一行结束位置
        @SuppressWarnings("ConstantConditions") int endPos = layout.getLineEnd(lastLineNumber);
        Log.d(TAG, "最后一行 startPos = " + startPos);
        Log.d(TAG, "最后一行 endPos = " + endPos);
        if (0 > startPos) {
            startPos = 0;
        }
        if (endPos > content.length()) {
            endPos = content.length();
        }
        if (startPos > endPos) {
            startPos = endPos;
        }
        String lastLine = content.substring(startPos, endPos);
        Log.d(TAG, "最后一行 内容 = " + lastLine);
        TextPaint textPaint = contentTextView.getPaint();
        float lastLineWidth = 0f;
        if (null != lastLine) {
            lastLineWidth = textPaint.measureText(lastLine);
        }
        Log.d(TAG, "最后一行 文本长度 = " + lastLineWidth);
        //最后一行有效长度 + 展开、收起能够显示的长度 > 可用长度 则表示最后新起一行
        //否则在最后一行显示展开、收起
        if (lastLineWidth + getExpandLayoutReservedWidth() > measuredWidth) {
            // Changes content in place; expand shows the changed string until the next bindContent
            // replaces it.
            content += "\n";
        }
    }


    /**
     * measuredWidth is the whole view width, used as the wrap width of the StaticLayout. The
     * spacing values match those set on contentTextView in initViews, so the line breaks found
     * here should match the ones on screen.
     */
    private void layoutText(int measuredWidth) {
        TextPaint textPaint = contentTextView.getPaint();
        StaticLayout layout = new StaticLayout(
                content,
                textPaint,
                measuredWidth,
                Layout.Alignment.ALIGN_NORMAL,
                spacingMultiplier,
                spacingExtra,
                false
        );
        //获取总行数
        //如果总行数不超过指定行数则显示全部内容
        contentHeight = layout.getHeight();
        lineCount = layout.getLineCount();
        // Text that fits needs no toggle, so the row is hidden and the full text is shown without
        // a line limit. The click listener is not attached in this branch.
        if (lineCount <= shrinkLines) {
            collapsedText = content;
            //自动高度
            expandLayout.setVisibility(GONE);
            //小于指定行 自动提升高度不压缩
            contentTextView.setMaxLines(Integer.MAX_VALUE);
            contentTextView.setText(content);
        } else {
            // The click listener goes on the whole inflated content view, and only when clicks are
            // not disabled.
            if (!clickDisabled) {
                contentView.setOnClickListener(this);
            }
            expandLayout.setVisibility(VISIBLE);
            computeCollapsedText(layout, measuredWidth);
            appendNewlineIfNeeded(
                    layout,
                    measuredWidth
            );

            // Redraws with the current state, so rebinding text while expanded keeps it expanded.
            // When clicks are disabled, isExpanded is always false and this always collapses.
            if (isExpanded()) {
                expand();
            } else {
                collapse();
            }
        }
    }

    /**
     * The indices are positions in R.styleable.ExpandLayout. Defaults: 2 lines, 14sp text,
     * 15dp arrow padding, 20dp reserved padding.
     */
    private void readAttributes(
            Context context,
            AttributeSet attrs
    ) {
        // Attribute values are read by their position in the styleable array. Unset colors stay 0,
        // which the color setters ignore. Unset expandText and collapseText stay null.
        TypedArray attributes = context.obtainStyledAttributes(
                attrs,
                R.styleable.ExpandLayout
        );
        if (null != attributes) {
            shrinkLines = attributes.getInt(
                    12,
                    2
            );
            moreIconRes = attributes.getResourceId(
                    4,
                    R.mipmap.appdetail_splitter_more_default
            );
            lessIconRes = attributes.getResourceId(
                    0,
                    R.mipmap.appdetail_splitter_less_default
            );
            expandText = attributes.getString(6);
            collapseText = attributes.getString(1);
            contentTextSize = attributes.getDimensionPixelSize(
                    3,
                    ViewUtils.spToPx(
                            context,
                            14f
                    )
            );
            contentColor = attributes.getColor(
                    2,
                    0
            );
            expandTextSize = attributes.getDimensionPixelSize(
                    9,
                    ViewUtils.spToPx(
                            context,
                            14f
                    )
            );
            expandColor = attributes.getColor(
                    8,
                    0
            );
            iconPosition = attributes.getInt(
                    7,
                    0
            );
            arrowPadding = attributes.getDimensionPixelSize(
                    5,
                    ViewUtils.dpToPxInt(
                            context,
                            15
                    )
            );
            reservedPadding = attributes.getDimensionPixelSize(
                    14,
                    ViewUtils.dpToPxInt(
                            context,
                            20
                    )
            );
            spacingExtra = attributes.getDimensionPixelSize(
                    10,
                    0
            );
            spacingMultiplier = attributes.getFloat(
                    11,
                    1f
            );
            clickDisabled = attributes.getBoolean(
                    13,
                    false
            );
            attributes.recycle();
        }
        //最小显示一行
        if (shrinkLines < 1) {
            shrinkLines = 1;
        }
    }

    /**
     * Inflates the layout and applies the size, line spacing, color and icon read in
     * readAttributes, so it must run after readAttributes. The helper TextView gets the same size
     * and spacing as the content view.
     */
    private void initViews() {
        contentView = inflate(
                context,
                R.layout.layout_expand,
                this
        );
        contentTextView = (TextView) findViewById(R.id.expand_content_tv);
        expandLayout = (LinearLayout) findViewById(R.id.expand_ll);
        arrowIcon = (ImageView) findViewById(R.id.expand_iv);
        expandTextView = (TextView) findViewById(R.id.expand_tv);
        helperTextView = (TextView) findViewById(R.id.expand_helper_tv);
        expandTextView.setText(expandText);
        contentTextView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                contentTextSize
        );
        helperTextView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                contentTextSize
        );
        expandTextView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                expandTextSize
        );
        contentTextView.setLineSpacing(
                spacingExtra,
                spacingMultiplier
        );
        helperTextView.setLineSpacing(
                spacingExtra,
                spacingMultiplier
        );
        expandTextView.setLineSpacing(
                spacingExtra,
                spacingMultiplier
        );
        // expanded is still false here, so setExpandMoreIcon puts the "more" icon on the arrow
        // right away.
        setExpandMoreIcon(moreIconRes);
        setContentTextColor(contentColor);
        setExpandTextColor(expandColor);
        // Mode 1 shows only the icon and mode 2 only the label. Every other value shows both.
        switch (iconPosition) {
            case 1:
                //只显示图标
                arrowIcon.setVisibility(VISIBLE);
                expandTextView.setVisibility(GONE);
                break;
            case 2:
                arrowIcon.setVisibility(GONE);
                expandTextView.setVisibility(VISIBLE);
                break;
            default:
                arrowIcon.setVisibility(VISIBLE);
                expandTextView.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * Empty or null content leaves the views as they are.
     */
    private void layoutIfNotEmpty(int measuredWidth) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        layoutText(measuredWidth);
    }

    /**
     * Removes at most one trailing "\n"; null passes through as null.
     */
    private String trimTrailingNewline(CharSequence text) {
        if (text == null) {
            return null;
        }
        String result = text.toString();
        if (result.endsWith("\n")) {
            result = result.substring(
                    0,
                    result.length() - 1
            );
        }
        return result;
    }

    /**
     * Collapsed text is already cut short, so no line limit is needed; maxLines is reset because
     * bindContent set it to shrinkLines.
     */
    public void collapse() {
        setIsExpand(false);
        //小于指定行 自动提升高度不压缩
        contentTextView.setMaxLines(Integer.MAX_VALUE);
        contentTextView.setText(collapsedText);
        expandTextView.setText(expandText);
        // A zero resource id leaves the current icon in place.
        if (0 != moreIconRes) {
            arrowIcon.setImageResource(moreIconRes);
        }
    }

    public void expand() {
        setIsExpand(true);
        contentTextView.setMaxLines(Integer.MAX_VALUE);
        contentTextView.setText(content);
        expandTextView.setText(collapseText);
        if (0 != lessIconRes) {
            arrowIcon.setImageResource(lessIconRes);
        }
    }

    /**
     * Reads the line count from the TextView as currently displayed, not the lineCount field, and
     * returns 0 before the views exist.
     */
    public int getLineCount() {
        return null == contentTextView ? 0 : contentTextView.getLineCount();
    }

    /**
     * Disabling clicks pins the reported state to collapsed, whatever was passed to setIsExpand.
     */
    public boolean isExpanded() {
        if (clickDisabled) {
            return false;
        }
        return this.expanded;
    }

    /**
     * Resetting heightAdjusted lets onMeasure correct the height once for each new text. Capping
     * at shrinkLines keeps the text short until the width is known and layoutText runs.
     */
    public void bindContent(final String content, final OnExpandListener listener) {
        if (TextUtils.isEmpty(content) || contentView == null) {
            return;
        }
        heightAdjusted = false;
        this.content = content;
        this.listener = listener;
        contentTextView.setMaxLines(shrinkLines);
        contentTextView.setText(this.content);
        if (measuredWidth <= 0) {
            Log.d(TAG, "宽度尚未获取到，第一次加载");
            // The listener removes itself on its first call, so the layout runs once. The removal
            // method was renamed in API 16, which is why the code checks the version.
            getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @SuppressWarnings("deprecation")
                        @Override
                        public void onGlobalLayout() {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                            // The cached width is also set here, so later binds take the direct
                            // branch below.
                            measuredWidth = getMeasuredWidth();
                            Log.d(TAG, "onGlobalLayout,控件宽度 = " + measuredWidth);
                            layoutIfNotEmpty(measuredWidth);
                        }
                    }
            );
        } else {
            Log.d(TAG, "宽度已获取到，非第一次加载");
            layoutIfNotEmpty(measuredWidth);
        }
    }

    @Override
    public void onClick(View v) {
        // The enter and exit instrumentation calls bracket the toggle, so the exit call runs after
        // the listener callbacks.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The state is switched before the listener is called, so the callback sees the new state
        // through isExpanded.
        if (!isExpanded()) {
            expand();
            if (null != listener) {
                listener.onExpand();
            }
        } else {
            collapse();
            if (null != listener) {
                listener.onCollapse();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onMeasure(
            int widthMeasureSpec,
            int heightMeasureSpec
    ) {
        super.onMeasure(
                widthMeasureSpec,
                heightMeasureSpec
        );
        Log.d(TAG, "onMeasure,measureWidth = " + getMeasuredWidth());
        // The width is cached only the first time it becomes positive; later size changes do not
        // trigger a new text layout.
        if (measuredWidth <= 0) {
            if (getMeasuredWidth() > 0) {
                measuredWidth = getMeasuredWidth();
                layoutIfNotEmpty(measuredWidth);
            }
        }
        //当内容高度被提升时，需要在内容最后加上换行符
        if (isExpanded() && contentHeight > 0 && getMeasuredHeight() < contentHeight && !heightAdjusted) {
            if (null != content) {
                //自适应高度时，在文本末尾添加换行符以保证高度不被压缩
                Log.d(TAG, "onMeasure,add end line to adjust height......");
                content = trimTrailingNewline(content);
                content = content + "\n";
                expand();
            }

            heightAdjusted = true;
        }
    }

    /*---------------------------公开方法------------------------------*/

    public void setCollapseLessIcon(int resId) {
        // A zero id is ignored. The icon is swapped at once only while expanded; otherwise expand
        // shows it later.
        if (0 != resId) {
            lessIconRes = resId;
            if (isExpanded()) {
                arrowIcon.setImageResource(lessIconRes);
            }
        }
    }

    /**
     * Binds with no listener, so clicks still toggle but nobody is notified.
     */
    public void setContent(final String content) {
        bindContent(
                content,
                null
        );
    }

    /**
     * The argument goes straight to setTextColor, so it is used as a color value, not resolved as
     * a resource. Zero is ignored.
     */
    public void setContentTextColor(int resId) {
        if (0 != resId) {
            contentColor = resId;
            contentTextView.setTextColor(resId);
        }
    }

    /**
     * Stores the icon for collapse and shows it now only while collapsed.
     */
    public void setExpandMoreIcon(int resId) {
        if (0 != resId) {
            moreIconRes = resId;
            if (!isExpanded()) {
                arrowIcon.setImageResource(resId);
            }
        }
    }

    /**
     * Same handling as setContentTextColor, applied to the expand/collapse label.
     */
    public void setExpandTextColor(int resId) {
        if (0 != resId) {
            expandColor = resId;
            expandTextView.setTextColor(resId);
        }
    }

    /**
     * Only records the flag; the views change on the next expand, collapse or layoutText.
     */
    public void setIsExpand(boolean isExpand) {
        this.expanded = isExpand;
    }

    /**
     * Read at the next bindContent and layoutText; the text already on screen is not laid out
     * again.
     */
    public void setShrinkLines(int shrinkLines) {
        this.shrinkLines = shrinkLines;
    }

    public ExpandLayout(
            Context context,
            AttributeSet attrs,
            int defStyleAttr
    ) {
        super(
                context,
                attrs,
                defStyleAttr
        );
        // Stored before initViews, which inflates the layout with this context.
        this.context = context;
        readAttributes(
                context,
                attrs
        );
        initViews();
    }


    /**
     * Callbacks fired from onClick after the state has changed.
     */
    public interface OnExpandListener {
        void onExpand();

        void onCollapse();
    }
}
