package download;

import cache.CacheManager2;
import core.DownloadJob;
import service.BaseDownloadService;

/**
 * Download entry points keyed by the origin URL. The same URL names the task when starting it and
 * when updating its progress.
 */
public interface DownloadService2 extends BaseDownloadService {
    /**
     * 启动下载任务
     *
     * @param originUrl       下载地址
     * @param isAddTaskBegin  是否添加到队列头部
     * @param checkDownloader 是否需要检测下载器
     */
    void startDownload(String originUrl, boolean isAddTaskBegin, boolean checkDownloader) throws Exception;

    /**
     * 更新指定下载任务的下载进度
     *
     * @param url 下载的url
     */
    void updateProgress(String url, long percent) throws Exception;

    /**
     * 创建下载任务
     *
     * @param manager 缓存管理类
     * @return 下载任务
     */
    DownloadJob createTask(CacheManager2 manager);
}
