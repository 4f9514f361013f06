/*
 * Runs a camera preview on a SurfaceView, decodes codes from it, and shows the result or follow-up
 * dialogs. The camera is set up only when the activity is resumed and a surface exists: onResume
 * builds a fresh CameraManager and calls initCamera2 at once if hasSurface is set, or else
 * registers for surfaceCreated to do it; onPause releases the handler and the camera again.
 * Results reach onDecodeComplete, or onScanSuccess after an album image is decoded, and both set
 * decodePaused and pass the result to ResultDispatcher. Dialogs that continue scanning call
 * resumeScanning, which clears decodePaused and restarts preview and decoding.
 */
package com.evledex.scanlib.zxing.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.Result;
import com.evledex.scanlib.R;
import com.evledex.scanlib.base.activity.BaseScanActivity;
import com.evledex.scanlib.core.PermissionHelper;
import com.evledex.scanlib.core.ResultDispatcher;
import com.evledex.scanlib.manager.ScanManager;
import com.evledex.scanlib.callback.scan.ScanCallback;
import com.evledex.scanlib.util.ImageUtils;
import com.evledex.scanlib.util.LogUtil2;
import com.evledex.scanlib.util.MediaUtils;
import com.evledex.scanlib.view.tipdialog.ScanDialogBuilder;
import com.evledex.scanlib.view.urldialog.UrlDialogBuilder;
import com.evledex.scanlib.zxing.camera.CameraManager;
import com.evledex.scanlib.zxing.utils.BeepManager;
import com.evledex.scanlib.zxing.utils.CaptureActivityHandler;
import com.evledex.scanlib.zxing.utils.InactivityTimer;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * 扫码的activity
 */
public final class CaptureActivity extends BaseScanActivity implements SurfaceHolder.Callback {

    private static final String TAG = CaptureActivity.class.getSimpleName();

    /**
     * Created in initCamera2 only after the camera opens, and set to null in onResume and onPause,
     * so getCaptureHandler may return null.
     */
    private CaptureActivityHandler captureHandler;
    /**
     * True from surfaceCreated until surfaceDestroyed; it decides whether the camera is opened at
     * once or after the surface callback.
     */
    private boolean hasSurface = false;
    private InactivityTimer inactivityTimer;
    private CameraManager cameraManager;
    private BeepManager beepManager;
    /**
     * Kept across pause and resume; applyTorchState applies it again to each newly opened camera.
     */
    private boolean torchOn = false;//闪光灯是否开启
    /**
     * Set while a result is being handled; initCamera2 returns early while it is set, so a surface
     * callback during a dialog doesn't restart scanning.
     */
    private boolean decodePaused = false;//是否停止/恢复解码

    // View
    private SurfaceView previewView = null;//取景view
    private RelativeLayout containerLayout;//包含取景裁剪区layout的容器布局
    private RelativeLayout cropLayout;//取景裁剪区
    private ImageView scanLine;//扫描线
    private LinearLayout backLayout;//返回
    private ImageView torchButton;//闪光灯按钮
    private TextView albumText;//相册

    /**
     * In camera resolution coordinates, not view pixels; null until initCamera2 first opens the
     * camera.
     */
    private Rect framingRect = null;//扫描区域

    private ResultDispatcher resultDispatcher;
    private PermissionHelper permissionHelper;

