package listener;

import android.view.View;

import com.zendarel.vrbt.ui.card.view.VideoRingADImageView;

import util.LiveEvents;

/**
 * A tap on a ring page advertisement's delete button: the page is told ("deleteAd") to drop it.
 */
public class AdButtonClickListener implements View.OnClickListener {
    private final VideoRingADImageView adView;

    public AdButtonClickListener(VideoRingADImageView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        LiveEvents.events.get("deleteAd").setValue(true);
    }
}
