/*
 * Binds a banner card group into a carousel. It collects image URLs from the group's non-ad cards
 * and applies the group's height and indicator setting. It then gives the banner the full card
 * list and an image loader, starts it, and moves to the page whose logged contentId matches the
 * group's contentId. That contentId is the one MGVrbtView.bannerBindKey assigns to the first
 * banner_group_3 group. A null group hides the banner view.
 */
package com.zendarel.vrbt.ui.card.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.zendarel.bizz_v2.uicard.BaseAViewHolder;
import com.zendarel.bizz_v2.uicard.entity.UICard;
import com.zendarel.bizz_v2.uicard.entity.UICardAD;
import com.zendarel.bizz_v2.uicard.entity.UIGroup;
import com.zendarel.bizz_v2.uicard.entity.UIStyle;
import com.zendarel.vrbt.R;
import com.zendarel.vrbt.ui.card.loader.HomeBannerImageLoader;
import com.zendarel.vrbt.ui.card.view.BannerGroupThreeView;
import com.zendarel.vrbt.ui.card.view.widget.MyCustomBanner;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.helper.CommonUtils;
import app.ui.holder.BannerGroupHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

// Banner卡片
@NBSInstrumented
public class BannerTypeThreeHolder extends BaseAViewHolder {

    public BannerGroupThreeView bannerGroupView;

    public BannerTypeThreeHolder(View itemView) {
        super(itemView);
        bannerGroupView = (BannerGroupThreeView) itemView;
    }

    @Override
    public void bindData(UIGroup data, UIGroup parentData) {
        if (null == bannerGroupView) {
            return;
        }
        // Nothing is bound unless the view has a binder. The binder is cast to BannerGroupHolder,
        // so any other type throws ClassCastException.
        if (null != bannerGroupView.binder) {
            BannerGroupHolder bannerGroupHolder = ((BannerGroupHolder) bannerGroupView.binder);
            ArrayList<String> images = new ArrayList<>();
            if (null != data) {
                bannerGroupHolder.bannerView.setVisibility(View.VISIBLE);
                List<UICard> datas = data.getUICards();
                if (null != datas && !datas.isEmpty()) {
                    for (UICard uiCard : datas) {
                        // Ad cards are left out of the image list. A card without an image URL
                        // adds the colour resource id as a string instead, so each non-ad card
                        // still adds exactly one entry.
                        if (null != uiCard && !(uiCard instanceof UICardAD)) {
                            String url = uiCard.getImageUrl();
                            if (TextUtils.isEmpty(url)) {
                                url = String.valueOf(R.color.color_F3F3F3);
                            }
                            images.add(url);
                        }
                    }
                }

                UIStyle uiStyle = data.getStyle();
                if (uiStyle != null) {
                    // The height is overridden only when it is positive; zero or less keeps the
                    // layout's own height.
                    if (uiStyle.getHeight() > 0) {
                        MyCustomBanner myCustomBanner = bannerGroupHolder.bannerView.banner;
                        ViewGroup.LayoutParams lp = myCustomBanner.getLayoutParams();

                        lp.height = (int) data.getStyle().getHeight();
                        bannerGroupHolder.bannerView.banner.setLayoutParams(lp);
                    }
                    //指示器设置
                    if (uiStyle.getShowPageControl() == 1) {//不显示指示器
                        MyCustomBanner myCustomBanner = bannerGroupHolder.bannerView.banner;
                        myCustomBanner.indicator.setVisibility(View.GONE);
                        myCustomBanner.indicatorInside.setVisibility(View.GONE);
                        myCustomBanner.numIndicator.setVisibility(View.GONE);
                        myCustomBanner.numIndicatorInside.setVisibility(View.GONE);
                        myCustomBanner.bannerTitle.setVisibility(View.GONE);
                        myCustomBanner.titleView.setVisibility(View.GONE);
                        myCustomBanner.indicatorStyle = 0;
                        myCustomBanner.start();

                    }
                }

                if (null != datas && datas.size() > 0 && null != datas.get(0)) {
                    datas.get(0).isRing();
                }
                bannerGroupHolder.bannerView.titleLayout.setVisibility(View.GONE);
                bannerGroupHolder.bannerView.moreLayout.setVisibility(View.GONE);
                // The banner starts only when at least one non-ad image was found. Its cards and
                // count then come from the full card list, ads included.
                if (bannerGroupHolder.bannerView.banner != null && images.size() > 0 && data.getUICards() != null) {
                    CommonUtils.reportDisplayEvent(bannerGroupHolder.bannerView.getContext(), "", "99", "clsdk_banner", "0", null);
                    bannerGroupHolder.bannerView.banner.setTag(data.getUICards());
                    MyCustomBanner myCustomBanner = bannerGroupHolder.bannerView.banner;
                    myCustomBanner.cards = data.getUICards();
                    myCustomBanner.count = myCustomBanner.cards.size();
                    bannerGroupHolder.bannerView.banner.imageLoader = new HomeBannerImageLoader();
                    bannerGroupHolder.bannerView.banner.start();
                    // 定位到logContext中contentId与卡片contentId一致的页
                    for (int i = 0; i < data.getUICards().size(); i++) {
                        // Each card's logContext is serialised to JSON with Gson and read back for
                        // a contentId. A card without one gets an empty id, which never matches.
                        // The loop matches nothing when the group has no contentId.
                        if (!TextUtils.isEmpty(data.getContentId())
                                && data.getUICards().get(i) != null
                                && data.getUICards().get(i).getLogContext() != null) {
                            try {
                                String json = NBSGsonInstrumentation.toJson(new Gson(),
                                        data.getUICards().get(i).getLogContext());
                                JSONObject object = new JSONObject(json);
                                String contentId;
                                if (object.has("contentId")) {
                                    contentId = object.getString("contentId");
                                } else {
                                    contentId = "";
                                }
                                if (!TextUtils.isEmpty(contentId) && TextUtils.equals(data.getContentId(), contentId)) {
                                    // The banner item is the card index plus one, so a match on
                                    // the third card (i = 2) selects item 3. The search stops at
                                    // the first match.
                                    bannerGroupHolder.bannerView.banner.setCurrentItem(i + 1);
                                    break;
                                }
                            } catch (Exception e) {
                                // A failure while reading one card is printed, and the search
                                // moves on to the next card.
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else {
                bannerGroupHolder.bannerView.setVisibility(View.GONE);
            }
            // The selected-indicator drawable is set on every bind that has a binder, including
            // the null-group case.
            bannerGroupView.banner.setIndicatorSelectedDrawable(bannerGroupView.getContext().getResources().
                    getDrawable(R.drawable.skin_home_banner_indicator_selected));
        }
    }
}
