/*
 * Full-screen ad dialog that shows the first resource of a column at most once per configured
 * interval. The constructor picks the resource and interval, then builds the views. show opens the
 * dialog only when canShowAd passes, then stores the next allowed time in preferences, keyed by
 * resource id. Any dismiss not started through closeAd counts as a user close, after which show
 * does nothing on this instance.
 */
package ui.ad;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cmic.cmlife.common.util.ColumnJumpUtil;
import com.cmic.cmlife.common.util.PreferenceUtil;
import com.cmic.cmlife.common.util.reportutil.ReportUtil;
import com.cmic.cmlife.common.widget.OnSingleClickListener;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.common.tool.data.android.StringUtils2;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

public class AdDialog2 extends Dialog {
    private Activity activity;
    private ColumnData columnData;
    private ColumnResourceData adResource;
    private long adIntervalMillis;
    /**
     * Set by closeAd just before it calls dismiss, so dismiss can tell a close made by code from a
     * close made by the user.
     */
    private boolean closingProgrammatically = false; // 标记是否正在程序化关闭
    private boolean userDismissed = false; // 标记是否用户已关闭

    public AdDialog2(@NonNull Activity activity, ColumnData columnData) {
        super(activity, R.style.FullScreenDialogStyle);
        this.activity = activity;
        this.columnData = columnData;

        //灰度主题
        if (PreferenceUtil.getBoolean("isGray", false)) {
            ViewUtils.setGrayscale(getWindow().getDecorView());
        }

        loadAdResource();
        initViews();
    }

    /**
     * Requires a resource with a non-empty id, image URL and info URL, and a stored next-allowed
     * time no later than now. A missing key reads as 0, so an ad that was never shown passes.
     */
    private boolean canShowAd() {
        if (userDismissed) {
            return false;
        }
        if (adResource == null) {
            return false;
        }
        String resId = adResource.resId;
        if (TextUtils.isEmpty(resId)) {
            return false;
        }

        String imgUrl = adResource.imgUrl;
        if (TextUtils.isEmpty(imgUrl)) {
            return false;
        }
        String jumpUrl = adResource.infoUrl;
        if (TextUtils.isEmpty(jumpUrl)) {
            return false;
        }

        long current = System.currentTimeMillis();
        long show = PreferenceUtil.getLong("key_ad_limited_time" + resId, 0L);
        return show <= current;
    }

    private void loadAdResource() {
        if (columnData != null && columnData.resources != null && columnData.resources.size() > 0 && columnData.resources.get(0) != null) {
            adResource = columnData.resources.get(0);
            // 从 extProps 获取展示间隔（数字，单位小时），如果没有配置则默认为8小时
            if (columnData.extProps != null) {
                // Hours come from extProps.interval, with 8 as the default argument; e.g. 2 hours
                // gives 2 * 60 * 60 * 1000 = 7200000 ms.
                int intervalHours = StringUtils2.parseIntOrDefault(columnData.extProps.interval, 8);
                adIntervalMillis = intervalHours * 60 * 60 * 1000L;
            } else {
                // The same 8-hour default: 8 * 3600000 = 28800000 ms. With no resource at all,
                // adResource stays null and the interval stays 0.
                adIntervalMillis = 28800000L;
            }
        }
    }

    private void initViews() {
        setContentView(R.layout.ad_dialog_layout);
        ImageView img = (ImageView) findViewById(R.id.ad_image);
        // A tap on the image jumps to the resource's target, reports the column, then closes; that
        // dismiss counts as a user close.
        img.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                handleAdClick();
                ReportUtil.reportColumnExposureAt(columnData, 0);
                dismiss();
            }
        });
        ImageView close = (ImageView) findViewById(R.id.ad_close);
        close.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });

        // Without a resource or image URL the image view stays empty, but canShowAd refuses in
        // that case too, so the dialog never opens.
        if (adResource != null && !TextUtils.isEmpty(adResource.imgUrl)) {
            Glide.with(activity).load(adResource.imgUrl).diskCacheStrategy(DiskCacheStrategy.d).into(img);
        }
    }

    private void handleAdClick() {
        ColumnJumpUtil.jump(activity, adResource);
    }

    private void recordShowTime() {
        if (adResource == null)
            return;
        // The next allowed time is now plus the interval, e.g. now + 28800000 ms for the 8-hour
        // default.
        long showTime = System.currentTimeMillis() + adIntervalMillis;
        PreferenceUtil.putLong("key_ad_limited_time" + adResource.resId, showTime);
    }

    @Override
    public void show() {
        if (canShowAd()) {
            super.show();
            recordShowTime();
            ReportUtil.reportColumnClickAt(columnData, 0);
        }
    }

    public void closeAd(){
        closingProgrammatically = true;
        dismiss();
    }

    @Override
    public void dismiss() {
        // The flag is read after super.dismiss(). closeAd's flag is cleared here, so the next
        // dismiss is judged on its own.
        super.dismiss();
        // 如果不是程序化关闭，则认为是用户关闭
        if (closingProgrammatically) {
            closingProgrammatically = false;
        } else {
            userDismissed = true;
        }
    }

    // 检查Dialog是否还活跃（未被用户关闭）
    public boolean isActive() {
        return !userDismissed;
    }
}
