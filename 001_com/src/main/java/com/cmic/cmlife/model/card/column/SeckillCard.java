/*
 * Drives a flash-sale card whose button follows a CardStatus shared by its column and the stock
 * state passed back through StockCallback. bindResource reads the activity code and four text
 * slots. bind looks up the status, triggers a stock query once the status is ready and selected,
 * and observes later changes so the button is redrawn and stock is queried again. A stock state of
 * 0 means sold out and overrides the button in each path that draws it.
 */
package com.cmic.cmlife.model.card.column;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.App;
import com.cmic.cmlife.common.util.HtmlSpanUtils;
import com.cmic.cmlife.common.util.TextInfoUtil;
import com.cmic.cmlife.common.util.imageutil.GlideImageUtil;
import com.cmic.cmlife.common.widget.ThrottledClickListener;
import com.cmic.cmlife.model.card.data.CardStatus;
import com.cmic.cmlife.model.card.data.CardStatusCache;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.common.tool.data.android.ColorUtil;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

public class SeckillCard extends BaseColumnCard implements CardStatus.StockCallback {
    private String activityCode;
    private String imageUrl;
    private String infoUrl;
    private boolean disabled;
    private TextInfoUtil textInfoUtil;
    private CardStatus cardStatus;
    private CardStatus observedStatus;
    private LifecycleOwner observedOwner;
    private TextView detailButton;
    /**
     * -1 until onStockChanged reports a value; only 0 is treated as sold out.
     */
    private int stockState = -1;
    private View soldOutView;
    /**
     * Created lazily on first use and then reused by later calls.
     */
    private Drawable positiveBackground, negativeBackground;

    public SeckillCard(ColumnData data, int index) {
        super(data, index);
    }

    @Override
    protected void bindResource(ColumnResourceData data) {
        infoUrl = data.infoUrl;
        imageUrl = data.imgUrl;
        if(data.extProps != null) {
            activityCode = data.extProps.p5;
            textInfoUtil = new TextInfoUtil(data.extProps, 4);
            // Example: pt4 equal to "1", text in slot 3 and an activity code whose plain text is
            // empty mark the card disabled, which hides the button in bindFields.
            if("1".equals(data.extProps.pt4)
                    && textInfoUtil.hasContent(3)
                    && HtmlSpanUtils.getPlainTextLength(activityCode) == 0) {
                disabled = true;
            }
        }
    }

    @Override
    public void bind(final BaseViewHolder holder) {
        super.bind(holder);
        detailButton = holder.getView(R.id.detail_button);
        soldOutView = holder.getView(R.id.sold_out_image);
        // Restores the sold-out overlay on rebinding from the last stored stock state, since
        // onStockChanged may have run against an earlier view.
        ViewUtils.setVisible(soldOutView, stockState == 0);
        if(getData() != null) {
            cardStatus = CardStatusCache.getStatus(getData().columnId);
            if(cardStatus.getReady()) {
                // Once the status is ready, an empty activity code alone is enough to hide the
                // button.
                if(HtmlSpanUtils.getPlainTextLength(activityCode) == 0) {
                    disabled = true;
                }
                if(cardStatus.getSelected()) {
                    // fetchStock does nothing while stockRequested is still set, so repeated binds
                    // do not repeat the query unless getCurrentGroup has cleared the flag.
                    cardStatus.fetchStock();
                }
                // The cast requires the item's context to be a LifecycleOwner; any other context
                // throws ClassCastException here.
                LifecycleOwner owner = (LifecycleOwner) holder.itemView.getContext();
                // Registers only when the status or owner differs from the last pair, so rebinding
                // to the same pair does not stack observers.
                if (cardStatus != observedStatus || owner != observedOwner) {
                observedStatus = cardStatus;
                observedOwner = owner;
                cardStatus.observe(owner, new Observer() {
                    @Override
                    public void onChanged(Object o) {
                        onStatusChanged((CardStatus) o);
                    }

                    // Runs whenever setSelected publishes the status: it redraws the button and
                    // queries stock once the column is selected.
                    public void onStatusChanged(CardStatus status) {
                        updateButton(holder.itemView.getContext());
                        if(status.getSelected()) {
                            status.fetchStock();
                        }
                    }
                });
                }
            }
        }
        bindFields(holder);
    }

