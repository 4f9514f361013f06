/*
 * Renders an image card with up to three text rows, a sold-out mark and a live card status.
 * bindResource, run during construction, derives the image ratio and the title level from the
 * resource, and setters adjust layout options before binding. bindHolder waits for the image
 * container to be measured and sizes image and container from the ratio, then loads the image and
 * shows rows up to the title level. It also observes the card status for the column. Fields set in
 * bindResource have no initializer, so the values from the base constructor survive.
 */
package app.column.card3;

import android.graphics.Color;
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

import cardstatus.CardStatusManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.common.util.TextInfoUtil;
import com.cmic.cmlife.common.util.imageutil.ImageLoadHelper;
import com.cmic.cmlife.model.card.data.CardStatus;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourcePropsInfo;
import com.cmic.common.tool.data.android.ColorUtil;
import com.cmic.common.tool.data.android.StringUtils2;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

/**
 * @Description: 卡片 Item
 */
public class CardItem extends BaseColumnItem implements CardStatus.CardStatusListener {
    private String imageUrl;
    private String infoUrl;
    private RelativeLayout imageContainer;
    private ImageView imageView;
    private View soldOutView; // 售罄标志
    private float ratio; // 图片高宽比
    /**
     * Height-to-width ratio for the container. A value of 0 means the first measure copies ratio
     * into it, and it then stays fixed for later binds.
     */
    private float fixedRatio;
    private int imageWidth;
    private int imageHeight;
    /**
     * When non-zero, this value is used directly as the container height instead of the
     * ratio-based height.
     */
    private int fixedWidth;
    /**
     * Number of visible text rows, 0 to 3. bindResource sets it from the props, and setTitleLevel
     * can override it.
     */
    private int titleLevel;
    private int cornerRadius = 3;
    private boolean centerTitle;
    /**
     * -3 marks topPadding, bottomPadding and textColor as unset.
     */
    private int topPadding = -3;
    private int bottomPadding = -3;
    private SizeListener sizeListener;
    private TextInfoUtil textInfoUtil;
    private int backgroundColor = Color.WHITE;
    private boolean showEmptyPadding = true;
    private int textColor = -3;
    private boolean showTextInfo = true;
    private boolean fitImageSize = false; // 固定宽度时缩放图片
    private CardStatus cardStatus;
    /**
     * 0 shows the sold-out mark; the default -1 and any other value hide it.
     */
    private int soldOutState = -1;
    /**
     * One observer per item, so rebinding the same status does not add another.
     */
    private final Observer<CardStatus> statusObserver = new Observer<CardStatus>() {
        @Override
        public void onChanged(CardStatus cardStatus) {
            if (cardStatus.isExpired()) {
                cardStatus.refresh();
            }
        }
    };

    public CardItem(ColumnData columnData, int position) {
        super(columnData, position);
    }

    public void setFixedRatio(float fixedRatio) {
        this.fixedRatio = fixedRatio;
    }

    public void setFitImageSize(boolean fitImageSize) {
        this.fitImageSize = fitImageSize;
    }

    public void setShowEmptyPadding(boolean showEmptyPadding) {
        this.showEmptyPadding = showEmptyPadding;
    }

    public void setSizeListener(SizeListener sizeListener) {
        this.sizeListener = sizeListener;
    }

    public void setTitleLevel(int titleLevel) {
        this.titleLevel = titleLevel;
    }

