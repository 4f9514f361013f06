/*
 * Shows the image and animated-emoticon messages of one chat session as a swipeable full-screen
 * gallery, with on-demand download of each image's source version. The intent picks the session,
 * and that session's image messages become the pager's pages; the page index is also the index
 * into the messages list. Each page shows the best local copy it has: source, then compressed,
 * then thumbnail. Missing files are fetched through RFDownRichMessageMgr, whose progress, success
 * and failure reach DownloadListener2, which redraws only if the message belongs to the visible
 * page. A long press opens a menu that can parse a QR code, and the resulting contact or group
 * events route the user onward.
 */
package com.obvalin.rongfly.ui.session.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.obvalin.androidbase.utils.file.FileUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidbase.utils.log.RFAssert;
import com.obvalin.androidprotocol.xmlobject.cluster.QRGroupInfoRsp;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.event.EBCluster;
import com.obvalin.rongfly.core.event.EBContact;
import com.obvalin.rongfly.core.modules.RFCoreUtils;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupListBean;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.inbox.RFInboxMgr;
import com.obvalin.rongfly.core.modules.inbox.model.RFInbox;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.message.RFImageMessage;
import com.obvalin.rongfly.core.modules.session.message.RFVemoticonMessage;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;
import com.obvalin.rongfly.network.RFDownRichMessageMgr;
import com.obvalin.rongfly.network.RFHttpClient;
import com.obvalin.rongfly.network.RFHttpRequest;
import com.obvalin.rongfly.ui.util.ToastUtil;
import com.obvalin.rongfly.ui.cluster.activity.GroupApplyActivity;
import com.obvalin.rongfly.ui.session.dialog.PreviewLongClickDiaLog;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;
import com.cmic.cmlife.common.adapter.HackyViewPager;
import com.obvalin.rongfly.ui.uibase.view.reviewpic.uk.co.senab.photoview.PhotoView;
import com.obvalin.rongfly.ui.uibase.view.reviewpic.uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener;
import com.obvalin.rongfly.ui.uibase.view.reviewpic.uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;
import com.obvalin.rongfly.utils.Scheme;
import com.obvalin.rongfly.utils.StorageUtils;
import com.obvalin.rongfly.utils.bitmap.BitmapUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.FrescoUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>聊天界面图片预览界面</p>
 */
public class RFSessionImagePreviewActivity extends BaseActivity {
    /**
     * Log tag shared by every LogObvalin call in this activity.
     */
    static final String logTag = "RF_Session_" + RFSessionImagePreviewActivity.class.getSimpleName();
    private HackyViewPager viewPager;
    private ImagePagerAdapter adapter;
    /**
     * Page shown first, taken from the intent extra "open_current_index" (default 0); it indexes
     * both the pager and messages.
     */
    private int currentIndex;

    /**
     * Failure banner shared by all pages; onDownFailed shows it for 1.5 seconds.
     */
    RelativeLayout downloadFailLayout;
    String imageUrl;
    /**
     * Last menu built by showLongClickMenu; kept so qrReceiver can dismiss it once a QR parse
     * finishes.
     */
    PreviewLongClickDiaLog longClickDialog;

    /**
     * Page source for ImagePagerAdapter: position n in the pager is messages.get(n). It is filled
     * once in initIntentData and not changed afterwards.
     */
    private List<RFBaseMessage> messages = new ArrayList<>();

    /**
     * The check-source button, its label, the progress bar and the stop button exist once for the
     * whole activity, not per page. Every update therefore first checks that the message belongs
     * to the current pager item.
     */
    RelativeLayout checkSrcLayout;
    private TextView srcImageLabel;
    private ProgressBar progressBar;
    private ImageView stopCheckButton;
    private TextView longPressView;
    private RFSessionBase session;
    /**
     * Set to false after the first long-press menu, so automatic QR parsing runs at most once per
     * activity instance.
     */
    boolean firstShow = true;

    /**
     * Window features must be requested before super.onCreate and setContentView, so the no-title
     * request comes first. initIntentData has to run before initViews because updateLoadState and
     * the adapter read session and messages. The download listener is registered last because its
     * callbacks read viewPager and the adapter's pages.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.requestWindowNoTitle(true);
        super.onCreate(savedInstanceState);
        // 设置内容界面布局
        setContentView(R.layout.rf_activity_session_image_preview_viewpager_layout);
        setSwipeBackEnable();
        // Also registers qrReceiver and turns on event delivery, so the onEventMainThread handlers
        // and the receiver are active from here until onDestroy.
        initIntentData();
        initViews();
        // Registered on the session manager singleton, which appears to hold one listener;
        // onDestroy sets it back to null.
        DownloadListener2 l = new DownloadListener2();
        RFSessionMgr.getInstance().setDownProgressListener(l);
    }

    /**
     * Chooses where the image messages come from, using the intent extra "session_current_type". 0
     * reuses the session the chat UI has open and its getImageMsgList. 10 opens a contact session
     * from the serialized "uriInfo". 11 opens a group session from "groupUri". For 10 and 11 the
     * list comes from that session's inbox via getImageMsgFromReceviedMsgList. Any other value
     * leaves session null and messages empty, which the assertion at the end reports.
     */
    private void initIntentData() {
        enableEventBus();
        // Registered here and unregistered in onDestroy; the receiver closes the long-press menu
        // when this action arrives.
        IntentFilter intentFilter = new IntentFilter("com.obvalin.rongfly.image.parse_qrcode");
        registerReceiver(qrReceiver, intentFilter);
        currentIndex = getIntent().getIntExtra("open_current_index", 0);
        int sessionType = getIntent().getIntExtra("session_current_type", 0);
        if (sessionType == 0) {
            session = RFSessionMgr.getInstance().getUISession();
            messages.addAll(session.getImageMsgList());
        } else if (sessionType == 10) {
            RFUriInfo sessionUriInfo = (RFUriInfo) getIntent().getSerializableExtra("uriInfo");
            session = RFSessionMgr.getInstance().openSessionContact(sessionUriInfo);
            RFInbox rfInbox = RFInboxMgr.getInstance().findInbox(session);
            messages.addAll(rfInbox.getImageMsgFromReceviedMsgList());
        } else if (sessionType == 11) {
            String groupURI = getIntent().getStringExtra("groupUri");
            session = RFSessionMgr.getInstance().openSessiononCluster(groupURI);
            RFInbox rfInbox = RFInboxMgr.getInstance().findInbox(session);

            messages.addAll(rfInbox.getImageMsgFromReceviedMsgList());
        }
        RFAssert.rfAssert(session != null);
    }

