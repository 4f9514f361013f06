/*
 * Backs a list of download tasks split into an in-progress section and a finished section, each
 * led by a header row. getView picks one of four layouts from each item's header and finished
 * flags and binds a view holder to it. It then registers a download listener on the row's task,
 * which redraws the list on progress and rebuilds it on finish, and wires taps to an outside
 * TransferOprateListener. The isPausedAll flag is shared by header rendering, the pause-all toggle
 * and single-task taps, and checkPausedAll recomputes it from task statuses. The listener must be
 * set before any row is touched, because the handlers call it without a null check.
 */
package com.chinamobile.mcloud.sdk.trans.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinamobile.mcloud.sdk.base.config.ErrorCodeConfig;
import com.chinamobile.mcloud.sdk.base.util.DateUtil;
import com.chinamobile.mcloud.sdk.base.util.DoubleClickUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.StringUtil;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkCircleImageView;
import com.chinamobile.mcloud.sdk.trans.R;
import com.chinamobile.mcloud.sdk.trans.activity.TransManagerActivity;
import com.chinamobile.mcloud.sdk.trans.bean.TransListItemInfo;
import com.chinamobile.mcloud.sdk.trans.download.DownLoadUtil;
import com.chinamobile.mcloud.sdk.trans.download.DownloadTask;
import com.chinamobile.mcloud.sdk.trans.download.listener.DownloadListener;
import com.chinamobile.mcloud.sdk.trans.okgo.model.Progress;
import com.chinamobile.mcloud.sdk.trans.okgo.utils.IOUtils;
import com.chinamobile.mcloud.sdk.trans.util.UploadUtil;
import com.chinamobile.mcloud.sdk.base.util.FileSizeUtil;
import com.chinamobile.mcloud.sdk.trans.util.file.FileToolUtil;
import com.chinamobile.mcloud.sdk.trans.widget.SwipeMenuLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.File;
import java.util.List;

public class TransDownloadAdapter extends BaseAdapter {

    private static final String TAG = "TransDownloadAdapter";
    /**
     * Minimum gap in milliseconds passed to DoubleClickUtil.isFastClick by every handler below, so
     * a second tap that comes within it is ignored.
     */
    private static final int TIME_ONCLICK_DELAY = 500;
    /**
     * 进行中普通项
     */
    public static final int TRANSFER_ING_NOLMAL = 0;
    /**
     * 进行中头部
     */
    public static final int TRANSFER_ING_HEADER = 1;
    /**
     * 已完成头部
     */
    public static final int TRANSFER_FINISH_HEADER = 2;
    /**
     * 已完成普通项
     */
    public static final int TRANSFER_FINISH_NORMAL = 3;

    /**
     * Must cover the four type constants 0 to 3, because the list widget keeps one recycled-view
     * pool per type and expects getItemViewType to return a value below this count.
     */
    public static final int VIEW_TYPE_COUNT = 4;
    /**
     * Holder of the row most recently bound by getView, shared across all rows. Listeners and
     * handlers therefore receive the holder as a parameter captured at bind time.
     */
    private TransferTaskViewHolder viewHolder = null;

    private Context mContext;
    /**
     * Kept by reference, not copied. removeItem and clearData change it in place, so the caller's
     * list changes too.
     */
    private List<TransListItemInfo> mListData;
    /**
     * True when no non-header task has status 0, 1 or 2. checkPausedAll recomputes it, and the
     * header's pause-all touch flips it.
     */
    private boolean isPausedAll;
    /**
     * Called directly by the touch and swipe handlers, so it must be set through
     * setTransferOprateListener before those views are used.
     */
    private TransferOprateListener mTransferOprateListener;


    public TransDownloadAdapter(Context context, List<TransListItemInfo> listData) {
        mContext = context;
        mListData = listData;
    }

