/*
 * Handles the first send of a report. A response is only logged with its code and message, while a
 * failure schedules one RetryRunnable on a ThreadUtil worker. The callback keeps the reporter,
 * request URL and params so the retry can resend the identical report.
 */
package download.report;

import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.ThreadUtil;
import com.cmic.filedownloader.been.reportdownloadstatus.ReportExtraParams;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ReportCallback implements Callback<String> {
    final DownloadStatusReporter reporter;
    final String requestUrl;
    final ReportExtraParams params;
    ReportCallback(DownloadStatusReporter reporter, String requestUrl, ReportExtraParams params) {
        this.reporter = reporter;
        this.requestUrl = requestUrl;
        this.params = params;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        LogsUtil.i(DownloadStatusReporter.TAG, "reportDownloadStatus error, reason:" + t.getMessage());
        // The retry sends this same params object again.
        ThreadUtil.execute(new RetryRunnable(this));
    }

    @Override
    public void onResponse(Call<String> call1, Response<String> response) {
        int responseCode = response.code();
        String message = response.message();
        LogsUtil.i(DownloadStatusReporter.TAG, "reportDownloadStatus Success, responseCode:" + responseCode + ", message:" + message);
    }
}
