/*
 * Shows a rotating image carousel with a title, a description and a tag on each slide, with an
 * optional background image or solid colour behind it. The constructor stores the context and ids
 * and derives widget sizes from the screen width. It then sets the banner's height, page animation
 * and rounded corners. setData turns each component data item into a banner bean in the shared
 * list and hands that list to the banner. Only after that does it attach the click handler and the
 * per-slide image loader. Clicks are resolved against the stored component bean, so its data order
 * must match the list order.
 */
package com.zendarel.video.components.widgets.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendarel.mgsv.sdk.download.tools.DeviceUtil;
import com.zendarel.video.components.R;
import com.zendarel.video.components.activities.router.MGSVRouterUtils;
import com.zendarel.video.components.constants.MGSVDisplayKey;
import com.zendarel.video.components.shareDish.tools.MGSVViewTools;
import com.zendarel.video.components.widgets.bean.MGSVBannerBean;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompBean;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompDataBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentBean;
import com.zendarel.video.components.xbanner.XBanner;
import com.zendarel.video.components.xbanner.transformers.Transformer;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVGlideTools;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图组件
 */
public class MGSVDisplayComponentBanner extends MGSVBaseLinearLayout {
    private XBanner mBanner;
    /**
     * Slide beans, kept in the same order as the component data and reused across setData calls.
     */
    ArrayList<MGSVBannerBean> list = new ArrayList<>();
    private String myStyle;
    private Context mContext;
    private int screenWidth;
    private int screenHeight;
    private String currentGroupId;
    private String currentCompId;
    private MGSVDisplayCompBean mMGSVDisplayCompBean;
    private int widgetWidth;
    private int widgetHeight;
    private RelativeLayout rlBannerLayout;
    private ImageView imgBgPic;

    public MGSVDisplayComponentBanner(Context context, String myStyle, String currentGroupId, String currentCompId) {
        super(context);
        mContext = context;
        this.myStyle = myStyle;
        this.currentCompId = currentCompId;
        this.currentGroupId = currentGroupId;
        screenWidth = DeviceUtil.getDeviceWidth(context);
        screenHeight = DeviceUtil.getDeviceHeight(context);
        // For the second big-carousel style, side margins and an extra 20 px are taken off. For
        // example, a 1080 px screen with dp2px(20) = 60 gives 1080 - 120 - 20 = 940.
        widgetWidth = myStyle.equals(MGSVDisplayKey.STYLE_BIG_CAROUSEL_IMG_02) ?
                screenWidth - MGSVViewDisplayUtil.dp2px(mContext, 20) * 2 - 20 :
                screenWidth;
        if (myStyle.equals(MGSVDisplayKey.STYLE_BIG_CAROUSEL_IMG_02)) {
            // Keeps a 330:706 aspect ratio with integer division. For the same style, 940 * 330 /
            // 706 = 439, plus 20 gives 459.
            widgetHeight = widgetWidth * 330 / 706 + 20;
        } else {
            widgetHeight = widgetWidth * 330 / 706;
        }
        // Runs last because init reads mContext for the corner radius.
        init();
    }

