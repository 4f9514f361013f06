/*
 * Holds a MenuGroupOneView and its Activity for a MenuGroupBinder over UICard data, and prepares
 * the icon size and image request options once per holder.
 */
package app.ui.holder;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.RequestOptions;
import com.zendarel.bizz_v2.uicard.entity.UICard;
import com.zendarel.skin_res_v7.R;
import com.zendarel.vrbt.ui.card.view.MenuGroupOneView;

import binder.MenuGroupBinder;
import app.helper.CommonUtils;
import request.ImageRequestOptions;
import transform.ColorTint;

public class MenuGroupHolder implements MenuGroupBinder<UICard> {

    public MenuGroupOneView view;
    public Activity activity;
    public int imageWidth;
    public int imageHeight;
    public ImageRequestOptions imageOptions;

    public MenuGroupHolder(MenuGroupOneView menuView, Activity activity) {
        this.view = menuView;
        this.activity = activity;
        // Icons are a 24 dp square. The options carry a ColorTint transform built from the main
        // icon colour resource, so any load that uses these options gets that transform.
        imageWidth = CommonUtils.dp2px(24.0F);
        imageHeight = imageWidth;
        ColorTint colorTint = new ColorTint(ContextCompat.getColor(activity, R.color.skin_MGMainIconColor));
        imageOptions = new ImageRequestOptions();
        imageOptions.apply(RequestOptions.bitmapTransform(colorTint));
    }

}
