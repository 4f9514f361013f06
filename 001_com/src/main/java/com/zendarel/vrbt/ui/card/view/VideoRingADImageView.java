/*
 * A full-width ad card that inflates its layout into itself and gives the ad image a fixed 367:60
 * aspect height based on the screen width, with a delete button alongside.
 */
package com.zendarel.vrbt.ui.card.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.helper.CommonUtils;
import com.zendarel.vrbt.R;
import com.zendarel.vrbt.ui.view.RoundCornerImageView;

public class VideoRingADImageView extends RelativeLayout {

    // 广告图片
    public RoundCornerImageView adBackground;
    // DELETE
    public ImageView adDeleteButton;

    public VideoRingADImageView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public final void initView(Context context) {
        View view = View.inflate(context, R.layout.sdk_video_ring_ad_card, this);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adBackground = view.findViewById(R.id.video_ring_ad_bg);
        adDeleteButton = view.findViewById(R.id.video_ring_ad_delete);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Height is (screen width − 8dp) × 60 / 367, rounded. For example, a 1080 px screen at
        // density 3 gives (1080 − 24) × 60 / 367 ≈ 172.6, so the height is 173 px.
        int height = Math.round((CommonUtils.getScreenWidth() - CommonUtils.dp2px(8.0F)) * 60 / 367f);
        layoutParams.height = height;
        adBackground.setLayoutParams(layoutParams);
    }

}
