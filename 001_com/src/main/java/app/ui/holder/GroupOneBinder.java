/*
 * Binds one recommendation card from a UIGroup into a GroupOneView and handles clicks on it.
 * bindGroup first resets the texts, the corner badge and every bar slot, then applies the card
 * style and loads the cover, either circle-cropped or plain with a corner-radius rule. It then
 * fills the titles or an image background, places the corner badge and lays out bars in the view's
 * fixed slots. The bound card is stored as a view tag: handleClick reads it back, and the
 * asynchronous image callbacks compare against it so a recycled view ignores results meant for an
 * older card. bindGroup must run before handleClick has anything to act on.
 */
package app.ui.holder;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.zendarel.bizz_v2.uicard.entity.PressedLogIdBean;
import com.zendarel.bizz_v2.uicard.entity.UIBar;
import com.zendarel.bizz_v2.uicard.entity.UICard;
import com.zendarel.bizz_v2.uicard.entity.UICorner;
import com.zendarel.bizz_v2.uicard.entity.UIGroup;
import com.zendarel.bizz_v2.uicard.entity.UIStyle;
import com.zendarel.imgloader.ImgException;
import com.zendarel.vrbt.R;
import com.zendarel.vrbt.ui.card.view.GroupOneView;
import com.zendarel.vrbt.ui.view.RoundCornerImageView;
import com.zendarel.vrbt.ui.view.RoundCornerLinearLayout;

import java.util.List;
import java.util.Map;

import binder.GroupBinder;
import cache.CacheStrategy;
import image.callback.ImageLoadCallback;
import app.helper.CommonUtils;
import load.Transformation;
import loader.ImageRequest;
import request.ImageLoadBuilder;
import request.ImageRequestBuilder;
import request.ImageRequestOptions;
import style.CornerRadius;
import transform.CircleCrop;

public class GroupOneBinder implements GroupBinder<UIGroup> {

    public GroupOneView groupView;

    public Activity activity;
    /**
     * Default bar height in pixels, converted once from 20 dp here; used whenever a bar style
     * gives no positive height.
     */
    public int cornerHeight;
    /**
     * Bar title size in dip when a bar style gives no positive title size.
     */
    public int defaultTextSize;
    /**
     * Replaced by a new Bundle on every click that reaches a card with an action URL; it carries
     * the card title under two keys.
     */
    public Bundle extras = null;

    public GroupOneBinder(GroupOneView groupView, Activity activity) {
        this.groupView = groupView;
        this.activity = activity;
        cornerHeight = CommonUtils.dp2px(20.0F);
        defaultTextSize = 10;
    }