    /**
     * Binds the shared status views and builds the pager. updateLoadState is called for the
     * starting index before the pager exists, which works because it only touches the status views
     * and messages.
     */
    private void initViews() {
        checkSrcLayout = (RelativeLayout) findViewById(R.id.layout_session_check_src_img);
        checkSrcLayout.setOnClickListener(this);
        srcImageLabel = (TextView) findViewById(R.id.tv_session_check_src_img);
        stopCheckButton = (ImageView) findViewById(R.id.iv_session_stop_check_src_img);
        stopCheckButton.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.chat_attachment_layout_progressbar);
        downloadFailLayout = (RelativeLayout) findViewById(R.id.image_download_fail_layout);
        // Needed explicitly: the page-change listener is added after setCurrentItem, so it is not
        // called for the starting page.
        updateLoadState(currentIndex);
        viewPager = (HackyViewPager) findViewById(R.id.view_pager);
        adapter = new ImagePagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentIndex);
        // On KITKAT and later the window goes immersive full-screen and the status views follow
        // page changes. On older versions the page listener is not added at all, so the status
        // views keep the state of the starting page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i2) {

                }

                @Override
                public void onPageSelected(int i) {
                    updateLoadState(i);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
    }


    /**
     * Sets the shared status views for message i and starts a compressed-image download when no
     * local file exists. A downloadstatus of 1 is treated as a download in progress: no second
     * request is started, and in the source-image case the label shows progress with a stop
     * button. Messages whose src equals "fxm" never show the spinner. Negative indexes are
     * ignored.
     */
    public void updateLoadState(int i) {
        if (i >= 0) {
            checkSrcLayout.setClickable(true);
            RFBaseMessage baseMessage = messages.get(i);
            if (baseMessage instanceof RFImageMessage) {
                RFImageMessage imageMessage = (RFImageMessage) baseMessage;
                // GIF images never offer the check-source button; only the compressed file
                // (imgpath) matters for them.
                if (imageMessage.imgType.equalsIgnoreCase("image/gif")) {
                    checkSrcLayout.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(imageMessage.imgpath)) {//无本地图片 显示loading 发起下载
                        if (TextUtils.isEmpty(baseMessage.src) || !baseMessage.src.equals("fxm")) {//fxm消息不显示loading
                            progressBar.setVisibility(View.VISIBLE);
                        } else {
                            progressBar.setVisibility(View.GONE);
                        }
                        // Skips starting a request while one is already running for this message
                        // (downloadstatus 1).
                        if (imageMessage.downloadstatus != 1) {
                            RFDownRichMessageMgr.getInstance().downImage(session, baseMessage, imageMessage, 1, null);
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                } else if (imageMessage.quality == 1) {//原图
                    if (!TextUtils.isEmpty(imageMessage.srcimgpath)) {
                        progressBar.setVisibility(View.GONE);
                        // A recorded srcimgpath may point to a deleted file; in that case the
                        // button reappears with the size, for example "查看原图(2.3M)", so the user
                        // can fetch it again.
                        if (FileUtil.isExists(imageMessage.srcimgpath)) {//原图已下载
                            checkSrcLayout.setVisibility(View.GONE);
                        } else {//查看原图按钮
                            checkSrcLayout.setVisibility(View.VISIBLE);
                            srcImageLabel.setVisibility(View.VISIBLE);
                            stopCheckButton.setVisibility(View.GONE);
                            long length = imageMessage.srcimgsize;
                            srcImageLabel.setText("查看原图(" + FileUtil.roughFormatSize(length) + ")");
                        }
                    } else if (TextUtils.isEmpty(imageMessage.imgpath)) {
                        //显示loading
                        if (TextUtils.isEmpty(baseMessage.src) || !baseMessage.src.equals("fxm")) {//fxm消息不显示loading
                            progressBar.setVisibility(View.VISIBLE);
                        } else {
                            progressBar.setVisibility(View.GONE);
                        }
                        // Same download rule as for GIFs. The button stays hidden until the
                        // compressed copy has arrived and onDownSuccess with bqType 1 shows it.
                        if (imageMessage.downloadstatus != 1) {
                            RFDownRichMessageMgr.getInstance().downImage(session, baseMessage, imageMessage, 1, null);
                        }
                        checkSrcLayout.setVisibility(View.GONE);
                    } else {//显示查看原图
                        // The compressed copy is already local. The button shows either live
                        // progress with a stop control, if a source download is running, or the
                        // source size.
                        progressBar.setVisibility(View.GONE);
                        checkSrcLayout.setVisibility(View.VISIBLE);
                        srcImageLabel.setVisibility(View.VISIBLE);
                        if (imageMessage.downloadstatus == 1) {
                            srcImageLabel.setText(imageMessage.progress + "%");
                            stopCheckButton.setVisibility(View.VISIBLE);
                        } else {
                            long length = imageMessage.srcimgsize;
                            srcImageLabel.setText("查看原图(" + FileUtil.roughFormatSize(length) + ")");
                            stopCheckButton.setVisibility(View.GONE);
                        }

                    }
                } else {//非原图
                    // Messages without a source version only need the compressed copy; the
                    // check-source button stays hidden.
                    checkSrcLayout.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(imageMessage.imgpath)) {//无本地图片 显示loading 发起下载
                        if (TextUtils.isEmpty(baseMessage.src) || !baseMessage.src.equals("fxm")) {//fxm消息不显示loading
                            progressBar.setVisibility(View.VISIBLE);
                        } else {
                            progressBar.setVisibility(View.GONE);
                        }
                        if (imageMessage.downloadstatus != 1) {
                            RFDownRichMessageMgr.getInstance().downImage(session, baseMessage, imageMessage, 1, null);
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            } else if (baseMessage instanceof RFVemoticonMessage) {
                // Emoticons only show the spinner while imgpath is empty. This method starts no
                // download for them; their completion arrives through onDownSuccess.
                RFVemoticonMessage vemoticonMessage = (RFVemoticonMessage) baseMessage;
                checkSrcLayout.setVisibility(View.GONE);
                if (TextUtils.isEmpty(vemoticonMessage.imgpath)) {//是否已下载
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Branches on the clicked view's id and always works on the message of the current pager item.
     * The check-source layout starts the source download. The stop button cancels it and removes
     * the partial file.
     */
    @Override
    public void onNoDoubleClick(View v) {
        RFBaseMessage rfBaseMessage = messages.get(viewPager.getCurrentItem());
        if (v.getId() == R.id.layout_session_check_src_img) {//原图下载 成功 失败处理
            if (rfBaseMessage instanceof RFImageMessage) {
                RFImageMessage imageMessage = (RFImageMessage) rfBaseMessage;
                // The UI switches to the in-progress state ("0%" plus stop button) before checking
                // the cache, so the label is correct even when the download request is only about
                // to start.
                checkSrcLayout.setVisibility(View.VISIBLE);
                srcImageLabel.setVisibility(View.VISIBLE);
                stopCheckButton.setVisibility(View.VISIBLE);
                srcImageLabel.setText("0%");
                imageMessage.progress = 0;
                // Per-account download directory. A source file may already sit there as
                // src_<srcImageid>.jpg from an earlier download.
                File imageDirFile = StorageUtils.getRFSaveFileByPhone(RFCoreUtils.getApp().getApplication(), "downloadimages", "/PrinofenX/PrinofenX/images/", RFAccountMgr.getInstance().getLastAccountMobilenum() + "");
                File srcCacheFile = new File(imageDirFile, "src_" + imageMessage.srcImageid + ".jpg");
                // Cache hit: the path is stored on the message and persisted to the database,
                // "已完成" is shown, and after one second the adapter rebuilds its pages.
                // createPageView then picks srcimgpath as the best path.
                if (imageDirFile != null && FileUtil.isExists(srcCacheFile.getAbsolutePath())) {
                    imageMessage.progress = 100;
                    imageMessage.srcimgpath = srcCacheFile.getAbsolutePath();
                    RFSessionMgr.getInstance().updateMsgBobyToDB(session, imageMessage);
                    srcImageLabel.setText("已完成");
                    stopCheckButton.setVisibility(View.GONE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    }, 1000);
                    progressBar.setVisibility(View.GONE);
                } else {
                    // Cache miss: progress, success (bqType 3) or failure for this request come
                    // back through DownloadListener2.
                    RFDownRichMessageMgr.getInstance().downSrcImage(session, imageMessage);
                }
            }
        } else if (v.getId() == R.id.iv_session_stop_check_src_img) {
            if (rfBaseMessage instanceof RFImageMessage) {
                RFImageMessage imageMessage = (RFImageMessage) rfBaseMessage;
                RFSessionMgr mgr = RFSessionMgr.getInstance();
                // The running request is looked up by the message uuid in the session manager's
                // map. It is cancelled on the HTTP client and then dropped from the map, so it is
                // not reused.
                RFHttpRequest request = mgr.getRequstFromMap(imageMessage.uuid);
                RFHttpClient.getInstance().cancel(request);
                mgr.removeRequstFromMap(imageMessage.uuid);

                // Resetting downloadstatus to 0 lets updateLoadState and a later click treat the
                // source image as not yet downloading.
                imageMessage.downloadstatus = 0;
                File imageDirFile = StorageUtils.getRFSaveFileByPhone(mContext, "downloadimages", "/PrinofenX/PrinofenX/images/", RFAccountMgr.getInstance().getLastAccountMobilenum() + "");
                if (imageDirFile == null) {
                    ToastUtil.show(mContext, "sd卡不能用");
                } else {
                    String src;
                    // The partial file name follows the image type: .gif for GIFs, .jpg otherwise.
                    if (imageMessage.imgType.equalsIgnoreCase("image/gif")) {
                        src = imageDirFile.getAbsolutePath() + "/src_" + imageMessage.srcImageid + ".gif";
                    } else {
                        src = imageDirFile.getAbsolutePath() + "/src_" + imageMessage.srcImageid + ".jpg";
                    }
                    FileUtil.deleteFile(src);
                    checkSrcLayout.setVisibility(View.VISIBLE);
                    srcImageLabel.setVisibility(View.VISIBLE);
                    stopCheckButton.setVisibility(View.GONE);
                    // Falls back to imagesize when the message carries no source size (srcimgsize
                    // 0), so the label still shows a figure.
                    long length = imageMessage.srcimgsize == 0L ? imageMessage.imagesize : imageMessage.srcimgsize;
                    srcImageLabel.setText("查看原图(" + FileUtil.roughFormatSize(length) + ")");
                }
            }
        }
    }


    /**
     * The listener is cleared first so no download callback reaches this activity's views while it
     * is being destroyed; the QR receiver is unregistered after super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        RFSessionMgr.getInstance().setDownProgressListener(null);
        super.onDestroy();
        unregisterReceiver(qrReceiver);
    }

    /**
     * 通知查看原图下载进度，下载成功，下载失败
     */
    public class DownloadListener2 implements RFSessionMgr.IDownProgressListener {

        /**
         * Shows source-download progress, for example "42%", but only when the reporting message
         * has the same imageid as the current page's message. Progress for pages the user has
         * swiped away from is dropped.
         */
        @Override
        public void onDownProgress(int progress, RFBaseMessage msg) {
            if (msg instanceof RFImageMessage) {
                RFImageMessage messageT = (RFImageMessage) msg;
                int currentItem = viewPager.getCurrentItem();
                RFBaseMessage current = messages.get(currentItem);
                if (current instanceof RFImageMessage) {
                    RFImageMessage ImageMessage = (RFImageMessage) current;
                    if (ImageMessage.imageid.equals(messageT.imageid)) {
                        checkSrcLayout.setVisibility(View.VISIBLE);
                        srcImageLabel.setVisibility(View.VISIBLE);
                        stopCheckButton.setVisibility(View.VISIBLE);
                        srcImageLabel.setText(progress + "%");
                    }
                }
            }

        }

        /**
         * Redraws the visible page after a download finishes. The message must match the current
         * page by imageid (images) or eid (emoticons). The page view is found through the tag
         * createPageView set to that id. bqType selects the file now present: 2 thumbnailpath, 1
         * imgpath, 3 srcimgpath, the same values createPageView passes to setOverLengthToView.
         */
        @Override
        public void onDownSuccess(RFBaseMessage msg, int bqType) {
            int currentItem = viewPager.getCurrentItem();
            RFBaseMessage messages2 = messages.get(currentItem);
            if (msg instanceof RFImageMessage && messages2 instanceof RFImageMessage) {
                final RFImageMessage messageT = (RFImageMessage) msg;
                RFImageMessage m = (RFImageMessage) messages2;
                if (!TextUtils.isEmpty(messageT.imageid) && !TextUtils.isEmpty(m.imageid) && m.imageid.equals(messageT.imageid)) {
                    // Null when the matching page has already been destroyed by the pager; then
                    // nothing is redrawn and the fresh page will load the file when created.
                    final View pageView = viewPager.findViewWithTag(messageT.imageid);
                    if (pageView != null) {
                        final PhotoView block = (PhotoView) pageView.findViewById(R.id.item_iv_image);
                        final InstrumentedDraweeView draweeView = (InstrumentedDraweeView) pageView.findViewById(R.id.item_iv_gif);
                        final RelativeLayout relativeLayout = (RelativeLayout) pageView.findViewById(R.id.layout_iv_gif);
                        block.setOverLengthToView(bqType);

                        // Thumbnail arrived: it is shown right away, while the spinner stays
                        // visible because the compressed copy is still pending.
                        if (bqType == 2) {
                            LogObvalin.e(logTag, "onDownSuccess 下载缩略图 成功 ");
                            progressBar.setVisibility(View.VISIBLE);
                            checkSrcLayout.setVisibility(View.GONE);
                            if (messageT.imgType.equalsIgnoreCase("image/gif")) {
                                loadGifImage(relativeLayout, draweeView, messageT.thumbnailpath, messageT);
                            } else {
                                loadImage(messageT, block, messageT.thumbnailpath);
                            }
                        } else if (bqType == 1) {
                            // Compressed copy arrived: the spinner goes away, and source-capable
                            // messages (quality 1) now get the check-source button with the source
                            // size.
                            progressBar.setVisibility(View.GONE);
                            LogObvalin.e(logTag, "onDownSuccess 下载压缩图 成功 ");
                            if (messageT.imgType.equalsIgnoreCase("image/gif")) {
                                loadGifImage(relativeLayout, draweeView, messageT.imgpath, messageT);
                                LogObvalin.e(logTag, " onDownSuccess 下载GIF图完成");

                            } else {
                                loadImage(messageT, block, messageT.imgpath);
                                LogObvalin.e(logTag, " onDownSuccess 下载压缩图完成");
                            }
                            if (messageT.quality == 1) {
                                checkSrcLayout.setVisibility(View.VISIBLE);
                                srcImageLabel.setVisibility(View.VISIBLE);
                                stopCheckButton.setVisibility(View.GONE);
                                long length = messageT.srcimgsize;
                                srcImageLabel.setText("查看原图(" + FileUtil.roughFormatSize(length) + ")");
                            } else {
                                checkSrcLayout.setVisibility(View.GONE);
                            }
                        } else if (bqType == 3) {
                            LogObvalin.e(logTag, "onDownSuccess 下载原图 成功");
                            progressBar.setVisibility(View.GONE);
                            srcImageLabel.setText("已完成");
                            // Source done: the button is made unclickable so the finished download
                            // is not started again. The delayed adapter refresh rebuilds the pages
                            // so they pick srcimgpath, while loadImage shows the file at once.
                            checkSrcLayout.setClickable(false);
                            stopCheckButton.setVisibility(View.GONE);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                }
                            }, 1000);
                            loadImage(messageT, block, messageT.srcimgpath);
                        }
                    }
                }
            } else if (msg instanceof RFVemoticonMessage && messages2 instanceof RFVemoticonMessage) {
                final RFVemoticonMessage messageT = (RFVemoticonMessage) msg;
                progressBar.setVisibility(View.GONE);
                RFVemoticonMessage vemoticonMessage = (RFVemoticonMessage) messages2;
                // Emoticons carry no quality levels; whichever bqType arrives, imgpath is shown as
                // a GIF or a still image.
                if (!TextUtils.isEmpty(vemoticonMessage.eid) && !TextUtils.isEmpty(messageT.eid) && vemoticonMessage.eid.equals(messageT.eid)) {
                    final View pageView = viewPager.findViewWithTag(messageT.eid);
                    if (pageView != null) {
                        final PhotoView block = (PhotoView) pageView.findViewById(R.id.item_iv_image);
                        final InstrumentedDraweeView draweeView = (InstrumentedDraweeView) pageView.findViewById(R.id.item_iv_gif);
                        final RelativeLayout relativeLayout = (RelativeLayout) pageView.findViewById(R.id.layout_iv_gif);
                        block.setOverLengthToView(bqType);
                        if (messageT.imgType.equalsIgnoreCase("image/gif")) {
                            loadGifImage(relativeLayout, draweeView, messageT.imgpath, messageT);
                            LogObvalin.e(logTag, " onDownSuccess 下载GIF图完成");
                        } else {
                            loadImage(messageT, block, messageT.imgpath);
                            LogObvalin.e(logTag, " onDownSuccess 下载压缩图完成");
                        }
                    }
                }
            }
        }

        /**
         * Same matching as onDownSuccess. A failed source download (bqType 3) restores the
         * check-source button with its size. The failure banner is shown for 1.5 seconds for every
         * bqType except 2, so a missing thumbnail raises no visible error.
         */
        @Override
        public void onDownFailed(RFBaseMessage msg, int bqType) {
            int currentItem = viewPager.getCurrentItem();
            RFBaseMessage messages2 = messages.get(currentItem);
            if (msg instanceof RFImageMessage && messages2 instanceof RFImageMessage) {
                RFImageMessage m = (RFImageMessage) messages2;
                RFImageMessage messageT = (RFImageMessage) msg;
                if (!TextUtils.isEmpty(messageT.imageid) && !TextUtils.isEmpty(m.imageid) && m.imageid.equals(messageT.imageid)) {
                    View pageView = viewPager.findViewWithTag(messageT.imageid);
                    if (pageView != null) {
                        PhotoView block = (PhotoView) pageView.findViewById(R.id.item_iv_image);
                        InstrumentedDraweeView draweeView = (InstrumentedDraweeView) pageView.findViewById(R.id.item_iv_gif);
                        RelativeLayout relativeLayout = (RelativeLayout) pageView.findViewById(R.id.layout_iv_gif);
                        if (bqType == 3) {
                            progressBar.setVisibility(View.GONE);
                            checkSrcLayout.setVisibility(View.VISIBLE);
                            srcImageLabel.setVisibility(View.VISIBLE);
                            stopCheckButton.setVisibility(View.GONE);
                            long length = messageT.srcimgsize == 0L ? messageT.imagesize : messageT.srcimgsize;
                            srcImageLabel.setText("查看原图(" + FileUtil.roughFormatSize(length) + ")");
                        }
                    }

                    // Runs even when the page view was not found, since the banner belongs to the
                    // activity rather than to the page.
                    if (bqType == 2) {
                        downloadFailLayout.setVisibility(View.GONE);
                    } else {
                        downloadFailLayout.setVisibility(View.VISIBLE);
                        downloadFailLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                downloadFailLayout.setVisibility(View.GONE);
                            }
                        }, 1500);
                    }
                }
            } else if (msg instanceof RFVemoticonMessage && messages2 instanceof RFVemoticonMessage) {
                // Any emoticon failure stops the spinner, even for a message that is not on the
                // current page; the banner only appears for the current one.
                RFVemoticonMessage m = (RFVemoticonMessage) messages2;
                RFVemoticonMessage messageT = (RFVemoticonMessage) msg;
                progressBar.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(m.eid) && !TextUtils.isEmpty(messageT.eid) && m.eid.equals(messageT.eid)) {
                    downloadFailLayout.setVisibility(View.VISIBLE);
                    downloadFailLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            downloadFailLayout.setVisibility(View.GONE);
                        }
                    }, 1500);
                }
            }
        }

    }

    /**
     * One inflated view per message. Pages are rebuilt from scratch whenever notifyDataSetChanged
     * runs, so updated file paths show up.
     */
    class ImagePagerAdapter extends PagerAdapter {
        /**
         * Number of upcoming getItemPosition calls that must still answer POSITION_NONE after a
         * refresh.
         */
        private int pendingNotifyCount = 0;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPageView(container, position);
        }

        /**
         * The default getItemPosition answers POSITION_UNCHANGED, which would keep stale pages.
         * Arming the counter with the page count makes the pager drop and recreate each live page.
         * For example, with 5 messages the next 5 calls return POSITION_NONE.
         */
        @Override
        public void notifyDataSetChanged() {
            pendingNotifyCount = getCount();
            super.notifyDataSetChanged();
        }

        /**
         * Consumes one pending refresh per call; once the counter reaches 0, positions are
         * reported as unchanged again.
         */
        @Override
        public int getItemPosition(Object object) {
            if (pendingNotifyCount > 0) {
                pendingNotifyCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            return messages == null ? 0 : messages.size();
        }

        /**
         * Builds a page for position. The page is tagged with imageid or eid so DownloadListener2
         * can find it with findViewWithTag. It shows the best local file in the order source (3),
         * compressed (1), thumbnail (2), or an empty path if none exist. GIF files go to the
         * Fresco drawee and everything else to the zoomable PhotoView; the other container is
         * hidden.
         */
        public View createPageView(ViewGroup container, final int position) {
            View itemView = RFSessionImagePreviewActivity.this.getLayoutInflater().inflate(R.layout.rf_session_select_item_viewpager_photoview_layout, null);
            PhotoView block = (PhotoView) itemView.findViewById(R.id.item_iv_image);
            RelativeLayout imageLayout = (RelativeLayout) itemView.findViewById(R.id.layout_iv_image);
            InstrumentedDraweeView draweeView = (InstrumentedDraweeView) itemView.findViewById(R.id.item_iv_gif);
            RelativeLayout relativeLayout = (RelativeLayout) itemView.findViewById(R.id.layout_iv_gif);
            RFBaseMessage message = messages.get(position);

            String url = "";
            String srcimgpath = "";
            String imgpath = "";
            String thumbnailpath = "";
            String tag = "";
            if (message instanceof RFImageMessage) {
                RFImageMessage iMesasge = (RFImageMessage) message;
                srcimgpath = iMesasge.srcimgpath;
                imgpath = iMesasge.imgpath;
                thumbnailpath = iMesasge.thumbnailpath;
                tag = iMesasge.imageid;
            } else if (message instanceof RFVemoticonMessage) {
                RFVemoticonMessage iMesasge = (RFVemoticonMessage) message;
                srcimgpath = "";
                imgpath = iMesasge.imgpath;
                thumbnailpath = "";
                tag = iMesasge.eid;
            }
            // This tag is the only link between a download callback and its page; two messages
            // with the same id would make findViewWithTag return the first one it finds.
            itemView.setTag(tag);

            if (!TextUtils.isEmpty(srcimgpath)) {
                LogObvalin.e(logTag, "显示图片 有原图 ");
                block.setOverLengthToView(3);
                url = srcimgpath;
            } else if (!TextUtils.isEmpty(imgpath)) {
                LogObvalin.e(logTag, "显示图片 有压缩图 ");
                block.setOverLengthToView(1);
                url = imgpath;
            } else if (!TextUtils.isEmpty(thumbnailpath)) {
                LogObvalin.e(logTag, "显示图片 有缩率图 ");
                block.setOverLengthToView(2);
                url = thumbnailpath;
            } else {
                url = "";
            }

            bindPageListeners(itemView, block, draweeView, message);

            if (BitmapUtils.isGif(url)) {
                LogObvalin.e(logTag, "显示 gif url = " + url);
                relativeLayout.setVisibility(View.VISIBLE);
                imageLayout.setVisibility(View.GONE);
                loadGifImage(relativeLayout, draweeView, url, message);

            } else {
                relativeLayout.setVisibility(View.GONE);
                imageLayout.setVisibility(View.VISIBLE);
                loadImage(message, block, url);
            }

            // The view is returned as the page key object, which isViewFromObject compares by
            // identity.
            container.addView(itemView, 0);
            return itemView;
        }

        /**
         * A tap on the page, the GIF view or the photo closes the preview; a long press on either
         * image opens the long-press menu. PhotoView uses its own tap listeners because it handles
         * touch for zooming.
         */
        private void bindPageListeners(View pageView, PhotoView block, SimpleDraweeView draweeView, final RFBaseMessage message) {
            pageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            draweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            draweeView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    LogObvalin.e(logTag, "显示图片释放原图setmLongClickListener");
                    showLongClickMenu(message, true);
                    return true;

                }
            });


            block.setOnViewTapListener(new OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });

            block.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    LogObvalin.e(logTag, "显示图片释放原图setmLongClickListener");
                    showLongClickMenu(message, true);
                    return true;

                }
            });

            block.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }
            });
        }

        /**
         * Removes the page view, then, for images whose aspect ratio is at least 3 or at most 1/3,
         * evicts the source file from Fresco's cache. For example 1080 by 4000 gives 0.27 and is
         * evicted; 1080 by 1920 gives 0.56 and stays cached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            RFBaseMessage message = messages.get(position);
            if (message instanceof RFImageMessage) {
                RFImageMessage imageMessage = (RFImageMessage) message;
                float ratio = (float) imageMessage.width / imageMessage.height;
                //超长图释放缓存
                if (ratio >= 3 || ratio <= 1 / 3f) {
                    LogObvalin.e(logTag, "destroyItem = " + imageMessage.srcimgpath);
                    Fresco.getImagePipeline().evictFromCache(Uri.parse(Scheme.FILE.wrap(imageMessage.srcimgpath)));
                }
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Shows a GIF file in the drawee view. A non-empty path whose file is gone shows the failure
     * drawable. An empty path on an "fxm" message also shows it. Otherwise a local-file request is
     * built with auto-rotation, local thumbnail previews and no progressive rendering.
     */
    private void loadGifImage(RelativeLayout relativeLayout, InstrumentedDraweeView draweeView, String imgpath, RFBaseMessage message) {

        if (!TextUtils.isEmpty(imgpath) && !FileUtil.isExists(imgpath)) {
            FrescoUtils.setImageUrl(draweeView, "res:///" + R.drawable.rf_img_session_loading_img_failed);
        } else {
            if (!TextUtils.isEmpty(message.src) && message.src.equals("fxm") && TextUtils.isEmpty(imgpath)) {//fxm消息 显示加载失败
                FrescoUtils.setImageUrl(draweeView, "res:///" + R.drawable.rf_img_session_loading_img_failed);
            } else {
                ImageRequest imageRequest = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(Scheme.FILE.wrap(imgpath)))
                        .setAutoRotateEnabled(true)
                        .setLocalThumbnailPreviewsEnabled(true)
                        .setProgressiveRenderingEnabled(false)
                        .build();
                // Passing the old controller lets Fresco reuse it when the view is rebound. The
                // new controller starts animation automatically and retries on tap.
                PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                        .setOldController(draweeView.getController());
                DraweeController controller = builder
                        .setImageRequest(imageRequest)
                        .setAutoPlayAnimations(true)
                        .setTapToRetryEnabled(true)
                        .build();
                draweeView.setController(controller);
            }
        }
    }


    /**
     * Shows a still image in the PhotoView and, when the image is very large, decodes it at a
     * reduced size. It limits zoom to twice the long-to-short side ratio.
     */
    private void loadImage(RFBaseMessage messageImage, PhotoView block, String url) {
        int width = 0;
        int height = 0;
        if (messageImage instanceof RFImageMessage) {
            RFImageMessage message = (RFImageMessage) messageImage;
            width = message.width;
            height = message.height;
        } else if (messageImage instanceof RFVemoticonMessage) {
            RFVemoticonMessage message = (RFVemoticonMessage) messageImage;

        }
        // Emoticons and images without stored dimensions get their size from the file header:
        // inJustDecodeBounds reads only the bounds and allocates no pixels.
        if (width == 0 || height == 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(url, options);
            width = options.outWidth;
            height = options.outHeight;
            options.requestCancelDecode();
        }
        // For 1000 by 250 the ratio and initial scale are both 4, so zoom is capped at 8x; for 600
        // by 800 the scale is 1.33 and the cap 2.67x.
        float initialScale;
        float ratio = width * 1f / height;
        if (width > height) {
            initialScale = (float) width / height;
        } else {
            initialScale = (float) height / width;
        }
        block.setMaximumScale(initialScale * 2);
        LogObvalin.e(logTag, "showImageView url " + url);
        // The file-missing and "fxm" failure cases match loadGifImage, using the failure drawable.
        if (!TextUtils.isEmpty(url) && !FileUtil.isExists(url)) {
            block.setImageUri("res:///" + R.drawable.rf_img_session_loading_img_failed);
        } else {
            if (!TextUtils.isEmpty(messageImage.src) && messageImage.src.equals("fxm") && TextUtils.isEmpty(url)) {//fxm消息 显示加载失败
                block.setImageUri("res:///" + R.drawable.rf_img_session_loading_img_failed);
            } else {
                //根据图片宽高比处理超长图
                if (ratio >= 3 || ratio <= 1 / 3f) {
                    // Long images (ratio at least 3 or at most 1/3) are reduced only when their
                    // short side exceeds 1280. For 6000 by 1500 the ratio is 4, so the decode size
                    // becomes 800 by 200; for 3000 by 900 the short side is 900, so the file is
                    // loaded at full size.
                    int maxLength = 800;
                    if (Math.min(width, height) > 1280) {
                        if (ratio > 1) {
                            width = maxLength;
                            height = (int) (width / ratio);
                        } else if (ratio < 1) {
                            width = (int) (maxLength * ratio);
                            height = maxLength;
                        } else {
                            width = maxLength;
                            height = maxLength;
                        }
                        LogObvalin.e(logTag, " 超长图 url = " + url + "outWidth = " + width + "outHeight = " + height);
                        block.setImageUri(Scheme.FILE.wrap(url), width, height);
                    } else {
                        block.setImageUri(Scheme.FILE.wrap(url));
                    }
                } else {
                    // Other images are reduced when the file exceeds 10 MB (10 * 1024 * 1024
                    // bytes) or the short side exceeds 2048. For 3000 by 2500 the ratio is 1.2,
                    // giving 800 by 666 after int truncation.
                    long imgLength = new File(url).length();
                    if (imgLength > 10 * 1024 * 1024 || Math.min(width, height) > 2048) {
                        int maxLength = 800;//最大边为800 按比例缩放
                        if (ratio > 1) {
                            width = maxLength;
                            height = (int) (width / ratio);
                        } else if (ratio < 1) {
                            width = (int) (maxLength * ratio);
                            height = maxLength;
                        } else {
                            width = maxLength;
                            height = maxLength;
                        }
                        LogObvalin.e(logTag, "图片大于10M url = " + url + "outWidth = " + width + "outHeight = " + height);
                        block.setImageUri(Scheme.FILE.wrap(url), width, height);
                    } else {
                        block.setImageUri(Scheme.FILE.wrap(url));
                    }
                }
            }
        }
    }


    /**
     * Closes the long-press menu once a QR parse result is broadcast; does nothing if no menu has
     * been built yet.
     */
    private BroadcastReceiver qrReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 二维码解析结果返回后关闭长按菜单
            if (intent != null && longClickDialog != null) {
                longClickDialog.dismiss();
            }
        }
    };


    /**
     * Opens the long-press menu for a message. It hands the builder the best available path
     * (source, else compressed, else thumbnail, else empty) together with the compressed path.
     * Automatic QR parsing only starts when first is true on the first menu of this activity;
     * later menus wait for a tap on the parse view, which starts it by hand.
     */
    final void showLongClickMenu(RFBaseMessage messageImage, boolean first) {
        String srcimgpath = "";
        String imgpath = "";
        String thumbnailpath = "";
        if (messageImage instanceof RFImageMessage) {
            RFImageMessage iMesasge = (RFImageMessage) messageImage;
            srcimgpath = iMesasge.srcimgpath;
            imgpath = iMesasge.imgpath;
            thumbnailpath = iMesasge.thumbnailpath;
        } else if (messageImage instanceof RFVemoticonMessage) {
            RFVemoticonMessage iMesasge = (RFVemoticonMessage) messageImage;
            srcimgpath = "";
            imgpath = iMesasge.imgpath;
            thumbnailpath = "";
        }
        if (TextUtils.isEmpty(srcimgpath)) {
            if (!TextUtils.isEmpty(imgpath)) {
                srcimgpath = imgpath;
            } else if (!TextUtils.isEmpty(thumbnailpath)) {
                srcimgpath = thumbnailpath;
            } else {
                srcimgpath = "";
            }
        }
        final PreviewLongClickDiaLog.PreviewLongClickDialogBuilder builder = new PreviewLongClickDiaLog.PreviewLongClickDialogBuilder(this, srcimgpath, imgpath);
        // firstShow is cleared here, so even though every caller passes first as true, only the
        // first menu of the activity's lifetime parses automatically.
        if (first && firstShow) {
            longClickDialog = builder.create();
            firstShow = false;
            builder.startParseQrCode();
        } else {
            longClickDialog = builder.create();
        }
        longClickDialog.setCanceledOnTouchOutside(true);
        longClickDialog.show();
        // The parse view comes from the builder after show, so each menu gets its own click
        // handler bound to its own builder.
        longPressView = builder.getParseView();
        longPressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.startParseQrCode();
            }
        });
    }
    /**
     * Handles contact lookups triggered from the long-press menu. Every event closes the base
     * loading dialog. A contact detail leads to a buddy-info request built from its phone and user
     * id; a null detail ends the handling. Failure and no-contact events each show a toast.
     */
    public void onEventMainThread(EBContact event) {
        dismissBaseLoadingDialog();
        switch (event.getEvent()) {
            case GetContactDetail:
                RFContactInfo contactDetail = event.getContactDetail();
                LogObvalin.d("capture", "搜索页面获取联系人信息" + contactDetail);
                if (contactDetail == null) {
                    break;
                }
                int uid = contactDetail.getContactUserId();
                RFUriInfo uriInfo = new RFUriInfo();
                uriInfo.setTel(contactDetail.getPhone());
                uriInfo.setUid(uid);
                RFContactMgr.getInstance().getBuddyInfo(uriInfo);
                break;
            case GetContactInfoFail:
                Toast.makeText(RFSessionImagePreviewActivity.this, "请求失败，请稍后再试", Toast.LENGTH_SHORT).show();
                break;
            case NoContact:
                Toast.makeText(RFSessionImagePreviewActivity.this, "用户不存在", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }


    /**
     * Handles group-QR results, always closing the loading dialog. Most outcomes open
     * GroupApplyActivity with a "flag" matching the event: success 1 (plus group URI, response and
     * sharer), limit 4, disable 5, dismiss 2, member limit 3, maker exit 0. Each such case then
     * finishes the preview; failure only toasts and finishes.
     */
    public void onEventMainThread(EBCluster clusterEvent) {
        dismissBaseLoadingDialog();
        switch (clusterEvent.getEvent()) {

            case QRGroupSuccess:
                dismissBaseLoadingDialog();
                QRGroupInfoRsp rsp = clusterEvent.getQrCodeInfo();
                // The group URI from the QR response gets a "group:" prefix, the same form the
                // in-group case passes to RFClusterMgr.
                String groupURI = "group:" + rsp.getGroupUri();
                if (!TextUtils.isEmpty(groupURI)) {
                    Intent intent2 = new Intent();
                    intent2.setClass(RFSessionImagePreviewActivity.this, GroupApplyActivity.class);
                    intent2.putExtra("flag", 1);
                    intent2.putExtra("groupURI", groupURI);
                    intent2.putExtra("rsp", rsp);
                    intent2.putExtra("sharer", rsp.getReferByUri());
                    startActivity(intent2);
                    finish();
                }

                break;
            case QRGroupFailure:
                ToastUtil.show(RFSessionImagePreviewActivity.this, "扫描失败");
                dismissBaseLoadingDialog();
                finish();
                break;

            case QRGroupLimit:
                dismissBaseLoadingDialog();
                Intent intent = new Intent();
                intent.setClass(RFSessionImagePreviewActivity.this, GroupApplyActivity.class);
                intent.putExtra("flag", 4);
                startActivity(intent);
                finish();
                break;
            // If already a member, the group's chat is opened with session type 11, the same code
            // initIntentData uses for group sessions.
            case QRGroupIsInGroup:
                dismissBaseLoadingDialog();
                String gURI = "group:" + clusterEvent.getQrCodeInfo().getGroupUri();
                RFGroupListBean model = RFClusterMgr.getInstance().getGroupItem(gURI);
                Intent intent1 = new Intent(RFSessionImagePreviewActivity.this, RFChatMainActivity.class);
                intent1.putExtra("groupUri", model.getGroupURI());
                intent1.putExtra("session_current_type", 11);
                startActivity(intent1);
                finish();
                break;

            case QRGroupDisable:
                dismissBaseLoadingDialog();
                Intent intent3 = new Intent();
                intent3.setClass(RFSessionImagePreviewActivity.this, GroupApplyActivity.class);
                intent3.putExtra("flag", 5);
                startActivity(intent3);
                finish();
                break;
            case QRGroupDismiss:
                dismissBaseLoadingDialog();
                Intent intent4 = new Intent();
                intent4.setClass(RFSessionImagePreviewActivity.this, GroupApplyActivity.class);
                intent4.putExtra("flag", 2);
                startActivity(intent4);
                finish();
                break;
            case QRGroupMemberLimit:
                dismissBaseLoadingDialog();
                Intent intent5 = new Intent();
                intent5.setClass(RFSessionImagePreviewActivity.this, GroupApplyActivity.class);
                intent5.putExtra("flag", 3);
                startActivity(intent5);
                finish();
                break;
            case QRGroupMakerExit:
                dismissBaseLoadingDialog();
                Intent intent6 = new Intent();
                intent6.setClass(RFSessionImagePreviewActivity.this, GroupApplyActivity.class);
                intent6.putExtra("flag", 0);
                startActivity(intent6);
                finish();
                break;
            default:
                break;
        }
    }
}
