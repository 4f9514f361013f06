/*
 * Waits 300 ms on the worker thread, then resends the report held by its ReportCallback through a
 * fresh ReportService, with a RetryCallback attached.
 */
package download.report;

import da.ReportService;

class RetryRunnable implements Runnable {
    final ReportCallback reportCallback;
    RetryRunnable(ReportCallback reportCallback) {
        this.reportCallback = reportCallback;
    }

    @Override
    public void run() {
        try {
            // If the sleep is interrupted, the exception is printed and the resend still happens.
            Thread.sleep(300);
        } catch (Exception e) {
            e.printStackTrace();
        }
        reportCallback.reporter.serviceFactory.create(ReportService.class).reportDownloadStatus(reportCallback.requestUrl, reportCallback.params)
                .enqueue(new RetryCallback(this));
    }
}