    private void updateButton(Context context) {
        // When selected, shows the positive background with activityCode as text. Otherwise shows
        // the negative background and the not-started label. A sold-out result overrides both.
        detailButton.setBackground(getButtonBackground(context, cardStatus.getSelected()));
        if(cardStatus.getSelected()) {
            HtmlSpanUtils.setHtmlText(detailButton, activityCode);
        } else {
            detailButton.setText("未开始");
        }
        if(stockState == 0/*售空*/) {
            detailButton.setBackground(getButtonBackground(App.getInstance(), false));
            detailButton.setText("已抢光");
        }
    }

    /**
     * The drawable comes from the context of the first call for each flag; the sold-out paths pass
     * the application context.
     */
    private Drawable getButtonBackground(Context context, boolean selected) {
        if(selected) {
            if(positiveBackground == null) {
                positiveBackground = ContextCompat.getDrawable(context, R.drawable.bg_seckill_button_postive);
            }
            return positiveBackground;
        } else {
            if(negativeBackground == null) {
                negativeBackground = ContextCompat.getDrawable(context, R.drawable.bg_seckill_button_negative);
            }
            return negativeBackground;
        }
    }

    private void bindFields(BaseViewHolder holder) {
        if(getData() == null) return;
        LinearLayout titleLayout = holder.getView(R.id.title_field);
        LinearLayout subtitleLayout = holder.getView(R.id.subtitle_field);
        LinearLayout subtitle1Layout = holder.getView(R.id.subtitle_one_field);
        LinearLayout subtitle2Layout = holder.getView(R.id.subtitle_two_field);
        // A disabled card hides the button, but the click listener below is still attached.
        ViewUtils.setVisible(detailButton, !disabled);
        if (!disabled) {
            // Before the status is ready, the button shows the plain detail background with the
            // activity code as its text.
            if(cardStatus.getReady()) {
                updateButton(holder.itemView.getContext());
            } else {
                detailButton.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.bg_detail_button));
                HtmlSpanUtils.setHtmlText(detailButton, activityCode);
            }
            if(stockState == 0/*售空*/) {
                detailButton.setBackground(getButtonBackground(App.getInstance(), false));
                detailButton.setText("已抢光");
            }
        }
        // Both the button and the whole item open the same infoUrl.
        detailButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                openDetail(v.getContext(), infoUrl);
            }
        });
        if (!TextUtils.isEmpty(imageUrl)) {
            GlideImageUtil.display(holder.itemView.getContext(), imageUrl, (ImageView) holder.getView(R.id.icon_image), GlideImageUtil.roundedOptions3);
        }
        if (textInfoUtil != null) {
            textInfoUtil.render(titleLayout, 0, new TextInfoUtil.TextViewCallback() {
                @Override
                public void onTextViewReady(TextView textView) {
                    textView.setTextColor(ColorUtil.getColor(textView.getContext(), R.color.main_text_color));
                    textView.setTextSize(16);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            });
            // Slots 1 to 3 render without a callback, while slot 0 is the bold 16sp title.
            textInfoUtil.render(subtitleLayout, 1, null);
            textInfoUtil.render(subtitle1Layout, 2, null);
            textInfoUtil.render(subtitle2Layout, 3, null);
        }
    }

    @Override
    public void onItemClick(View view) {
        super.onItemClick(view);
        openDetail(view.getContext(), infoUrl);
    }

    @Override
    public void onStockChanged(int status) {
        this.stockState = status;
        ViewUtils.setVisible(soldOutView, status == 0);
        if(detailButton != null && status == 0/*售空*/) {
            detailButton.setBackground(getButtonBackground(App.getInstance(), false));
            detailButton.setText("已抢光");
        }
    }
}