    public void handleClick() {
        if (null == groupView) {
            return;
        }
        // The card is the one bindGroup stored under this tag; an unbound view or a bind with a
        // null group or card leaves null here.
        UICard uiCard = (UICard) groupView.getTag(R.id.ll_recommendation_item);

        if (null == uiCard || TextUtils.isEmpty(uiCard.getActionUrl())) {
            return;
        }
        String actionUrl = uiCard.getActionUrl();
        extras = new Bundle();
        extras.putString("textName", uiCard.getTitle());
        extras.putString("title", uiCard.getTitle());
        // Routes through CommonUtils when the URL contains either listed path, or whenever the
        // host activity is any class other than the named one. Only that activity, with any other
        // URL, gets the reflective call instead. Example: a URL containing crbt-setting is routed
        // even inside that activity.
        if (actionUrl.contains("crbt-setting") || actionUrl.contains("ringdiymain/crbt-diy") || !TextUtils.equals(activity.getClass().getName(), "com.zendarel.vrbt.diy.ui.activity.DiyVideoRingMaterialActivity")) {
            CommonUtils.gotoRoute(activity, actionUrl, 0, extras);
            // Click logging happens only on the routed path, and only when both the log bean and
            // its parameter map are present.
            PressedLogIdBean pressedLogId = uiCard.getPressedLogId();
            if (pressedLogId != null) {
                Map<String, String> param = pressedLogId.getParam();
                if (param != null) {
                    CommonUtils.sendEventWithMap(activity, param, pressedLogId.getEventId());
                }
            }
        } else {
            try {
                // Calls the activity's public OnItemClick(String, String) by reflection with the
                // URL and the card image, falling back to the background image when the image URL
                // is empty; any lookup or invocation failure is printed and otherwise ignored.
                activity.getClass().getMethod("OnItemClick", String.class, String.class).invoke(activity, actionUrl, TextUtils.isEmpty(uiCard.getImageUrl()) ? uiCard.getBackgroundImageUrl() : uiCard.getImageUrl());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * A null group or card turns the cover gray, clears the stored card and hides the texts,
     * corner and bars, so a later click does nothing.
     */
    public final void bindGroup(UIGroup uiGroup) {
        if (null == uiGroup || null == uiGroup.getUICard()) {
            groupView.coverImage.setBackgroundColor(activity.getResources().getColor(R.color.mg_color_gray));
            // Clearing the tag also makes any pending image callback for the previous card return
            // without touching the view.
            groupView.setTag(R.id.ll_recommendation_item, null);
            groupView.titleText.setVisibility(View.GONE);
            groupView.subTitleText.setVisibility(View.GONE);
            groupView.cornerImage.setVisibility(View.INVISIBLE);
            for (int i = 0; i < groupView.barLayouts.length; i++) {
                groupView.barLayouts[i].setVisibility(View.INVISIBLE);
            }
            return;
        }
        final UICard uiCard = uiGroup.getUICard();
        // Stored before any asynchronous load starts, so the callbacks can compare against this
        // exact card instance.
        groupView.setTag(R.id.ll_recommendation_item, uiCard);
        // Defaults are reset on every bind: title 12 dip, subtitle 10 dip, both hidden, corner and
        // all bar slots invisible.
        groupView.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        groupView.subTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        groupView.titleText.setVisibility(View.GONE);
        groupView.subTitleText.setVisibility(View.GONE);
        groupView.cornerImage.setVisibility(View.INVISIBLE);
        for (int i = 0; i < groupView.barLayouts.length; i++) {
            groupView.barLayouts[i].setVisibility(View.INVISIBLE);
        }
        // Left is the reset value; when the card has a style, its title alignment replaces this
        // further down.
        groupView.titleText.setGravity(Gravity.LEFT);
        UIStyle uiTitleStyle = uiCard.getStyle();

        if (uiTitleStyle != null) {
            // A zero size or line count and an empty colour mean unset, so the reset values stay.
            if (uiTitleStyle.getTitleSize() != 0) {
                groupView.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) uiTitleStyle.getTitleSize());
            }
            // 副标题字体大小
            if (uiTitleStyle.getSubTitleSize() != 0) {
                groupView.subTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) uiTitleStyle.getSubTitleSize());
            }
            if (!TextUtils.isEmpty(uiTitleStyle.getTitleColor())) {
                groupView.titleText.setTextColor(CommonUtils.parseColor(activity, uiTitleStyle.getTitleColor()));
            }
            if (!TextUtils.isEmpty(uiTitleStyle.getSubTitleColor())) {
                groupView.subTitleText.setTextColor(CommonUtils.parseColor(activity, uiTitleStyle.getSubTitleColor()));
            }
            if (uiTitleStyle.getTitleMaxLine() != 0) {
                groupView.titleText.setMaxLines(uiTitleStyle.getTitleMaxLine());
            }
        }
        // 判断张是否圆形图
        if (uiCard.isCircle()) {
            // Circle cards load as a bitmap with a CircleCrop transform, and the same default
            // round drawable serves as both the placeholder and the error image.
            ImageRequestBuilder circleBuilder = CommonUtils.getRequestManager(activity).asBitmap().load(uiCard.getImageUrl());
            int circlePlaceholder = com.zendarel.lib_skin_common_res.R.drawable.skin_bg_singer_head_circle_default;
            ImageRequest circleRequest = circleBuilder.placeholder(circlePlaceholder).error(circlePlaceholder);
            Transformation[] transformations = {new CircleCrop()};
            // The request is cast to ImageLoadBuilder to reach its options and its underlying
            // builder. The transform is added to the options, and the options are applied to the
            // builder before it targets the cover.
            ImageLoadBuilder circleLoadBuilder = (ImageLoadBuilder) circleRequest;
            circleLoadBuilder.options.transform(transformations);
            circleLoadBuilder.builder.apply(circleLoadBuilder.options);
            circleLoadBuilder.builder.into(groupView.coverImage);
        } else {
            ColorDrawable placeholderDrawable = new ColorDrawable(ContextCompat.getColor(activity, R.color.skin_MGImgPlaceHolderColor));
            // Plain covers use the placeholder colour for both the loading state and the error
            // state.
            ImageLoadBuilder requestBuilder = CommonUtils.getRequestManager(activity).load(uiCard.getImageUrl())
                    .placeholder(R.color.skin_MGImgPlaceHolderColor);
            RequestOptions.placeholderOf(placeholderDrawable);
            requestBuilder.builder.apply(requestBuilder.options);
            ImageRequest imageRequest = requestBuilder.error(R.color.skin_MGImgPlaceHolderColor);
            ((ImageLoadBuilder) imageRequest).builder.into(groupView.coverImage);

            // Corners are rounded when the card spans more than one row or its style has a nonzero
            // picture or outer horizontal margin. Example: a one-row card with both margins 0 gets
            // radius 0, while a two-row card gets CornerRadius.defaultRadius.
            if ((uiCard.getRowCount() > 1) || ((uiCard.getStyle() != null && uiCard.getStyle().getPicMarginX() != 0) || (uiCard.getStyle() != null && uiCard.getStyle().getMarginX() != 0))) {
                groupView.coverImage.setRoundRadius(CornerRadius.defaultRadius);
            } else {
                groupView.coverImage.setRoundRadius(0);
            }

        }

