/*
 * Binds episode tag data to views: a text tag gets its text and a background chosen by tag kind,
 * and an image tag loads the matching image sized to the view's height. Empty input hides the view
 * with INVISIBLE, so it still takes up its layout space.
 */
package com.zendarel.video.mgsv_palyer_sdk.tools;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarel.video.mgsv_palyer_sdk.R;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVImgBaseBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVImgSetBean;

import java.util.List;

public class MGSVPlayerViewTools {
    /**
     * Null or non-numeric text gives 0, which setTag treats as "skip this set" and which also
     * guards the division by height.
     */
    private static int parseInt(String num) {
        try {
            return Integer.parseInt(num);
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
            return 0;
        }
    }

    /**
     * Tag kinds match ignoring case. PREVUE replaces the given text with a fixed label; an unknown
     * non-empty tag still shows num but keeps whatever background the view already had.
     */
    public static void setTag(TextView textView, String tag, String num) {
        if (!TextUtils.isEmpty(tag)) {
            textView.setText(num);
            textView.setVisibility(View.VISIBLE);
            if (tag.equalsIgnoreCase("VIP")) {
                textView.setBackgroundResource(R.drawable.episode_tag_vip);
            } else if (tag.equalsIgnoreCase("NEW")) {
                textView.setBackgroundResource(R.drawable.episode_tag_new);
            } else if (tag.equalsIgnoreCase("PREVUE")) {
                textView.setText("预");
                textView.setBackgroundResource(R.drawable.episode_tag_preview);
            } else if (tag.equalsIgnoreCase("USE_TICKET")) {
                textView.setBackgroundResource(R.drawable.episode_tag_ticket);
            } else if (tag.equalsIgnoreCase("FREE_LIMIT")) {
                textView.setBackgroundResource(R.drawable.episode_tag_free_new);
            }
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * setA picks which image set of the matching bean to use; an empty key, a null list or an
     * empty list hides the view instead.
     */
    public static void setTag(final Context context, final List<MGSVImgBaseBean> beans, final ImageView tagLT, final String key, final boolean setA) {
        if (!TextUtils.isEmpty(key) && beans != null && beans.size() > 0) {
            tagLT.setVisibility(View.VISIBLE);
            // Posted so it runs after layout, when getMeasuredHeight is set. The first bean whose
            // code matches key (ignoring case) and has the chosen set is used. A match lacking
            // that set, or whose set height parses to 0, lets the loop continue.
            tagLT.post(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < beans.size(); i++) {
                        if (key.equalsIgnoreCase(beans.get(i).getCode())) {
                            MGSVImgSetBean setABean = beans.get(i).getSetA();
                            if (setA && setABean != null && parseInt(setABean.getHeight()) != 0) {
                                int width = parseInt(setABean.getWidth());
                                int height = parseInt(setABean.getHeight());
                                int imageHeight = tagLT.getMeasuredHeight();
                                // Width is scaled to keep the set's aspect ratio at the view's
                                // height. For example, a set of 60 by 30 in a view measured 40
                                // high gives 60*40/30 = 80; integer division drops any remainder.
                                int imageWidth = width * imageHeight / height;
                                MGSVGlideTools.setImageWithGlide(context, setABean.getUrl(), String.valueOf(imageWidth), String.valueOf(imageHeight), tagLT);
                                break;
                            }
                            MGSVImgSetBean setBBean = beans.get(i).getSetB();
                            // The set B branch mirrors set A: a missing set B or a height of 0
                            // lets the loop go on to the next bean.
                            if (!setA && beans.get(i).getSetB() != null && parseInt(setBBean.getHeight()) != 0) {
                                int width = parseInt(setBBean.getWidth());
                                int height = parseInt(setBBean.getHeight());
                                int imageHeight = tagLT.getMeasuredHeight();
                                int imageWidth = width * imageHeight / height;
                                MGSVGlideTools.setImageWithGlide(context, setBBean.getUrl(), String.valueOf(imageWidth), String.valueOf(imageHeight), tagLT);
                                break;
                            }
                        }
                    }
                }
            });
        } else {
            // INVISIBLE rather than GONE, so the layout around the tag keeps its place.
            tagLT.setVisibility(View.INVISIBLE);
        }
    }
}
