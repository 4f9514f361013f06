/*
 * Fills an app download row with a name, a combined size line, a slogan and a rounded icon, after
 * the parent has wired the download button.
 */
package com.cmic.cmlife.model.card.column;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.common.util.HtmlSpanUtils;
import com.cmic.cmlife.common.util.imageutil.GlideImageUtil;
import com.cmic.cmlife.common.widget.downloadbutton.DownloadButton;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cylalix.wicity.china.R;

public class AppDownloadCard extends AbstractDownloadCard {

    /**
     * These fields must keep no initializers. bindResource runs from the base constructor, and an
     * initializer would run afterwards and overwrite the value.
     */
    private String imageUrl, resourceName, sizeText, sloganText;


    public AppDownloadCard(ColumnData data, int index) {
        super(data, index);
    }

    @Override
    protected void bindResource(ColumnResourceData resources) {
        super.bindResource(resources);
        imageUrl = resources.imgUrl;
        resourceName = resources.resName;
        if (resources.extProps != null) {
            sizeText = resources.extProps.p1;
            sloganText = resources.extProps.p2;
        }
        // The size line joins p1 and the app size. p1 "10k" with appsize "23.5" gives "10k 23.5M",
        // no p1 gives "23.5M", and an empty appsize leaves "10k " with a trailing space. Without
        // extCols the line is p1 alone.
        if (resources.extCols != null) {
            if (sizeText != null) {
                sizeText += " ";
            } else {
                sizeText = "";
            }
            if (!TextUtils.isEmpty(resources.extCols.appsize)) {
                sizeText += resources.extCols.appsize + "M";
            }
        }
    }

    @Override
    protected DownloadButton getDownloadButton(BaseViewHolder holder) {
        return holder.getView(R.id.btn_download);
    }

    @Override
    public void bind(BaseViewHolder holder) {
        super.bind(holder);
        HtmlSpanUtils.setHtmlText((TextView) holder.getView(R.id.app_name_text), resourceName);
        HtmlSpanUtils.setHtmlText((TextView) holder.getView(R.id.download_times_text), sizeText);
        HtmlSpanUtils.setHtmlText((TextView) holder.getView(R.id.slogan_text), sloganText);
        if (!TextUtils.isEmpty(imageUrl)) {
            GlideImageUtil.display(holder.itemView.getContext(), imageUrl, (ImageView) holder.getView(R.id.icon_image), GlideImageUtil.roundedOptions3);
        }
    }

}
