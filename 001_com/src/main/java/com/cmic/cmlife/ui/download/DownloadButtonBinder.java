/*
 * Keeps a DownloadButton in step with a shared LiveData map of download states keyed by contentId.
 * The two shorter bind overloads both lead into the full one, converting an Item to an MmItem
 * where needed. The full bind builds an observer that turns the item's state code into a button
 * state, and ties its registration to the button's attach state. The button's tag holds the
 * observer that is registered at the moment; unbind reads it to remove that observer and reset the
 * button.
 */
package com.cmic.cmlife.ui.download;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.cmic.cmlife.common.widget.downloadbutton.DownloadButton;
import com.cmic.cmlife.model.download.DownloadState;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.filedownloader.been.Item;
import com.cmic.filedownloader.been.MmItem;
import com.cmic.filedownloader.util.UrlUtil;

import java.util.HashMap;

public class DownloadButtonBinder {

    public static void bind(LiveData<HashMap<String, DownloadState>> data,
                            LifecycleOwner owner, DownloadButton button, MmItem item) {
        // Binds with applyDefault true, so states 0 and 10 also update the button.
        bind(data, owner, button, item, true);
    }

    public static void bind(LiveData<HashMap<String, DownloadState>> data,
                            LifecycleOwner owner, DownloadButton button, Item item, boolean applyDefault) {
        // Converts the plain Item with MmItem.convertFromItem before binding.
        bind(data, owner, button, MmItem.convertFromItem(item), applyDefault);
    }

    /**
     * 绑定下载监听
     *
     * @param data         下载状态的liveData
     * @param applyDefault 是否需要进行默认数据设置
     */
    public static void bind(LiveData<HashMap<String, DownloadState>> data,
                            LifecycleOwner owner, final DownloadButton button, final MmItem item, final boolean applyDefault) {

        // Each change to the map looks up only this item's entry, so the button shows the latest
        // state code for it.
        Observer<HashMap<String, DownloadState>> observer = new Observer<HashMap<String, DownloadState>>() {
            @Override
            public void onChanged(HashMap<String, DownloadState> downloadStates) {
                updateButton(downloadStates);
            }

            public void updateButton(HashMap<String, DownloadState> downloadStates) {
                if (item != null) {
                    //apkid有些是空,没值,通过url取contentid取值
                    item.contentId = TextUtils.isEmpty(item.contentId) ? UrlUtil.getContentId(item.orderUrl)
                            : item.contentId;
                    // The fallback above writes the derived id back into item, so later calls skip
                    // the URL lookup; while the id is still null, the button is left unchanged.
                    if (item.contentId != null) {
                        DownloadState status = downloadStates.get(item.contentId);
                        if (status != null) {
                            LogsUtil.i("updateDownloadButton", "status=" + status.status + ",name=" + item.name);
                            // With applyDefault false, states 0 and 10 leave the button as it is,
                            // and any code not listed here is ignored.
                            switch (status.status) {
                                case 0:
                                    if (applyDefault) {
                                        button.setDefaultStatus(status.totalSize);  // 置成进度条初始形态
                                    }
                                    break;
                                case 1:
                                    button.setProgress(status.progress);  // 设置当前进度
                                    button.setDownloadingStatus(status.speed);  // 按钮状态置为"下载中"
                                    break;
                                case 2:
                                    button.setInstallStatus();  // 按钮状态置为"安装"（已下载，未安装）
                                    break;
                                case 3:
                                    button.setProgress(status.progress);
                                    button.setResumeStatus();  // 按钮状态置为"恢复下载"
                                    break;
                                case 4:
                                    button.setProgress(status.progress);
                                    // State 4 shows install when some bytes were downloaded;
                                    // otherwise it shows the default form with the total size.
                                    if (status.downloadedSize > 0L) {
                                        button.setInstallStatus();
                                    } else {
                                        button.setDefaultStatus(status.totalSize);
                                    }
                                    break;
                                case 5:
                                    button.setProgress(status.progress);
                                    button.setWaitForWifiStatus();
                                    break;
                                case 6:
                                    button.setProgress(status.progress);
                                    button.setRetryStatus();
                                    break;
                                case 7:
                                    button.setInstallingStatus();
                                    break;
                                case 8:
                                    button.setOpenStatus();
                                    break;
                                case 9:
                                    button.setRetryStatus();
                                    break;
                                case 10:
                                    if (applyDefault) {
                                        button.setUpdateStatus(status.totalSize);
                                    }
                                    break;
                            }
                        } else { // 表格中没有该数据，置成进度条初始形态
                            // Example: an appSize of 2048 passes 2,097,152 to setDefaultStatus.
                            button.setDefaultStatus(item.appSize * 1024);
                        }
                    }
                }
            }
        };
        // A non-null tag means an observer is currently registered for this button, so it is
        // replaced by the new one right away. The attach listener is installed in either case.
        if (button.getTag() != null) {
            // unbind receives the new item, so after the old observer is removed the reset uses
            // the new item's appSize.
            unbind(data, button, item);
            data.observe(owner, observer);
            button.setTag(observer);
        }
        {
            // On attach, the old observer is removed and this one registered, so an attached
            // button keeps one observer. On detach, the observer is removed and the button reset,
            // and the cleared tag leaves unbind nothing to remove until the next attach.
            button.setOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    unbind(data, button, item);
                    data.observe(owner, observer);
                    button.setTag(observer);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    unbind(data, button, item);
                    button.setTag(null);
                }
            });
        }
    }

    /**
     * 取消绑定
     *
     * @param data     下载状态的liveData
     */
    private static void unbind(LiveData<HashMap<String, DownloadState>> data,
                               DownloadButton button, MmItem mmItem) {

        Observer observer = null;
        try {
            // The tag is cast to Observer; a tag of another type throws, which is caught and
            // printed, leaving nothing to remove.
            observer = (Observer) button.getTag();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (observer != null) {
            data.removeObserver(observer);
            // After removal, the button returns to its default form sized appSize*1024, the same
            // value used when the map has no entry.
            if (mmItem != null) button.setDefaultStatus(mmItem.appSize*1024);
        }
    }


}
