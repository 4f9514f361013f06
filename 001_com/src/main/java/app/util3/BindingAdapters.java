package app.util3;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalrelor.huisanqin.bean.WaterfallBean;
import com.jalrelor.huisanqin.view.TextBannerView;

import app.res.DrawableIds;

/**
 * The binding adapters of the local-life module's layouts: what a binding does with a variable's
 * value on a view.
 */
public class BindingAdapters {

    public static void loadImg(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(view.getContext()).load(url).into(view);
    }

    public static void loadCircleImg(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(view.getContext()).load(url).apply(RequestOptions.circleCropTransform()).into(view);
    }

    public static void setBannerClick(TextBannerView view, TextBannerView.ItemClickListener listener) {
        view.setChildClick(listener);
    }

    /** A filled star for a collected card ("1"), an empty one otherwise. */
    public static void setCollect(ImageView view, String collect) {
        view.setImageResource("1".equals(collect) ? DrawableIds.ic_star_s : DrawableIds.ic_star_n);
    }

    /** The distance of a shop card, shown only when it has one. */
    public static void setDistance(TextView view, WaterfallBean bean) {
        String distance = bean == null ? null : bean.getDistance();
        view.setVisibility(TextUtils.isEmpty(distance) ? View.GONE : View.VISIBLE);
        view.setText(distance);
    }

    /** The unread count on the message icon: hidden at 0, "99+" above 99. */
    public static void setMarkShow(TextView view, Integer count) {
        int value = count == null ? 0 : count;
        view.setVisibility(value > 0 ? View.VISIBLE : View.GONE);
        view.setText(value > 99 ? "99+" : String.valueOf(value));
    }

    /** Gives the view this height in pixels (the status bar's, a bar's). */
    public static void setResetHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    public static void setShowView(View view, boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
