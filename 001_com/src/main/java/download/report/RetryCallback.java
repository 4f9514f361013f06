/*
 * Callback for the retry send. Both outcomes are only logged, so a report whose retry fails is not
 * sent again, which gives at most two attempts per send.
 */
package download.report;

import com.cmic.common.tool.data.android.LogsUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RetryCallback implements Callback<String> {

    final RetryRunnable retryRunnable;

    RetryCallback(RetryRunnable runnable) {
        this.retryRunnable = runnable;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        LogsUtil.i(DownloadStatusReporter.TAG, "reportDownloadStatus error, reason:" + t.getMessage());
    }

    @Override
    public void onResponse(Call<String> call1, Response<String> response) {
        int responseCode = response.code();
        String message = response.message();
        LogsUtil.i(DownloadStatusReporter.TAG, "reportDownloadStatus Success, responseCode:" + responseCode + ", message:" + message);
    }
}
