/*
 * Main picker grid: it sets up the shared picker config, asks it to load media folders, and lets
 * the user pick, preview, crop or shoot pictures. Config comes from intent extras for a
 * third-party call or from a JSON string that replaces the shared instance, and init() runs on
 * both paths before listeners attach and loading starts. Confirming splits the selection into
 * image paths and video attachments, shows the loading dialog and starts RFImageService. The reply
 * arrives as a broadcast that the inherited receiver turns into the result.
 */
package com.obvalin.rongfly.ui.select.picker.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.session.model.Attachment;
import com.obvalin.rongfly.core.service.RFImageService;
import com.obvalin.rongfly.core.service.RFProxy;
import com.obvalin.rongfly.ui.select.picker.ImagePickerConfig;
import com.obvalin.rongfly.ui.select.picker.adapter.FolderAdapter;
import com.obvalin.rongfly.ui.select.picker.adapter.ImageGridAdapter;
import com.obvalin.rongfly.ui.select.picker.bean.ImageFolder;
import com.obvalin.rongfly.ui.select.picker.bean.ImageItem;
import com.obvalin.rongfly.ui.select.picker.view.FolderPopup;
import com.obvalin.rongfly.ui.uibase.dialog.ConfirmDialog;
import com.obvalin.rongfly.ui.util.ToastUtil;
import com.obvalin.rongfly.utils.bitmap.BitmapUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择的主界面
 */
