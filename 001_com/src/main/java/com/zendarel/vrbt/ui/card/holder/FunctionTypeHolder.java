/*
 * Binds a menu entry card: an optional badge image, the main icon and the title, with sizes and
 * margins taken from the card's style. The icon size is stored on the MenuGroupHolder, so a width
 * or height set by one card's style stays for later binds of the same holder until another style
 * replaces it. The icon is loaded through one of three Glide request shapes. Which one is chosen
 * depends on skin support, on whether a positive size is known, and on the style's circle-image
 * flag.
 */
package com.zendarel.vrbt.ui.card.holder;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.zendarel.bizz_v2.uicard.BaseAViewHolder;
import com.zendarel.bizz_v2.uicard.entity.UICard;
import com.zendarel.bizz_v2.uicard.entity.UIGroup;
import com.zendarel.vrbt.R;
import com.zendarel.vrbt.ui.card.view.MenuGroupOneView;

import glide.ImageOptions;
import glide.ImageRequestBuilder;
import glide.ImageRequestWrapper;
import app.helper.CommonUtils;
import app.ui.holder.MenuGroupHolder;
import log.LogFacade;
import request.ImageRequest;
import app.richtext.RoundedCornersTransform;
import transform.ImageTransformation;

/**
 * 菜单卡片
 */
public class FunctionTypeHolder extends BaseAViewHolder {

    public MenuGroupOneView menuGroupView;

    public FunctionTypeHolder(View itemView) {
        super(itemView);
        menuGroupView = (MenuGroupOneView) itemView;
    }

