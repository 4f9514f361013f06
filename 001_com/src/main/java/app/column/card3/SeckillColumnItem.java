/*
 * Binds a flash-sale column card. bindResource takes the link, image, stock text and up to four
 * text rows from the resource's extProps. bindHolder looks up the column's CardStatus, may mark
 * the item sold out, and registers one status observer per lifecycle owner; bindFields then fills
 * the views. The detail button's background and label depend on soldOut, on whether the status is
 * enabled and active, and on the state value from onStateChanged. A state of 0 shows the sold-out
 * image and the fixed label. Row heights are read after layout so that leftover space can be
 * shared out between the rows.
 */
package app.column.card3;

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
import com.cmic.cmlife.common.util.TextInfoUtil;
import com.cmic.cmlife.common.util.TextUtil;
import com.cmic.cmlife.common.util.imageutil.ImageLoadHelper;
import com.cmic.cmlife.common.widget.OnSingleClickListener;
import com.cmic.cmlife.model.card.data.CardStatus;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.common.tool.data.android.ColorUtil;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

import uicard.CardStatusManager;

public class SeckillColumnItem extends BaseColumnItem implements CardStatus.CardStatusListener {
    private TextView detailButton;
    private View soldOutImage;

    private String stockText;
    private boolean soldOut;
    private String infoUrl;
    private String imgUrl;

    /**
     * Loaded lazily by buttonBackground and then reused for the life of this item, whatever
     * context later calls pass.
     */
    private Drawable positiveBackground;
    private Drawable negativeBackground;
    private TextInfoUtil textInfo;
    /**
     * Heights of the title row and the three subtitle rows, at indexes 0 to 3, written by the
     * runnables that bindFields posts.
     */
    private int[] measuredHeights = new int[4];
    /**
     * Holds the last value passed to onStateChanged, or -1 if none has arrived. The value 0 shows
     * the sold-out image and overrides the button on every later bind.
     */
    private int state = -1;
    private CardStatus cardStatus;
    private Observer<CardStatus> statusObserver;
    private LifecycleOwner observedOwner;

    public SeckillColumnItem(ColumnData columnData, int columnIndex) {
        super(columnData, columnIndex);
    }

    /**
     * Returns the positive or negative background and loads each one at most once. The context is
     * used only on the first load of each drawable.
     */
    private Drawable buttonBackground(Context context, boolean positive) {
        if (positive) {
            if (positiveBackground == null) {
                positiveBackground = ContextCompat.getDrawable(context, R.drawable.bg_seckill_button_postive);
            }
            return positiveBackground;
        } else {
            if (negativeBackground == null) {
                negativeBackground = ContextCompat.getDrawable(context, R.drawable.bg_seckill_button_negative);
            }
            return negativeBackground;
        }
    }