        // Image-template cards show no titles, since the reset left both hidden. Only the cover
        // background is set here, either from the style's background image or to a transparent
        // colour.
        if (TextUtils.equals("image", uiCard.getTemplate())) {
            if (uiTitleStyle != null && !TextUtils.isEmpty(uiTitleStyle.getBackgroundImageUrl())) {
                CommonUtils.getRequestManager(activity).load(uiTitleStyle.getBackgroundImageUrl())
                        .into(new ImageLoadCallback<Drawable>() {
                            @Override
                            public void onSuccess(Drawable drawable) {
                                // The view may have been rebound to another card before the
                                // download finished; this identity check drops the stale drawable.
                                if (groupView.getTag(R.id.ll_recommendation_item) != uiCard) {
                                    return;
                                }
                                groupView.coverImage.setBackground(drawable);
                            }

                            @Override
                            public void onError(ImgException exception) {
                            }
                        });
            } else {
                groupView.coverImage.setBackgroundColor(activity.getResources().getColor(R.color.color_00000000));
            }
        } else {
            // With a subtitle, the title gets the style's line limit or 1 line. Without one it
            // always gets 2 lines, overriding any limit the style set above.
            if (!TextUtils.isEmpty(uiCard.getSubTitle())) {
                groupView.subTitleText.setVisibility(View.VISIBLE);
                groupView.subTitleText.setText(uiCard.getSubTitle());
                if (uiTitleStyle != null && uiTitleStyle.getTitleMaxLine() != 0) {
                    groupView.titleText.setMaxLines(uiTitleStyle.getTitleMaxLine());
                } else {
                    groupView.titleText.setMaxLines(1);
                }
            } else {
                groupView.titleText.setMaxLines(2);
                groupView.subTitleText.setVisibility(View.GONE);
            }

            // Title visibility depends only on the text: an empty title stays hidden.
            if (TextUtils.isEmpty(uiCard.getTitle())) {
                groupView.titleText.setVisibility(View.GONE);
            } else {
                groupView.titleText.setVisibility(View.VISIBLE);
                groupView.titleText.setText(uiCard.getTitle());
            }
        }