public class ImageGridActivity extends ImageBaseActivity implements View.OnClickListener, ImageGridAdapter.OnImageItemClickListener, ImagePickerConfig.OnImageSelectedListener,
        ImagePickerConfig.OnLoadedListener{

    ImagePickerConfig imagePicker;

    /**
     * Sent to the preview screen, refreshed when it answers with result 1006, and forwarded to the
     * service as the original-image flag.
     */
    private boolean isOrigin = false;  //是否选中原图

    private GridView gridView;

    private View footerBar;

    private Button okButton;
    Button dirButton;    //切换文件夹
    private Button previewButton;    //预览按钮

    FolderPopup folderPopup;
    ImageGridAdapter imageAdapter;
    FolderAdapter folderAdapter;

    /**
     * Copy of the loaded folders used by the popup; it is cleared and refilled on every load.
     */
    private List<ImageFolder> folders = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        imagePicker = ImagePickerConfig.getInstance();
        //三方调用
        if (getIntent().getBooleanExtra("Extra_Session_Select_Image_For3th", false)) {
            boolean isShowCame = getIntent().getBooleanExtra("Extra_ImagePicker_Show_Camera", true);
            // Defaults when the caller leaves them out: camera shown and up to 9 pictures.
            int selectNumber = getIntent().getIntExtra("Extra_ImagePicker_Select_count", 9);
            imagePicker.setMultiMode(true);
            imagePicker.setShowCamera(isShowCame);
            imagePicker.setSelectLimit(selectNumber);
            imagePicker.setCrop(false);
            imagePicker.setThirdParty(true);
            SharedPreferences storage = getSharedPreferences("lastaccount",
                    MODE_PRIVATE);
            // 0 when no number was stored.
            long mobileNum = storage.getLong("mobilenum", 0);
            imagePicker.setAccountPhone(mobileNum);
        } else {
            String configJson = getIntent().getStringExtra("Extra_Select_Image_Config_Json");
            Gson gson = new Gson();
            // The parsed object replaces the local reference and is also stored through
            // setInstance.
            imagePicker = gson.fromJson(configJson, ImagePickerConfig.class);
            ImagePickerConfig.setInstance(imagePicker);
        }
        // Runs after either branch, so it sees the final settings.
        imagePicker.init();

        imagePicker.addOnImageSelectedListener(this);
        imagePicker.setLoadedListener(this);
        initViews();
        imagePicker.loadImages(this);
        onImageSelected(0, null, false, false);
    }


    public void initViews() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        okButton = (Button) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);
        dirButton = (Button) findViewById(R.id.btn_dir);
        dirButton.setOnClickListener(this);
        previewButton = (Button) findViewById(R.id.btn_preview);
        previewButton.setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.gridview);
        footerBar = findViewById(R.id.footer_bar);

        // Single mode has no confirm or preview button; a tap on a picture returns it or opens the
        // crop screen directly.
        if (imagePicker.isMultiMode()) {
            okButton.setVisibility(View.VISIBLE);
            previewButton.setVisibility(View.VISIBLE);
        } else {
            okButton.setVisibility(View.GONE);
            previewButton.setVisibility(View.GONE);
        }

        // Both adapters start empty, and the grid only receives its adapter once onImagesLoaded
        // runs.
        imageAdapter = new ImageGridAdapter(this, null);
        folderAdapter = new FolderAdapter(this, null);

        gridView.setOnScrollListener(new GridScrollListener(this));
    }


    @Override
    protected void onResume() {
        IntentFilter intentFilter = new IntentFilter("com.obvalin.rongfly.image.action");
        // The service's reply is only heard while the screen is in front; a broadcast sent while
        // paused does not reach this receiver.
        registerReceiver(receiver, intentFilter);
        super.onResume();
    }

    @Override
    protected void onPause() {
        unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Detaching from the config stops it from calling back into this screen after it is gone.
        imagePicker.removeOnImageSelectedListener(this);
        imagePicker.setLoadedListener(null);
        imagePicker.getImageLoader().clearMemoryCache();
        super.onDestroy();
    }

    /**
     * 按钮的点击事件
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_ok) {
            returnSelectedImages(); //点击确定，按钮
        } else if (id == R.id.btn_dir) {
            if (folders == null)
                return; //点击文件夹按钮
            // The popup is rebuilt on every click that opens it, so it always uses the current footer
            // height as its margin.
            if (folderPopup == null || !folderPopup.isShowing()) initFolderPopup();
            //更新文件夹的数据
            folderAdapter.refreshData(folders);

            // A popup built just above is not showing yet, so this branch only closes one that was
            // already open; each click therefore toggles it.
            if (folderPopup.isShowing()) {
                folderPopup.dismiss();
            } else {
                folderPopup.showAtLocation(footerBar, Gravity.NO_GRAVITY, 0, 0);
                //默认选择当前选择的上一个，当目录很多时，直接定位到已选中的条目
                int index = folderAdapter.getSelectIndex();
                // Example: with folder 3 selected the list scrolls to 2; with folder 0 it stays at
                // 0.
                index = index == 0 ? index : index - 1;
                folderPopup.setSelection(index);
            }
        } else if (id == R.id.btn_preview) {
            int type = imagePicker.getEntryType();
            // Entry types 10 and 11 each log their own tracking point before the preview opens.
            if (type == 10) {
                RFProxy.getInstance(this).buriedRegBagPoint("04", "00030", null);
            } else if (type == 11) {
                RFProxy.getInstance(this).buriedRegBagPoint("05", "00059", null);
            }
            Intent intent = new Intent(this, ImagePreviewActivity.class);
            // Preview starts at the first selected picture, with entry type 2 and request 1003,
            // whose result onActivityResult forwards.
            intent.putExtra("selected_image_position", 0);
            intent.putExtra("isOrigin", isOrigin);
            intent.putExtra("entry_type", 2);
            startActivityForResult(intent, 1003);
        } else if (id == R.id.btn_back) {
            finish();
        }
    }

    /**
     * 选择图片后，返回按钮事件
     */
    private void returnSelectedImages() {
        ArrayList<String> selectImageList = new ArrayList<>();
        ArrayList<Attachment> selectVideoList = new ArrayList<>();
        for (ImageItem item : imagePicker.getSelectedImages()) {
            // Type 0 marks a picture; every other type is treated as video and turned into an
            // Attachment here, before the service starts.
            if (item.type == 0) {
                selectImageList.add(item.path);
            } else {
                selectVideoList.add(buildAttachment(item));
            }

        }

        // The loading dialog stays up until the service's broadcast reaches the inherited
        // receiver, which hides it and returns the lists.
        showLoading(R.string.rf_str_session_progress_dialog_message);
        Intent i = new Intent(this, RFImageService.class);
        i.putExtra("Extra_Select_Image_Uri_List", selectImageList);
        i.putExtra("Extra_Select_Video_Uri_List", selectVideoList);
        i.putExtra("Extra_Select_Image_IsOrigin", isOrigin);
        i.putExtra("Extra_Select_Image_IsOutThumb", imagePicker.isOutThumb());
        i.putExtra("Extra_Select_Image_Account_Phone", imagePicker.getAccountPhone());
        startService(i);
    }

    /**
     * 构造Attachment
     */
    static Attachment buildAttachment(ImageItem item) {
        File file = new File(item.path);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(item.path);//传入视频路径
        // The time is in microseconds, so this asks for a frame right at the start of the video;
        // its size becomes the attachment's width and height, which are left as Attachment sets
        // them when no frame comes back.
        Bitmap bitmap = retriever.getFrameAtTime(1);
        try {
            // A failing release is only printed, so the attachment is still built.
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Attachment attachment = new Attachment();
        attachment.datauri = item.path;
        attachment.duration = item.time;
        attachment.size = (int) file.length();
        attachment.bitrate = 912600; //固定的估算码率
        if (bitmap != null) {
            attachment.width = bitmap.getWidth();
            attachment.height = bitmap.getHeight();
        }
        attachment.localThumbUri = item.thumbnailPath;
        return attachment;
    }


    /**
     * 初始化弹出folder的popupwindown
     */
    private void initFolderPopup() {
        folderPopup = new FolderPopup(this, folderAdapter);
        folderPopup.setOnItemClickListener(new FolderItemClickListener(this));
        // The footer's current height is read here, and the popup is built on a click, after
        // layout has given the footer its size.
        folderPopup.setMargin(footerBar.getHeight());
    }


    @Override
    public void onImagesLoaded(ArrayList<ImageFolder> allFolders) {
        folders.clear();
        folders.addAll(allFolders);
        imagePicker.setImageFolders(allFolders);

        // With no folders the grid is emptied; otherwise it shows folder 0's images until a popup
        // choice replaces them.
        if (allFolders.size() == 0) {
            imageAdapter.refreshData(null);
        } else {
            imageAdapter.refreshData(allFolders.get(0).images);
        }
        imageAdapter.setOnImageItemClickListener(this);
        // Attaching the adapter here, rather than in initViews, leaves the grid blank until media
        // has loaded.
        gridView.setAdapter(imageAdapter);
        folderAdapter.refreshData(folders);
    }

    /**
     * 选择图片的点击事件
     */
    @Override
    public void onImageItemClick(View view, ImageItem imageItem, int position) {
        //根据是否有相机按钮确定位置
        if (imagePicker.isShowCamera()) position = position - 1;

        // Position is now an index into the folder's images: with the camera cell shown, a tap on
        // cell 3 gives image 2.
        if (imagePicker.isMultiMode()) {
            Intent intent = new Intent(this, ImagePreviewActivity.class);
            intent.putExtra("selected_image_position", position);
            intent.putExtra("entry_type", 0);
            intent.putExtra("isOrigin", isOrigin);
            startActivityForResult(intent, 1003);  //如果是多选，点击图片进入预览界面
        } else {
            LogObvalin.d("RF_ImagePicker", "单选 点击图片");
            // Single mode keeps at most one choice: the old one is cleared before the tapped image
            // is selected.
            imagePicker.clearSelectedImages();
            imagePicker.selectImageItem(position, imagePicker.getCurrentFolderImages().get(position), true, false);
            if (imagePicker.isCrop()) {
                LogObvalin.d("RF_ImagePicker", "单选 点击图片  进入裁剪界面");
                Intent intent = new Intent(this, ImageCropActivity.class);
                intent.putExtra("selected_image_type", 0);
                startActivityForResult(intent, 1002);  //单选需要裁剪，进入裁剪界面
            } else {
                LogObvalin.d("RF_ImagePicker", "单选 点击图片 不裁剪 直接返回数据");
                // A GIF is refused as a portrait: the user is told so, the selection is emptied
                // again, and the grid stays open.
                if (imagePicker.isSelectPortrait() && BitmapUtils.isGif((imagePicker.getSelectedImages().get(0).path))) {
                    ToastUtil.showToast(ImageGridActivity.this,
                            R.string.rf_str_session_chat_select_portrait_image_hint);
                    imagePicker.getSelectedImages().clear();
                } else {
                    returnSelectedImages();   //单选不需要裁剪，返回数据
                }
            }
        }
    }

    /**
     * 多选时，选择图片的显示
     */
    @SuppressLint("StringFormatMatches")
    @Override
    public void onImageSelected(int position, ImageItem item, boolean isAdd, boolean isChange) {
        if (imagePicker.getSelectImageCount() > 0) {
            // Example: 2 picked under a limit of 9 puts both numbers on the confirm button; with
            // none picked, both buttons are disabled.
            okButton.setText(getString(R.string.select_complete, imagePicker.getSelectImageCount(), imagePicker.getSelectLimit()));
            okButton.setEnabled(true);
            previewButton.setEnabled(true);
        } else {
            okButton.setText(getString(R.string.complete));
            okButton.setEnabled(false);
            previewButton.setEnabled(false);
        }

        previewButton.setText(getResources().getString(R.string.preview_count, imagePicker.getSelectImageCount()));

        // Only events with isChange set redraw the grid cells; the buttons are updated on every
        // call.
        if (isChange) imageAdapter.notifyDataSetChanged();

    }

    /**
     * 跳转过来后的返回事件
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogObvalin.d("RF_ImagePicker", "onActivityResult data =  " + data + " requestCode = " + requestCode);
        if (data != null) {
            // Result 1006 is checked before the request code, so any screen answering 1006 with
            // data only updates the original flag.
            if (resultCode == 1006) {
                //从预览界面返回, 点击了返回按钮
                LogObvalin.d("RF_ImagePicker", "onActivityResult  从预览界面返回, 点击了返回按钮");
                isOrigin = data.getBooleanExtra("isOrigin", false);
            } else if (resultCode == RESULT_OK && requestCode == 1003) {
                // 从预览界面返回,并且点击了发送按钮
                LogObvalin.d("RF_ImagePicker", "onActivityResult  从预览界面返回,并且点击了发送按钮");
                // The preview's data becomes this screen's result unchanged.
                setResult(RESULT_OK, data);
                finish();
            } else {
                //从裁剪界面传回的要单项返回的数据
                Serializable serializable = data.getSerializableExtra("extra_result_items");
                if (serializable != null) {
                    setResult(1004, data);
                    finish();
                }
            }
        } else {
            // The camera returns no data, so request 1001 with RESULT_OK is the only sign that a
            // photo was taken.
            if (resultCode == RESULT_OK && requestCode == 1001) handleCameraResult();    //拍照返回，data为null
        }
    }

    /**
     * 处理相机拍照后的结果
     */
    public void handleCameraResult() {
        int type = imagePicker.getEntryType();
        if (type == 10) {
            RFProxy.getInstance(this).buriedRegBagPoint("04", "00028", null);
        } else if (type == 11) {
            RFProxy.getInstance(this).buriedRegBagPoint("05", "00057", null);
        }
        //通知系统扫描图片
        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(imagePicker.getTakeImageFile())));
        ImageItem item = new ImageItem();
        item.path = imagePicker.getTakeImageFile().getAbsolutePath();
        // The photo joins the taken list, which the crop screen reads when opened with type 1.
        imagePicker.addTakenImage(item);
        LogObvalin.d("RF_ImagePicker", " onActivityResult imagePicker " + imagePicker);
        LogObvalin.d("RF_ImagePicker", " onActivityResult imagePicker " + imagePicker.isCrop() + "  " + !imagePicker.isMultiMode());
        // Cropping applies only in single mode; otherwise portraits return at once and every other
        // case goes to preview with entry type 1.
        if (imagePicker.isCrop() && !imagePicker.isMultiMode()) {
            LogObvalin.d("RF_ImagePicker", "进入裁剪界面 ");
            Intent intent = new Intent(this, ImageCropActivity.class);
            intent.putExtra("selected_image_type", 1);
            startActivityForResult(intent, 1002);
        } else {
            if (imagePicker.isSelectPortrait()) {
                LogObvalin.d("RF_ImagePicker", "选择头像 直接返回  imagePicker.imagePicker.isSelectPortrait() = " + imagePicker.isSelectPortrait());
                returnSelectedImages();
            } else {
                LogObvalin.d("RF_ImagePicker", "进入图片预览界面 ");
                Intent intent = new Intent(this, ImagePreviewActivity.class);
                intent.putExtra("entry_type", 1);
                startActivityForResult(intent, 1003);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request 0 with every permission granted opens the camera under request 1001; any
        // other code or a denial shows the settings dialog.
        if (requestCode == 0 && allPermissionsGranted(grantResults)) {
            imagePicker.takePicture(this, 1001);
        } else {
            showPermissionDialog();
        }
    }

    private void showPermissionDialog() {
        ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(this);
        builder.setMessage(getString(R.string.string_help_text));
        builder.setTitle(R.string.help);
        // OK dismisses the dialog and opens this app's settings page; cancel only dismisses.
        builder.setPositiveButton(R.string.rf_ok, new OpenSettingsClickListener(this));
        builder.setNegativeButton(R.string.rf_cancel, new DismissClickListener(this));
        builder.create().show();
    }

    /**
     * An empty grantResults array counts as not granted.
     */
    private boolean allPermissionsGranted(@NonNull final int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (final int result : grantResults) {
            // One denied entry is enough: GRANTED then DENIED returns false.
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    final void openAppSettings() {
        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: scheme with this app's package name points the settings screen at this
        // app's details.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /** Fresco's loading rests while the grid is flung. */
    static class GridScrollListener implements android.widget.AbsListView.OnScrollListener {
        private final ImageGridActivity activity;

        GridScrollListener(ImageGridActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
            // Idle and touch scrolling both resume loading, so only a fling pauses it.
            if (scrollState == SCROLL_STATE_FLING) {
                com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().pause();
            } else {
                com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().resume();
            }
        }

        @Override
        public void onScroll(android.widget.AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

    /** A folder chosen in the popup: the grid shows its pictures, the button its name. */
    static class FolderItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        private final ImageGridActivity activity;

        FolderItemClickListener(ImageGridActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            // The adapter's index drives the popup highlight and its next scroll position, while
            // the config stores the same position as its current folder.
            activity.folderAdapter.setSelectIndex(position);
            activity.imagePicker.setCurrentImageFolderPosition(position);
            activity.folderPopup.dismiss();
            ImageFolder folder = activity.folderAdapter.getItem(position);
            // A null item leaves the grid and the button text unchanged.
            if (folder != null) {
                activity.imageAdapter.refreshData(folder.images);
                activity.dirButton.setText(folder.name);
            }
        }
    }

    /** The permission dialog's OK: the app's settings page. */
    static class OpenSettingsClickListener implements android.content.DialogInterface.OnClickListener {
        private final ImageGridActivity activity;

        OpenSettingsClickListener(ImageGridActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(android.content.DialogInterface dialog, int which) {
            dialog.dismiss();
            activity.openAppSettings();
        }
    }

    static class DismissClickListener implements android.content.DialogInterface.OnClickListener {
        private final ImageGridActivity activity;

        DismissClickListener(ImageGridActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(android.content.DialogInterface dialog, int which) {
            // Only closes the dialog; the permission stays denied and the camera does not open.
            dialog.dismiss();
        }
    }
}