    private void init() {
        mBanner = (XBanner) bindView(R.id.mgsv_display_banner);
        rlBannerLayout = (RelativeLayout) bindView(R.id.mgsv_display_ll_layout);
        imgBgPic = (ImageView) bindView(R.id.mgsv_display_bg_pic);
        // The banner height is half the screen width, so a 1080 px wide screen gives 540 px.
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MGSVViewDisplayUtil.getScreenWidth(getContext()) * 375 / 750);
        mBanner.setLayoutParams(rl);
        mBanner.setPageTransformer(Transformer.Default); //设置viewpager的动画
        int bannerRadius = MGSVViewDisplayUtil.dp2px(mContext, 9);
        //圆角实现
        MGSVViewDisplayUtil.setClipViewCornerRadius(rlBannerLayout, bannerRadius);
    }

    @Override
    protected int getResLayoutId() {
        // Layout resource holding the banner, its wrapping layout and the background image that
        // init looks up by id.
        return R.layout.mgsv_display_component_banner;
    }

    private void initBanner(XBanner banner) {
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                try {
                    // The position indexes the component data directly. This works because setData
                    // builds one slide per data item, in order. An out-of-range position or an
                    // unset bean ends in the catch.
                    MGSVDisplayCompDataBean bean = mMGSVDisplayCompBean.getData().get(position);
                    // The slot number is sent 1-based, so the first slide reports "1".
                    MGSVRouterUtils.doAction(mContext, bean, "",
                            "1", currentGroupId,
                            mMGSVDisplayCompBean.getId(), String.valueOf(position + 1));
                } catch (Exception e) {
                    MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
                }

            }
        });

        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object o, View view, int position) {
                ImageView imgvCover = view.findViewById(R.id.banner_item_img);
                // Each item is one of the MGSVBannerBean objects that setData passed to
                // setBannerData.
                MGSVBannerBean bannerBean = (MGSVBannerBean) o;
                MGSVGlideTools.seCornerImage(mContext, bannerBean.getUrl(), 0, imgvCover, 25);
                ImageView vipTag = view.findViewById(R.id.vip_tag);
                MGSVViewTools.setTag(mContext, vipTag, bannerBean.getTipCode(), true);
                TextView title_text = view.findViewById(R.id.title_text);
                title_text.setText(bannerBean.getTitleName());
                TextView description_text = view.findViewById(R.id.description_text);
                description_text.setText(bannerBean.getDesc());
            }
        });
    }


    @Override
    public void onClick(View v) {

    }

    public void setBackgroundData(MGSVGroupItemComponentBean data) {
        if (data == null)
            return;
        try {
            // Nothing changes unless the switch value is exactly "1". A background image URL takes
            // precedence over the solid colour.
            if ("1".equals(data.getIsBgSwichOpen())) {
                //图片背景
                if (!TextUtils.isEmpty(data.getBgImageUrl())) {
                    if (imgBgPic != null) {
                        int width = MGSVViewDisplayUtil.getScreenWidth(getContext());
                        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                        rl.width = width;
                        // Same half-width ratio as the banner itself, so the background image
                        // lines up with it.
                        rl.height = width * 375 / 750;
                        imgBgPic.setLayoutParams(rl);
                        MGSVGlideTools.setImageWithGlide(mContext, data.getBgImageUrl(), imgBgPic);
                    }
                } else {
                    //纯色背景
                    if (!TextUtils.isEmpty(data.getBgPureColor()) && rlBannerLayout != null) {
                        // Color.parseColor throws for an unrecognised colour string. The catch
                        // then logs it and the previous background stays.
                        rlBannerLayout.setBackgroundColor(Color.parseColor(data.getBgPureColor()));
                    }
                }

            }
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
        }
    }

    public void setData(MGSVDisplayCompBean compBean) {
        try {
            mMGSVDisplayCompBean = compBean;
            List<MGSVDisplayCompDataBean> data = mMGSVDisplayCompBean.getData();
            // An empty list returns early and leaves any earlier slides showing. A null bean or
            // null data throws and is only logged.
            if (data.size() == 0) {
                return;
            }
            if (list.size() > 0) {
                list.clear();
            }
            for (int i = 0; i < data.size(); i++) {
                MGSVBannerBean bannerBean = new MGSVBannerBean();
                MGSVDisplayCompDataBean Bean = data.get(i);
                // Only the picture, tag, title and description of each data item are copied into
                // the slide bean.
                bannerBean.setUrl(Bean.getPics().getImage(false, false));
                bannerBean.setTipCode(Bean.getTip_code());
                bannerBean.setTipMsg(Bean.getTip_msg());
                bannerBean.setTitleName(Bean.getName());
                bannerBean.setDesc(Bean.getTitle());
                list.add(bannerBean);
            }
            // Auto-play is on only with two or more slides, so a single slide stays still.
            mBanner.setAutoPlayAble(list.size() > 1);
            mBanner.setIsClipChildrenMode(true);
            mBanner.setBannerData(R.layout.mgsv_display_component_banner_pic_and_text, list);
            // The click listener and image adapter are attached after the data is set, and again
            // on every call.
            initBanner(mBanner);
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
        }
    }
}
