/*
 * Renders a product tile: an image sized from the resource's width*height ratio, up to three text
 * lines and a sold-out mark, and it opens the resource on click. bindResource works out the ratio
 * and the visible line count. The setters tune the layout and must run before bind. bind sizes the
 * image once its container is measured, shows the sold-out mark from the last stock value, and
 * observes the CardStatus cached for the column id, so that a selected status triggers a stock
 * fetch. The stock value comes back through onStockChanged.
 */
package com.cmic.cmlife.model.card.column;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.common.util.TextInfoUtil;
import com.cmic.cmlife.common.util.imageutil.GlideImageUtil;
import com.cmic.cmlife.model.card.data.CardStatus;
import com.cmic.cmlife.model.card.data.CardStatusCache;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.common.tool.data.android.ColorUtil;
import com.cmic.common.tool.data.android.StringUtil;
import com.cmic.common.tool.data.android.ViewUtils;
import com.vivo.push.R;

public class ProductCard extends BaseColumnCard implements CardStatus.StockCallback {
    private String imageUrl, infoUrl;
    private ImageView imageView;
    private RelativeLayout imageContainer;
    private TextInfoUtil textInfo;
    /**
     * A subtitleColor of -3 means the text keeps its own color. lineCount and height are set in
     * bindResource from the base constructor, so they carry no initializers that would overwrite
     * them.
     */
    private int subtitleColor = -3, lineCount, height;
    private boolean autoColor = true, bordered;
    private CardStatus cardStatus;
    /**
     * These hold the status and owner last observed, so that rebinding under the same pair adds no
     * second observer.
     */
    private CardStatus observedStatus;
    private LifecycleOwner observedOwner;
    private int width;
    private boolean fitImage = false;
    private View soldOutView;
    private float ratio;
    private int soldOutState = -1;//0售罄
    private ImageSizeListener sizeListener;
    private int cornerRadius = 3;
    /**
     * Both use -3 to mean unset. When set, bind applies them as the row's height and width.
     */
    private int paddingValue = -3;
    private int marginValue = -3;
    /**
     * A backgroundColor of -2 leaves the container background alone. Any other value, including
     * the default -1, is applied on every bind. A fixedWidth of 0 lets the container height follow
     * the ratio.
     */
    private int backgroundColor = -1, fixedWidth;
    /**
     * A value of 0 means the image's own ratio is taken at the first size callback, and that value
     * is kept afterwards.
     */
    private float minRatio;
    private boolean centered = true;

    @Override
    public void onStockChanged(int stock) {
        // A stock of 0 shows the sold-out mark. The value is also kept, so the next bind shows the
        // same state.
        this.soldOutState = stock;
        ViewUtils.setVisible(soldOutView, soldOutState == 0);
    }

    public void setBordered(boolean bordered) {
        this.bordered = bordered;
    }

    public void setSubtitleColor(int subtitleColor) {
        this.subtitleColor = subtitleColor;
    }

    public float getRatio() {
        return ratio;
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
    }

    public void setAutoColor(boolean autoColor) {
        this.autoColor = autoColor;
    }

    public void setFitImage(boolean fitImage) {
        this.fitImage = fitImage;
    }

    public ProductCard(ColumnData data, int index) {
        super(data, index);
    }