    public void setShowTextInfo(boolean showTextInfo) {
        this.showTextInfo = showTextInfo;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    @Override
    public void setSoldOutState(int soldOutState) {
        this.soldOutState = soldOutState;
        // The state is also stored, so the next bindHolder applies it to the newly fetched view.
        ViewUtils.setVisible(soldOutView, soldOutState == 0);
    }

    @Override
    public void bindHolder(BaseViewHolder helper) {
        super.bindHolder(helper);

        imageView = helper.getView(com.zendarel.vrbt.R.id.image);
        imageContainer = helper.getView(R.id.image_container);
        // A set topPadding goes to ViewUtils.setHeight of the item view, and a set bottomPadding
        // goes to ViewUtils.setWidth.
        if (topPadding != -3) {
            ViewUtils.setHeight(helper.itemView, topPadding);
        }
        if (bottomPadding != -3) {
            ViewUtils.setWidth(helper.itemView, bottomPadding);
        }

        // Sizing waits until the container has been measured, because the heights are derived from
        // its width.
        ViewUtils.postOnSizeMeasured(imageContainer, new ViewUtils.OnSizeMeasuredListener() {
            @Override
            public void onSizeMeasured(int width, int height) {
                // With no props ratio stays 0, and no height is touched. Example: a width of 600
                // px and a ratio of 0.5 give h = 300 px, which is converted to dp before it sets
                // the image height.
                if (ratio > 0) {
                    int h = (int) (width * ratio);
                    int heightDp = ViewUtils.pxToDp(imageView.getContext(), h);
                    ViewUtils.setHeight(imageView, heightDp);


                    // When no fixed value is set, the container height follows fixedRatio. Image
                    // and container therefore differ only if a fixedRatio was set, and the
                    // listener receives the width and height in dp.
                    if (fixedWidth == 0) {
                        if (fixedRatio == 0) {
                            fixedRatio = ratio;
                        }
                        int h2Px = (int) (width * fixedRatio);
                        int h2Dp = ViewUtils.pxToDp(imageContainer.getContext(), h2Px);
                        ViewUtils.setHeight(imageContainer, h2Dp);
                        if (sizeListener != null) {
                            sizeListener.onSizeChanged(ViewUtils.pxToDp(imageContainer.getContext(), width), h2Dp);
                        }
                    } else {
                        // The fixed value becomes the container height. The image gets it too only
                        // when fitImageSize is on; otherwise it keeps its ratio-based height.
                        ViewUtils.setHeight(imageContainer, fixedWidth);
                        if (fitImageSize) {
                            ViewUtils.setHeight(imageView, fixedWidth);
                        }
                    }


                }
            }
        });
        soldOutView = helper.getView(R.id.sold_out_image);
        ViewUtils.setVisible(soldOutView, soldOutState == 0);

        // The status comes from CardStatusManager by column id, and only an active status is
        // refreshed when expired and then observed. The item's context is cast to LifecycleOwner,
        // so it must be one, or the cast throws ClassCastException.
        if (getData() != null) {
            cardStatus = CardStatusManager.getStatus(getData().columnId);
            if (cardStatus.isActive()) {
                if (cardStatus.isExpired()) {
                    cardStatus.refresh();
                }
                cardStatus.observe((LifecycleOwner) helper.itemView.getContext(), statusObserver);
            }
        }
        bindTitleFields(helper);
    }

    public float getRatio() {
        return ratio;
    }

    @Override
    protected void bindResource(ColumnResourceData resource) {
        imageUrl = resource.imgUrl;
        infoUrl = resource.infoUrl;
        ColumnResourcePropsInfo props = resource.extProps;
        if (props != null) {
            // Each later check overrides the earlier ones, so titleLevel ends up one more than the
            // highest of indices 0 to 2 that has text. Text only at index 2, for example, gives 3.
            textInfoUtil = new TextInfoUtil(props, 3);
            if (textInfoUtil.hasText(0)) {
                titleLevel = 1;
            }

            if (textInfoUtil.hasText(1)) {
                titleLevel = 2;
            }

            if (textInfoUtil.hasText(2)) {
                titleLevel = 3;
            }
            String size = resource.extProps.imgSize;
            imageWidth = 1;
            imageHeight = 1;
            // imgSize is read as width*height, so "750*375" gives ratio 375/750 = 0.5. A missing
            // or short value, or a zero part, falls back to 1*1 and ratio 1.
            int[] results = StringUtils2.splitToInts(size, "*");
            if (results != null && results.length >= 2) {
                imageWidth = results[0];
                imageHeight = results[1];
                if (imageWidth == 0 || imageHeight == 0) {
                    imageWidth = 1;
                    imageHeight = 1;
                }
            }
            ratio = imageHeight * 1.0f / imageWidth;
        }
    }

    @Override
    public void onItemClick(View view) {
        super.onItemClick(view);
        // openDetail uses infoUrl only for ImageItem instances, so a card jumps through its
        // resource and does nothing when it has none.
        openDetail(view.getContext(), infoUrl);
    }

    public int getTitleLevel() {
        return titleLevel;
    }

    private void bindTitleFields(BaseViewHolder helper) {
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoadHelper.displayImage(helper.itemView.getContext(),
                    imageUrl,
                    imageView,
                    ImageLoadHelper.roundedOptions);
        }
        LinearLayout titleField = helper.getView(R.id.title_field);
        LinearLayout subtitleField = helper.getView(R.id.subtitle_field);
        LinearLayout subtitleOneField = helper.getView(R.id.subtitle_one_field);
        ViewUtils.setVisible(titleField, titleLevel >= 1);
        ViewUtils.setVisible(subtitleField, titleLevel >= 2);
        ViewUtils.setVisible(subtitleOneField, titleLevel >= 3);
        if (centerTitle) {
            addCenterRule(titleField);
            addCenterRule(subtitleField);
            addCenterRule(subtitleOneField);
        }
        // Without props textInfoUtil is null. The rows then keep whatever text the recycled views
        // held, and only their visibility is set.
        if (textInfoUtil != null) {
            // The title row always gets the main text colour at size 14; the two subtitle rows are
            // recoloured only when textColor was set.
            textInfoUtil.bindField(titleField, 0, showTextInfo, new TextInfoUtil.TextStyler() {
                @Override
                public void style(TextView view) {
                    view.setTextColor(ColorUtil.getColor(view.getContext(), R.color.main_text_color));
                    view.setTextSize(14);
                }
            });
            textInfoUtil.bindField(subtitleField, 1, showTextInfo, new TextInfoUtil.TextStyler() {
                @Override
                public void style(TextView view) {
                    if (textColor != -3) {
                        view.setTextColor(textColor);
                    }
                }
            });
            textInfoUtil.bindField(subtitleOneField, 2, showTextInfo, new TextInfoUtil.TextStyler() {
                @Override
                public void style(TextView view) {
                    if (textColor != -3) {
                        view.setTextColor(textColor);
                    }
                }
            });
        }

        // A margin of 4 goes under the last visible block only. That is the image container when
        // there is no text and showEmptyPadding is on, the title at level 1, and the subtitle at
        // level 2. Every other case gets 0, so level 3 adds no margin.
        int paddingDp = titleLevel == 0 && showEmptyPadding ? 4 : 0;
        ViewUtils.setBottomMargin(titleField.getContext(), imageContainer, paddingDp);
        paddingDp = titleLevel == 1 ? 4 : 0;
        ViewUtils.setBottomMargin(titleField.getContext(), titleField, paddingDp);
        paddingDp = titleLevel == 2 ? 4 : 0;
        ViewUtils.setBottomMargin(subtitleField.getContext(), subtitleField, paddingDp);

        View view1 = helper.itemView;
        // cornerRadius is converted from dp to pixels and applied only when the item view is a
        // CardView; for example, 3 dp becomes 9 px at density 3.
        if (view1 instanceof CardView) {
            CardView cardView = (CardView) view1;
            int radius = ViewUtils.dpToPxInt(view1.getContext(), cornerRadius);
            cardView.setRadius(radius);
        }

        // -2 keeps the layout's own background
        if (backgroundColor != -2) {
            View container = helper.getView(com.zendarel.vrbt.R.id.container);
            container.setBackgroundColor(backgroundColor);
        }
    }

    public void setBackgroundColor2(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setCenterTitle(boolean centerTitle) {
        this.centerTitle = centerTitle;
    }

    public void setFixedWidth(int fixedWidth) {
        this.fixedWidth = fixedWidth;
    }

    private void addCenterRule(View view) {
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            }
        }
    }

    /**
     * Receives the measured container width and its ratio-based height, both in dp, only when no
     * fixed value is set.
     */
    public interface SizeListener {
        void onSizeChanged(int width, int height);
    }
}
