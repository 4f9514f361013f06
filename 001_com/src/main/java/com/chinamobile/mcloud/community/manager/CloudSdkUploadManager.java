/*
 * Starts single-file uploads to the invoice folder and relays their progress to a caller's
 * FileTransferUploadCallback. Callers reach it through the getInstance singleton.
 * startInvoiceMcsUpload checks login, storage permissions, call frequency, path and file size
 * before asking UploadEvent for a task. startInvoiceSwipeVerificationMcsUpload checks login and
 * permissions, then waits for a CaptchaDialog success before checking the path and starting the
 * same kind of task. In both methods an UploadListener registered on the task turns the task's
 * events into callback calls, and every refusal or failure is reported through onError with a
 * numeric code and a localized message.
 */
package com.chinamobile.mcloud.community.manager;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.chinamobile.mcloud.community.R;
import com.chinamobile.mcloud.community.captcha.CaptchaDialog;
import com.chinamobile.mcloud.sdk.base.data.localfile.FileBean;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkApplication;
import com.chinamobile.mcloud.sdk.base.record.CloudSdkRecordUtil;
import com.chinamobile.mcloud.sdk.base.util.FileSizeUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.event.CloseUploadWindowEvent;
import com.chinamobile.mcloud.sdk.trans.okgo.model.Progress;
import com.chinamobile.mcloud.sdk.trans.upload.UploadEvent;
import com.chinamobile.mcloud.sdk.trans.upload.UploadTask;
import com.chinamobile.mcloud.sdk.trans.upload.listener.UploadListener;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CloudSdkUploadManager {

    private final String TAG = getClass().getSimpleName();

    private static CloudSdkUploadManager    instance;
    /**
     * SystemClock.uptimeMillis() value of the last upload that startInvoiceMcsUpload accepted. It
     * lives on the singleton, so the ten-second window is shared by all callers of that method.
     */
    private long                            lastOnExecutionTime = 0;

    private CloudSdkUploadManager() {}

    /**
     * Synchronized lazy creation, so concurrent first calls still end up with one shared instance
     * and one shared lastOnExecutionTime.
     */
    public static synchronized CloudSdkUploadManager getInstance() {
        if (instance == null) {
            instance = new CloudSdkUploadManager();
        }
        return instance;
    }

    /**
     * Error codes passed to onError here: 200000000 upload failed, 200000001 not initialized or
     * not logged in, 200000002 empty path, 200000003 storage permission missing, 200000004 too
     * frequent, 200000005 file too large.
     */
    public interface FileTransferUploadCallback{

        /**
         * 开始
         */
        void onStart();

        /**
         * 进度变化
         *
         * @param progress
         */
        void onProgress(Progress progress);

        /**
         * 结束
         */
        void onFinish();

        /**
         * 错误
         *
         */
        void onError(int result, String message);
    }


    /**
     * 描述：展示dialog
     *
     * @param context
     * @param dialog
     * @return void
     */
    public static void showDialog(Context context, Dialog dialog) {
        // The dialog is shown only for a valid Activity context; any other context silently skips
        // show().
        if (context != null && dialog != null && (context instanceof Activity)
                && SystemUtil.isValidContext(context)) {
            dialog.show();
        }
    }

    /**
     * 描述：上传文件到发票夹
     *
     * @param filePath 文件路径
     * @param callback   客户端回调
     * @return void
     */
    public void startInvoiceMcsUpload(String filePath, String recommendResCode, final FileTransferUploadCallback callback) {
        // Messages come from the SDK's global context, not from a caller context.
        Context context = CloudSdkApplication.getInstance().getGlobalContext();
        // Recorded before any check, so refused calls are counted too.
        CloudSdkRecordUtil.onRecordEvent(context, "SDK.Android.bill.click.upload"); // 发票夹上传
        // 检测登录状态
        if (!McsCloudSDK.getInstance().checkSdkInitializedAndLogin()) {
            if (callback != null) {
                callback.onError(200000001, context.getString(R.string.sdk_uninitialized_or_not_logged_in));
            }
            return;
        }

        // Both read and write permissions must be granted; if either is missing, the else branch
        // reports 200000003.
        int readStoragePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeStoragePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 检测文件读写权限
        if (readStoragePermission == PackageManager.PERMISSION_GRANTED && writeStoragePermission == PackageManager.PERMISSION_GRANTED) {
            // 结束过于频繁的操作
            long currentExecutionTime = SystemClock.uptimeMillis();
            // Boundary example: last accepted upload at 5000 ms, new call at 15000 ms gives 10000,
            // which is refused; a call at 15001 ms passes.
            if (currentExecutionTime - lastOnExecutionTime <= 10000L) {
                if (callback != null) {
                    callback.onError(200000004, context.getString(R.string.frequent_operation_please_try_again_later));
                }
                return;
            }

            if (TextUtils.isEmpty(filePath)) {
                if (callback != null) {
                    callback.onError(200000002, context.getString(R.string.upload_path_is_empty));
                }
                return;
            }
            // For a path with no file, java.io.File gives length 0 and lastModified 0, so such a
            // bean still passes the size check below.
            FileBean fileBean = new FileBean();
            File file = new File(filePath);
            fileBean.date = file.lastModified();
            fileBean.isSelected = true;
            fileBean.name = file.getName();
            fileBean.path = filePath;
            fileBean.size = file.length();

            // 文件大小上限 50
            double fileSize = FileSizeUtil.formatFileSize(fileBean.size, 3);
            // A formatted size strictly above 50 is refused; exactly 50.0 passes because compareTo
            // returns 0. For example, 50.001 gives a negative result and error 200000005.
            BigDecimal fileSizeBd = new BigDecimal(fileSize);
            BigDecimal oneFileSizeBd = new BigDecimal(50.0);
            if (oneFileSizeBd.compareTo(fileSizeBd) < 0){
                if (callback != null) {
                    callback.onError(200000005, context.getString(R.string.file_size_exceeded_unable_to_transfer));
                }
                return;
            }

            List<FileBean> list = new ArrayList<>();
            list.add(fileBean);
            // recommendResCode is passed on as the second argument of UploadEvent's invoice
            // upload.
            UploadTask uploadTask = UploadEvent.getInstance().startInvoiceMcsUpload(list,recommendResCode);
            // Posted before the null check, so the close event goes out even when no task was
            // created.
            EventBus.getDefault().post(new CloseUploadWindowEvent());
            // When there is no task, the method returns without calling the callback and without
            // updating lastOnExecutionTime.
            if (uploadTask == null) {
                return;
            }
            // The listener is keyed by the task's own progress tag.
            uploadTask.register(new UploadListener(uploadTask.progress.tag) {
                @Override
                public void onError(Progress progress) {
                    if (callback != null) {
                        callback.onError(200000000, context.getString(R.string.upload_failed));
                    }
                }

                @Override
                public void onFinish(Object t, Progress progress) {
                    Log.i(CloudSdkUploadManager.this.TAG, "startFileMcsUploadInvoice "+progress.resultCode);
                    // Only an empty resultCode counts as success. A finish with a non-empty code
                    // is reported as an upload failure.
                    if (TextUtils.isEmpty(progress.resultCode)) {
                        if (callback != null) {
                            callback.onFinish();
                            // The completion record is written only when a callback exists.
                            CloudSdkRecordUtil.onRecordEvent(context, "SDK.Android.bill.click.check.upload"); // 发票夹上传完成
                        }
                    } else if (callback != null) {
                        callback.onError(200000000, context.getString(R.string.upload_failed));
                    }
                }

                @Override
                public void onProgress(Progress progress) {
                    if (callback != null) {
                        callback.onProgress(progress);
                    }
                }

                @Override
                public void onStart(Progress progress) {
                    if (callback != null) {
                        callback.onStart();
                    }
                }

                // Removal of the task is not passed on to the callback.
                @Override
                public void onRemove(Progress progress) {
                }
            });
            // Set only after a listener is registered, so calls refused by earlier checks, or
            // those that got no task, never start the ten-second window.
            lastOnExecutionTime = currentExecutionTime;
        } else {
            if (callback != null) {
                callback.onError(200000003,context.getString(R.string.please_authorize_read_and_write_phone_storage_permissions));
            }
        }
    }

    /**
     * 滑动验证上传文件到发票夹
     *
     * @param mContext
     * @param filePath
     * @param catalogId
     * @param callback
     */
    public void startInvoiceSwipeVerificationMcsUpload(Context mContext, String filePath, String catalogId, FileTransferUploadCallback callback) {
        // Uses the caller's context for records and messages, so it must be able to resolve this
        // module's string resources.
        CloudSdkRecordUtil.onRecordEvent(mContext, "SDK.Android.bill.click.upload"); // 发票夹上传
        // 检测登录状态
        if (!McsCloudSDK.getInstance().checkSdkInitializedAndLogin()) {
            if (callback != null) {
                callback.onError(200000001, mContext.getString(R.string.sdk_uninitialized_or_not_logged_in));
            }
            return;
        }

        int readStoragePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeStoragePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 检测文件读写权限
        if (readStoragePermission == PackageManager.PERMISSION_GRANTED && writeStoragePermission == PackageManager.PERMISSION_GRANTED) {
            // Everything after verification runs inside onVerifyCaptchaSuccess, so no upload
            // starts until the captcha is passed.
            CaptchaDialog captchaDialog = new CaptchaDialog(mContext, new CaptchaDialog.CaptchaListener() {
                @Override
                public void onVerifyCaptchaSuccess() {
                    // The path is checked only after a successful captcha, so an empty path is
                    // reported after the user has completed verification.
                    if (TextUtils.isEmpty(filePath)) {
                        if (callback != null) {
                            callback.onError(200000002, mContext.getString(R.string.upload_path_is_empty));
                        }
                        return;
                    }
                    FileBean fileBean = new FileBean();
                    File file = new File(filePath);
                    fileBean.date = file.lastModified();
                    fileBean.isSelected = true;
                    fileBean.name = file.getName();
                    fileBean.path = filePath;
                    fileBean.size = file.length();

                    List<FileBean> list = new ArrayList<>();
                    list.add(fileBean);
                    // catalogId fills the argument that the other method fills with
                    // recommendResCode.
                    UploadTask uploadTask = UploadEvent.getInstance().startInvoiceMcsUpload(list,catalogId);
                    EventBus.getDefault().post(new CloseUploadWindowEvent());
                    if (uploadTask == null) {
                        return;
                    }
                    // Same event mapping as in startInvoiceMcsUpload: onError and a finish with a
                    // non-empty resultCode both give 200000000.
                    uploadTask.register(new UploadListener(uploadTask.progress.tag) {
                        @Override
                        public void onError(Progress progress) {
                            if (callback != null) {
                                callback.onError(200000000, mContext.getString(R.string.upload_failed));
                            }
                        }

                        @Override
                        public void onFinish(Object t, Progress progress) {
                            Log.i(CloudSdkUploadManager.this.TAG, "startFileMcsUploadInvoice "+progress.resultCode);
                            // An empty resultCode counts as success here as well.
                            if (TextUtils.isEmpty(progress.resultCode)) {
                                if (callback != null) {
                                    callback.onFinish();
                                    CloudSdkRecordUtil.onRecordEvent(mContext, "SDK.Android.bill.click.check.upload"); // 发票夹上传完成
                                }
                            } else if (callback != null) {
                                callback.onError(200000000, mContext.getString(R.string.upload_failed));
                            }
                        }

                        @Override
                        public void onProgress(Progress progress) {
                            if (callback != null) {
                                callback.onProgress(progress);
                            }
                        }

                        @Override
                        public void onStart(Progress progress) {
                            if (callback != null) {
                                callback.onStart();
                            }
                        }

                        // Removal of the task is not passed on to the callback.
                        @Override
                        public void onRemove(Progress progress) {

                        }
                    });
                }
            });
            // Shown first, then loaded; loadCaptcha runs even when showDialog skipped show() for a
            // non-Activity context.
            showDialog(mContext, captchaDialog);
            captchaDialog.loadCaptcha();
        } else {
            if (callback != null) {
                // Same code as the other method when either storage permission is missing; no
                // dialog is created.
                callback.onError(200000003, mContext.getString(R.string.please_authorize_read_and_write_phone_storage_permissions));
            }
        }
    }
}
