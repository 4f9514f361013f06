/*
 * Download status callback, plus a helper that delivers status updates on the Android main thread.
 */
package download.callback;

import download.DownloadTask2;

import com.cmic.filedownloader.listener.OnFileDownloadStatusListener;

public interface DownloadProgressListener extends OnFileDownloadStatusListener {
    //1.notify download status
    void onStatusUpdate(DownloadTask2 task, int status);


    //主线程通知
    //2.notify main thread
    class MainThreadNotifier {

        /**
         * Posts onStatusUpdate to the main looper's queue, so it runs later on the UI thread with
         * the captured task and status. A null listener is dropped before anything is posted.
         */
        public static void notifyOnMainThread(final DownloadTask2 task, final int status, final DownloadProgressListener listener) {
            if (listener == null) return;
            new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener == null) return;
                    listener.onStatusUpdate(task, status);
                }
            });
        }
    }
}
