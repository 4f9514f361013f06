/*
 * Binds a plain text column card. bindResource keeps the image URL, the link and a three-field
 * text helper. bindHolder looks up the column's status, applies backgroundRes through
 * ViewUtils.setWidth when it has been set, and then fills the icon, the title and two subtitle
 * rows; a click opens infoUrl.
 */
package app.column.card3;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.common.util.TextInfoUtil;
import com.cmic.cmlife.common.util.imageutil.ImageLoadHelper;
import com.cmic.cmlife.model.card.data.CardStatus;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.common.tool.data.android.ColorUtil;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

import uicard.CardStatusManager;

public class TextColumnItem extends BaseColumnItem {
    private TextInfoUtil textInfo;
    /**
     * -1 means unset. Any other value is passed to ViewUtils.setWidth on every bind.
     */
    private int backgroundRes = -1;
    private String imgUrl;
    private String infoUrl;
    private CardStatus cardStatus;

    public TextColumnItem(ColumnData columnData, int columnIndex) {
        super(columnData, columnIndex);
    }

    private void bindFields(final BaseViewHolder holder) {
        // When the image URL is null or empty, no load is started.
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoadHelper.displayImage(holder.itemView.getContext(), imgUrl, (ImageView) holder.getView(R.id.icon_image), ImageLoadHelper.roundedOptions);
        }

        LinearLayout titleField = holder.getView(R.id.title_field);
        LinearLayout subtitleField = holder.getView(R.id.subtitle_field);
        LinearLayout subtitleOneField = holder.getView(R.id.subtitle_one_field);

        // textInfo is null when extProps was absent, and then all three rows are skipped. The
        // title is 13sp in the main text color; the subtitles use bindPlainField with no styler.
        if (textInfo != null) {
            textInfo.bindField(titleField, 0, new TextInfoUtil.TextStyler() {
                @Override
                public void applyStyle(TextView textView) {
                    textView.setTextColor(ColorUtil.getColor(textView.getContext(), R.color.main_text_color));
                    textView.setTextSize(13);
                }
            });

            textInfo.bindPlainField(subtitleField, 1);
            textInfo.bindPlainField(subtitleOneField, 2);
        }
    }

    @Override
    public void bindHolder(BaseViewHolder holder) {
        super.bindHolder(holder);

        if (getColumnData() != null) {
            // Looked up by column id on every bind.
            cardStatus = CardStatusManager.getStatus(getColumnData().columnId);
        }

        if (backgroundRes != -1) {
            ViewUtils.setWidth(holder.itemView, backgroundRes);
        }
        bindFields(holder);
    }

    @Override
    protected void bindResource(ColumnResourceData resourceData) {
        imgUrl = resourceData.imgUrl;
        infoUrl = resourceData.infoUrl;

        if (resourceData.extProps != null) {
            // Three text fields are read. With no extProps, any earlier textInfo is kept.
            textInfo = new TextInfoUtil(resourceData.extProps, 3);
        }
    }

    @Override
    public void onItemClick(View view) {
        super.onItemClick(view);
        // The base click handling runs first, then the detail link opens.
        openDetail(view.getContext(), infoUrl);
    }

    /**
     * The value takes effect on the next bindHolder call.
     */
    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }
}
