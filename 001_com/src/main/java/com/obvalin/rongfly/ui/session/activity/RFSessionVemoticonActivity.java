/*
 * Previews one message from the current UI session, chosen by the "open_current_index" extra,
 * alongside a download or downloaded button. onCreate builds the views, then loads the data, then
 * registers a download listener with RFSessionMgr, and onDestroy clears that listener. When the
 * manager reports a finished download whose eid matches the previewed message, the image is
 * reloaded from message.imgpath.
 */
package com.obvalin.rongfly.ui.session.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.obvalin.androidbase.utils.file.FileUtil;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.message.RFVemoticonMessage;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;
import com.obvalin.rongfly.utils.Scheme;
import com.obvalin.rongfly.utils.bitmap.fresco.FrescoUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;

/**
 * 自定义表情大图预览
 */
public class RFSessionVemoticonActivity extends BaseActivity {

    private static final String LOG_TAG = "RF_Session_" + RFSessionVemoticonActivity.class.getSimpleName();
    private TextView storeButton;    //下载或已下载按钮
    private InstrumentedDraweeView gifView;
    private RelativeLayout imageLayout;
    private InstrumentedDraweeView sourceImageView;
    private TextView nameTextView;
    private RFSessionBase session;
    private RFVemoticonMessage message;
    /**
     * Position of the previewed message in the UI session's message list. It stays 0 when the
     * intent is missing.
     */
    private int currentIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rf_activity_session_image_store_preview_viewpager_layout);
        showWindowLeftImageView();
        initViews();
        loadData();
        // Registered only after loadData has set message, because onDownSuccess reads message.eid.
        VemoticonDownProgressListener progressListener = new VemoticonDownProgressListener();
        RFSessionMgr.getInstance().setDownProgressListener(progressListener);
    }

    private void loadData() {
        if (getIntent() != null) {
            // Defaults to 0, so a missing extra previews the first message.
            currentIndex = getIntent().getIntExtra("open_current_index", 0);
        }
        session = RFSessionMgr.getInstance().getUISession();
        // The item at currentIndex must be an RFVemoticonMessage inside the list's bounds. Any
        // other type throws ClassCastException, and an index past the end throws
        // IndexOutOfBoundsException.
        message = (RFVemoticonMessage) session.getMsgList().get(currentIndex);
        loadImage();
        updateDownloadButton();
    }

    private void initViews() {
        gifView = (InstrumentedDraweeView) findViewById(R.id.iv_view_gif);
        imageLayout = (RelativeLayout) findViewById(R.id.layout_session_image);
        // The activity itself listens to both the image layout and the store button, and
        // onNoDoubleClick switches on their ids.
        imageLayout.setOnClickListener(this);
        sourceImageView = (InstrumentedDraweeView) findViewById(R.id.iv_session_src_img);
        nameTextView = (TextView) findViewById(R.id.tv_session_name);
        storeButton = (TextView) findViewById(R.id.bt_image_store_preview);
        storeButton.setOnClickListener(this);
    }


    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()){
            case R.id.layout_session_image:
                break;
            case R.id.bt_image_store_preview:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Clears the manager's listener so later download callbacks no longer reach this
        // activity's views after it is destroyed.
        RFSessionMgr.getInstance().setDownProgressListener(null);
        super.onDestroy();
    }


    /**
     * 根据表情文件是否存在更新下载按钮状态
     */
    public void updateDownloadButton() {
        boolean isDownloadSuccess = false;
        String imgPath = "";
        if (!TextUtils.isEmpty(message.suitID) && !TextUtils.isEmpty(message.eid)) {
        }
        if (!TextUtils.isEmpty(imgPath) && FileUtil.isExists(imgPath)) {
            isDownloadSuccess = true;
        }
        // Text, background and text colour are set together: "已下载" with the success shape, or "下载"
        // with the undownloaded shape and white text.
        if (isDownloadSuccess) {
            storeButton.setText("已下载");
            storeButton.setBackgroundResource(R.drawable.rf_shape_expression_preview_download_success);
            storeButton.setTextColor(getResources().getColor(R.color.rf_common_dark_gray_text_color));
        } else {
            storeButton.setText("下载");
            storeButton.setBackgroundResource(R.drawable.rf_shape_expression_preview_undownload);
            storeButton.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void loadImage() {
        String url = message.imgpath;
        if (!TextUtils.isEmpty(url) && !FileUtil.isExists(url)) {
            url = "res:///" + R.drawable.rf_img_session_loading_img_failed;
            FrescoUtils.setImageUrl(gifView, url);
        } else {
            Uri uri = Uri.parse(Scheme.FILE.wrap(url));
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(uri)
                    .setAutoRotateEnabled(true)
                    .setLocalThumbnailPreviewsEnabled(true)
                    .setProgressiveRenderingEnabled(false)
                    .build();

            // Passing the old controller lets Fresco reuse it, so a reload after a download
            // replaces the image in the same view.
            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder().setOldController(gifView.getController());
            AbstractDraweeController draweeController = controller
                    .setImageRequest(imageRequest)
                    .setAutoPlayAnimations(true)
                    .setTapToRetryEnabled(true)
                    .build();
            gifView.setController(draweeController);
        }
    }

    /**
     * 下载进度监听
     * 判断是否是正在查看大图的自定义表情消息
     */
    public class VemoticonDownProgressListener implements RFSessionMgr.IDownProgressListener {
        @Override
        public void onDownProgress(int progress, RFBaseMessage msg) {

        }

        @Override
        public void onDownSuccess(RFBaseMessage msg, int status) {
            // Only a vemoticon message whose non-empty eid equals the previewed message's eid
            // triggers a reload. Downloads for any other message are ignored.
            if (msg instanceof RFVemoticonMessage) {
                RFVemoticonMessage vMsg = (RFVemoticonMessage) msg;
                if (!TextUtils.isEmpty(message.eid) && !TextUtils.isEmpty(vMsg.eid) && message.eid.equals(vMsg.eid)) {
                    loadImage();
                }

            }
        }

        @Override
        public void onDownFailed(RFBaseMessage msg, int status) {

        }
    }
}
