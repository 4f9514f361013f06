/*
 * Shows a banner-style tile with an image, up to two text lines and a short corner label. It is
 * bound either as an adapter row or directly as a banner page through bindView. The resource
 * supplies the texts and a level that decides how many lines are visible, and setLevel can
 * override that level. Clicks report the click and then open the resource.
 */
package com.cmic.cmlife.model.card.column;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.common.util.HtmlSpanUtils;
import com.cmic.cmlife.common.util.TextInfoUtil;
import com.cmic.cmlife.common.util.imageutil.DisplayImageOptions;
import com.cmic.cmlife.common.util.imageutil.GlideImageUtil;
import com.cmic.cmlife.common.util.reportutil.ReportHelper;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

public class ImageTextCard extends BannerCard {
    private String imageUrl, titleText, subtitleText, infoUrl, subscriptText;


    public ImageTextCard(ColumnData data, int index) {
        super(data, index);
    }

    @Override
    protected void bindResource(ColumnResourceData resources) {
        imageUrl = resources.imgUrl;
        infoUrl = resources.infoUrl;
        if (resources.extProps != null) {
            titleText = resources.extProps.p1;
            subtitleText = resources.extProps.p2;
            subscriptText = resources.extProps.res_script;
            // Level is the deepest non-blank line. A title alone gives 1, and any non-blank
            // subtitle gives 2, which also shows the title field even when the title is blank.
            // Without extProps the level stays 0 and both lines are hidden.
            if (!TextInfoUtil.isBlank(titleText)) {
                level = 1;
            }
            if (!TextInfoUtil.isBlank(subtitleText)) {
                level = 2;
            }
        }
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    /**
     * This field has no initializer because bindResource sets it from the base constructor, and an
     * initializer would reset it afterwards.
     */
    private int level;

    @Override
    public void bind(BaseViewHolder holder) {
        super.bind(holder);
        bindView(holder.itemView);
    }

    @Override
    public void onItemClick(View view) {
        super.onItemClick(view);
        openDetail(view.getContext(), infoUrl);
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        // Exposure is reported here so that pages bound only through bindView are counted. bind
        // also reports, through the base bind, before it calls this.
        ReportHelper.reportResourceExposure(getData(), getIndex());
        TextView textView = view.findViewById(R.id.name_text);
        TextView textView2 = view.findViewById(R.id.subtitle_text);
        HtmlSpanUtils.setHtmlText(textView, titleText);
        HtmlSpanUtils.setHtmlText(textView2, subtitleText);
        TextView subscriptTextView = view.findViewById(R.id.subscript_text);
        if (!TextUtils.isEmpty(subscriptText)) {
            //keep only the first 4 chars of the subscript
            if (subscriptText.length() > 4) {
                // The shortened text is stored back into the field, so later binds reuse it. For
                // example, "ABCDEF" becomes "ABCD".
                subscriptText = subscriptText.substring(0, 4);
            }
            subscriptTextView.setText(subscriptText);
            ViewUtils.setVisible(subscriptTextView, true);
        } else {
            ViewUtils.setVisible(subscriptTextView, false);
        }
        ViewUtils.setVisible(textView, level >= 1);
        ViewUtils.setVisible(textView2, level >= 2);
        if (!TextUtils.isEmpty(imageUrl)) {
            // Visibility is restored first because a reused view may have been hidden by an
            // earlier bind that had no image.
            ViewUtils.setVisible(view, true);
            DisplayImageOptions customRounded3Option3 = new DisplayImageOptions.Builder()
                    .setBorderWidth(0)
                    .setCacheOnDisk(true)
                    .setPlaceholderResId(R.drawable.main_loading_bg)
                    .setErrorResId(R.drawable.main_loading_bg)
                    .setDiskCache(DisplayImageOptions.DiskCache.SOURCE)
                    .setPreload(true)
                    .build();
            GlideImageUtil.display(view.getContext(), imageUrl,
                    (ImageView) view.findViewById(R.id.icon_image),
                    customRounded3Option3);
        } else {
            ViewUtils.setVisibilityFlags(view, false, true);
        }
    }
}