    private void bindFields(final BaseViewHolder holder) {
        if (getColumnData() == null) {
            return;
        }

        final LinearLayout titleField = holder.getView(R.id.title_field);
        final LinearLayout subtitleField = holder.getView(R.id.subtitle_field);
        final LinearLayout subtitleOneField = holder.getView(R.id.subtitle_one_field);
        final LinearLayout subtitleTwoField = holder.getView(R.id.subtitle_two_field);
        // The heights are read inside posted runnables because they are only known after layout.
        // Posts on the view run in queue order, so the fourth one can read the other three.
        titleField.post(new Runnable() {
            @Override
            public void run() {
                measuredHeights[0] = titleField.getMeasuredHeight();
            }
        });
        subtitleField.post(new Runnable() {
            @Override
            public void run() {
                measuredHeights[1] = subtitleField.getMeasuredHeight();
            }
        });
        subtitleOneField.post(new Runnable() {
            @Override
            public void run() {
                measuredHeights[2] = subtitleOneField.getMeasuredHeight();
            }
        });
        subtitleTwoField.post(new Runnable() {
            @Override
            public void run() {
                measuredHeights[3] = subtitleTwoField.getMeasuredHeight();
                // If any height is still 0, the margins are left as they are. Example: at 3x
                // density, 88dp is 264px; with heights 60, 40, 40, 40 each subtitle row gets
                // (264-180)/3 = 28px of top margin. When the rows already fill 264px, the margin
                // is 0 or less and is not applied.
                if (measuredHeights[0] != 0 && measuredHeights[1] != 0 && measuredHeights[2] != 0 && measuredHeights[3] != 0) {
                    // Spread the height left in the 88dp area evenly above the three subtitle rows
                    int margin = (int) ((ViewUtils.dpToPxInt(holder.itemView.getContext(), 88)
                            - measuredHeights[0] - measuredHeights[1] - measuredHeights[2] - measuredHeights[3]) / 3);
                    if (margin > 0) {
                        ViewUtils.setMargins(subtitleField, -1, margin, -1, -1);
                        ViewUtils.setMargins(subtitleOneField, -1, margin, -1, -1);
                        ViewUtils.setMargins(subtitleTwoField, -1, margin, -1, -1);
                    }
                }
            }
        });

        // When sold out, the button is hidden and its background and label are not touched.
        ViewUtils.setVisible(detailButton, !soldOut);

        if (!soldOut) {
            // bindHolder sets cardStatus before this call, and the null-columnData return above
            // avoids reading it unset. When the status is disabled, the button gets the plain
            // detail background with the stock text.
            if (cardStatus.isEnabled()) {
                updateButton(holder.itemView.getContext());
            } else {
                detailButton.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.bg_detail_button));
                TextUtil.setStockText(detailButton, stockText);
            }
            // This check comes last so that a sold-out state overrides whatever the status branch
            // just set.
            if (state == 0) {
                detailButton.setBackground(buttonBackground(App.getInstance(), false));
                detailButton.setText("已抢光");
            }
        }
        detailButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                openDetail(v.getContext(), infoUrl);
            }
        });

        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoadHelper.displayImage(holder.itemView.getContext(), imgUrl, (ImageView) holder.getView(R.id.icon_image), ImageLoadHelper.roundedOptions);
        }

        // textInfo stays null when the resource had no extProps, and then no rows are bound. Only
        // the title gets a styler: 16sp, bold, main text color.
        if (textInfo != null) {
            textInfo.bindField(titleField, 0, new TextInfoUtil.TextStyler() {
                @Override
                public void applyStyle(TextView textView) {
                    textView.setTextColor(ColorUtil.getColor(textView.getContext(), R.color.main_text_color));
                    textView.setTextSize(16);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            });
            textInfo.bindField(subtitleField, 1, null);
            textInfo.bindField(subtitleOneField, 2, null);
            textInfo.bindField(subtitleTwoField, 3, null);
        }
    }

    /**
     * Called on each bind and from the status observer. An active status gives the positive
     * background with the stock text; otherwise the negative background with the fixed not-started
     * label.
     */
    private void updateButton(Context context) {
        detailButton.setBackground(buttonBackground(context, cardStatus.isActive()));
        if (cardStatus.isActive()) {
            TextUtil.setStockText(detailButton, stockText);
        } else {
            detailButton.setText("未开始");
        }
    }

    @Override
    public void onStateChanged(int state) {
        // The state is kept so that later calls to bindFields repeat the sold-out look. The button
        // is changed here directly only once it has been bound.
        this.state = state;
        ViewUtils.setVisible(soldOutImage, state == 0);
        if (detailButton != null && state == 0) {
            detailButton.setBackground(buttonBackground(App.getInstance(), false));
            detailButton.setText("已抢光");
        }
    }

    @Override
    public void bindHolder(final BaseViewHolder holder) {
        super.bindHolder(holder);
        // Views are fetched again on every bind, because the holder may be reused for another
        // item.
        detailButton = holder.getView(R.id.detail_button);
        soldOutImage = holder.getView(R.id.sold_out_image);
        ViewUtils.setVisible(soldOutImage, state == 0);

        if (getColumnData() != null) {
            // This must run before bindFields, which reads cardStatus.
            cardStatus = CardStatusManager.getStatus(getColumnData().columnId);
            if (cardStatus.isEnabled()) {
                // A parsed count of 0 sets soldOut. Nothing in this class sets it back to false.
                if (TextUtil.parseCount(stockText) == 0) {
                    soldOut = true;
                }

                if (cardStatus.isActive()) {
                    cardStatus.refresh();
                }
                // The cast throws ClassCastException if the item view's context is not a
                // LifecycleOwner.
                LifecycleOwner owner = (LifecycleOwner) holder.itemView.getContext();
                // A new observer is made and registered only the first time or when the owner
                // changes. Repeated binds in the same host therefore do not add duplicate
                // observers.
                if (statusObserver == null || observedOwner != owner) {
                    observedOwner = owner;
                    statusObserver = new Observer<CardStatus>() {
                        @Override
                        public void onChanged(CardStatus cardStatus) {
                            updateButton(detailButton.getContext());
                            if (cardStatus.isActive()) {
                                cardStatus.refresh();
                            }
                        }
                    };
                    cardStatus.observe(owner, statusObserver);
                }
            }
        }

        bindFields(holder);
    }

    @Override
    protected void bindResource(ColumnResourceData resourceData) {
        infoUrl = resourceData.infoUrl;
        imgUrl = resourceData.imgUrl;
        if (resourceData.extProps != null) {
            // Stock text comes from p5, and up to four text fields are read.
            stockText = resourceData.extProps.p5;
            textInfo = new TextInfoUtil(resourceData.extProps, 4);
            // On this path soldOut needs pt4 equal to "1", field 3 present and a zero count.
            // bindHolder makes the same count check, gated on an enabled status instead.
            if ("1".equals(resourceData.extProps.pt4) && textInfo.hasField(3)) {
                if (TextUtil.parseCount(stockText) == 0) {
                    soldOut = true;
                }
            }
        }
    }

    @Override
    public void onItemClick(View view) {
        super.onItemClick(view);
        // A click on the whole row opens the same infoUrl as the detail button.
        openDetail(view.getContext(), infoUrl);
    }
}
