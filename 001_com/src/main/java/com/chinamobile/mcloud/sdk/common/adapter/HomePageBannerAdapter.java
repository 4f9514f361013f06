/*
 * Turns each AdvertInfo into one banner page: instanceItem creates an ImageView, has Glide load
 * the advert image with fit-centre scaling and 10-pixel rounded corners, adds the view to the
 * pager container and returns it as the page object. A click runs the advert's link through
 * resetToken, which fills placeholders with values from CloudSdkAccountManager's current user. It
 * then opens the web view activity by route with that URL and records a click event tagged with
 * the advert id.
 */
package com.chinamobile.mcloud.sdk.common.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chinamobile.mcloud.sdk.base.base.NoDoubleClickListener;
import com.chinamobile.mcloud.sdk.base.base.ViewPageBaseAdapter;
import com.chinamobile.mcloud.sdk.base.data.getAdvert.AdvertInfo;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.record.CloudSdkRecordUtil;
import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.base.util.Base64Util;
import com.chinamobile.mcloud.sdk.common.R;

import java.util.HashMap;
import java.util.Map;

import com.bumptech.glide.Glide;

public class HomePageBannerAdapter extends ViewPageBaseAdapter<AdvertInfo> {
    @Override
    public Object instanceItem(ViewGroup container, int position) {
        final AdvertInfo bean = getItem(position);
        // A missing item yields null, and no view is added to the container.
        if (null == bean) {
            return null;
        }
        ImageView itemView = new ImageView(container.getContext());
        //加载广告图
        Glide.with(container.getContext())
                .load(bean.imgUrl)
                .transform(new FitCenter(),
                        new RoundedCorners(10))
                .placeholder(R.drawable.shape_placeholder_radius_8)
                .error(R.drawable.shape_placeholder_radius_8)
                .into(itemView);
        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String url = resetToken(bean.linkUrl);
                // resetToken returns null only for a null or empty link, so such adverts ignore
                // clicks.
                if (null != url) {
                    Map<String, Object> urlMap = new HashMap<>(1);
                    urlMap.put("URL", url);
                    ActivityUtil.startActivity("/mcsCommon/cloudSdk/CloudSdkWebViewActivity", urlMap);
                    CloudSdkRecordUtil.onRecordEvent(mContext, "SDK.Android.full.mainpage.click.ads", "id:" + bean.id);
                }

            }
        });
        container.addView(itemView, 0);
        return itemView;
    }

    private String resetToken(String url) {
        String newURL = null;

        if (TextUtils.isEmpty(url)) {
            return null;
        }
        //指定文字替换
        String token = CloudSdkAccountManager.getUserInfo().getToken();
        // Only the first token placeholder found in this chain is replaced; for example, a link
        // holding both #ssotoken# and #token# keeps #token# literally, and a null token leaves the
        // placeholder in place.
        if (url.contains("#ssotoken#")) {
            if (null != token) {
                url = url.replace("#ssotoken#", token);
            }
        } else if (url.contains("#token#")) {
            if (null != token) {
                url = url.replace("#token#", token);
            }
        } else if (url.contains("#rcstoken#")) {
            if (null != token) {
                url = url.replace("#rcstoken#", token);
            }
        } else if (url.contains("#rcsToken#")) {
            if (null != token) {
                url = url.replace("#rcsToken#", token);
            }
        }
        if (url.contains("#source#")) {
            url = url.replace("#source#", "android");
        }
        if (url.contains("#account#")) {
            url = url.replace("#account#", CloudSdkAccountManager.getUserInfo().getAccount());
        }
        //指定文字替换并编码
        if (url.contains("#accountbase64#")) {
            // Any exception while encoding, such as a null account, is swallowed, and the
            // placeholder is then left unreplaced, as it is for an empty result.
            try {
                newURL = Base64Util.encrypt(CloudSdkAccountManager.getUserInfo().getAccount().getBytes());
            } catch (Exception e) {

            }
            if (null != newURL && newURL.length() > 0) {
                url = url.replace("#accountbase64#", newURL);
            }
        }
        return url;
    }
}