    /**
     * A null Intent or cursor ends the method with no decode; otherwise the path comes from column
     * 1 of the first row, and the cursor is closed before decoding.
     */
    private void decodeAlbumResult(Intent data) {
        if (data != null) {
            Cursor cursor = MediaUtils.getImageCursor(this, data.getData());
            if (cursor != null) {
                cursor.moveToFirst();
                String path = cursor.getString(1);
                int width = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH));
                int height = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT));
                cursor.close();
                Result result = ImageUtils.decodeScanResult(path, width, height);
                onScanSuccess(result);
            }
        }
    }

    /**
     * Steps run in order: reject a null holder, stop while decoding is paused, start the scan
     * line, skip if the camera is already open, then open it only if the camera permission is
     * held.
     */
    private void initCamera2(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (decodePaused) {
            return;
        }
        startScanAnimation();
        // A second surface callback can arrive while the camera is open; returning here keeps the
        // open camera and the existing handler.
        if (cameraManager.isOpen()) {
            LogUtil2.d(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            // Without camera permission the animation started above is stopped and no camera or
            // handler is created.
            if (permissionHelper.hasCameraPermission(this)) {
                cameraManager.openDriver(surfaceHolder);
                // Run after openDriver so the remembered torch state reaches the camera that was
                // just opened.
                applyTorchState();
                // Only one handler is made per resume, since onResume and onPause set the field
                // back to null.
                if (captureHandler == null) {
                    captureHandler = new CaptureActivityHandler(this, cameraManager, 768);
                }
                // Must follow openDriver, because the rectangle is scaled by getCameraResolution.
                calculateFramingRect();
            } else {
                stopScanAnimation();
            }
        } catch (IOException ioe) {
            // Both failure kinds lead to the error dialog, whose only button closes the activity.
            LogUtil2.e(TAG, "", ioe);
            showCameraError();
        } catch (RuntimeException e) {
            LogUtil2.e(TAG, "Unexpected error initializing camera", e);
            showCameraError();
        }
    }

    /**
     * The clip is stored as plain text with a null label.
     */
    private void copyToClipboard(String data) {
        ClipboardManager cmb = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(null, data);
        cmb.setPrimaryClip(clipData);
    }

    private void initViews() {
        previewView = (SurfaceView) findViewById(R.id.capture_preview);
        containerLayout = (RelativeLayout) findViewById(R.id.capture_container);
        cropLayout = (RelativeLayout) findViewById(R.id.capture_crop_view);
        scanLine = (ImageView) findViewById(R.id.capture_scan_line);
        backLayout = (LinearLayout) findViewById(R.id.lly_back);
        torchButton = (ImageView) findViewById(R.id.img_torch);
        albumText = (TextView) findViewById(R.id.tv_album);
        //返回
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        //闪光灯
        torchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleTorch();
            }
        });
        //相册
        albumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without storage permission the click does nothing in this method.
                if (permissionHelper.hasStoragePermission(CaptureActivity.this)) {
                    openAlbum();
                }
            }
        });
    }

    /**
     * 显示相机异常的提示弹窗
     */
    private void showCameraError() {
        // No dialog is built for an activity that is already finishing.
        if (isFinishing()) {
            return;
        }
        stopScanAnimation();
        ScanDialogBuilder builder = new ScanDialogBuilder(this);
        builder.setMessage(getString(R.string.sc_camera_error));
        builder.setCancelable(false);
        builder.setTitle(R.string.sc_common_tip);
        builder.setPositiveButton(R.string.sc_common_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CaptureActivity.this.finish();
            }
        });
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes Back, so the non-cancelable dialog can be left only
                // through its button.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 计算取景裁剪区在相机预览图像中对应的区域
     */
    private void calculateFramingRect() {
        //获取预览界面的宽高，相机的x,y方向与view的x,y方向相反
        int previewHeight = cameraManager.getCameraResolution().y;
        // The camera resolution is landscape while the view is portrait, so view x scales against
        // the camera's y and view y against its x.
        int previewWidth = cameraManager.getCameraResolution().x;
        //获取裁剪区的相对父窗口的坐标位置
        int[] cropLoc = new int[2];
        cropLayout.getLocationInWindow(cropLoc);
        //状态栏高度
        int statusBarHeight = getStatusBarHeight();
        int cropLeft = cropLoc[0];
        // The status bar height is subtracted, so the crop top is measured from below the status
        // bar instead of from the window top.
        int cropTop = cropLoc[1] - statusBarHeight;
        int cropWidth = cropLayout.getWidth();
        int cropHeight = cropLayout.getHeight();

        // Example: camera 1920x1080, container 720x1280, crop at left 240 and top 480, size
        // 600x600: x = 240*1080/720 = 360, y = 480*1920/1280 = 720, width = 900, height = 900.
        // Multiplying before dividing keeps precision; integer division truncates. A zero
        // container size throws ArithmeticException, which initCamera2 catches and reports as a
        // camera error.
        int containerWidth = containerLayout.getWidth();
        int containerHeight = containerLayout.getHeight();

        //计算最终的取景区域
        int x = cropLeft * previewHeight / containerWidth;
        int y = cropTop * previewWidth / containerHeight;
        int width = cropWidth * previewHeight / containerWidth;
        int height = cropHeight * previewWidth / containerHeight;
        framingRect = new Rect(x, y, x + width, y + height);
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        // Reads the platform's internal status_bar_height dimension id by reflection and converts
        // it to pixels; any failure returns 0, which leaves the crop top as the raw window y.
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int statusBarHeight = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 开启扫描线动画
     */
    private void startScanAnimation() {
        // Moves the scan line from the top of its parent to 90% of the parent's height over 4.5
        // seconds, and restarts from the top without end.
        TranslateAnimation mAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f
                , Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.9f);
        mAnimation.setDuration(4500);
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.RESTART);
        scanLine.setVisibility(View.VISIBLE);
        scanLine.startAnimation(mAnimation);
    }

    /**
     * 停止扫描线动画
     */
    private void stopScanAnimation() {
        scanLine.clearAnimation();
        scanLine.setVisibility(View.GONE);
    }

    /**
     * 继续扫码
     */
    private void resumeScanning() {
        // Must be cleared before initCamera2, which returns early while the flag is set.
        decodePaused = false;
        SurfaceHolder previewHolder = ((SurfaceView) findViewById(R.id.capture_preview)).getHolder();
        if (hasSurface) {
            // The surface already exists, so init the camera here.
            initCamera2(previewHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            previewView.getHolder().addCallback(this);
        }
        // If the camera was still open, initCamera2 only restarted the animation, and this call
        // restarts preview and decoding on the existing handler.
        if (captureHandler != null) {
            captureHandler.restartPreviewAndDecode();
        }
    }

    /**
     * 应用闪光灯状态
     */
    private void applyTorchState() {
        // Resolves the icon attribute for the current state to a resource id, so the button
        // matches the torch after the camera reopens.
        int imageResId;
        TypedValue value = new TypedValue();
        if (torchOn) {
            getTheme().resolveAttribute(R.attr.sc_capture_torch_on_icon, value, true);
            cameraManager.setTorch(true);
        } else {
            getTheme().resolveAttribute(R.attr.sc_capture_torch_off_icon, value, true);
            cameraManager.setTorch(false);
        }
        imageResId = value.resourceId;
        torchButton.setImageResource(imageResId);
    }

    /**
     * 切换闪光灯状态
     */
    private void toggleTorch() {
        // Flips torchOn and then sets both the camera torch and the icon from the new value.
        int imageResId;
        TypedValue value = new TypedValue();
        if (torchOn) {
            torchOn = false;
            getTheme().resolveAttribute(R.attr.sc_capture_torch_off_icon, value, true);
            cameraManager.setTorch(false);
        } else {
            torchOn = true;
            getTheme().resolveAttribute(R.attr.sc_capture_torch_on_icon, value, true);
            cameraManager.setTorch(true);
        }
        imageResId = value.resourceId;
        torchButton.setImageResource(imageResId);
    }

    /**
     * Returns null before the camera opens and after onPause.
     */
    public Handler getCaptureHandler() {
        return captureHandler;
    }

    /**
     * 扫码结果回调,延时500ms
     */
    public void onScanSuccess(final Result result) {
        // new Handler() uses the calling thread's looper, so the delayed work runs on the thread
        // that called this method. Unlike onDecodeComplete, no beep is played.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (captureHandler != null) {
                    decodePaused = true;
                    captureHandler.stopPreview();
                }
                stopScanAnimation();
                inactivityTimer.onActivity();
                resultDispatcher.dispatch(result);
            }
        }, 500);
    }

    /**
     * 扫码完成
     */
    public void onDecodeComplete(Result rawResult, Bundle bundle) {
        // Resets the inactivity timer and plays the beep, then pauses decoding before the result
        // is dispatched, so no second result is decoded while the first is shown.
        inactivityTimer.onActivity();
        beepManager.playBeep();
        stopScanAnimation();
        //短暂停止预览
        if (captureHandler != null) {
            // decodePaused is set only when a handler exists, since there is no preview to stop
            // otherwise.
            decodePaused = true;
            captureHandler.stopPreview();
        }
        resultDispatcher.dispatch(rawResult);
    }

    /**
     * 二维码扫描结果弹窗 不做判断 直接显示扫描到的信息
     *
     * @param scanMsg 扫描到的信息，是否是URL或者普通文本都直接显示
     */
    public void showResultDialog(final String scanMsg) {

        // The dialog is skipped when the activity is finishing, and Back is consumed below, so the
        // confirm button is the only way out.
        if (isFinishing()) {
            return;
        }
        ScanDialogBuilder builder = new ScanDialogBuilder(this);
        builder.setMessage(scanMsg);
        builder.setCancelable(false);
        builder.setTitle(R.string.sc_common_tip);
        builder.setPositiveButton(R.string.sc_common_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The registered ScanCallback, if any, gets the scanned text, and scanning then
                // resumes in this activity.
                ScanCallback callback = ScanManager.getInstance().getScanCallback();
                if (callback != null) {
                    callback.onResult(scanMsg);
                }
                resumeScanning();
            }
        });
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 显示url弹窗
     */
    public void showUrlDialog(String message, final String url) {
        if (isFinishing()) {
            return;
        }
        UrlDialogBuilder urlDialogBuilder = new UrlDialogBuilder(this);
        urlDialogBuilder.setCancelable(false);
        //打开
        urlDialogBuilder.setPositiveButton(R.string.sc_open_url, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the URL with the system ACTION_VIEW handler and closes the scanner; only
                // cancel continues scanning.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                finish();
            }
        });
        //取消
        urlDialogBuilder.setNegativeButton(R.string.sc_common_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                resumeScanning();
            }
        });
        urlDialogBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        urlDialogBuilder.setMessage(message).show();
    }

    /**
     * Set anew in each onResume.
     */
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public void showScanMessageDialog(final String message) {
        if (isFinishing()) {
            return;
        }
        // Both buttons continue scanning; copy also puts the message on the clipboard first.
        LogUtil2.v(TAG, "scanMsg:" + message);
        ScanDialogBuilder builder = new ScanDialogBuilder(CaptureActivity.this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setTitle(R.string.sc_common_tip);
        builder.setPositiveButton(R.string.sc_common_copy, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                copyToClipboard(message);
                resumeScanning();
            }
        });
        builder.setNegativeButton(R.string.sc_common_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                resumeScanning();
            }
        });
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Returns null until the camera has been opened once.
     */
    public Rect getFramingRect() {
        return framingRect;
    }

    /**
     * 登录提示弹窗
     */
    public void showLoginDialog() {
        if (isFinishing()) {
            return;
        }
        ScanDialogBuilder builder = new ScanDialogBuilder(CaptureActivity.this);
        builder.setMessage(getString(R.string.sc_login));
        builder.setCancelable(false);
        builder.setTitle(R.string.sc_common_tip);
        builder.setPositiveButton(R.string.sc_login_open, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The callback, if registered, is told that login was chosen, and the scanner
                // closes; this dialog has no path back to scanning.
                ScanCallback callback = ScanManager.getInstance().getScanCallback();
                if (callback != null) {
                    callback.onLogin();
                }
                CaptureActivity.this.finish();
            }
        });
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 打开相册
     */
    public void openAlbum() {
        // Request code 101 is matched in onActivityResult, and only a RESULT_OK reply is decoded.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 101) {
            decodeAlbumResult(data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this window is shown. The helpers made below live until
        // onDestroy, while camera objects are made anew on each resume.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.sc_activity_capture);
        initViews();
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
        resultDispatcher = new ResultDispatcher(this);
        permissionHelper = new PermissionHelper(this);
    }

    @Override
    protected void onDestroy() {
        // The timer and dispatcher are released before the base class finishes destroying the
        // activity.
        inactivityTimer.shutdown();
        resultDispatcher.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The handler is stopped and dropped before the camera driver closes.
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
        inactivityTimer.onPause();
        beepManager.close();
        cameraManager.closeDriver();
        // Without a surface, the pending callback is removed so a late surfaceCreated can't open
        // the camera while paused.
        if (!hasSurface) {
            SurfaceHolder surfaceHolder = previewView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The permission result is passed to PermissionHelper.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.handlePermissionResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        beepManager.updatePrefs();
        inactivityTimer.start();
        // A new CameraManager on every resume; onPause closes the previous one's driver.
        cameraManager = new CameraManager(getApplication());
        captureHandler = null;

        SurfaceHolder surfaceHolder = previewView.getHolder();
        // Same branch as in resumeScanning: open now if the surface exists, or wait for
        // surfaceCreated.
        if (hasSurface) {
            // The surface already exists, so init the camera here.
            initCamera2(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            previewView.getHolder().addCallback(this);
        }
    }

    /**
     * Size changes are ignored; the framing rectangle is worked out only when the camera opens.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A null holder is only logged here; initCamera2 then throws IllegalStateException for it.
        if (holder == null) {
            LogUtil2.w(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // The flag check makes repeated creation callbacks open the camera only once.
        if (!hasSurface) {
            hasSurface = true;
            initCamera2(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume waits for a new surface before opening the camera.
        hasSurface = false;
    }
}