    @Override
    protected void bindResource(ColumnResourceData resource) {
        imageUrl = resource.imgUrl;
        infoUrl = resource.infoUrl;
        if (resource.extProps != null) {
            // lineCount becomes the highest slot with content plus one. Content only in slot 1
            // gives 2, which shows an empty title field too. With no content at all it stays 0.
            textInfo = new TextInfoUtil(resource.extProps, 3);
            if (textInfo.hasContent(0)) {
                lineCount = 1;
            }
            if (textInfo.hasContent(1)) {
                lineCount = 2;
            }
            if (textInfo.hasContent(2)) {
                lineCount = 3;
            }
            String sizeText = resource.extProps.imgSize;
            width = 1;
            height = 1;
            // imgSize is read as width*height, so "750*300" gives width 750, height 300 and a
            // ratio of 0.4. A size that doesn't yield two numbers, or that has a zero, falls back
            // to 1*1 and a ratio of 1, which also keeps the division from dividing by zero.
            int[] sizes = StringUtil.splitToIntArray(sizeText, "*");
            if (sizes != null && sizes.length >= 2) {
                width = sizes[0];
                height = sizes[1];
                if (width == 0 || height == 0) {
                    width = 1;
                    height = 1;
                }
            }
            ratio = 1f * height / width;
        }
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setPadding(int padding) {
        // The value goes to marginValue, which bind applies as the row's width.
        this.marginValue = padding;
    }

    public void setBackgroundColor2(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setVisibleLines(int lines) {
        this.lineCount = lines;
    }

    public int getVisibleLines() {
        return this.lineCount;
    }

    public void setImageSizeListener(ImageSizeListener listener) {
        this.sizeListener = listener;
    }

    public void setMinRatio(float minRatio) {
        this.minRatio = minRatio;
    }

    public void setFixedWidth(int fixedWidth) {
        this.fixedWidth = fixedWidth;
    }

    @Override
    public void bind(BaseViewHolder holder) {
        super.bind(holder);
        imageView = holder.getView(R.id.image);
        imageContainer = holder.getView(com.cylalix.wicity.china.R.id.image_container);
        if (paddingValue != -3) {
            ViewUtils.setViewHeight(holder.itemView, paddingValue);
        }
        if (marginValue != -3) {
            ViewUtils.setViewWidth(holder.itemView, marginValue);
        }
        // Heights are set only after the container has a measured width. A ratio of 0, as when the
        // resource had no extProps, leaves all sizes untouched.
        ViewUtils.waitForSize(imageContainer, new ViewUtils.OnSizeReadyListener() {
            @Override
            public void onSizeChanged(int width, int h) {
                if (ratio > 0) {
                    // With a container 1080 px wide and a ratio of 0.4, the image gets 432 px,
                    // which is converted to dp before its height is set.
                    int dpSize = ViewUtils.pxToDp(imageView.getContext(), (int) (ratio * width));
                    ViewUtils.setViewHeight(imageView, dpSize);
                    if (fixedWidth == 0) {
                        if (minRatio == 0) {
                            minRatio = ratio;
                        }
                        // The container uses minRatio instead, so its frame height can differ from
                        // the image's height. The listener receives both sizes in dp.
                        dpSize = (int) (minRatio * width);
                        dpSize = ViewUtils.pxToDp(imageContainer.getContext(), dpSize);
                        ViewUtils.setViewHeight(imageContainer, dpSize);
                        if (sizeListener != null) {
                            sizeListener.onSizeChanged(ViewUtils.pxToDp(imageContainer.getContext(), width), dpSize);
                        }
                    } else {
                        // A nonzero fixedWidth is used as the container height, and also as the
                        // image height when fitImage is set.
                        ViewUtils.setViewHeight(imageContainer, fixedWidth);
                        if (fitImage) {
                            ViewUtils.setViewHeight(imageView, fixedWidth);
                        }
                    }
                }
            }
        });
        soldOutView = holder.getView(com.cylalix.wicity.china.R.id.sold_out_image);
        ViewUtils.setVisible(soldOutView, soldOutState == 0);
        if (getData() != null) {
            cardStatus = CardStatusCache.getStatus(getData().columnId);
            // The status is looked up per column id, and nothing is fetched or observed until it
            // is ready. A selected status fetches stock right away and again on each later change.
            if (cardStatus.getReady()) {
                if (cardStatus.getSelected()) {
                    cardStatus.fetchStock();
                }
                LifecycleOwner owner = (LifecycleOwner) holder.itemView.getContext();
                if (cardStatus != observedStatus || owner != observedOwner) {
                observedStatus = cardStatus;
                observedOwner = owner;
                cardStatus.observe(owner, new Observer() {

                    @Override
                    public void onChanged(Object obj) {
                        fetchStockIfSelected((CardStatus) obj);
                    }

                    public void fetchStockIfSelected(CardStatus status) {
                        if (status.getSelected()) {
                            status.fetchStock();
                        }
                    }
                });
                }
            }
        }
        bindContent(holder);
    }

    /**
     * -1 is RelativeLayout.TRUE. The rule applies only when the field's layout params are
     * RelativeLayout params.
     */
    private void centerView(View view) {
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
            }
        }
    }