    @Override
    public void bindData(UIGroup data, UIGroup parentData) {

        if (null == menuGroupView) {
            return;
        }

        if (null == data) {
            return;
        }
        UICard uiCard = data.getUICard();

        if (null != menuGroupView.binder) {
            MenuGroupHolder menuGroupHolder = (MenuGroupHolder) menuGroupView.binder;
            if (menuGroupHolder.view == null || uiCard == null) {
                return;
            }
            String subImageUrl = uiCard.getSubImageUrl();
            // The mask over the icon is hidden on every bind that gets this far.
            menuGroupHolder.view.iconMaskView.setVisibility(View.GONE);
            // An empty badge URL hides the badge view. Otherwise the view is shown and the image
            // is loaded with a transparent placeholder.
            if (TextUtils.isEmpty(subImageUrl)) {
                menuGroupHolder.view.subIconView.setVisibility(View.GONE);
            } else {
                menuGroupHolder.view.subIconView.setVisibility(View.VISIBLE);
                Activity activity = menuGroupHolder.activity;
                // 页面未销毁时才加载图片
                boolean activityValid;
                // The activity must be non-null and not finishing. On API 17 and above, where
                // isDestroyed exists, it must also not be destroyed. If the check itself throws,
                // the error is logged and the image is still loaded.
                synchronized (CommonUtils.class) {
                    try {
                        activityValid = activity != null && !activity.isFinishing()
                                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed());
                    } catch (Exception e) {
                        String message = e.toString();
                        Object[] args = new Object[0];
                        LogFacade.instance.log(message, args);
                        activityValid = true;
                    }
                }
                if (activityValid) {
                    ImageRequestBuilder request = CommonUtils.getRequestManager(menuGroupHolder.activity).load(subImageUrl);
                    ImageRequest imageRequest = new ImageRequestWrapper<>(request.requestBuilder)
                            .placeholder(R.color.transparent);
                    ImageView subIconView = menuGroupHolder.view.subIconView;
                    ((ImageRequestWrapper) imageRequest).requestBuilder.into(subIconView);
                }
            }
            String imageUrl = uiCard.getImageUrl();
            boolean circleImage;
            if (uiCard.getStyle() != null) {
                // A front image URL of "login" marks the card as having a note.
                if ("login".equals(uiCard.getStyle().getFrontImageUrl())) {
                    uiCard.setHasNote(true);
                }
                double titleSize = uiCard.getStyle().getTitleSize();
                String titleColor = uiCard.getStyle().getTitleColor();
                circleImage = uiCard.getStyle().isCircleImage();
                double imageW = uiCard.getStyle().getImageW();
                // A zero width or height keeps the holder's current value; for example, imageW
                // 48.0 sets imageWidth to 48.
                if (imageW != 0) {
                    menuGroupHolder.imageWidth = (int) imageW;
                }
                double imageH = uiCard.getStyle().getImageH();
                if (imageH != 0) {
                    menuGroupHolder.imageHeight = (int) imageH;
                }
                if (!TextUtils.isEmpty(titleColor)) {
                    menuGroupHolder.view.titleView.setTextColor(CommonUtils.parseColor(menuGroupHolder.activity, titleColor));
                }
                // The title size is applied in dip units.
                if (titleSize != 0) {
                    menuGroupHolder.view.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) titleSize);
                }
                double menuImgTitleDis = uiCard.getStyle().getMenuImgTitleDis();
                RelativeLayout.LayoutParams titleParams =
                        (RelativeLayout.LayoutParams) menuGroupHolder.view.titleView.getLayoutParams();
                // The image-to-title distance is truncated to an integer margin (8.9 gives 8). It
                // is used above and below the title and above both the icon and its mask, which
                // also take the holder's width and height.
                int margin = (int) menuImgTitleDis;
                titleParams.setMargins(0, margin, 0, margin);
                menuGroupHolder.view.titleView.setLayoutParams(titleParams);
                RelativeLayout.LayoutParams iconParams =
                        (RelativeLayout.LayoutParams) menuGroupHolder.view.iconView.getLayoutParams();
                iconParams.setMargins(0, margin, 0, 0);
                iconParams.width = menuGroupHolder.imageWidth;
                iconParams.height = menuGroupHolder.imageHeight;
                menuGroupHolder.view.iconView.setLayoutParams(iconParams);
                RelativeLayout.LayoutParams maskParams =
                        (RelativeLayout.LayoutParams) menuGroupHolder.view.iconMaskView.getLayoutParams();
                maskParams.setMargins(0, margin, 0, 0);
                maskParams.width = menuGroupHolder.imageWidth;
                maskParams.height = menuGroupHolder.imageHeight;
                menuGroupHolder.view.iconMaskView.setLayoutParams(maskParams);
            } else {
                // Without a style, margins keep their current values and no rounded transform is
                // applied.
                circleImage = false;
            }
            // The icon is resized again here so the holder's size applies even when the card has
            // no style.
            menuGroupHolder.view.iconView.getLayoutParams().width = menuGroupHolder.imageWidth;
            menuGroupHolder.view.iconView.getLayoutParams().height = menuGroupHolder.imageHeight;
            Log.d("MenuGroupOneModel", "uiCard.getImageUrl()\uff1a" + imageUrl);
            try {
                ImageView iconView;
                ImageRequestWrapper wrapper;
                // Icons without skin support load with a light grey placeholder and the holder's
                // shared image options.
                if (!uiCard.isIconSupportSkin()) {
                    ImageRequestBuilder request = CommonUtils.getRequestManager(menuGroupHolder.activity).load(imageUrl);
                    ImageRequest imageRequest = new ImageRequestWrapper<>(request.requestBuilder)
                            .placeholder(R.color.color_F3F3F3);
                    ImageOptions imageOptions = menuGroupHolder.imageOptions;
                    wrapper = (ImageRequestWrapper) imageRequest;
                    wrapper.requestBuilder.apply(imageOptions);
                    iconView = menuGroupHolder.view.iconView;
                    wrapper.requestBuilder.into(iconView);
                } else if (menuGroupHolder.imageWidth <= 0 || menuGroupHolder.imageHeight <= 0) {
                    ImageRequestBuilder request = CommonUtils.getRequestManager(menuGroupHolder.activity).load(imageUrl);
                    DiskCacheStrategy strategy = DiskCacheStrategy.DATA;
                    RequestBuilder<Object> requestBuilder = request.requestBuilder;
                    BaseRequestOptions<RequestOptions> options = new ImageOptions();
                    options.diskCacheStrategy(strategy);
                    requestBuilder.apply(options);
                    requestBuilder.into(menuGroupHolder.view.iconView);
                } else {
                    // With a known size, the request is sized to width by height and caches only
                    // source data on disk. Circle images are instead loaded as bitmaps with
                    // RoundedCornersTransform(4) applied.
                    if (!circleImage) {
                        ImageRequestBuilder request = CommonUtils.getRequestManager(menuGroupHolder.activity).load(imageUrl);
                        ImageRequestWrapper sizedWrapper = new ImageRequestWrapper<>(request.requestBuilder);
                        sizedWrapper.options.override(menuGroupHolder.imageWidth, menuGroupHolder.imageHeight);
                        sizedWrapper.requestBuilder.apply(sizedWrapper.options);
                        ImageRequest imageRequest = sizedWrapper.diskCacheStrategy(DiskCacheStrategy.DATA);
                        iconView = menuGroupHolder.view.iconView;
                        wrapper = (ImageRequestWrapper) imageRequest;
                    } else {
                        ImageRequestBuilder request = CommonUtils.getRequestManager(menuGroupHolder.activity)
                                .asBitmap().load(imageUrl);
                        ImageRequestWrapper sizedWrapper = new ImageRequestWrapper<>(request.requestBuilder);
                        sizedWrapper.options.override(menuGroupHolder.imageWidth, menuGroupHolder.imageHeight);
                        sizedWrapper.requestBuilder.apply(sizedWrapper.options);
                        ImageRequest imageRequest = sizedWrapper.diskCacheStrategy(DiskCacheStrategy.DATA);
                        ImageTransformation[] transformations = new ImageTransformation[1];
                        Object transformKey = RoundedCornersTransform.CACHE_KEY;
                        menuGroupHolder.activity.getApplicationContext();
                        transformations[0] = new RoundedCornersTransform(4);
                        wrapper = (ImageRequestWrapper) imageRequest;
                        wrapper.options.transform(transformations);
                        wrapper.requestBuilder.apply(wrapper.options);
                        iconView = menuGroupHolder.view.iconView;
                    }
                    wrapper.requestBuilder.into(iconView);
                }
            } catch (Exception e) {
                // Any failure while building or starting a request is printed and logged, and
                // binding continues with the title.
                e.printStackTrace();
                Log.d("MenuGroupOneModel", "uiCard.getImageUrl()\uff1a" + e.getLocalizedMessage());
            }
            menuGroupHolder.view.titleView.setText(uiCard.getTitle());
            menuGroupHolder.view.setTag(uiCard);
        }
    }
}
