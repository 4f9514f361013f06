/*
 * Applies content metadata to player views: it picks tag backgrounds for episode and program
 * labels, chooses which program field to show as info text, raises a toast for certain playing
 * tips, and loads tip images sized from a shared image-settings list. getTipUrlByCode searches the
 * static list held in MGSVImgSettings. The ImageView variant of setTag calls it from a posted
 * runnable and scales the image's declared width to the view's measured height before passing the
 * URL to the Glide helper. All methods are static and keep no state of their own.
 */
package com.zendarel.video.components.shareDish.tools;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarel.video.components.widgets.bean.MGSVContentInfoBean;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompDataBean;
import com.zendarel.video.components.widgets.network.MGSVImgSettings;
import com.zendarel.video.mgsv_palyer_sdk.R;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVGlideTools;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVImgBaseBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVImgSetBean;

import java.util.List;

public class MGSVViewTools {

    /**
     * Walks the shared settings list in order and returns the A or B image set of the first entry
     * whose code equals the given code and whose requested set is non-null. An entry with a
     * matching code but no such set is skipped, so a later entry can still match. Returns null
     * when the list has not been loaded or nothing matches.
     */
    public static MGSVImgSetBean getTipUrlByCode(String code, boolean isSetA) {
        List<MGSVImgBaseBean> imgBaseBeans = MGSVImgSettings.imgBaseBeans;
        if (imgBaseBeans == null) {
            return null;
        }
        for (MGSVImgBaseBean beans : imgBaseBeans) {
            if (beans.getCode().equals(code)) {
                if (isSetA && beans.getSetA() != null) {
                    return beans.getSetA();
                } else if (!isSetA && beans.getSetB() != null) {
                    return beans.getSetB();
                }
            }
        }
        return null;
    }

    /**
     * Turns a numeric string into an int, giving 0 and logging the message when the text is null
     * or not a valid integer, so callers must treat 0 as unknown.
     */
    private static int parseInt(String original) {
        int result = 0;
        try {
            result = Integer.parseInt(original);
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
        }
        return result;
    }