    /**
     * 获取该条item的逻辑itemViewType
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // Maps the two flags to a type. A header that is not finished gives 1, a finished header
        // gives 2, a plain unfinished row gives 0, and any other case, including a null entry,
        // gives 3.
        TransListItemInfo item = mListData.get(position);
        if (item != null) {
            if (item.isHeader() && !item.isTransferFinish()) {
                return TRANSFER_ING_HEADER;
            } else if (item.isHeader() && item.isTransferFinish()) {
                return TRANSFER_FINISH_HEADER;
            } else if (!item.isHeader() && !item.isTransferFinish()) {
                return TRANSFER_ING_NOLMAL;
            } else {
                if (!item.isHeader() && item.isTransferFinish()) {
                }
                return TRANSFER_FINISH_NORMAL;
            }
        }
        // Reached only for a null entry, which is drawn with the finished-row layout.
        return TRANSFER_FINISH_NORMAL;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getCount() {
        // The count includes header rows, so positions index headers and tasks alike.
        return mListData.size();
    }

    public List<TransListItemInfo> getData() {
        // Returns the live backing list, not a copy.
        return mListData;
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever an item is removed.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // 获取当前数据
        final TransListItemInfo item = mListData.get(position);
        // Header rows can carry no task, which is why each use of task below is null-checked.
        final DownloadTask task = item.getDownloadTask();
        // 判断当前类型，加载相应布局
        int itemType = this.getItemViewType(position);
        // A recycled view is inflated only when it is null. The list widget only passes back a
        // view of the same type, so the holder read from the R.id.tag_glide tag matches the
        // layout.
        switch (itemType) {
            case TRANSFER_ING_NOLMAL:
                if (view == null) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_transfer_list_ing, parent, false);
                    viewHolder = new TransferTaskViewHolder(view);
                    view.setTag(R.id.tag_glide, viewHolder);
                } else {
                    viewHolder = (TransferTaskViewHolder) view.getTag(R.id.tag_glide);
                }
                break;

            case TRANSFER_ING_HEADER:
                if (view == null) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_transfer_list_ing_header, parent, false);
                    viewHolder = new TransferTaskViewHolder(view);
                    view.setTag(R.id.tag_glide, viewHolder);
                } else {
                    viewHolder = (TransferTaskViewHolder) view.getTag(R.id.tag_glide);
                }
                break;

            case TRANSFER_FINISH_NORMAL:
                if (view == null) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_transfer_list_finish, parent, false);
                    viewHolder = new TransferTaskViewHolder(view);
                    view.setTag(R.id.tag_glide, viewHolder);
                } else {
                    viewHolder = (TransferTaskViewHolder) view.getTag(R.id.tag_glide);
                }
                break;

            case TRANSFER_FINISH_HEADER:
                if (view == null) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_transfer_list_finish_header, parent, false);
                    viewHolder = new TransferTaskViewHolder(view);
                    view.setTag(R.id.tag_glide, viewHolder);
                } else {
                    viewHolder = (TransferTaskViewHolder) view.getTag(R.id.tag_glide);
                }
                break;

            default:
                break;
        }

        // 下载任务注册下载监听
        if (task != null) {
            // Each bind registers a new listener built from the task's progress tag, this row's
            // holder and the item, so progress events reach this adapter.
            task.register(new TransferDownloadListener(task.progress.tag, viewHolder, item));
        }
        //更新UI状态
        if (item.isHeader()) {
            viewHolder.refreshHeader(item);
        } else {
            if (task != null) {
                viewHolder.refreshUI(task.progress);
            }
        }
        // Handlers are set again on every bind so that a recycled view acts on the current task
        // and position rather than on the ones it showed before.
        setBtnClickListener(task, viewHolder);
        setSwipeListener(item, viewHolder, position);
        return view;
    }

    /**
     * 设置各种点击事件
     *
     * @param task
     * @param viewHolder
     */
    public void setBtnClickListener(final DownloadTask task, final TransferTaskViewHolder viewHolder) {
        if (viewHolder.contentLayout != null) {
            viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The instrumentation enter and exit calls bracket the whole click body.
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (!DoubleClickUtil.isFastClick(TIME_ONCLICK_DELAY)) {
                        // Only a row whose status is 5, which refreshUI treats as finished, opens
                        // the file. Taps on other rows do nothing.
                        if (task.progress.status == 5) {
                            //点击文件
                            UploadUtil.getInstance().onFileClick(mContext, task.progress);
                            Logger.i("TAG", "点击了要打开的文件");
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        // 点击全部开始/暂停按钮
        if (viewHolder.pauseOrstartAllTasksTv != null) {
            // Handled on touch rather than click, acting on ACTION_DOWN. Returning false leaves
            // the event unconsumed, so the view still receives the rest of the gesture.
            viewHolder.pauseOrstartAllTasksTv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (!DoubleClickUtil.isFastClick(TIME_ONCLICK_DELAY)) {
                            //全部开始/暂停按钮
                            isPausedAll = !isPausedAll;
                            mTransferOprateListener.onPauseOrstartAll(isPausedAll);

                            Logger.d(TAG, "download pause or start all tasks isPausedAll:" + isPausedAll);
                        }
                    }
                    return false;
                }
            });
        }

