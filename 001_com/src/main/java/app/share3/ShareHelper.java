/*
 * Builds share content and shows a bottom share dialog with three targets: Qq, Weixin friend and
 * Weixin. Each target is wired to a listener that starts a background runnable, and those
 * runnables and their callbacks report back through notifyShareResult. share turns a column
 * resource and an optional server response into a ShareContent, then calls showShareDialog.
 * showShareDialog fills in defaults, adds a link parameter and displays the dialog.
 */
package app.share3;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.share.callback.ShareCallback;
import app.share2.ShareContent;

import com.cmic.cmlife.common.util.DialogUtil;
import com.cmic.cmlife.common.util.PreferenceUtil;
import com.cmic.cmlife.common.widget.OnSingleClickListener;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.cmlife.model.share.response.SharePicResponse;
import com.cmic.common.tool.data.android.StringUtils2;
import com.cmic.common.tool.data.android.UrlUtil;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

public class ShareHelper {

    // Passes the share type to the callback on success, "-1" on failure.
    static void notifyShareResult(String shareType, boolean success, ShareCallback shareCallback) {
        // A null callback means nothing is reported, and share passes null, so shares it starts
        // report no result. Example: ("3", true, cb) calls cb.onResult("3"), and ("3", false, cb)
        // calls cb.onResult("-1").
        if (shareCallback != null) {
            String result;
            if (success) {
                result = shareType;
            } else {
                result = "-1";
            }
            shareCallback.onResult(result);
        }
    }

    public static void share(Context context, ColumnResourceData columnResourceData, SharePicResponse.BodyBean bodyBean) {
        // A null context or null column data makes the call do nothing.
        if (!(context == null || columnResourceData == null)) {
            ShareContent shareContent = new ShareContent();
            shareContent.title = columnResourceData.resName;
            shareContent.link = columnResourceData.infoUrl;
            // Several fields take other source fields: qqDescription and contentUrl get the
            // resource id, qqLink gets the name, and extra gets the type.
            shareContent.qqDescription = columnResourceData.resId;
            shareContent.qqLink = columnResourceData.resName;
            shareContent.contentUrl = columnResourceData.resId;
            shareContent.extra = columnResourceData.resType;
            String string;
            // Text comes from the response content when present. Otherwise resType "1" uses
            // share_tips formatted with the resource name, and every other type uses
            // share_app_tips; both get the same fixed link appended.
            if (bodyBean == null || StringUtils2.isEmptyOrNull(bodyBean.getContent())) {
                if ("1".equals(columnResourceData.resType)) {
                    string = context.getString(R.string.share_tips, new Object[]{columnResourceData.resName});
                    string = string + "http://www.share-portal.example/AppOut/power/tolifesso.do?scode=SV700000200001&sourceid=001065&5glife_sharing_button=1";
                } else {
                    string = context.getString(R.string.share_app_tips);
                    string = string + "http://www.share-portal.example/AppOut/power/tolifesso.do?scode=SV700000200001&sourceid=001065&5glife_sharing_button=1";
                }
            } else {
                string = bodyBean.getContent();
            }
            // The one text serves as qqTitle, description and mediaUrl.
            shareContent.qqTitle = string;
            shareContent.description = string;
            shareContent.mediaUrl = string;
            if (bodyBean == null || StringUtils2.isEmptyOrNull(bodyBean.getPic())) {
                shareContent.imageUrl = columnResourceData.imgUrl;
            } else {
                shareContent.imageUrl = bodyBean.getPic();
            }
            // subtitle is set only from a non-empty response URL, and a non-empty subtitle is what
            // makes the runnables use an image share instead of a link share.
            if (bodyBean != null && !StringUtils2.isEmptyOrNull(bodyBean.getUrl())) {
                shareContent.subtitle = bodyBean.getUrl();
            }
            showShareDialog(context, shareContent, null);
        }
    }

    public static void showShareDialog(final Context context, ShareContent shareContent, ShareCallback shareCallback) {
        // A null context or null content shows nothing. The passed ShareContent is changed in
        // place with the defaults and the link parameter.
        if (context != null && shareContent != null) {
            if (StringUtils2.isEmptyOrNull(shareContent.title)) {
                shareContent.title = context.getString(R.string.app_name_life);
            }
            if (StringUtils2.isEmptyOrNull(shareContent.imageUrl)) {
                shareContent.imageUrl = "http://www.share-portal.example/converge/img/share-logo.png";
            }
            // Every target link gets shareByClient=1 through UrlUtil before any listener reads it.
            shareContent.link = UrlUtil.insertOrUpdateUrlParam(shareContent.link, "shareByClient", "1");
            final Dialog dialog = new Dialog(context, R.style.BottomDialog);
            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
            dialog.setContentView(contentView);
            LinearLayout qqLayout = (LinearLayout) dialog.findViewById(R.id.ll_qq);
            LinearLayout weixinFriendLayout = (LinearLayout) dialog.findViewById(R.id.ll_weixin_friend);
            LinearLayout weixinLayout = (LinearLayout) dialog.findViewById(R.id.ll_weixin);
            ImageView cancelView = (ImageView) dialog.findViewById(R.id.cancel);
            // All three listeners hold the same content, callback and dialog, so any of them can
            // dismiss it.
            qqLayout.setOnClickListener(new QqShareListener(context, shareContent, shareCallback, dialog));
            weixinFriendLayout.setOnClickListener(new WeixinFriendShareListener(context, shareContent, shareCallback, dialog));
            weixinLayout.setOnClickListener(new WeixinShareListener(context, shareContent, shareCallback, dialog));
            cancelView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    DialogUtil.dismissDialog(context, dialog);
                }
            });
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            // Stretches the content to the full screen width.
            layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
            contentView.setLayoutParams(layoutParams);
            if (dialog.getWindow() != null) {
                // 80 is the value of Gravity.BOTTOM, which places the dialog at the bottom of the
                // screen.
                dialog.getWindow().setGravity(80);
                dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
                // When the stored "isGray" preference is true, the dialog is drawn in grayscale.
                if (PreferenceUtil.getBoolean("isGray", Boolean.valueOf(false))) {
                    ViewUtils.setGrayscale(dialog.getWindow().getDecorView());
                }
            }
            DialogUtil.showDialog(context, dialog);
        }
    }
}
