/*
 * Fills a compact app row with a name cut to five characters, the app size in megabytes and a
 * rounded icon, after the parent has wired the download button.
 */
package com.cmic.cmlife.model.card.column;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.common.util.HtmlSpanUtils;
import com.cmic.cmlife.common.util.imageutil.GlideImageUtil;
import com.cmic.cmlife.common.widget.EllipsizeTextView;
import com.cmic.cmlife.common.widget.downloadbutton.DownloadButton;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cylalix.wicity.china.R;

public class AppSizeCard extends AbstractDownloadCard {

    /**
     * These are assigned through bindResource from the base constructor, so they must not get
     * initializers, which would run later and overwrite them.
     */
    private String imageUrl, resourceName, sizeText;

    public AppSizeCard(ColumnData data, int index) {
        super(data, index);
    }

    @Override
    protected void bindResource(ColumnResourceData resources) {
        super.bindResource(resources);
        imageUrl = resources.imgUrl;
        resourceName = resources.resName;
        // An appsize of "23.5" shows as "23.5M". With no extCols or an empty appsize, the text
        // stays null.
        if (resources.extCols != null && !TextUtils.isEmpty(resources.extCols.appsize)) {
            sizeText = resources.extCols.appsize + "M";
        }
    }


    @Override
    protected DownloadButton getDownloadButton(BaseViewHolder holder) {
        return holder.getView(R.id.btn_download);
    }

    @Override
    public void bind(BaseViewHolder holder) {
        super.bind(holder);
        View nameView = holder.getView(R.id.app_name_text);
        // The layout's app_name_text must be an EllipsizeTextView, or this cast throws.
        EllipsizeTextView ellipsizeTextView = (EllipsizeTextView) nameView;
        ellipsizeTextView.setMaxCharacterNumber(5);
        HtmlSpanUtils.setHtmlText(ellipsizeTextView, resourceName);
        HtmlSpanUtils.setHtmlText((TextView) holder.getView(R.id.app_size_text), sizeText);
        if (!TextUtils.isEmpty(imageUrl)) {
            GlideImageUtil.display(holder.itemView.getContext(), imageUrl, (ImageView) holder.getView(R.id.icon_image), GlideImageUtil.roundedOptions3);
        }
    }
}
