/*
 * Binds four row types to a RecyclerView: a header row and item rows for downloads in progress,
 * then a header row and item rows for finished downloads. The constructor subscribes to
 * DownloadManagerViewModel flags. These only update cached fields and restyle the header buttons,
 * which are captured when their header row is bound. A separate progress stream refreshes rows
 * already on screen by matching each row's content-id tag in boundHolders. Delete actions open
 * confirmation dialogs that end in viewModel.updateDownload, and the download buttons call
 * viewModel.addItem. Every observer uses the activity as lifecycle owner, so updates stop when it
 * is destroyed.
 */
package com.cmic.cmlife.ui.downloadmanager;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.cmic.cmlife.common.util.CommonDialogs;
import com.cmic.cmlife.common.util.download.FileSizeFormat;
import com.cmic.cmlife.common.util.imageutil.GlideImageUtil;
import com.cmic.cmlife.common.widget.EllipsizeTextView;
import com.cmic.cmlife.common.widget.ThrottledClickListener;
import com.cmic.cmlife.common.widget.downloadbutton.ManagerDownloadButton;
import com.cmic.cmlife.common.widget.downloadbutton.ProgressDownloadButton;
import com.cmic.cmlife.model.downloadmanager.AppListItem;
import com.cmic.cmlife.model.downloadmanager.DownloadedAppListData;
import com.cmic.cmlife.model.downloadmanager.DownloadingAppListData;
import com.cmic.cmlife.ui.download.DownloadButtonBinder;
import com.cmic.cmlife.viewmodel.DownloadManagerViewModel;
import com.cmic.common.tool.data.android.NetworkUtil;
import com.cmic.common.tool.data.android.PackageUtil;
import com.cmic.common.tool.data.android.StringUtil;
import com.cmic.filedownloader.been.Item;
import com.cylalix.wicity.china.R;

import java.util.HashSet;
import java.util.List;

public class DownloadManagerAdapter extends BaseQuickAdapter<AppListItem, BaseViewHolder> {
    /**
     * Used as the LiveData lifecycle owner, as the source of colour resources, and as the context
     * for DownloadButtonBinder.
     */
    private DownloadManagerActivity activity;
    /**
     * The three header buttons stay null until their header row is bound, so every update method
     * checks for null first.
     */
    private TextView startAllButton;
    private TextView pauseAllButton;
    private TextView installAllButton;

    private DownloadManagerViewModel viewModel;
    /**
     * Cached from getSelectAllState; an emission that arrives before the header exists is kept
     * here and applied when the header is bound.
     */
    private boolean startAllEnabled;
    /**
     * Cached from getDeleteEnabledState, and read by the pause-all button.
     */
    private boolean pauseAllEnabled;
    /**
     * Cached from getEditModeState; the install-all button is enabled only while this is false.
     */
    private boolean editMode;

    /**
     * Set from getPausedState. While it or isWaiting is true, both downloading header buttons are
     * disabled.
     */
    private boolean isProcessing;
    /**
     * Set from getCompletedState, with the same effect on the header buttons as isProcessing.
     */
    private boolean isWaiting;

    /**
     * This is shared by every downloaded row. Opening a dialog resets it to the checkbox's
     * initial checked state.
     */
    private boolean deleteFilesOnRemove = true;

    /**
     * Collects every holder passed to bindDownloadingItem. As a set, a recycled holder that is
     * bound again is stored only once, and its tag tells which item it currently shows.
     */
    private HashSet<BaseViewHolder> boundHolders = new HashSet<>();

