/*
 * Shows one menu row made of an icon, a main title and a sub title, inflated from a layout into
 * this checkable container. The constructor inflates the layout and finds the three views, then
 * init copies the icon and texts from XML attributes into fields; the setters write the same
 * fields. onAttachedToWindow is the only place those fields reach the views, so values set after
 * the item is attached appear only once it is attached again. Each row gets 16dp side padding and
 * a fixed 44dp height.
 */
package com.chinamobile.mcloud.sdk.backup.wechat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chinamobile.mcloud.sdk.backup.R;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;

/**
 * 某一个文件类型的菜单项显示
 */
public class WeChatBackupFileTypeMenuItem extends CheckableRelativeLayout{

    //布局
    private View itemMenu;
    //文件类型图标
    private ImageView iconIV;
    //文件类型名称
    private TextView mainTitleTV;
    //类型下文件总大小
    private TextView subTitleTV;

    //xml传入图标资源
    private int iconResId;
    //xml传入文件类型
    private CharSequence mainTitleText;
    //xml传入文件大小
    private CharSequence subTitleText;
    //布局父容器传来的
    private Context context;
    //padding
    private int padding;

    /**
     * 调用2个参数的构造方法
     *
     * @param context
     */
    public WeChatBackupFileTypeMenuItem(@NonNull Context context) {
        this(context, null);
    }

    public WeChatBackupFileTypeMenuItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // With attachToRoot true the inflated views become children of this item and the returned
        // view is this item itself, so the findViewById calls below search its children.
        itemMenu = LayoutInflater.from(context).inflate(R.layout.wechat_file_backup_type_menu_list_item, this, true);
        // 16dp is converted to pixels for the screen density and applied to left and right only;
        // top and bottom stay 0.
        padding = SystemUtil.dip2px(context, 16);
        this.setPadding(padding, 0, padding, 0);

        iconIV = itemMenu.findViewById(R.id.iv_icon);
        mainTitleTV =itemMenu.findViewById(R.id.tv_main_title);
        subTitleTV = itemMenu.findViewById(R.id.tv_sub_title);

        init(attrs);
    }

    /**
     * 获取到xml文件传的值，同时赋值给
     * @param attrs AttributeSet
     */
    private void init(AttributeSet attrs) {
        // A view built from code has no attributes, so the fields keep 0 and null and
        // onAttachedToWindow leaves the layout's own icon and texts in place.
        if(attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WeChatBackupFileTypeMenuItem);
        if(typedArray != null) {
            // Gives 0 when the attribute is absent, which onAttachedToWindow treats as no icon.
            iconResId = typedArray.getResourceId(R.styleable.WeChatBackupFileTypeMenuItem_wc_menu_icon, 0);
            mainTitleText = typedArray.getText(R.styleable.WeChatBackupFileTypeMenuItem_wc_menu_main_title);
            subTitleText = typedArray.getText(R.styleable.WeChatBackupFileTypeMenuItem_wc_menu_sub_title);
            // The TypedArray is recycled once read so the framework can reuse it.
            typedArray.recycle();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Each value is written only when present, so a missing icon or an empty text keeps
        // whatever the inflated layout shows.
        if(iconResId != 0) {
            iconIV.setImageResource(iconResId);
        }

        if(!TextUtils.isEmpty(mainTitleText)) {
            mainTitleTV.setText(mainTitleText);
        }

        if(!TextUtils.isEmpty(subTitleText)) {
            subTitleTV.setText(subTitleText);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the height measured by super with 44dp in pixels, whatever the content or the
        // parent's spec.
        setMeasuredDimension(widthMeasureSpec, SystemUtil.dip2px(context, 44));
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
    }

    /**
     * Only stores the value; the icon view changes at the next onAttachedToWindow.
     */
    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setMainTitle(String title){
        mainTitleText=title;
    }

    public void setSubTitle(String subTitle){
        subTitleText=subTitle;
    }
}