    private void bindContent(BaseViewHolder holder) {
        if (!TextUtils.isEmpty(imageUrl)) {
            GlideImageUtil.display(holder.itemView.getContext(), imageUrl, imageView, GlideImageUtil.roundedOptions3);
        }
        LinearLayout titleField = holder.getView(com.cylalix.wicity.china.R.id.title_field);
        LinearLayout subtitleField = holder.getView(com.cylalix.wicity.china.R.id.subtitle_field);
        LinearLayout subtitleOneField = holder.getView(com.cylalix.wicity.china.R.id.subtitle_one_field);
        ViewUtils.setVisible(titleField, lineCount >= 1);
        ViewUtils.setVisible(subtitleField, lineCount >= 2);
        ViewUtils.setVisible(subtitleOneField, lineCount >= 3);
        if (bordered) {
            centerView(titleField);
            centerView(subtitleField);
            centerView(subtitleOneField);
        }
        if (textInfo != null) {
            // Slot 0 is the title, drawn in the main text color at 14sp. Slots 1 and 2 get
            // subtitleColor unless it is -3.
            textInfo.render(titleField, 0, autoColor, new TextInfoUtil.TextViewCallback() {
                @Override
                public void onTextViewReady(TextView v) {
                    v.setTextColor(ColorUtil.getColor(v.getContext(), com.cylalix.wicity.china.R.color.main_text_color));
                    v.setTextSize(14f);
                }
            });

            textInfo.render(subtitleField, 1, autoColor, new TextInfoUtil.TextViewCallback() {
                @Override
                public void onTextViewReady(TextView v) {
                    if (subtitleColor != -3) {
                        v.setTextColor(subtitleColor);
                    }
                }
            });
            textInfo.render(subtitleOneField, 2, autoColor, new TextInfoUtil.TextViewCallback() {
                @Override
                public void onTextViewReady(TextView v) {
                    if (subtitleColor != -3) {
                        v.setTextColor(subtitleColor);
                    }
                }
            });
        }
        // A 9dp bottom margin goes only to the last visible block. That is the image when there
        // are no lines and the tile is centered, otherwise the title for one line or the first
        // subtitle for two. Every other margin here is reset to 0.
        int imageMargin = lineCount == 0 && centered ? 9 : 0;
        ViewUtils.setBottomMarginDp(titleField.getContext(), imageContainer, imageMargin);
        int titleMargin = lineCount == 1 ? 9 : 0;
        ViewUtils.setBottomMarginDp(titleField.getContext(), titleField, titleMargin);
        int subtitleMargin = lineCount == 2 ? 9 : 0;
        ViewUtils.setBottomMarginDp(subtitleField.getContext(), subtitleField, subtitleMargin);
        if (holder.itemView instanceof CardView) {
            ((CardView) holder.itemView).setRadius(ViewUtils.dpToPx(holder.itemView.getContext(), cornerRadius));
        }
        if (backgroundColor != -2) {
            holder.getView(com.cylalix.wicity.china.R.id.container).setBackgroundColor(backgroundColor);
        }
    }

    @Override
    public void onItemClick(View view) {
        super.onItemClick(view);
        openDetail(view.getContext(), infoUrl);
    }

    public interface ImageSizeListener {
        void onSizeChanged(int dpWidth, int dpHeight);
    }
}
