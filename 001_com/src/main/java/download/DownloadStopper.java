package download;

import com.cmic.filedownloader.file_download.base.OnStopFileDownloadTaskListener;

/**
 * Tasks are addressed by URL only, so one URL has one stop state.
 */
public interface DownloadStopper {
    /**
     * 停止下载任务
     *
     * @param url 待停止的下载地址
     */
    void stopTask(String url, OnStopFileDownloadTaskListener listener);

    /**
     * 检查下载任务是否被停止
     *
     * @param url 指定的下载任务
     * @return true 被停止
     */
    boolean isStopped(String url);

}