    /**
     * The ViewModel must already exist, because all subscriptions are registered here. Emitted
     * Boolean values are unboxed into primitive fields, so a null value would throw.
     */
    public DownloadManagerAdapter(DownloadManagerActivity activity, List<AppListItem> data, DownloadManagerViewModel viewModel) {
        super(data);
        this.activity = activity;
        this.viewModel = viewModel;
        this.viewModel.getSelectAllState().observe(this.activity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                onValueChanged(aBoolean);
            }

            public void onValueChanged(Boolean aBoolean) {
                startAllEnabled = aBoolean;
                updateStartAllButton(startAllEnabled);
            }
        });
        this.viewModel.getDeleteEnabledState().observe(this.activity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                onValueChanged(aBoolean);
            }

            public void onValueChanged(Boolean aBoolean) {
                pauseAllEnabled = aBoolean;
                updatePauseAllButton(pauseAllEnabled);
            }
        });
        this.viewModel.getEditModeState().observe(this.activity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean edit) {
                onValueChanged(edit);
            }

            public void onValueChanged(Boolean edit) {
                editMode = edit;
                updateInstallAllButton(editMode);
            }
        });
        // selectAll is called after the first three subscriptions are registered, so those
        // observers can see any value it posts.
        this.viewModel.selectAll();
        this.viewModel.getPausedState().observe(this.activity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean processing) {
                onValueChanged(processing);
            }

            public void onValueChanged(Boolean processing) {
                isProcessing = processing;
                updateStartAllButton(startAllEnabled);
                updatePauseAllButton(pauseAllEnabled);
            }
        });
        this.viewModel.getCompletedState().observe(this.activity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean waiting) {
                onValueChanged(waiting);
            }

            public void onValueChanged(Boolean waiting) {
                isWaiting = waiting;
                updateStartAllButton(startAllEnabled);
                updatePauseAllButton(pauseAllEnabled);
            }
        });
        this.viewModel.getDownloadingAppData().observe(this.activity, new Observer<DownloadingAppListData>() {
            @Override
            public void onChanged(DownloadingAppListData downloading) {
                onDownloadingChanged(downloading);
            }

            // Null data, a missing item or an empty content id is ignored, so rows without an id
            // never receive live updates.
            public void onDownloadingChanged(DownloadingAppListData downloading) {
                if (downloading == null) {
                    return;
                }

                final Item item = downloading.getItem();
                if (item == null) {
                    return;
                }

                if(TextUtils.isEmpty(item.contentId)) return;

                // Every holder whose tag equals the content id is refreshed. Rows that
                // are not bound here get their data on the next convert.
                for (BaseViewHolder holder : boundHolders) {
                    if (holder != null && holder.itemView != null && holder.itemView.getTag() != null) {
                        if (item.contentId.equals(holder.itemView.getTag())) {
                            bindDownloadingInfo(holder, downloading);
                        }
                    }
                }
            }
        });

        // The row's own getItemType value decides its layout; the types are numbered 1 to 4 in the
        // registration below.
        MultiTypeDelegate<AppListItem> delegate = new MultiTypeDelegate<AppListItem>() {
            @Override
            protected int getItemType(AppListItem appListItem) {
                return appListItem.getItemType();
            }
        };
        setMultiTypeDelegate(delegate);

        // The order is header then rows for downloads in progress (1 and 2), then header then rows
        // for finished downloads (3 and 4).
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.item_downloading_app_subtitle)
                .registerItemType(2, R.layout.item_downloading_app_list)
                .registerItemType(3, R.layout.item_downloaded_app_subtitle)
                .registerItemType(4, R.layout.item_downloaded_app_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, AppListItem item) {
        // Any view type outside 1 to 4 leaves the holder as it was.
        switch (holder.getItemViewType()) {
            case 1:
                bindDownloadingSubtitle(holder);
                break;
            case 2:
                bindDownloadingItem(holder, item);
                break;
            case 3:
                bindDownloadedSubtitle(holder);
                break;
            case 4:
                bindDownloadedItem(holder, item);
                break;
            default:
                break;
        }
    }

    /**
     * Captures the header buttons so that later flag changes can restyle them.
     */
    private void bindDownloadingSubtitle(BaseViewHolder holder) {
        startAllButton = holder.getView(R.id.tv_start_all);
        pauseAllButton = holder.getView(R.id.tv_pause_all);
        if (startAllButton != null) {
            updateStartAllButton(startAllEnabled);
            startAllButton.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    // The click reapplies the current style and then acts only if the cached flag
                    // allows it, independent of the view's enabled state.
                    updateStartAllButton(startAllEnabled);
                    if (startAllEnabled) {
                        viewModel.deleteSelected();
                    }
                }
            });
        }
        if (pauseAllButton != null) {
            updatePauseAllButton(pauseAllEnabled);
            pauseAllButton.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    updatePauseAllButton(pauseAllEnabled);
                    if (pauseAllEnabled) {
                        // The pause-all button calls toggleEditMode, not a pause method; the names
                        // are used as the ViewModel defines them.
                        viewModel.toggleEditMode();
                    }
                }
            });
        }
    }

    /**
     * If the item, its downloading data or its SDK item is missing, nothing is rebound and the
     * recycled row keeps its old views and tag.
     */
    private void bindDownloadingItem(BaseViewHolder holder, AppListItem item) {
        if (holder == null || item == null) {
            return;
        }

        final DownloadingAppListData downloading = item.getDownloadingData();
        if (downloading == null) {
            return;
        }

        final Item sdkItem = downloading.getItem();
        if (sdkItem == null) {
            return;
        }

        bindDownloadingInfo(holder, downloading);

        ManagerDownloadButton downloadButton = holder.getView(R.id.btn_download);
        // The same download state is bound to two buttons: a ManagerDownloadButton that reacts to
        // clicks and a ProgressDownloadButton that only displays.
        DownloadButtonBinder.bind(viewModel.getDownloads(), activity, downloadButton, sdkItem, false);
        downloadButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                viewModel.addItem(sdkItem);
            }
        });

        ProgressDownloadButton progressButton = holder.getView(R.id.btn_progress);
        DownloadButtonBinder.bind(viewModel.getDownloads(), activity, progressButton, sdkItem, false);

        // The content id tag lets progress updates find the row that shows this item.
        holder.itemView.setTag(sdkItem.contentId);
        boundHolders.add(holder);
    }

    /**
     * Called both from convert and from the progress observer, so it rewrites every view it owns
     * on each call, including the delete listener and the values that listener captures.
     */
    private void bindDownloadingInfo(BaseViewHolder holder, DownloadingAppListData downloading) {
        final Item sdkItem = downloading.getItem();
        if (sdkItem == null) {
            return;
        }

        final String url = downloading.getUrl();

        String appName = sdkItem.name != null ? sdkItem.name : "";
        holder.setText(R.id.tv_title, appName);

        EllipsizeTextView appNameTextView = holder.getView(R.id.tv_title);
        appNameTextView.setMarqueeRepeatLimit(0);

        // Only the downloaded amount sits inside the font tag, so the text reads as a green
        // downloaded size, a slash, then the uncoloured total size.
        String speed = "<font color='#4FB404'>" + FileSizeFormat.formatBytes(downloading.getDownloadSize()) + "</font>";
        holder.setText(R.id.tv_app_size, StringUtil.fromHtml(speed + "/" + FileSizeFormat.formatBytes(downloading.getAppSize())));

        // Status 1 shows the speed and a network icon; 3, 4 and 5 show a fixed string and hide the
        // icon; 6 replaces the size line with red error text; any other value clears the status.
        switch (downloading.getDownloadStatus()) {
            case 1:
                holder.setText(R.id.tv_app_status, FileSizeFormat.formatSpeed(downloading.getDownloadSpeed()));
                ImageView wifiIcon = holder.getView(R.id.iv_network_status);
                if (wifiIcon != null) {
                    wifiIcon.setVisibility(View.VISIBLE);
                    // The icon reflects the current connection when the row is bound, not the
                    // connection used when the download started.
                    if (NetworkUtil.isWifi(mContext)) {
                        wifiIcon.setImageResource(R.drawable.download_wifi);
                    } else {
                        wifiIcon.setImageResource(R.drawable.download_mobile);
                    }
                }
                break;
            case 4:
                holder.setText(R.id.tv_app_status, mContext.getResources().getString(R.string.download_wait));
                ImageView waitingIcon = holder.getView(R.id.iv_network_status);
                if (waitingIcon != null) {
                    waitingIcon.setVisibility(View.GONE);
                }
                break;
            case 3:
                holder.setText(R.id.tv_app_status, mContext.getResources().getString(R.string.download_manager_pause));
                ImageView pauseIcon = holder.getView(R.id.iv_network_status);
                if (pauseIcon != null) {
                    pauseIcon.setVisibility(View.GONE);
                }
                break;
            case 5:
                holder.setText(R.id.tv_app_status, mContext.getResources().getString(R.string.download_manager_wait_for_wifi));
                ImageView wifiIcon1 = holder.getView(R.id.iv_network_status);
                if (wifiIcon1 != null) {
                    wifiIcon1.setVisibility(View.GONE);
                }
                break;
            case 6:
                // Here the size text set above is overwritten, so a failed row shows no byte
                // counts.
                holder.setText(R.id.tv_app_size, StringUtil.fromHtml("<font color='#F96057'>" + mContext.getResources().getString(R.string.download_manager_download_error) + "</font>"));
                holder.setText(R.id.tv_app_status, "");
                ImageView errorIcon = holder.getView(R.id.iv_network_status);
                if (errorIcon != null) {
                    errorIcon.setVisibility(View.GONE);
                }
                break;
            default:
                holder.setText(R.id.tv_app_status, "");
                ImageView defaultIcon = holder.getView(R.id.iv_network_status);
                if (defaultIcon != null) {
                    defaultIcon.setVisibility(View.GONE);
                }
                break;
        }

        ImageView iconImageView = holder.getView(R.id.iv_app_icon);
        GlideImageUtil.display(mContext, sdkItem.iconUrl, iconImageView, null);

        View decoration = holder.getView(R.id.view_decoration);
        if (downloading.getDecoration()) {
            decoration.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the divider's space, so the row height does not change with the
            // decoration flag.
            decoration.setVisibility(View.INVISIBLE);
        }

        RelativeLayout deleteLayout = holder.getView(R.id.rl_delete);
        if (deleteLayout != null) {
            deleteLayout.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    CommonDialogs.showTwoButtonDialog(mContext, "删除", "请确认是否要删除" + appName + "的下载任务及下载文件。",
                            null, new CommonDialogs.OnDialogClickListener() {
                                @Override
                                public void onClick(Dialog dialog) {
                                    CommonDialogs.dismissDialogIfSafe(mContext, dialog);
                                }
                            }, new CommonDialogs.OnDialogClickListener() {
                                @Override
                                public void onClick(Dialog dialog) {
                                    // In-progress deletes always pass true, unlike finished rows,
                                    // where the dialog's checkbox decides.
                                    viewModel.updateDownload(url, sdkItem, true);
                                    CommonDialogs.dismissDialogIfSafe(mContext, dialog);
                                }
                            });
                }
            });
        }
    }

    /**
     * Captures the install-all button and styles it from the cached editMode.
     */
    private void bindDownloadedSubtitle(BaseViewHolder holder) {
        installAllButton = holder.getView(R.id.tv_install_all);
        if (installAllButton != null) {
            updateInstallAllButton(editMode);
            installAllButton.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    // Passing true disables the button right away, before the ViewModel posts a
                    // new edit mode.
                    updateInstallAllButton(true);
                    viewModel.deselectAll();
                    viewModel.resumeAll();
                }
            });
        }
    }

    /**
     * Missing data returns early, like bindDownloadingItem. These rows are not tagged or added to
     * boundHolders, so they get no progress updates.
     */
    private void bindDownloadedItem(BaseViewHolder holder, AppListItem item) {
        if (holder == null || item == null) {
            return;
        }

        final DownloadedAppListData downloaded = item.getDownloadedData();
        if (downloaded == null) {
            return;
        }

        final Item sdkItem = downloaded.getItem();
        if (sdkItem == null) {
            return;
        }

        final String url = downloaded.getUrl();

        // The title is found in steps. If iconUrl is set, the remote icon is used and appName
        // stays null, so the title becomes sdkItem.name. Otherwise the icon and label are read
        // from the downloaded file. For example, with no iconUrl and a file label "Foo", the title
        // is "Foo"; with an empty label, the title falls back to sdkItem.name or "".
        String appName = null;
        ImageView iconImageView = holder.getView(R.id.iv_app_icon);
        if (sdkItem.iconUrl != null) {
            GlideImageUtil.display(mContext, sdkItem.iconUrl, iconImageView, null);
        } else {
            Drawable icon = PackageUtil.getAppIcon(downloaded.getFullPathFileName());
            if (icon != null) {
                iconImageView.setImageDrawable(icon);
            } else {
                // Calling display with a null URL leaves the placeholder or error image to
                // GlideImageUtil.
                GlideImageUtil.display(mContext, null, iconImageView, null);
            }
            appName = PackageUtil.getAppLabel(downloaded.getFullPathFileName());
        }
        if (TextUtils.isEmpty(appName)) {
            appName = sdkItem.name != null ? sdkItem.name : "";
        }
        holder.setText(R.id.tv_title, appName);

        EllipsizeTextView appNameTextView = holder.getView(R.id.tv_title);
        appNameTextView.setMarqueeRepeatLimit(0);

        View decoration = holder.getView(R.id.view_decoration);
        if (downloaded.getDecoration()) {
            decoration.setVisibility(View.VISIBLE);
        } else {
            decoration.setVisibility(View.INVISIBLE);
        }

        // A final copy is needed because appName is reassigned above, and the anonymous listener
        // can capture only an effectively final local.
        final String finalAppName = appName;
        RelativeLayout deleteLayout = holder.getView(R.id.rl_delete);
        // Unlike the in-progress row, this lookup is not null-checked, so the layout must contain
        // rl_delete.
        deleteLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // Reset before each dialog so that it matches the checkbox, which opens checked
                // (the true argument below).
                deleteFilesOnRemove = true;
                CommonDialogs.showCheckDialog(mContext, "删除", "请确定是否要删除" + finalAppName + "的下载任务。",
                        null, "取消", "确定", new CommonDialogs.OnDialogClickListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                CommonDialogs.dismissDialogIfSafe(mContext, dialog);
                            }
                        }, new CommonDialogs.OnDialogClickListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                // The flag is read when the user confirms, so it reflects the last
                                // checkbox change in this dialog.
                                viewModel.updateDownload(url, sdkItem, deleteFilesOnRemove);
                                CommonDialogs.dismissDialogIfSafe(mContext, dialog);
                            }
                        }, "同时删除文件", true, new CommonDialogs.OnCheckListener() {
                            @Override
                            public void onClick(CheckBox checkBox) {
                                deleteFilesOnRemove = checkBox.isChecked();
                            }
                        }, null);
            }
        });

        ManagerDownloadButton downloadButton = holder.getView(R.id.btn_download);
        DownloadButtonBinder.bind(viewModel.getDownloads(), activity, downloadButton, sdkItem, false);
        downloadButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                viewModel.addItem(sdkItem);
            }
        });
    }

    /**
     * Enabled only when no pause or completion processing is running and the select-all flag is
     * true. For example, state true with isWaiting true gives a disabled, grey button.
     */
    private void updateStartAllButton(boolean state) {
        if (startAllButton != null) {
            if (!isProcessing && !isWaiting && state) {
                startAllButton.setEnabled(true);
                startAllButton.setTextColor(activity.getResources().getColor(R.color.download_manager_start_all_btn_enable));
            } else {
                startAllButton.setEnabled(false);
                startAllButton.setTextColor(activity.getResources().getColor(R.color.download_manager_start_all_btn_disable));
            }
        }
    }

    /**
     * The rule is the same as for the start-all button, but it uses the delete-enabled flag passed
     * in as state.
     */
    private void updatePauseAllButton(boolean state) {
        if (pauseAllButton != null) {
            if (!isWaiting && !isProcessing && state) {
                pauseAllButton.setEnabled(true);
                pauseAllButton.setTextColor(activity.getResources().getColor(R.color.download_manager_start_all_btn_enable));
            } else {
                pauseAllButton.setEnabled(false);
                pauseAllButton.setTextColor(activity.getResources().getColor(R.color.download_manager_start_all_btn_disable));
            }
        }
    }

    /**
     * The logic is inverted compared with the other two buttons: state true, meaning edit mode,
     * disables it.
     */
    private void updateInstallAllButton(boolean state) {
        if (installAllButton != null) {
            if (!state) {
                installAllButton.setEnabled(true);
                installAllButton.setTextColor(activity.getResources().getColor(R.color.download_manager_start_all_btn_enable));
            } else {
                installAllButton.setEnabled(false);
                installAllButton.setTextColor(activity.getResources().getColor(R.color.download_manager_start_all_btn_disable));
            }
        }
    }
}
