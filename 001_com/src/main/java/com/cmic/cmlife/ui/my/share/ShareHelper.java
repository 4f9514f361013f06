/*
 * Builds share payloads and shows a bottom-sheet share dialog with QQ, WeChat-friend and
 * WeChat-timeline rows plus a cancel button. shareResource maps a column resource, plus optional
 * server-supplied text, picture and URL, into a ShareInfo and passes it to showShareDialog.
 * showShareDialog fills in a default title and image, tags the content URL, then wires each
 * channel row. Each row checks the network, runs the share on a ThreadUtil worker under one shared
 * lock, and dismisses the dialog and reports the tap straight away. Outcomes reach the caller's
 * TextCallback through notifyShareResult; isWeiboInstalled is a separate package check.
 */
package com.cmic.cmlife.ui.my.share;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cmic.cmlife.App;
import com.cmic.cmlife.common.tab.TextCallback;
import com.cmic.cmlife.common.tab.ToggleListener;
import com.cmic.cmlife.common.util.CommonDialogs;
import com.cmic.cmlife.common.util.reportutil.ReportHelper;
import com.cmic.cmlife.common.widget.ThrottledClickListener;
import com.cmic.cmlife.model.body.ShareInfo;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.cmlife.model.share.ShareManager;
import com.cmic.cmlife.model.share.response.SharePicResponse;
import com.cmic.common.tool.data.android.NetworkUtil;
import com.cmic.common.tool.data.android.PackageUtil;
import com.cmic.common.tool.data.android.StringUtil;
import com.cmic.common.tool.data.android.SystemUtil;
import com.cmic.common.tool.data.android.ThreadUtil;
import com.cmic.common.tool.data.android.ToastUtil;
import com.cmic.common.tool.data.android.UrlUtil;
import com.cylalix.wicity.china.R;

public class ShareHelper {

    // Landing page appended to the default share text
    private static final String wxTempUrl = "http://www.portal.example/AppOut/power/tolifesso.do?scode=SV700000200001&sourceid=001065&5glife_sharing_button=1";

    /**
     * Server fields in bean take precedence when non-empty; otherwise the text and image come from
     * the resource itself. bean may be null, and no callback is passed on, so share results from
     * this path are dropped.
     */
    public static void shareResource(Context context, final ColumnResourceData data, SharePicResponse.BodyBean bean) {
        if (context == null || data == null) return;
        final ShareInfo info = new ShareInfo();
        info.title = data.resName;
        info.content = data.infoUrl;
        info.wechatContent = data.resId;
        info.wechatLink = data.resName;
        info.name = data.resId;

        info.type = data.resType;

        String content;
        if (bean != null && !StringUtil.isEmpty(bean.getContent())) {
            content = bean.getContent();
        } else {
            // Without server text, resType "1" formats share_tips with the resource name and any
            // other type uses share_app_tips; either way the landing URL is appended.
            if ("1".equals(data.resType)) {
                content = context.getString(R.string.share_tips, data.resName) + wxTempUrl;
            } else {
                content = context.getString(R.string.share_app_tips) + wxTempUrl;
            }
        }
        // The same composed text is used as the WeChat title, the summary and the id.
        info.wechatTitle = content;
        info.summary = content;
        info.id = content;

        if (bean != null && !StringUtil.isEmpty(bean.getPic())) {
            info.imageUrl = bean.getPic();
        } else {
            info.imageUrl = data.imgUrl;
        }

        // link is set only from the server URL, and an empty link makes every channel use its
        // webpage share instead of the image share.
        if (bean != null && !StringUtil.isEmpty(bean.getUrl())) {
            info.link = bean.getUrl();
        }

        showShareDialog(context, info, null);
    }

