package listener;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zendarel.bizz_v2.uicard.entity.UICard;
import com.zendarel.vrbt.ui.card.view.VideoRingADImageView;

import app.helper.CommonUtils;

/**
 * A tap on a ring page's advertisement picture opens the card's address.
 */
public class AdImageClickListener implements View.OnClickListener {
    private final VideoRingADImageView adView;
    private final UICard card;

    public AdImageClickListener(VideoRingADImageView adView, UICard card) {
        this.adView = adView;
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(card.getActionUrl()) && adView.getContext() instanceof Activity) {
            Bundle bundle = new Bundle();
            bundle.putString("textName", card.getTitle());
            CommonUtils.gotoRoute((Activity) adView.getContext(), card.getActionUrl(), 0, bundle);
        }
    }
}