        // 点击重新下载/暂停/继续按钮
        if (viewHolder.statusCiv != null) {
            viewHolder.statusCiv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (!DoubleClickUtil.isFastClick(TIME_ONCLICK_DELAY)) {
                            //点击下载/暂停按钮
                            if (task.progress.status == 4) {
                                //重新下载
                                mTransferOprateListener.onRestartOrPause(task);
                            } else {
                                mTransferOprateListener.onRestartOrPause(task);
                                //刷新页面状态
                                checkPausedAll();
                                notifyDataSetChanged();
                            }
                        }
                    }
                    return false;
                }
            });
        }
    }

    private void setSwipeListener(TransListItemInfo item, TransferTaskViewHolder viewHolder, int position) {
        if (viewHolder.swipeDeleteBtn != null) {
            // The lambda captures the item and the position from bind time.
            viewHolder.swipeDeleteBtn.setOnClickListener(v -> {
                // Closes the swipe menu first, so the recycled view is not left open on another
                // row.
                viewHolder.swipeLayout.quickClose();
                // The row leaves the backing list before the listener is told. This method does
                // not call notifyDataSetChanged itself.
                removeItem(position);
                // Finished rows are reported with isRemoveSdcardFile true, and in-progress rows
                // with false.
                if (item.isTransferFinish()) {
                    //已完成页面
                    mTransferOprateListener.onClearCurrentFinished(item.getDownloadTask(), true);

                } else {
                    //传输中页面
                    mTransferOprateListener.onClearCurrentTransfering(item.getDownloadTask(), false);
                }
            });
        }
    }

    public void removeItem(int index) {
        // Does nothing on a null or empty list. Any other index must be in range, or List.remove
        // throws IndexOutOfBoundsException.
        if (mListData != null && mListData.size() > 0) {
            mListData.remove(index);
        }
    }

    /**
     * 更新数据源
     *
     * @param listDatas
     */
    public void updateData(List<TransListItemInfo> listDatas) {
        // Swaps the reference, so later in-place changes act on the new list.
        mListData = listDatas;
        notifyDataSetChanged();
    }

    public void updateData() {
        // Rebuilds the list from the current one through DownLoadUtil. onFinish calls this, so a
        // finished task can move to the finished section.
        mListData = DownLoadUtil.getInstance().resetDownloadTransListDatas(mListData);
        notifyDataSetChanged();
    }

    public boolean isHasDownloading() {
        // True as soon as any non-header item is unfinished. An empty list or one holding only
        // headers gives false.
        for (TransListItemInfo info : mListData) {
            if (!info.isHeader()) {
                if (!info.isTransferFinish()) {
                    return true;
                }
            } else {
                continue;
            }
        }
        return false;
    }


    public boolean isHasDownloaded() {
        // The same scan as isHasDownloading, looking instead for any finished non-header item.
        for (TransListItemInfo info : mListData) {
            if (!info.isHeader()) {
                if (info.isTransferFinish()) {
                    return true;
                }
            } else {
                continue;
            }
        }
        return false;
    }

    /**
     * 清空数据
     */
    public void clearData(boolean isDeleteFinishFile, boolean isRemoveSdcardFile) {
        // isDeleteFinishFile chooses the section to clear. True removes every item flagged
        // finished, headers included, and can also delete their files. False removes every
        // unfinished item.
        if (mListData != null && mListData.size() > 0) {
            for (int i = 0; i < mListData.size(); i++) {
                TransListItemInfo info = mListData.get(i);
                if (isDeleteFinishFile) {
                    if (!info.isTransferFinish()) {
                        continue;
                    } else {
                        if (isRemoveSdcardFile) {
                            if (!info.isHeader()) {
                                // Only non-header items have a download task whose file path can
                                // be deleted.
                                IOUtils.delFileOrFolder(info.getDownloadTask().progress.filePath);
                            }
                        }
                        // After a removal, later items shift down one place. The i-- below cancels
                        // the loop's i++, so the item now at the same index is checked next. For
                        // example, removing index 2 from [a,b,c,d] moves d to index 2, and i stays
                        // 2.
                        mListData.remove(i);
                    }

                } else {
                    if (info.isTransferFinish()) {
                        continue;
                    } else {
                        mListData.remove(i);
                    }
                }
                // Reached only after a removal, because the continue branches skip it.
                i--;
            }
            // Redraws once after the whole pass, and only when the list was not empty.
            notifyDataSetChanged();
        }
        if (mListData != null) {
            Logger.i("clearData", "mListData" + mListData.size());
        }
    }

    /**
     * 检查是否所有任务都已暂停，只要有一个任务未暂停则不是全部暂停
     */
    private void checkPausedAll() {
        // Returns false at the first active non-header task. Otherwise it ends true, which is also
        // the result for a null list, an empty list or a list holding only headers.
        if (mListData != null) {
            for (TransListItemInfo itemInfo : mListData) {
                if (itemInfo.isHeader()) {
                    continue;
                } else {
                    // Equivalent to !isNotPause(itemInfo).
                    isPausedAll = isNotPause(itemInfo) ? false : true;
                    if (!isPausedAll) {
                        return;
                    }
                }
            }
            isPausedAll = true;
        } else {
            isPausedAll = true;
        }
    }

    private boolean isNotPause(TransListItemInfo itemInfo) {
        // An item with no task or no progress counts as not active.
        if (itemInfo == null || itemInfo.getDownloadTask() == null || itemInfo.getDownloadTask().progress == null) {
            return false;
        }
        Progress progress = itemInfo.getDownloadTask().progress;

        // Statuses 0, 1 and 2, which refreshUI draws as waiting or downloading, count as active.
        // Every other status counts as paused.
        switch (progress.status) {
            case 2:
            case 1:
            case 0:
                return true;

        }
        return false;
    }

    /**
     * 任务操作Listener
     */
    public interface TransferOprateListener {
        //全部暂停或者继续
        void onPauseOrstartAll(boolean allisPaused);

        //开始或暂停（点击下载/暂停/继续按钮）
        void onRestartOrPause(DownloadTask task);

        //清除当前未完成的任务
        void onClearCurrentTransfering(DownloadTask task, boolean isRemoveSdcardFile);

        //清除当前已完成的任务
        void onClearCurrentFinished(DownloadTask task, boolean isRemoveSdcardFile);
    }

    /**
     * Must be called before any handler fires, since the handlers use the listener without a null
     * check.
     */
    public void setTransferOprateListener(TransferOprateListener transferOprateListener) {
        mTransferOprateListener = transferOprateListener;
    }

    /*
     * 下载任务UI包装
     */
    class TransferTaskViewHolder {
        /**
         * The four layouts hold different subsets of these views, so any field may be null and
         * each use below checks it.
         */
        RelativeLayout contentLayout;
        SwipeMenuLayout swipeLayout;
        Button swipeDeleteBtn;
        TextView taskTitleTv;
        TextView taskCountTv;
        TextView pauseOrstartAllTasksTv;
        ImageView iconIv;
        TextView fileNameTv;
        TextView transDateTv;
        TextView transStatusTv;
        TextView percentTv;
        ImageView logoIv;
        CloudSdkCircleImageView statusCiv;
        TextView transFinishSizeTv;
        ProgressBar progressBar;

        /**
         * findViewById returns null for ids that the inflated layout does not contain, which
         * leaves that field null.
         */
        public TransferTaskViewHolder(View rootView) {
            contentLayout = (RelativeLayout) rootView.findViewById(R.id.layout_content);
            swipeLayout = (SwipeMenuLayout) rootView.findViewById(R.id.swipe_layout);
            swipeDeleteBtn = (Button) rootView.findViewById(R.id.btn_del_swipe);
            taskTitleTv = (TextView) rootView.findViewById(R.id.tv_task_group_title);
            taskCountTv = (TextView) rootView.findViewById(R.id.tv_task_count);
            pauseOrstartAllTasksTv = (TextView) rootView.findViewById(R.id.tv_tasks_pause_or_start);
            iconIv = (ImageView) rootView.findViewById(R.id.iv_file_type);
            fileNameTv = (TextView) rootView.findViewById(R.id.tv_file_name);
            transDateTv = (TextView) rootView.findViewById(R.id.tv_transfer_date);
            transStatusTv = (TextView) rootView.findViewById(R.id.tv_transfer_status);
            percentTv = (TextView) rootView.findViewById(R.id.tv_transfer_percent);
            logoIv = (ImageView) rootView.findViewById(R.id.iv_logo);
            statusCiv = (CloudSdkCircleImageView) rootView.findViewById(R.id.civ_status);
            transFinishSizeTv = (TextView) rootView.findViewById(R.id.tv_transfer_finish_size);
            progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);

        }

        public void refreshHeader(TransListItemInfo item) {
            if (taskTitleTv != null) {
                if (!item.isTransferFinish()) {
                    taskTitleTv.setText("进行中");
                } else {
                    taskTitleTv.setText("已完成");
                }
            }

            if (taskCountTv != null) {
                // Shows the item's count in brackets, so 3 becomes "(3)".
                taskCountTv.setText("(" + item.getCount() + ")");
            }

            if (pauseOrstartAllTasksTv != null) {
                // Recomputes the flag first, then shows 全部继续 (resume all) when everything is
                // paused, or otherwise 全部暂停 (pause all).
                checkPausedAll();
                pauseOrstartAllTasksTv.setText(isPausedAll ? "全部继续" : "全部暂停");
            }
        }

        /**
         * The thumbnail, logo and name are always updated. The status then chooses the size text,
         * the status text and colour, the icon and the progress bar.
         */
        public void refreshUI(Progress progress) {
            this.updateThumb(progress);
            this.updateFileName(progress);

            switch (progress.status) {
                // 下载中
                case 2:
                    Logger.i("refreshUI-LOADING", "" + ":progress.fraction" + progress.fraction + "progress.size:" + progress.totalSize);
                    this.updateTransCurrentSize(true, progress);
                    // The speed is formatted by FileSizeUtil with "/S" added.
                    this.updateTransStatus(true, FileSizeUtil.FormetFileSize2(progress.speed) + "/S", R.color.trans_processbar_running_color);
                    this.updateTransStatusCiv(true, R.mipmap.ic_trans_being);
                    this.updateTransProgressBar(progress.fraction);
                    break;

                // 暂停
                case 3:
                    this.updateTransCurrentSize(true, progress);
                    this.updateTransStatus(true, "已暂停", R.color.trans_pause_text_color);
                    this.updateTransStatusCiv(true, R.mipmap.ic_trans_suspend);
                    this.updateTransProgressBar(progress.fraction);
                    break;

                case 0:
                    this.updateTransCurrentSize(true, progress);
                    // Status 0 shows "0K/S" in the running colour when netWorkException is 1, and
                    // the waiting text otherwise.
                    if (progress.netWorkException == 1) {
                        this.updateTransStatus(true, "0K/S", R.color.trans_processbar_running_color);
                    } else {
                        this.updateTransStatus(true, "等待中", R.color.trans_pause_text_color);
                    }
                    this.updateTransStatusCiv(true, R.mipmap.ic_trans_being);
                    this.updateTransProgressBar(progress.fraction);
                    break;

                // 等待中
                case 1:
                    this.updateTransCurrentSize(true, progress);
                    this.updateTransStatus(true, "等待中", R.color.trans_pause_text_color);
                    this.updateTransStatusCiv(true, R.mipmap.ic_trans_being);
                    this.updateTransProgressBar(progress.fraction);
                    break;

                // 错误
                case 4:
                    // Passing false only sets the first visibility. updateTransCurrentSize still
                    // shows the size text when totalSize is positive.
                    this.updateTransCurrentSize(false, progress);
                    this.updateTransProgressBar(progress.fraction);
                    this.updateTransStatusCiv(true, R.mipmap.ic_trans_retry);

                    // A result code shows the mapped error message. Without one, "下载失败" is shown.
                    if (!StringUtil.isEmpty(progress.resultCode)) {
                        this.updateTransStatus(true,
                                new ErrorCodeConfig().getExceptionMsgForDownload(progress.resultCode),
                                R.color.trans_fail_text_color);
                    } else {
                        this.updateTransStatus(true, "下载失败", R.color.trans_fail_text_color);
                    }

                    break;

                // 完成
                case 5:
                    Logger.i("refreshUI", progress.fileName + ":progress.date" + progress.date + "progress.size:" + progress.totalSize);
                    // Finished rows show the total size and the date instead of progress.
                    if (transFinishSizeTv != null) {
                        transFinishSizeTv.setText(FileSizeUtil.FormetFileSize2(progress.totalSize));
                    }
                    if (transDateTv != null) {
                        transDateTv.setText(DateUtil.formatDate2(progress.date));
                    }
                    break;

                default:
                    break;
            }
        }

        // ========================= 各种UI更新 ========================

        /**
         * 更新缩略图
         *
         * @param progress
         */
        private void updateThumb(Progress progress) {

            //设置缩略图
            if (iconIv != null && ((TransManagerActivity) mContext).getCurrFragment().isAdded()) {
                // Bound only when the activity's current fragment is added. The cast means
                // mContext must be a TransManagerActivity.
                FileToolUtil.bindFileThumb(mContext, iconIv, progress.fileName, progress.thumbUrl);
            }

            //设置logo
            if (logoIv != null) {
                // The logo depends on progress.downloadType, through getUploadLogo.
                logoIv.setImageResource(getUploadLogo(progress));
            }
        }

        /**
         * 更新文件名
         *
         * @param progress
         */
        private void updateFileName(Progress progress) {
            if (fileNameTv != null) {
                fileNameTv.setText(progress.fileName);
            }
        }

        /**
         * 下载当前进度大小
         *
         * @param flag
         * @param progress
         */
        private void updateTransCurrentSize(boolean flag, Progress progress) {
            // Both sizes are formatted before the view is checked.
            String currentSize = FileSizeUtil.FormetFileSize2(progress.currentSize);
            String totalSize = FileSizeUtil.FormetFileSize2(progress.totalSize);

            if (percentTv != null) {
                // The flag sets visibility first, but totalSize decides the final state. The text
                // shows as current/total when the size is positive and is hidden otherwise.
                percentTv.setVisibility(flag ? View.VISIBLE : View.GONE);
                if (progress.totalSize > 0) {
                    percentTv.setVisibility(View.VISIBLE);
                    percentTv.setText("" + currentSize + "/" + totalSize);
                } else {
                    percentTv.setVisibility(View.GONE);
                }
            }
        }

        /**
         * 更新状态
         *
         * @param flag
         * @param statusDesc
         */
        private void updateTransStatus(boolean flag, String statusDesc, int statusColor) {
            if (transStatusTv != null) {
                // A null or empty description clears the text rather than leaving the old value on
                // a recycled view.
                transStatusTv.setVisibility(flag ? View.VISIBLE : View.GONE);
                if (!StringUtil.isEmpty(statusDesc)) {
                    transStatusTv.setText(statusDesc);
                } else {
                    transStatusTv.setText("");
                }

                // A colour is applied only for a positive resource id. Zero keeps whatever colour
                // the recycled view already had.
                if (statusColor > 0) {
                    transStatusTv.setTextColor(mContext.getResources().getColor(statusColor));
                }
            }
        }

        /**
         * 更新状态icon
         *
         * @param flag
         * @param statusDrawable
         */
        private void updateTransStatusCiv(boolean flag, int statusDrawable) {
            if (statusCiv != null) {
                statusCiv.setVisibility(flag ? View.VISIBLE : View.GONE);

                // As with the colour, a drawable id of zero leaves the current icon unchanged.
                if (statusDrawable > 0) {
                    statusCiv.setImageDrawable(mContext.getResources().getDrawable(statusDrawable));
                }
            }
        }

        private void updateTransProgressBar(float finishedPercent) {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
                // The fraction is scaled by 100 and truncated, so 0.375 becomes 37, which matches
                // a bar using the default maximum of 100.
                progressBar.setProgress((int) (finishedPercent * 100.0));
            }

        }

        /**
         * 根据下载来源获取logo
         *
         * @param progress
         */
        private int getUploadLogo(Progress progress) {
            // Used for any downloadType other than 2 or 3.
            int transLogoDrawable = R.mipmap.ic_trans_msc;

            if (progress.downloadType == 2) {
                transLogoDrawable = R.mipmap.ic_trans_home;
            } else if (progress.downloadType == 3) {
                transLogoDrawable = R.mipmap.ic_trans_group;
            }
            return transLogoDrawable;
        }

    }


    /**
     * Ties one task's download events to this adapter. It redraws on progress and rebuilds on
     * finish, and leaves start, error and remove empty.
     */
    private class TransferDownloadListener extends DownloadListener {

        TransferTaskViewHolder viewHolder;
        TransListItemInfo item;

        public TransferDownloadListener(Object tag, TransferTaskViewHolder viewHolder, TransListItemInfo item) {
            // The tag given to the parent comes from the task's progress tag and identifies this
            // listener for that task.
            super(tag);
            this.viewHolder = viewHolder;
            this.item = item;
        }


        @Override
        public void onStart(Progress progress) {

        }

        @Override
        public void onProgress(Progress progress) {
            // Each progress event redraws the whole list, so getView rereads every row's current
            // progress.
            notifyDataSetChanged();
        }

        @Override
        public void onError(Progress progress) {
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // Rebuilds the list so the finished task can move from the in-progress section to the
            // finished section.
            updateData();
        }

        @Override
        public void onRemove(Progress progress) {
        }
    }

}
