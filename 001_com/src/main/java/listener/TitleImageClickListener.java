package listener;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zendarel.bizz_v2.uicard.entity.UICard;
import com.zendarel.vrbt.ui.card.view.VideoRingTitleView;

import app.helper.CommonUtils;

/**
 * A tap on a ring section title's "more" opens the section's address.
 */
public class TitleImageClickListener implements View.OnClickListener {
    private final VideoRingTitleView titleView;
    private final UICard card;

    public TitleImageClickListener(VideoRingTitleView titleView, UICard card) {
        this.titleView = titleView;
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(card.getActionUrl()) && titleView.getContext() instanceof Activity) {
            Bundle bundle = new Bundle();
            bundle.putString("textName", card.getTitle());
            CommonUtils.gotoRoute((Activity) titleView.getContext(), card.getActionUrl(), 0, bundle);
        }
    }
}
