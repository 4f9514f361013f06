/*
 * Shows a full-screen dialog with the first resource of a column as a tappable image, limited by a
 * per-resource show interval stored through SpUtils. The constructor reads the resource and the
 * interval, then builds the views. show checks shouldShow, displays the dialog, stores the next
 * allowed time and reports exposure. dismiss and closeAd share the closing flag to tell a
 * temporary close from a user close, and a user close blocks every later show on this instance.
 */
package com.cmic.cmlife.ui.main.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cmic.cmlife.common.util.JumpHelper;
import com.cmic.cmlife.common.util.SpUtils;
import com.cmic.cmlife.common.util.reportutil.ReportHelper;
import com.cmic.cmlife.common.widget.ThrottledClickListener;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.common.tool.data.android.StringUtil;
import com.cylalix.wicity.china.R;

/**
 * 广告弹窗
 */
public class AdDialog extends Dialog {

    private Activity activity;

    //关闭动作
    private boolean closing = false;
    //用户关闭后不再显示
    private boolean userDismissed = false;

    //弹窗广告配置
    private ColumnData columnData;
    //弹窗广告资源
    private ColumnResourceData adResource;
    //弹窗广告展示间隔
    private long intervalMillis;

    public AdDialog(@NonNull Activity activity, ColumnData columnData) {
        super(activity, R.style.FullScreenDialogStyle);
        this.activity = activity;
        this.columnData = columnData;
        loadAdConfig();
        initViews();
    }

    private void loadAdConfig() {
        // Only the first resource is used; without one, adResource stays null and intervalMillis
        // stays 0, so shouldShow refuses.
        if (columnData != null && columnData.resources != null && columnData.resources.size() > 0 && columnData.resources.get(0) != null) {
            adResource = columnData.resources.get(0);
            // Example: an interval of "12" gives 12 * 3,600,000 = 43,200,000 ms; the 60L keeps the
            // product in long arithmetic, so large hour counts cannot overflow an int.
            if (columnData.extProps != null) {
                //默认间隔为8小时
                intervalMillis = StringUtil.toInt(columnData.extProps.interval, 8) * 60L * 60 * 1000;
            } else {
                // 28,800,000 ms, which still fits in an int.
                intervalMillis = 8 * 60 * 60 * 1000;
            }
        }
    }

    private void initViews() {
        setContentView(R.layout.ad_dialog_layout);

        //广告图片
        ImageView ivImage = (ImageView) findViewById(R.id.ad_image);
        // Opens the resource, reports the click, then dismisses; closing is false here, so the
        // dismiss counts as a user dismiss.
        ivImage.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                //打开广告
                openAdDetail();
                //广告点击上报
                ReportHelper.reportResourceClick(columnData, 0);
                //销毁广告弹窗
                AdDialog.this.dismiss();
            }
        });

        //关闭广告
        ((ImageView) findViewById(R.id.ad_close)).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                // A close-button dismiss also counts as a user dismiss, so this instance never
                // shows again.
                AdDialog.this.dismiss();
            }
        });

        //有广告图片时加载图片
        if (adResource != null && !TextUtils.isEmpty(adResource.imgUrl)) {
            // Without an image URL nothing is loaded, and shouldShow refuses such a resource as
            // well.
            Glide.with(activity)
                    .load(adResource.imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(ivImage);
        }

    }


    @Override
    public void dismiss() {
        //隐藏当前弹窗
        super.dismiss();
        //通过closeAd关闭时，只重置标记
        if (closing) {
            // Resetting the flag makes any later dismiss not made through closeAd count as a user
            // dismiss.
            closing = false;
        } else {
            //其他方式关闭，当做用户彻底关闭广告弹窗
            userDismissed = true;
        }
    }

    /**
     * 关闭广告，之后仍可再次展示
     */
    public void closeAd() {
        // The flag must be set before dismiss so the override can see it.
        closing = true;
        dismiss();
    }

    @Override
    public void show() {
        //是否可以展示
        if (shouldShow()) {
            //展示弹窗
            super.show();
            //保存下次展示时间
            recordShowTime();
            // Exposure is reported only when the dialog was actually shown.
            ReportHelper.reportResourceExposure(columnData, 0);
        }
    }

    /**
     * 用户是否未关闭过弹窗广告
     *
     * @return true=未关闭过，false=用户已关闭
     */
    public boolean isNotDismissed() {
        return !userDismissed;
    }

    /**
     * 是否可以显示
     *
     * @return true=可以弹，false=不能弹
     */
    private boolean shouldShow() {
        //用户关闭了广告，不展示
        if (userDismissed) return false;
        // A resource needs an id for the stored time key, plus image and target URLs.
        if (adResource == null) return false;
        if (TextUtils.isEmpty(adResource.resId)) return false;
        if (TextUtils.isEmpty(adResource.imgUrl) || TextUtils.isEmpty(adResource.infoUrl)) return false;
        //间隔时间未到，不展示
        long view_time = System.currentTimeMillis();
        // The key is per resource id, so a new resource id is not held back by an earlier ad's
        // interval.
        long limitedTime = SpUtils.getLong("key_ad_limited_time" + adResource.resId, 0L);
        // A stored time equal to or earlier than now allows showing; for example, stored 1000 and
        // now 2000 gives true.
        return !(limitedTime > view_time);
    }

    /**
     * 记录广告展示时间，下次展示依据
     */
    private void recordShowTime() {
        //有广告资源，才保存间隔时间
        if (adResource == null) return;
        //当前时间，+配置的间隔，算作下一次可展示日期
        long userSelectTime = System.currentTimeMillis();
        // Example: now T with an 8-hour interval stores T + 28,800,000, blocking shows until then.
        long limitedTime = userSelectTime + intervalMillis;
        SpUtils.putLong("key_ad_limited_time" + adResource.resId, limitedTime);
    }

    /**
     * 打开广告资源
     */
    private void openAdDetail() {
        JumpHelper.jumpToResource(activity, adResource);
    }

}