        if (uiCard.getStyle() != null) {
            // Only positive margins are written; zero or negative values leave the layout params
            // as a previous bind left them.
            int titleMarginX = (int) (uiCard.getStyle().getTitleMarginX());
            if (titleMarginX > 0) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) groupView.titleText.getLayoutParams();
                lp.leftMargin = titleMarginX;
                lp.rightMargin = titleMarginX;
                groupView.titleText.setLayoutParams(lp);
            }
            int subTitleMarginX = (int) (uiCard.getStyle().getSubTitleMarginX());
            if (subTitleMarginX > 0) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) groupView.subTitleText.getLayoutParams();
                lp.leftMargin = subTitleMarginX;
                lp.rightMargin = subTitleMarginX;
                groupView.subTitleText.setLayoutParams(lp);
            }
            // The picture margin insets the cover equally on its left and right.
            int marginX = uiCard.getStyle().getPicMarginX();
            uiGroup.getStyle();
            if (marginX > 0) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) groupView.coverImage.getLayoutParams();
                lp.leftMargin = marginX;
                lp.rightMargin = marginX;
                groupView.coverImage.setLayoutParams(lp);
                //清除父marginx 间距
                if (uiCard.getStyle() != null) {
                    // This writes into the card's own style object, so the change stays with the
                    // card: later binds of the same card read marginX 0.
                    uiCard.getStyle().setMarginX(0);
                }
            }
            //文本对齐方式 参考Gravity 常量
            int align = uiCard.getStyle().getTitleAlign();
            // Applied whenever the card has a style, even when the style's alignment value is 0.
            groupView.titleText.setGravity(align);

            // The subtitle line limit is the style's value or 1; cards without a style keep
            // whatever limit the view already had.
            if (uiCard.getStyle().getSubTitle1MaxLine() != 0) {
                groupView.subTitleText.setMaxLines(uiCard.getStyle().getSubTitle1MaxLine());
            } else {
                groupView.subTitleText.setMaxLines(1);
            }
        }

        List<UICorner> cornerList = uiCard.getCornerList();
        // There is only one cornerImage, so every valid corner entry writes the same view and
        // params. With several entries, the last valid one decides the final placement and size.
        if (cornerList != null && !cornerList.isEmpty()) {
            for (UICorner uiCorner : cornerList) {
                if (uiCorner == null) {
                    continue;
                }
                // Position 0 carries no gravity, so the entry is skipped.
                if (uiCorner.getPostion() == 0) {
                    continue;
                }
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) groupView.cornerImage.getLayoutParams();
                lp.gravity = uiCorner.getPostion();
                if (uiCorner.getStyle() != null) {
                    int width = (int) uiCorner.getStyle().getWidth();
                    int height = (int) uiCorner.getStyle().getHeight();
                    // The size is taken only when both dimensions are nonzero; otherwise the
                    // params keep their previous width and height.
                    if (width != 0 && height != 0) {
                        lp.width = width;
                        lp.height = height;
                    }
                }
                // Offsets default to 6 dp. A non-numeric offset string makes Integer.parseInt
                // throw NumberFormatException out of bindGroup.
                int offsetX = 6, offsetY = 6;
                if (!TextUtils.isEmpty(uiCorner.getOffsetX())) {
                    offsetX = Integer.parseInt(uiCorner.getOffsetX());
                }
                if (!TextUtils.isEmpty(uiCorner.getOffsetY())) {
                    offsetY = Integer.parseInt(uiCorner.getOffsetY());
                }

                // Each listed position puts the offsets only on the edges it touches. Example:
                // LEFT|TOP with offsetX "4" and an empty offsetY gives dp(4) on the left and dp(6)
                // on top. Positions not listed leave the margins unchanged.
                switch (uiCorner.getPostion()) {
                    case Gravity.TOP | Gravity.CENTER_HORIZONTAL:
                        lp.setMargins(0, CommonUtils.dp2px(offsetY), 0, 0);
                        break;
                    case Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL:
                        lp.setMargins(0, 0, 0, CommonUtils.dp2px(offsetY));
                        break;
                    case Gravity.CENTER:
                        lp.setMargins(0, 0, 0, 0);
                        break;
                    case Gravity.LEFT | Gravity.CENTER_VERTICAL:
                        lp.setMargins(CommonUtils.dp2px(offsetX), 0, 0, 0);
                        break;
                    case Gravity.LEFT | Gravity.TOP:
                        lp.setMargins(CommonUtils.dp2px(offsetX), CommonUtils.dp2px(offsetY), 0, 0);
                        break;
                    case Gravity.RIGHT | Gravity.CENTER_VERTICAL:
                        lp.setMargins(0, 0, CommonUtils.dp2px(offsetX), 0);
                        break;
                    case Gravity.RIGHT | Gravity.TOP:
                        lp.setMargins(0, CommonUtils.dp2px(offsetY), CommonUtils.dp2px(offsetX), 0);
                        break;
                    case Gravity.LEFT | Gravity.BOTTOM:
                        lp.setMargins(CommonUtils.dp2px(offsetX), 0, 0, CommonUtils.dp2px(offsetY));
                        break;
                    case Gravity.RIGHT | Gravity.BOTTOM:
                        lp.setMargins(0, 0, CommonUtils.dp2px(offsetX), CommonUtils.dp2px(offsetY));
                        break;
                    default:
                        break;
                }
                groupView.cornerImage.setVisibility(View.VISIBLE);
                groupView.cornerImage.setLayoutParams(lp);
                CommonUtils.getRequestManager(activity).load(uiCorner.getImageUrl())
                        .builder.into(groupView.cornerImage);
            }
        }

        List<UIBar> uiBarList = uiCard.getBarList();
        // Bars are laid out only when the view has at least as many slots as there are entries;
        // otherwise every slot stays invisible from the reset. Entry i always goes to slot i.
        if (uiBarList != null && !uiBarList.isEmpty() && groupView.barLayouts != null && groupView.barLayouts.length >= uiBarList.size()) {
            for (int i = 0; i < uiBarList.size(); i++) {
                // Null entries and position-0 entries leave their slot invisible.
                if (uiBarList.get(i) == null) {
                    continue;
                }
                if (uiBarList.get(i).getPostion() == 0) {
                    continue;
                }
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) groupView.barLayouts[i].getLayoutParams();
                lp.gravity = uiBarList.get(i).getPostion();
                // The slot becomes visible before its style is checked, so a bar without a style
                // still shows, keeping the sizes and text from earlier binds.
                groupView.barLayouts[i].setVisibility(View.VISIBLE);
                if (uiBarList.get(i).getStyle() != null) {
                    // The style alignment is combined with vertical centring. A centred bar also
                    // gets a fresh copy of its title params with all margins set to zero.
                    groupView.barTitles[i].setGravity(uiBarList.get(i).getStyle().getAlign() | Gravity.CENTER_VERTICAL);
                    if (uiBarList.get(i).getStyle().getAlign() == Gravity.CENTER) {
                        LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(groupView.barTitles[i].getLayoutParams());
                        clp.setMargins(0, 0, 0, 0);
                        groupView.barTitles[i].setLayoutParams(clp);
                    }
                }

                // Text and shadow are set only for a non-empty title, and the shadow also needs a
                // style. The shadow has a 1 dp radius and 1 dp offsets, uses the style colour or
                // the default colour resource, and Color.parseColor throws
                // IllegalArgumentException on an unrecognised colour string.
                if (!TextUtils.isEmpty(uiBarList.get(i).getTitle())) {
                    groupView.barTitles[i].setText(uiBarList.get(i).getTitle());
                    if (uiBarList.get(i).getStyle() != null) {
                        if (!TextUtils.isEmpty(uiBarList.get(i).getStyle().getShadowColor())) {
                            groupView.barTitles[i].setShadowLayer(CommonUtils.dp2px(1.0F), CommonUtils.dp2px(1.0F), CommonUtils.dp2px(1.0F), Color.parseColor(uiBarList.get(i).getStyle().getShadowColor()));
                        } else {
                            groupView.barTitles[i].setShadowLayer(CommonUtils.dp2px(1.0F), CommonUtils.dp2px(1.0F), CommonUtils.dp2px(1.0F), ContextCompat.getColor(activity, R.color.color_cc000000));
                        }
                    }
                }

                // The icon is hidden when there is no URL; otherwise it loads with the disk cache
                // strategy from CacheStrategy.create().
                if (TextUtils.isEmpty(uiBarList.get(i).getImageUrl())) {
                    groupView.barIcons[i].setVisibility(View.GONE);
                } else {
                    groupView.barIcons[i].setVisibility(View.VISIBLE);
                    RequestBuilder barIconRequest = CommonUtils.getRequestManager(activity).load(uiBarList.get(i).getImageUrl()).builder;
                    new ImageRequestOptions();
                    barIconRequest.diskCacheStrategy(CacheStrategy.create());
                    barIconRequest.into(groupView.barIcons[i]);
                }

                UIStyle uiBarStyle = uiBarList.get(i).getStyle();
                if (uiBarStyle != null) {
                    groupView.barLayouts[i].setGravity(uiBarStyle.getAlign());
                    if (!TextUtils.isEmpty(uiBarStyle.getBackgroundImageUrl())) {
                        // the callback runs later, so it keeps its own copy of the index
                        final int index = i;
                        CommonUtils.getRequestManager(activity).load(uiCard.getBarList().get(i).getStyle().getBackgroundImageUrl())
                                .into(new ImageLoadCallback<Drawable>() {
                                    @Override
                                    public void onSuccess(Drawable drawable) {
                                        // Same stale-card check as for the cover background.
                                        if (groupView.getTag(R.id.ll_recommendation_item) != uiCard) {
                                            return;
                                        }
                                        groupView.barLayouts[index].setBackground(drawable);
                                        // Multi-row cards round this bar with the default radius
                                        // in two of the four setRoundRadius positions, and
                                        // single-row cards get no rounding. The cast requires
                                        // every bar slot to be a RoundCornerLinearLayout.
                                        if (uiCard.getRowCount() > 1) {
                                            ((RoundCornerLinearLayout) groupView.barLayouts[index]).setRoundRadius(0, CornerRadius.defaultRadius, 0, CornerRadius.defaultRadius);
                                        } else {
                                            ((RoundCornerLinearLayout) groupView.barLayouts[index]).setRoundRadius(0);
                                        }
                                        groupView.barLayouts[index].setTag(uiCard.toString());
                                    }

                                    @Override
                                    public void onError(ImgException e) {

                                    }
                                });
                    }
                    // The height is the style's positive height, or cornerHeight (20 dp) when the
                    // style gives none.
                    lp.height = uiBarStyle.getHeight() > 0 ? (int) uiBarStyle.getHeight() : cornerHeight;
                    //组装图层 标题大小
                    if (uiBarStyle.getTitleSize() > 0) {
                        float barTitleSize = (float) uiBarStyle.getTitleSize();
                        // A bar title size of exactly 12 is shown at 10. Example: 14 stays 14, 12
                        // becomes 10, and 0 falls back to defaultTextSize, which is 10.
                        if (barTitleSize == 12) {
                            barTitleSize = 10;
                        }
                        groupView.barTitles[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, barTitleSize);
                    } else {
                        groupView.barTitles[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, defaultTextSize);
                    }
                }
            }
        }
    }
}