    /**
     * Shows the episode label with a background chosen by tag, compared ignoring case. A tag
     * outside the listed ones still shows the text but leaves whatever background the view already
     * had, which matters for recycled views. An empty or null tag hides the view with INVISIBLE,
     * so it keeps its layout space.
     */
    public static void setEpisodeTag(TextView studyTagID, String studyTag, String ep) {
        if (!TextUtils.isEmpty(studyTag)) {
            studyTagID.setText(ep);
            studyTagID.setVisibility(View.VISIBLE);

            if (studyTag.equalsIgnoreCase("VI" + "P")) {
                studyTagID.setBackgroundResource(R.drawable.episode_tag_vip);
            } else if (studyTag.equalsIgnoreCase("N" + "EW")) {
                studyTagID.setBackgroundResource(R.drawable.episode_tag_new);
            } else if (studyTag.equalsIgnoreCase("PRE" + "VUE")) {
                // For a preview tag the episode text is replaced by a fixed one-character label.
                studyTagID.setText("\u9884");
                studyTagID.setBackgroundResource(R.drawable.episode_tag_preview);
            } else if (studyTag.equalsIgnoreCase("USE_TI" + "CKET")) {
                studyTagID.setBackgroundResource(R.drawable.episode_tag_ticket);
            } else if (studyTag.equalsIgnoreCase("FREE_LI" + "MIT")) {
                studyTagID.setBackgroundResource(R.drawable.episode_tag_free_new);
            }
        } else {
            studyTagID.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Follows the same scheme as setEpisodeTag with its own backgrounds and more tags, but never
     * replaces the text.
     */
    public static void setTag(TextView studyTagID, String studyTag, String ep) {
        if (!TextUtils.isEmpty(studyTag)) {
            studyTagID.setText(ep);
            studyTagID.setVisibility(View.VISIBLE);

            if (studyTag.equalsIgnoreCase("VI" + "P")) {
                studyTagID.setBackgroundResource(R.drawable.background_tag_vip);
            } else if (studyTag.equalsIgnoreCase("N" + "EW")) {
                studyTagID.setBackgroundResource(R.drawable.background_tag_new);
            } else if (studyTag.equalsIgnoreCase("PRE" + "VUE")) {
                studyTagID.setBackgroundResource(R.drawable.background_tag_preview);
            } else if (studyTag.equalsIgnoreCase("USE_TI" + "CKET")) {
                studyTagID.setBackgroundResource(R.drawable.background_tag_ticket);
            } else if (studyTag.equalsIgnoreCase("FREE_LI" + "MIT")) {
                studyTagID.setBackgroundResource(R.drawable.background_tag_free_new);
            } else if (studyTag.equalsIgnoreCase("IN" + "DE")) {
                studyTagID.setBackgroundResource(R.drawable.background_tag_inde);
            } else if (studyTag.equalsIgnoreCase("PREMI" + "ERE")) {
                studyTagID.setBackgroundResource(R.drawable.background_tag_premiere);
            } else if (studyTag.equalsIgnoreCase("HO" + "T")) {
                studyTagID.setBackgroundResource(R.drawable.background_tag_premiere);
            }
        } else {
            studyTagID.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Chooses the info text by program type: duration for OTHER and GKE, update episode for
     * TV_PLAY and VARIETY_SHOW, and score for GKEGP and any other type. The text is always white.
     * Returns without change when the bean, its type or the view is null.
     */
    public static void setTimeScore(Context context, TextView programInfo, MGSVDisplayCompDataBean compDataBean) {
        if (compDataBean == null || compDataBean.getProgramType() == null || programInfo == null) {
            return;
        }
        if (compDataBean.getProgramType().equals("OTHER")) {
            programInfo.setText(compDataBean.getDuration());
            programInfo.setTextColor(context.getResources().getColor(R.color.white));
        } else if (compDataBean.getProgramType().equals("TV_PLAY")) {
            // An empty or null update episode becomes an empty string here, while VARIETY_SHOW
            // passes the value through unchanged.
            programInfo.setText(TextUtils.isEmpty(compDataBean.getUpdateEP()) ? "" : compDataBean.getUpdateEP());
            programInfo.setTextColor(context.getResources().getColor(R.color.white));
        } else if (compDataBean.getProgramType().equals("VARIETY_SHOW")) {
            programInfo.setText(compDataBean.getUpdateEP());
            programInfo.setTextColor(context.getResources().getColor(R.color.white));
        } else if (compDataBean.getProgramType().equals("GKE")) {
            programInfo.setText(compDataBean.getDuration());
            programInfo.setTextColor(context.getResources().getColor(R.color.white));
        } else if (compDataBean.getProgramType().equals("GKEGP")) {
            programInfo.setText(compDataBean.getScore());
            programInfo.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            programInfo.setText(compDataBean.getScore());
            programInfo.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    public static void showVipTip(Context context, MGSVContentInfoBean mDetailJsonBean) {
        if (mDetailJsonBean == null || mDetailJsonBean.getPlaying() == null) {
            return;
        }
        // Toasts only for VIP or USE_TICKET tip codes, ignoring case, and uses the application
        // context for the toast.
        String playingTag = mDetailJsonBean.getPlaying().getTip_code();
        if (!TextUtils.isEmpty(playingTag)
                && (playingTag.equalsIgnoreCase("VI" + "P") || playingTag.equalsIgnoreCase("USE_TI" + "CKET"))) {
            MGSVViewDisplayUtil.ToastTips(context.getApplicationContext(), context.getResources()
                    .getString(R.string.try_watching_time_tip), false);
        }
    }

    /**
     * An empty code hides the image with GONE, unlike the text tags, which use INVISIBLE.
     */
    public static void setTag(final Context context, final ImageView imageView, final String code, final boolean isA) {
        if (!TextUtils.isEmpty(code)) {
            imageView.setVisibility(View.VISIBLE);
            // Wait for layout so the measured height is known before scaling the image
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    MGSVImgSetBean arrayList = MGSVViewTools.getTipUrlByCode(code, isA);
                    if (arrayList != null) {
                        int w = parseInt(arrayList.getWidth());
                        int h = parseInt(arrayList.getHeight());
                        // A zero or unparseable height would divide by zero in the scale step, so
                        // the image is not loaded at all.
                        if (h == 0) {
                            return;
                        }
                        int viewHeight = imageView.getMeasuredHeight();
                        // Keeps the image's aspect ratio at the view's height using integer math.
                        // For example, width 120, height 40 and a measured height of 60 give 120 *
                        // 60 / 40 = 180; results truncate toward zero.
                        int scaleWidth = w * viewHeight / h;
                        MGSVGlideTools.setImageWithGlide(context, arrayList.getUrl(), String.valueOf(scaleWidth), String.valueOf(viewHeight), imageView);
                    }
                }
            });
        } else {
            imageView.setVisibility(View.GONE);
        }

    }
}
