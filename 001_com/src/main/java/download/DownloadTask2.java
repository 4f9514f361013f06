package download;

import com.cmic.filedownloader.file_download.base.OnStopFileDownloadTaskListener;

import state.TaskState;

/**
 * A runnable download whose URL is its identity. isRunning reports whether it is executing.
 */
public interface DownloadTask2 extends Runnable, TaskState {
    void setStopListener(OnStopFileDownloadTaskListener listener);

    /**
     * 获取下载地址
     *
     * @return 下载地址
     */
    String getUrl();

    /**
     * 下载任务是否正在执行
     *
     * @return ture执行 false 停止
     */
    boolean isRunning();
}