    /**
     * Mutates the passed ShareInfo in place: the title, imageUrl and content seen by the share
     * calls are the ones adjusted here.
     */
    public static void showShareDialog(final Context context, final ShareInfo info, final TextCallback callback) {
        if (context == null || info == null) return;

        if (StringUtil.isEmpty(info.title)) {
            info.title = context.getString(R.string.app_name_life);
        }

        if (StringUtil.isEmpty(info.imageUrl)) {
            // Fallback logo for when neither the caller, the server nor the resource supplied an
            // image.
            info.imageUrl = "http://www.portal.example/converge/img/share-logo.png";
        }

        // content holds the page URL being shared (infoUrl in shareResource), and it gets
        // shareByClient=1 before any channel uses it.
        info.content = UrlUtil.insertOrUpdateUrlParam(info.content, "shareByClient", "1");

        final Dialog dialog = new Dialog(context, R.style.BottomDialog);

        // Inflated with no parent, so the real layout params only exist after setContentView; the
        // width is set further down for that reason.
        View contentView = LayoutInflater.from(context).inflate(R.layout.res_funtion_dialog_share, null);
        dialog.setContentView(contentView);

        LinearLayout qqll = dialog.findViewById(R.id.ll_qq);
        LinearLayout wxFriendll = dialog.findViewById(R.id.ll_weixin_friend);
        LinearLayout wxll = dialog.findViewById(R.id.ll_weixin);
        ImageView cancel = dialog.findViewById(R.id.cancel);

        qqll.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View clickedView) {
                // Offline taps show a toast and leave the dialog open, so the user can retry.
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    ToastUtil.showShortToast(context.getString(R.string.no_network_common));
                    return;
                }
                ThreadUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        // All three channel runnables lock the same interned string literal, so at
                        // most one of these share calls runs at a time.
                        synchronized ("lockHandle") {
                            // The QQ image share needs a link, mounted external storage and write
                            // permission; if any is missing it falls straight back to the
                            // text-and-link share.
                            if (!StringUtil.isEmpty(info.link) && SystemUtil.isExternalStorageMounted() && SystemUtil.hasPermissions(App.getInstance(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                                ShareManager.getInstance().shareImageToQq(context, info.link, new ToggleListener() {
                                    @Override
                                    public void onToggle(boolean isSuccess) {
                                        notifyShareResult("3", isSuccess, callback);
                                    }
                                    @Override
                                    public void onDismiss() {
                                        // If the image flow is dismissed, the plain QQ share is
                                        // tried and its result is reported instead, still under
                                        // channel code "3".
                                        notifyShareResult("3", ShareManager.getInstance().shareToQq(context, info.title, info.summary, info.content, info.imageUrl), callback);
                                    }
                                });
                            } else {
                                boolean result = ShareManager.getInstance().shareToQq(context, info.title, info.summary, info.content, info.imageUrl);
                                notifyShareResult("3", result, callback);
                            }
                        }
                    }
                });
                // The dialog closes and the tap is reported at once on the UI thread, without
                // waiting for the background share to finish.
                CommonDialogs.dismissDialogIfSafe(context, dialog);
                ReportHelper.reportShare(info.wechatContent, "4");
            }
        });

        wxFriendll.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View clickedView) {
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    ToastUtil.showShortToast(context.getString(R.string.no_network_common));
                    return;
                }
                ThreadUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        synchronized ("lockHandle") {
                            if (!StringUtil.isEmpty(info.link)) {
                                // The WeChat-friend image share needs only a non-empty link; a
                                // dismissal falls back to the webpage share, reported as channel
                                // "1".
                                ShareManager.getInstance().shareImageToWxSession(context, info.title, info.summary, info.link, new ToggleListener() {
                                    @Override
                                    public void onToggle(boolean isSuccess) {
                                        notifyShareResult("1", isSuccess, callback);
                                    }
                                    @Override
                                    public void onDismiss() {
                                        notifyShareResult("1", ShareManager.getInstance().shareWebpageToWxSession(context, info.title, info.summary, info.imageUrl, info.content), callback);
                                    }
                                });
                            } else {
                                boolean result =ShareManager.getInstance().shareWebpageToWxSession(context, info.title, info.summary, info.imageUrl, info.content);
                                notifyShareResult("1", result, callback);
                            }
                        }
                    }
                });
                CommonDialogs.dismissDialogIfSafe(context, dialog);
                ReportHelper.reportShare(info.wechatContent, "2");
            }
        });

        wxll.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View clickedView) {
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    ToastUtil.showShortToast(context.getString(R.string.no_network_common));
                    return;
                }
                ThreadUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        synchronized ("lockHandle") {
                            if (!StringUtil.isEmpty(info.link)) {
                                // The timeline path mirrors the friend path but reports channel
                                // "2", and its tap is reported with code "1".
                                ShareManager.getInstance().shareImageToWxTimeline(context, info.title, info.summary, info.link, new ToggleListener() {
                                    @Override
                                    public void onToggle(boolean isSuccess) {
                                        notifyShareResult("2", isSuccess, callback);
                                    }
                                    @Override
                                    public void onDismiss() {
                                        notifyShareResult("2", ShareManager.getInstance().shareWebpageToWxTimeline(context, info.title, info.summary, info.imageUrl, info.content), callback);
                                    }
                                });
                            } else {
                                boolean result = ShareManager.getInstance().shareWebpageToWxTimeline(context, info.title, info.summary, info.imageUrl, info.content);
                                notifyShareResult("2", result, callback);
                            }
                        }
                    }
                });
                CommonDialogs.dismissDialogIfSafe(context, dialog);
                ReportHelper.reportShare(info.wechatContent, "1");
            }
        });

        cancel.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View clickedView) {
                CommonDialogs.dismissDialogIfSafe(context, dialog);
            }
        });

        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // Stretches the sheet to the full screen width, since the inflated root would otherwise
        // keep its own width.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);

        // The window can be null, so gravity and animation are applied only when it exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        }

        CommonDialogs.showDialogIfSafe(context, dialog);
    }


    // Passes the channel code on success, "-1" on failure
    private static void notifyShareResult(String shareChannel, boolean isSuccess, TextCallback callback){
        // A null callback drops the result. In the non-image branches this runs on the ThreadUtil
        // worker, so a callback that touches views must switch threads itself.
        if (callback != null) {
            callback.onTextChanged(isSuccess ? shareChannel : "-1");
        }
    }

    /**
     * Whether the Weibo client, through which the Weibo share goes, is installed.
     */
    public static boolean isWeiboInstalled() {
        return PackageUtil.isPackageInstalled("com.sina.weibo");
    }
}
