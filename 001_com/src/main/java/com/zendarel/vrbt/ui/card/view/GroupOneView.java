package com.zendarel.vrbt.ui.card.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendarel.vrbt.ui.view.RoundCornerImageView;
import com.zendarel.vrbt.ui.view.RoundCornerLinearLayout;

import app.helper.CommonUtils;
import app.ui.holder.GroupOneBinder;
import binder.GroupBinder;

/**
 * A song list card of the ring page: its cover (with a corner badge and two bars over it), and its
 * title and subtitle under it. A tap opens the card (GroupOneBinder.handleClick).
 */
public class GroupOneView extends LinearLayout {
    public final CardListView cardListView;
    public final RoundCornerImageView coverImage;
    public final FrameLayout coverFrame;
    public final ImageView cornerImage;
    public final TextView titleText;
    public final TextView subTitleText;
    public final LinearLayout[] barLayouts = new LinearLayout[2];
    public final TextView[] barTitles = new TextView[2];
    public final ImageView[] barIcons = new ImageView[2];
    public GroupBinder binder;

    public GroupOneView(Activity activity) {
        super(activity);
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        cardListView = new CardListView(activity);
        addView(cardListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        coverImage = new RoundCornerImageView(activity);
        coverImage.setId(generateViewId());
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cardListView.addView(coverImage, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(100.0F)));
        coverFrame = new FrameLayout(activity);
        RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        frameParams.addRule(RelativeLayout.ALIGN_TOP, coverImage.getId());
        frameParams.addRule(RelativeLayout.ALIGN_BOTTOM, coverImage.getId());
        frameParams.addRule(RelativeLayout.ALIGN_LEFT, coverImage.getId());
        frameParams.addRule(RelativeLayout.ALIGN_RIGHT, coverImage.getId());
        cardListView.addView(coverFrame, frameParams);
        cornerImage = new ImageView(activity);
        cornerImage.setVisibility(INVISIBLE);
        coverFrame.addView(cornerImage, new FrameLayout.LayoutParams(CommonUtils.dp2px(32.0F), CommonUtils.dp2px(16.0F)));
        for (int i = 0; i < barLayouts.length; i++) {
            RoundCornerLinearLayout bar = new RoundCornerLinearLayout(activity);
            bar.setVisibility(INVISIBLE);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            barIcons[i] = new ImageView(activity);
            bar.addView(barIcons[i], new LayoutParams(CommonUtils.dp2px(12.0F), CommonUtils.dp2px(12.0F)));
            barTitles[i] = new TextView(activity);
            barTitles[i].setTextColor(Color.WHITE);
            bar.addView(barTitles[i], new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            barLayouts[i] = bar;
            coverFrame.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(20.0F),
                    i == 0 ? Gravity.BOTTOM : Gravity.TOP));
        }
        titleText = new TextView(activity);
        titleText.setId(generateViewId());
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.BELOW, coverImage.getId());
        cardListView.addView(titleText, titleParams);
        subTitleText = new TextView(activity);
        RelativeLayout.LayoutParams subParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        subParams.addRule(RelativeLayout.BELOW, titleText.getId());
        cardListView.addView(subTitleText, subParams);
        final GroupOneBinder groupOneBinder = new GroupOneBinder(this, activity);
        binder = groupOneBinder;
        setOnClickListener(v -> groupOneBinder.handleClick());
    }

    /**
     * The card's frame, sized to its share of the page's row: spanWidth of 720 parts of the screen,
     * less its margins and the gap between columns; the cover keeps the style's height to width
     * factor.
     */
    public class CardListView extends RelativeLayout {

        public CardListView(Context context) {
            super(context);
        }

        public void setWH(int spanWidth, double imageWHFactor, int marginX, int colInterval) {
            int width = CommonUtils.getScreenWidth() * spanWidth / 720 - 2 * marginX - colInterval;
            if (width <= 0) {
                return;
            }
            setPadding(marginX, 0, marginX, 0);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
            params.width = width;
            params.height = imageWHFactor > 0 ? (int) (width * imageWHFactor) : width;
            coverImage.setLayoutParams(params);
        }
    }
}
