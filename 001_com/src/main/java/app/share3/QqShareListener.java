/*
 * Click handler for the Qq item of the share dialog. It checks the network, hands the share to a
 * background QqShareRunnable, closes the dialog and reports the click. The runnable and its
 * callback read the four fields later.
 */
package app.share3;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.share.callback.ShareCallback;
import app.share2.ShareContent;

import com.cmic.cmlife.common.util.DialogUtil;
import com.cmic.cmlife.common.util.reportutil.ReportUtil;
import com.cmic.cmlife.common.widget.OnSingleClickListener;
import com.cmic.common.tool.data.android.NetworkUtil2;
import com.cmic.common.tool.data.android.ThreadUtil;
import com.cmic.common.tool.data.android.ToastUtil2;
import com.cylalix.wicity.china.R;

class QqShareListener extends OnSingleClickListener {
    final Context context;
    final ShareContent shareContent;
    final ShareCallback shareCallback;
    final Dialog dialog;

    QqShareListener(Context context, ShareContent shareContent, ShareCallback shareCallback, Dialog dialog) {
        this.context = context;
        this.shareContent = shareContent;
        this.shareCallback = shareCallback;
        this.dialog = dialog;
    }

    @Override
    public void onSingleClick(View view) {
        if (!NetworkUtil2.isConnected(this.context)) {
            // With no connection, only a toast is shown and the dialog stays open.
            ToastUtil2.showCenterToast(this.context.getString(R.string.no_network_common));
            return;
        }
        ThreadUtil.execute(new QqShareRunnable(this));
        DialogUtil.dismissDialog(this.context, this.dialog);
        // qqDescription holds the resource id when the content comes from ShareHelper.share; "4"
        // is this target's report code.
        ReportUtil.reportShare(this.shareContent.qqDescription, "4");
    }
}
