package com.obvalin.rongfly.ui.session;

import android.view.View;
import android.widget.TextView;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.ui.uibase.view.RoundProgressBar;

import java.util.Map;

/**
 * Shows an upload's progress in the chat row that shows its message: the rows are those the
 * chat files under the message's uuid (a video) or its database id (a file). A file row's
 * progress text and a video's ring follow the progress; a failure shows the row's failed mark.
 */
public class UploadProgressListener implements RFSessionMgr.IUploadProgressListener {

    private final Map<String, View> rows;

    public UploadProgressListener(Map<String, View> rows) {
        this.rows = rows;
    }

    private View rowOf(RFBaseMessage msg) {
        View row = msg.uuid == null ? null : rows.get(msg.uuid);
        return row != null ? row : rows.get(String.valueOf(msg.dbid));
    }

    private void show(final RFBaseMessage msg, final int progress, final boolean failed) {
        final View row = rowOf(msg);
        if (row == null) {
            return;
        }
        row.post(new Runnable() {
            @Override
            public void run() {
                Object text = row.getTag(R.id.tv_session_chat_item_file_progress);
                if (text instanceof TextView) {
                    ((TextView) text).setText(progress + "%");
                }
                View ring = row.findViewWithTag(msg);
                if (ring instanceof RoundProgressBar) {
                    ((RoundProgressBar) ring).setProgress(progress);
                    ring.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
                }
                Object failedView = row.getTag(R.id.chat_msg_status_failed_id);
                if (failedView instanceof View) {
                    ((View) failedView).setVisibility(failed ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    @Override
    public void onUploadProgress(int progress, RFBaseMessage msg) {
        show(msg, progress, false);
    }

    @Override
    public void onUploadFileFailed(RFBaseMessage msg) {
        show(msg, 0, true);
    }

    @Override
    public void onUploadFileSuccess(RFBaseMessage msg) {
        show(msg, 100, false);
    }
}
