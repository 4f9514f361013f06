/*
 * Feeds a ListView of upload tasks split into an in-progress group and a finished group, each led
 * by a header row. getItemViewType picks one of four layouts from isHeader and isTransferFinish.
 * getView inflates or reuses a row, registers a TransferUploadListener on the row's UploadTask,
 * fills the row through TransferTaskViewHolder and binds its click, touch and swipe handlers.
 * Progress callbacks redraw the list and finish callbacks rebuild it through UploadUtil, while
 * user actions go to a TransferOprateListener. The isPausedAll flag is shared by header refresh,
 * the pause-all toggle and the per-task status icon.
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
import com.chinamobile.mcloud.sdk.trans.okgo.model.Progress;
import com.chinamobile.mcloud.sdk.trans.upload.UploadTask;
import com.chinamobile.mcloud.sdk.trans.upload.listener.UploadListener;
import com.chinamobile.mcloud.sdk.trans.util.UploadUtil;
import com.chinamobile.mcloud.sdk.base.util.FileSizeUtil;
import com.chinamobile.mcloud.sdk.trans.util.file.FileToolUtil;
import com.chinamobile.mcloud.sdk.trans.widget.SwipeMenuLayout;

import java.util.List;

public class TransUploadAdapter extends BaseAdapter {

    /**
     * Window passed to DoubleClickUtil.isFastClick by every click and touch handler here; a
     * handler acts only when isFastClick returns false.
     */
    private static final int TIME_ONCLICK_DELAY = 500;
    private List<TransListItemInfo> mListData;
    private Context mContext;
    /**
     * Holder bound by the most recent getView call, of whatever row type that was;
     * setPausedAllBtnText reads its header text view through this field.
     */
    private TransferTaskViewHolder viewHolder = null;
    /**
     * The four view types must stay in the range 0 to VIEW_TYPE_COUNT - 1, because ListView uses
     * them as indexes into its recycler so that a convertView is only reused for the same layout.
     */
    public static final int TRANSFER_ING_NOLMAL = 0;
    public static final int TRANSFER_ING_HEADER = 1;
    public static final int TRANSFER_FINISH_HEADER = 2;
    public static final int TRANSFER_FINISH_NORMAL = 3;
    public static final int VIEW_TYPE_COUNT = 4;
    private TransferOprateListener mTransferOprateListener;

    /**
     * True when no non-header item is in NONE, LOADING or WAITING; recomputed by checkPausedAll
     * and flipped by the pause-all touch handler.
     */
    private boolean isPausedAll;

    /**
     * Hands the current list to UploadUtil and keeps whatever list it returns, then redraws; used
     * after an upload finishes.
     */
    public void updateData() {
        mListData = UploadUtil.getInstance().resetUploadTransListDatas(mListData);
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list reference, so later removeItem and clearData calls mutate that same
     * list.
     */
    public void updateData(List<TransListItemInfo> newDataList) {
        mListData = newDataList;
        notifyDataSetChanged();
    }

    /**
     * Headers are skipped and the first active item ends the scan. Example: a LOADING item and a
     * PAUSE item give false; only PAUSE, ERROR or FINISH items give true. A null or empty list
     * also gives true.
     */
    public void checkPausedAll() {
        boolean isAllFinish = true;
        if (mListData != null) {
            for (TransListItemInfo itemInfo : mListData) {
                if (itemInfo.isHeader()) {
                    continue;
                }
                if (isNotPause(itemInfo)) {
                    isAllFinish = false;
                    break;
                }
            }
        }
        isPausedAll = isAllFinish;
    }

    /**
     * NONE, LOADING and WAITING count as active; any other status, such as PAUSE, ERROR or FINISH,
     * does not. Requires a non-null UploadTask, which is why callers skip header items.
     */
    private boolean isNotPause(TransListItemInfo itemInfo) {
        Progress progress = itemInfo.getUploadTask().progress;// 获取Progress
        int status = progress.status;
        if (status == Progress.NONE || status == Progress.LOADING || status == Progress.WAITING) {
            return true;
        }
        return false;
    }

    public TransUploadAdapter(Context context, List<TransListItemInfo> listData) {
        this.mContext = context;
        this.mListData = listData;
    }

    @Override
    public int getCount() {
        // Requires mListData to be non-null.
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs are not stable once items are removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    public List<TransListItemInfo> getData() {
        return mListData;
    }

    /**
     * With isFinish true every item marked finished is removed, headers included; with false every
     * unfinished item is removed. The index steps back after each removal so the element that
     * shifts into slot i is still checked. Example with isFinish true: [A finished, B finished, C]
     * removes A at 0, i returns to 0, removes B now at 0, then keeps C. No redraw happens for a
     * null or empty list.
     */
    public void clearData(boolean isFinish) {
        if (mListData != null && mListData.size() > 0) {
            for (int i = 0; i < mListData.size(); i++) {
                TransListItemInfo transListItemInfo = mListData.get(i);
                if (isFinish) {
                    if (transListItemInfo.isTransferFinish()) {
                        mListData.remove(i);
                        i--;
                    }
                } else {
                    if (!transListItemInfo.isTransferFinish()) {
                        mListData.remove(i);
                        i--;
                    }
                }
            }
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemViewType(int position) {
        // The four branches cover every combination of the two flags, so the final return is
        // reached only for a null item.
        TransListItemInfo info = mListData.get(position);
        if (info != null) {
            if (!info.isHeader() && !info.isTransferFinish()) {
                return TRANSFER_ING_NOLMAL;
            } else if (info.isHeader() && !info.isTransferFinish()) {
                return TRANSFER_ING_HEADER;
            } else if (info.isHeader() && info.isTransferFinish()) {
                return TRANSFER_FINISH_HEADER;
            } else if (!info.isHeader() && info.isTransferFinish()) {
                return TRANSFER_FINISH_NORMAL;
            }
        }
        return TRANSFER_FINISH_NORMAL;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView hands back only a convertView of the same view type, so each case can safely
        // cast the holder stored under R.id.tag_glide.
        TransListItemInfo itemInfo = mListData.get(position);
        final UploadTask uploadTask = itemInfo.getUploadTask();
        int type = getItemViewType(position);
        switch (type) {
            case TRANSFER_ING_NOLMAL: {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_transfer_list_ing, parent, false);
                    viewHolder = new TransferTaskViewHolder(convertView);
                    convertView.setTag(R.id.tag_glide, viewHolder);
                } else {
                    viewHolder = (TransferTaskViewHolder) convertView.getTag(R.id.tag_glide);
                }
                break;
            }

            case TRANSFER_ING_HEADER: {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_transfer_list_ing_header, parent, false);
                    viewHolder = new TransferTaskViewHolder(convertView);
                    convertView.setTag(R.id.tag_glide, viewHolder);
                } else {
                    viewHolder = (TransferTaskViewHolder) convertView.getTag(R.id.tag_glide);
                }
                break;
            }

            case TRANSFER_FINISH_HEADER: {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_transfer_list_finish_header, parent, false);
                    viewHolder = new TransferTaskViewHolder(convertView);
                    convertView.setTag(R.id.tag_glide, viewHolder);
                } else {
                    viewHolder = (TransferTaskViewHolder) convertView.getTag(R.id.tag_glide);
                }
                break;
            }

            case TRANSFER_FINISH_NORMAL: {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_transfer_list_finish, parent, false);
                    viewHolder = new TransferTaskViewHolder(convertView);
                    convertView.setTag(R.id.tag_glide, viewHolder);
                } else {
                    viewHolder = (TransferTaskViewHolder) convertView.getTag(R.id.tag_glide);
                }
                break;
            }
        }

        // A listener is registered on every bind, keyed by the task's progress tag, so progress
        // reaches the adapter for each task that has been shown.
        if (null != uploadTask) {
            uploadTask.register(new TransferUploadListener(uploadTask.progress.tag)); //注册上传回调
        }

        // Header rows show group title and count; other rows are drawn from the task's Progress,
        // and only when a task exists.
        if (itemInfo.isHeader()) {//列表分组
            viewHolder.refreshHeader(itemInfo);
        } else {//非分组
            if (null != uploadTask) {
                viewHolder.refreshUI(uploadTask.progress);
            }
        }

        // Handlers are rebound on every bind because a recycled view may still hold listeners for
        // another position's task.
        setBtnClickListener(uploadTask, viewHolder);
        setSwipeListener(itemInfo, viewHolder, position);


        return convertView;
    }

    /**
     * The captured position is the one from this bind. Clicking closes the swipe menu, removes the
     * item from the list (removeItem itself does not notify the ListView) and then tells the
     * listener. Finished items are passed with isDelFile true and unfinished ones with false;
     * isNotify is false in both cases.
     */
    private void setSwipeListener(final TransListItemInfo item, final TransferTaskViewHolder viewHolder, final int position) {
        if (viewHolder.swipeDeleteBtn != null) {
            viewHolder.swipeDeleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    viewHolder.swipeLayout.quickClose();

                    removeItem(position);

                    if (item.isTransferFinish()) {    //删除当前任务
                        mTransferOprateListener.onClearCurrentFinished(item.getUploadTask(), false, true);
                    } else {                                                              //删除当前任务
                        mTransferOprateListener.onClearCurrentTransfering(item.getUploadTask(), false, false);
                    }
                }
            });
        }
    }

    /**
     * True as soon as one non-header item is finished; false for an empty list or one with headers
     * only.
     */
    public boolean isHasUploaded() {
        boolean isHasUploaded = false;
        for (TransListItemInfo itemInfo : mListData) {
            if (!itemInfo.isHeader() && itemInfo.isTransferFinish()) {
                isHasUploaded = true;
                break;
            }
        }
        return isHasUploaded;
    }

    /**
     * Mirror of isHasUploaded for unfinished, non-header items.
     */
    public boolean isHasUploading() {
        boolean isHasUploading = false;
        for (TransListItemInfo itemInfo : mListData) {
            if (!itemInfo.isHeader() && !itemInfo.isTransferFinish()) {
                isHasUploading = true;
                break;
            }
        }
        return isHasUploading;
    }

    /**
     * Precondition: position must be a valid index; the guard only skips null or empty lists.
     */
    public void removeItem(final int position) {
        if (mListData != null && mListData.size() > 0) {
            mListData.remove(position);
        }
    }


    /**
     * 设置点击事件
     */
    public void setBtnClickListener(final UploadTask task, final TransferTaskViewHolder viewHolder) {
        // Opens the file only once its status is FINISH; taps on rows still uploading do nothing.
        if (viewHolder.contentLayout != null) {
            viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (!DoubleClickUtil.isFastClick(TIME_ONCLICK_DELAY) && task.progress.status == Progress.FINISH) {
                        //打开已上传成功的文件
                        UploadUtil.getInstance().onFileClick(mContext,task.progress);
                        Logger.i("TAG", "点击了要打开的文件");
                    }
                }
            });
        }
        if (viewHolder.pauseOrstartAllTasksTv != null) { //全部暂停或全部开始
            // Acts on ACTION_DOWN and returns false so the touch keeps propagating. The flag is
            // flipped before the call, so the listener receives the new state: true asks to pause
            // everything, false asks to resume.
            viewHolder.pauseOrstartAllTasksTv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        Logger.i("TAG", "点击全部暂停/全部开始");
                        if (!DoubleClickUtil.isFastClick(TIME_ONCLICK_DELAY)) {
                            isPausedAll = !isPausedAll;//全部状态改变
                            mTransferOprateListener.onPauseOrstartAll(isPausedAll);
                        }
                    }

                    return false;
                }
            });
        }
        if (viewHolder.statusCiv != null) {//开始、暂停图标
            viewHolder.statusCiv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        //点击图标
                        Logger.i("TAG", "点击了 图标");
                        // Both branches forward the task to onRestartOrPause. Only the non-error
                        // branch then recomputes isPausedAll and redraws, so the header text
                        // follows the new statuses. For ERROR the call acts as a retry.
                        if (!DoubleClickUtil.isFastClick(TIME_ONCLICK_DELAY)) {
                            int status = task.progress.status;
                            if (status == Progress.ERROR) {//点击重试
                                mTransferOprateListener.onRestartOrPause(task);

                            } else {
                                mTransferOprateListener.onRestartOrPause(task);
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


    /**
     * One holder class serves all four layouts; any view id a layout lacks is found as null, which
     * is why the update methods check their views before use.
     */
    public class TransferTaskViewHolder {
        //无标题头部
        TextView taskTitleTv, taskCountTv, pauseOrstartAllTasksTv;
        //列表主要内容部分
        RelativeLayout contentLayout;
        ImageView iconIv;
        TextView fileNameTv, transFinishSizeTv, transDateTv, transStatusTv, percentTv;
        CloudSdkCircleImageView statusCiv;
        ImageView logoIv;
        ProgressBar progressBar;

        //侧滑item
        SwipeMenuLayout swipeLayout;
        Button swipeDeleteBtn;


        public TransferTaskViewHolder(View convertView) {
            contentLayout = (RelativeLayout) convertView.findViewById(R.id.layout_content);
            swipeLayout = (SwipeMenuLayout) convertView.findViewById(R.id.swipe_layout);
            //侧滑菜单
            swipeDeleteBtn = (Button) convertView.findViewById(R.id.btn_del_swipe);
            //================无标题后 头部===============
            taskTitleTv = (TextView) convertView.findViewById(R.id.tv_task_group_title);//进行中或已完成
            taskCountTv = (TextView) convertView.findViewById(R.id.tv_task_count);//进行中或已完成数量
            pauseOrstartAllTasksTv = (TextView) convertView.findViewById(R.id.tv_tasks_pause_or_start);//全部暂停或全部开始

            //===============列表主要内容部分===========
            //进行中item
            iconIv = (ImageView) convertView.findViewById(R.id.iv_file_type);
            fileNameTv = (TextView) convertView.findViewById(R.id.tv_file_name);
            transDateTv = (TextView) convertView.findViewById(R.id.tv_transfer_date);
            transStatusTv = (TextView) convertView.findViewById(R.id.tv_transfer_status);//已上传[0/S]
            percentTv = (TextView) convertView.findViewById(R.id.tv_transfer_percent);// [0K/0K]
            logoIv = (ImageView) convertView.findViewById(R.id.iv_logo);// 各种Logo
            statusCiv = (CloudSdkCircleImageView) convertView.findViewById(R.id.civ_status);//动态效果按钮
            transFinishSizeTv = (TextView) convertView.findViewById(R.id.tv_transfer_finish_size);//已完成item
            progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);

        }


        /**
         * The context is cast to TransManagerActivity, so the adapter must be created with that
         * activity. The thumbnail is bound only while its current fragment is added.
         */
        private void updateThumb(Progress baseBean) {
            //更新缩略图和来源图标
            if (iconIv != null) {
                if (((TransManagerActivity) mContext).getCurrFragment().isAdded()) {
                    FileToolUtil.bindFileThumb(mContext, iconIv, baseBean.fileName, baseBean.filePath);
                }
            }
            if (logoIv != null) {
                logoIv.setImageResource(getUploadLogo(baseBean));
            }
        }


        /**
         * uploadType 2 maps to the home icon, 3 to the group icon, and any other value to the
         * default icon.
         */
        private int getUploadLogo(Progress progress) {
            int res = R.mipmap.ic_trans_msc;
            if (progress.uploadType == 2) {
                res = R.mipmap.ic_trans_home;
            } else if (progress.uploadType == 3) {
                res = R.mipmap.ic_trans_group;
            }
            return res;
        }

        private void updateFileName(Progress baseBean) {
            //更新文件名
            if (fileNameTv != null) {
                fileNameTv.setText(baseBean.fileName);
            }
        }

        /**
         * The final visibility of the size text and logo comes from totalSize, whatever isShow
         * says. Above zero shows "current/total", for example currentSize and totalSize formatted
         * by FormetFileSize2 and joined by "/"; zero or below hides both.
         */
        private void updateTransCurrentSize(boolean isShow, Progress progress) {
            String uploadedStr = FileSizeUtil.FormetFileSize2(progress.currentSize);
            String uploadSizeStr = FileSizeUtil.FormetFileSize2(progress.totalSize);
            if (percentTv != null) {
                //更新上传百分比[xxK/xxK] 或者下载百分比
                percentTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
                if (progress.totalSize > 0) {//说明up环节已经开始
                    percentTv.setVisibility(View.VISIBLE);
                    logoIv.setVisibility(View.VISIBLE);
                    percentTv.setText(uploadedStr + "/" + uploadSizeStr);

                } else {
                    logoIv.setVisibility(View.GONE);
                    percentTv.setVisibility(View.GONE);
                }
            }

        }

        /**
         * A null or empty string clears the text. The color is applied only for a resource id
         * above zero; otherwise the recycled row keeps its previous color.
         */
        private void updateTransStatus(boolean isShow, String statusStr, int color) {
            if (transStatusTv != null) {
                transStatusTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
                if (!StringUtil.isEmpty(statusStr)) {//有错误码展示错误码
                    transStatusTv.setText(statusStr);
                } else {
                    transStatusTv.setText("");
                }
                if (color > 0) {
                    transStatusTv.setTextColor(mContext.getResources().getColor(color));
                }
            }
        }

        /**
         * A resource id of zero or below leaves the current drawable in place and changes only
         * visibility.
         */
        private void updateTransStatusCiv(boolean isShow, int res) {
            if (statusCiv != null) {
                //更新开始、暂停图标文件
                statusCiv.setVisibility(isShow ? View.VISIBLE : View.GONE);
                if (res > 0) {
                    statusCiv.setImageDrawable(mContext.getResources().getDrawable(res));
                }
            }
        }


        /**
         * The fraction is scaled by 100 and truncated, so 0.375 gives 37.
         */
        private void updateTransProgressBar(float progress) {
            //更新进度条
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress((int) (progress * 100.0));

            }
        }


        /**
         * 刷新列表头部
         */
        public void refreshHeader(TransListItemInfo itemInfo) {
            //刷新头部
            if (taskTitleTv != null) {
                // The title is chosen by isTransferFinish, so the same header layout can serve
                // either group.
                if (!itemInfo.isTransferFinish()) {
                    taskTitleTv.setText("进行中");
                } else {
                    taskTitleTv.setText("已完成");
                }
            }
            if (taskCountTv != null) {
                // Shows the header item's count in parentheses, for example "(3)".
                taskCountTv.setText("(" + itemInfo.getCount() + ")");
            }
            if (pauseOrstartAllTasksTv != null) {
                //根据是否全部暂停设置按钮文字
                checkPausedAll();
                String btnText = isPausedAll ? "全部继续" : "全部暂停";
                pauseOrstartAllTasksTv.setText(btnText);
            }

        }


        /**
         * FINISH rows only set size and date. Every other handled status sets status text,
         * start/pause icon, size and progress bar. A status not listed leaves the recycled views
         * as they were.
         */
        public void refreshUI(Progress progress) {
            //更新图标或者缩略图
            updateThumb(progress);
            //更新文件名
            updateFileName(progress);
            //上传状态
            int status = progress.status;
            switch (status) {
                case Progress.NONE: {//初始状态
                    //更新百分比
                    if (progress.netWorkException == 1) {  //网络异常
                        updateTransStatus(true, "0K/S", R.color.trans_processbar_running_color);
                    } else {
                        updateTransStatus(true, "等待中", R.color.trans_pause_text_color);
                    }
                    updateTransCurrentSize(true, progress);
                    updateTransStatusCiv(true, R.mipmap.ic_trans_being);
                    updateTransProgressBar(progress.fraction);
                    break;
                }
                case Progress.ERROR: {//上传失败
                    updateTransCurrentSize(false, progress);
                    //展示进度
                    updateTransProgressBar(progress.fraction);
                    //展示 重试icon
                    updateTransStatusCiv(true, R.mipmap.ic_trans_retry);
                    //展示错误码和显示 --> 上传失败(status)
                    if (!StringUtil.isEmpty(progress.resultCode)) {
                        // A non-empty resultCode is turned into a message by ErrorCodeConfig;
                        // otherwise a generic failure text is shown. Both use the fail color.
                        ErrorCodeConfig config = new ErrorCodeConfig();
                        String msg = config.getExceptionMsg(progress.resultCode);
                        updateTransStatus(true, msg, R.color.trans_fail_text_color);
                    } else {
                        updateTransStatus(true, "上传失败", R.color.trans_fail_text_color);
                    }
                    break;
                }
                case Progress.FINISH: {//已完成
                    /**
                     * 已完成的列表
                     */
                    //设置已上传大小
                    if (transFinishSizeTv != null) {
                        // Finished rows show the total size, not currentSize, and the date
                        // formatted from progress.date.
                        transFinishSizeTv.setText(FileSizeUtil.FormetFileSize2(progress.totalSize));
                    }
                    //设置本地时间戳
                    if (transDateTv != null)
                        transDateTv.setText(DateUtil.formatDate2(progress.date));

                    break;
                }
                case Progress.LOADING: {//上传中
                    updateTransCurrentSize(true, progress);
                    //展示发送速度
                    updateTransStatus(true, FileSizeUtil.FormetFileSize2(progress.speed) + "/S", R.color.trans_processbar_running_color);
                    updateTransProgressBar(progress.fraction);
                    //展示 暂停icon
                    updateTransStatusCiv(true, R.mipmap.ic_trans_being);

                    break;
                }
                case Progress.WAITING: {//等待中//加入队列
                    //设置百分比展示
                    updateTransCurrentSize(true, progress);
                    updateTransStatus(true, "等待中", R.color.trans_pause_text_color);
                    //展示 暂停icon
                    updateTransStatusCiv(true, R.mipmap.ic_trans_being);
                    updateTransProgressBar(progress.fraction);
                    break;
                }
                case Progress.PAUSE: {//已暂停
                    updateTransCurrentSize(true, progress);
                    updateTransStatus(true, "已暂停", R.color.trans_pause_text_color);
                    //展示 暂停icon
                    updateTransStatusCiv(true, R.mipmap.ic_trans_suspend);
                    updateTransProgressBar(progress.fraction);
                    break;
                }

            }

        }

    }

    /**
     * 任务监听
     */
    private class TransferUploadListener extends UploadListener {

        /**
         * The tag goes to UploadListener; getView passes the task's progress tag.
         */
        public TransferUploadListener(Object tag) {
            super(tag);
        }

        @Override
        public void onStart(Progress progress) {
        }

        @Override
        public void onProgress(Progress progress) {
            // Every progress callback redraws the whole list, which rebinds all visible rows from
            // their Progress objects.
            notifyDataSetChanged();
        }

        @Override
        public void onError(Progress progress) {

        }

        @Override
        public void onFinish(Object t, Progress progress) {
            // On finish the list is rebuilt through UploadUtil.resetUploadTransListDatas before
            // the redraw.
            updateData();
        }

        @Override
        public void onRemove(Progress progress) {

        }
    }

    /**
     * 设置暂停按钮的text
     */
    public void setPausedAllBtnText(boolean b) {
        // Writes to the holder of the last bound row. The following notifyDataSetChanged rebinds
        // the headers, where refreshHeader sets the text again from checkPausedAll. b does not
        // change isPausedAll.
        if (viewHolder.pauseOrstartAllTasksTv != null) {
            String text = b ? "全部继续" : "全部暂停";
            viewHolder.pauseOrstartAllTasksTv.setText(text);
            notifyDataSetChanged();
        }
    }


    /**
     * Callbacks for user actions on rows; isNotify and isDelFile are passed as chosen by the swipe
     * delete handler.
     */
    public interface TransferOprateListener {

        void onRestartOrPause(UploadTask task);

        //清除当前进行中的传输任务
        void onClearCurrentTransfering(UploadTask uploadTask, boolean isNotify, boolean isDelFile);

        //清除当前已完成的传输任务
        void onClearCurrentFinished(UploadTask uploadTask, boolean isNotify, boolean isDelFile);

        void onPauseOrstartAll(boolean isPauseAll);

    }

    /**
     * Must be set before the swipe delete, pause-all or status icon handlers run, since they call
     * this listener directly.
     */
    public void setTransferOprateListener(TransferOprateListener transferOprateListener) {
        this.mTransferOprateListener = transferOprateListener;
    }


}
