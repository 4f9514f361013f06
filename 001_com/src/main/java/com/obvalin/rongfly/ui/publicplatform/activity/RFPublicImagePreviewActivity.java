/*
 * Full-screen pager over the image messages of the current UI session, opened at the index given
 * in the intent. Each page loads its file from local storage. GIFs go through a Fresco drawee and
 * still images through a zoomable PhotoView, with very large images decoded at a reduced size. A
 * button and spinner above the pager reflect the current page's message: its thumbnail, original
 * file and download progress. Tapping the button starts the original's download through
 * RFDownRichMessageMgr. DownProgressListener, registered with RFSessionMgr from onCreate until
 * onDestroy, updates the button and spinner while the current page's message downloads.
 */
package com.obvalin.rongfly.ui.publicplatform.activity;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.obvalin.androidbase.utils.file.FileUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.message.RFImageMessage;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;
import com.obvalin.rongfly.network.RFDownRichMessageMgr;
import com.obvalin.rongfly.ui.session.dialog.PreviewLongClickDiaLog;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;
import com.cmic.cmlife.common.adapter.HackyViewPager;
import com.obvalin.rongfly.ui.uibase.view.reviewpic.uk.co.senab.photoview.PhotoView;
import com.obvalin.rongfly.ui.uibase.view.reviewpic.uk.co.senab.photoview.PhotoViewAttacher;
import com.obvalin.rongfly.utils.Scheme;
import com.obvalin.rongfly.utils.bitmap.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class RFPublicImagePreviewActivity extends BaseActivity{

    static final String TAG = "RF_Public_"+ RFPublicImagePreviewActivity.class.getSimpleName();
    private RFSessionBase session;

    private ImagePagerAdapter pagerAdapter;

    private int currentIndex;

    /**
     * Pager positions index this list, so page i shows messages.get(i).
     */
    private List<RFBaseMessage> messages = new ArrayList<>();

    private HackyViewPager viewPager;
    private TextView srcImageButton;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        requestWindowNoTitle(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rf_activity_session_image_preview_viewpager_layout);
        initData();
        initViews();

        // Registered for the screen's lifetime; onDestroy replaces it with null.
        DownProgressListener downProgressListener = new DownProgressListener();
        RFSessionMgr.getInstance().setDownProgressListener(downProgressListener);
    }

    private void initData(){
        if (getIntent() != null){
            // Defaults to the first image when the extra is absent.
            currentIndex = getIntent().getIntExtra("open_current_index",0);
        }
        session = RFSessionMgr.getInstance().getUISession();
        // The list's references are copied, so the pages keep their positions if the session's
        // list changes later.
        messages.clear();
        messages.addAll(session.getImageMsgList());
    }

    private void initViews(){
        srcImageButton = (TextView) findViewById(R.id.tv_session_check_src_img);
        progressBar = (ProgressBar) findViewById(R.id.chat_attachment_layout_progressbar);
        srcImageButton.setOnClickListener(this);
        // The button is set for the starting index before the pager exists.
        updateViewState(currentIndex);

        viewPager = (HackyViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);

        // The immersive flags and the page listener are set only on API 19 and up. Below that,
        // swiping does not update the button and spinner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    updateViewState(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    public void updateViewState(int position){
        // With quality 1, a present original hides both widgets. No path at all shows the spinner.
        // A thumbnail without an original shows the button, with the percentage while
        // downloadstatus is 1 and the size otherwise. Any other quality shows only the spinner,
        // and only until a thumbnail path exists.
        if (position>=0){
            RFImageMessage message = (RFImageMessage) messages.get(position);
            if (message.quality == 1) {
                if (! TextUtils.isEmpty(message.srcimgpath)){
                    srcImageButton.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (TextUtils.isEmpty(message.imgpath)) {
                        srcImageButton.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        srcImageButton.setVisibility(View.VISIBLE);
                        if (message.downloadstatus == 1) {
                            srcImageButton.setText(message.progress + "%");
                        } else {
                            //srcimgsize 为 0 时使用 imagesize，否则使用 srcimgsize
                            long imageSize = message.srcimgsize == 0 ? message.imagesize : message.srcimgsize;
                            srcImageButton.setText("查看原图" + "(" + FileUtil.roughFormatSize(imageSize) + ")");
                        }
                    }
                }
            } else {
                if (TextUtils.isEmpty(message.imgpath)) {
                    progressBar.setVisibility(View.VISIBLE);
                } else{
                    progressBar.setVisibility(View.GONE);
                }
                srcImageButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onNoDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.tv_session_check_src_img:
                RFImageMessage message = (RFImageMessage) messages.get(viewPager.getCurrentItem());
                srcImageButton.setVisibility(View.VISIBLE);
                // Shows 1% and sets progress before the download starts, so the button gives
                // feedback until the listener reports progress.
                srcImageButton.setText("1%");
                message.progress = 1;
                RFDownRichMessageMgr.getInstance().downSrcImage(session, message);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters so the manager stops calling into this screen's views after it is gone.
        RFSessionMgr.getInstance().setDownProgressListener(null);
        super.onDestroy();
    }

    final void showLongClickDialog(String userName, String strAccount) {
        LogObvalin.d(TAG, "mContext:" + mContext.toString());
        // The message uuid is passed as the dialog's account argument, with an empty user name.
        final PreviewLongClickDiaLog dialog = new PreviewLongClickDiaLog.PreviewLongClickDialogBuilder(this, userName, strAccount).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    class ImagePagerAdapter extends PagerAdapter {
        /**
         * Set by notifyDataSetChanged to the page count. The next that-many getItemPosition calls
         * return POSITION_NONE, so the pager rebuilds every page. With 4 messages, the next 4
         * calls do so.
         */
        private int pendingCount = 0;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPageView(container, position);
        }

        @Override
        public void notifyDataSetChanged() {
            pendingCount = this.getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            if (pendingCount > 0) {
                pendingCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            return messages == null ? 0 : messages.size();
        }

        public View createPageView(ViewGroup container, final int position) {
            // Builds the page for a position. It prefers the original file over the thumbnail and
            // tags the page with the message uuid, which onDownSuccess uses to find it by tag.
            View item = getLayoutInflater().inflate(R.layout.rf_session_select_item_viewpager_photoview_layout, null);
            final PhotoView itemImageView = (PhotoView) item.findViewById(R.id.item_iv_image);
            final RelativeLayout imageLayout = (RelativeLayout) item.findViewById(R.id.layout_iv_image);
            final SimpleDraweeView gifImageView = (SimpleDraweeView) item.findViewById(R.id.item_iv_gif);
            final RelativeLayout gifLayout = (RelativeLayout) item.findViewById(R.id.layout_iv_gif);

            RFImageMessage message= (RFImageMessage) messages.get(position);

            int imageWidth = message.width;
            int imageHeight = message.height;
            String src = "";

            if (! TextUtils.isEmpty(message.srcimgpath)) {
                src = message.srcimgpath;
                itemImageView.setOverLengthToView(1);
            } else if (! TextUtils.isEmpty(message.imgpath)) {
                src = message.imgpath;
            } else {
                src = "";
            }
            item.setTag(message.uuid);

            // Two separate GIF checks on the path; either one being true marks the page as a GIF.
            boolean isGif = BitmapUtils.isGif(src);
            if (!isGif && BitmapUtils.isGIF(src)){
                isGif = true;
            }


            // The width-to-height ratio drives the GIF height, the zoom limit and the reduced
            // decode size below.
            float width_height = (float)imageWidth / (float)imageHeight;

            if (isGif) {
                gifLayout.setVisibility(View.VISIBLE);
                imageLayout.setVisibility(View.GONE);

                // The height fills the screen width at the image's ratio, capped at the screen
                // height. On a 1080×1920 screen, ratio 2 gives 540, while ratio 0.5 gives 2160,
                // which is capped to 1920.
                int gifHeight = (int) (mScreenWidth/width_height) > mScreenHeight ? mScreenHeight : (int) (mScreenWidth/width_height);

                RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, gifHeight);
                gifLayout.setLayoutParams(params);

                // The local path is wrapped in the file scheme. EXIF rotation is applied and
                // progressive rendering is off.
                final ImageRequest indexRequest = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(Scheme.FILE.wrap(src)))
                        .setAutoRotateEnabled(true)
                        .setLocalThumbnailPreviewsEnabled(true)
                        .setProgressiveRenderingEnabled(false)
                        .build();

                // Passing the old controller lets Fresco reuse it for this view.
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setOldController(gifImageView.getController())
                        .setImageRequest(indexRequest)
                        .setAutoPlayAnimations(true)
                        .setTapToRetryEnabled(true)
                        .build();

                gifImageView.setController(controller);

                // On a GIF page, tapping the page or the image closes the preview, and a long
                // press opens the dialog.
                item.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        finish();
                    }
                });
                gifImageView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        finish();
                    }
                });

                gifImageView.setOnLongClickListener(new View.OnLongClickListener() {
                    public boolean onLongClick(View v) {
                        showLongClickDialog("", messages.get(position).uuid);
                        return true;
                    }
                });
            } else {
                gifLayout.setVisibility(View.GONE);
                imageLayout.setVisibility(View.VISIBLE);

                // 单击关闭图片预览界面
                itemImageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        finish();
                    }
                });

                itemImageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        finish();
                    }
                });


                // The zoom limit is twice the longer side over the shorter side. For 1000×3000
                // that is 3, giving a limit of 6.
                float mMaximumScale = 1.0f;
                if ((imageWidth > imageHeight)) {// 高宽比
                    mMaximumScale = (float) imageWidth / (float) imageHeight;
                } else {
                    mMaximumScale = (float) imageHeight / (float) imageWidth;
                }
                LogObvalin.d(TAG, "11111111111 = " + (float)(imageWidth*imageHeight)/( mScreenWidth*mScreenHeight*2));

                itemImageView.setMaximumScale(mMaximumScale*2.0f);

                //大图当宽度和高度都大于2048的时候进行宽高的缩放
                int maxLength = 2048;

                // Only when both sides exceed 2048 is the decode size set so the longer side is
                // 2048. For example, 4096×3072 becomes 2048×1536 and 3000×3000 becomes 2048×2048,
                // while 5000×1000 loads at full size.
                if (Math.min(imageWidth,imageHeight) > maxLength) {
                    int outWidth = 0;
                    int outHeight = 0;

                    if (width_height > 1) {
                        outWidth = 2048;
                        outHeight = (int) (2048 / width_height);
                    } else if (width_height < 1) {
                        outHeight = 2048;
                        outWidth = (int) (2048 * width_height);
                    } else {
                        outWidth = 2048;
                        outHeight = 2048;
                    }
                    LogObvalin.d(TAG,"url = "+src + "outWidth = " +outWidth +"outHeight = " +outHeight);
                    itemImageView.setImageUri(Scheme.FILE.wrap(src),outWidth,outHeight);
                }else {
                    LogObvalin.d(TAG,"url = "+src);
                    itemImageView.setImageUri(Scheme.FILE.wrap(src));
                }

                itemImageView.setOnLongClickListener(new View.OnLongClickListener() {
                    public boolean onLongClick(View v)  {
                        showLongClickDialog("", messages.get(position).uuid);
                        return true;
                    }
                });
            }


            // The page is added at child index 0 and returned as the key that isViewFromObject
            // compares.
            container.addView(item, 0);
            return item;

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // After removal, the original file of a long image is evicted from Fresco's cache when
            // its ratio is at least 3 or at most 1/3. For example, 900×3000 has a ratio of 0.3 and
            // is evicted.
            container.removeView((View) object);
            /**
             * 长图移出时从缓存中清除
             */
            RFImageMessage message= (RFImageMessage) messages.get(position);
            int imageWidth = message.width;
            int imageHeight = message.height;

            float width_height = (float)imageWidth / (float)imageHeight;

            if (width_height >= 3 || width_height<=0.333333333f){
                LogObvalin.d(TAG,"destroyItem = "+message.srcimgpath);
                Fresco.getImagePipeline().evictFromCache(Uri.parse(Scheme.FILE.wrap(message.srcimgpath)));
            }
        }
    }

    public class DownProgressListener implements RFSessionMgr.IDownProgressListener {


        @Override
        public void onDownProgress(int newProgress, RFBaseMessage msg) {
            if (msg instanceof RFImageMessage) {
                int i = viewPager.getCurrentItem();
                // Compares references, so progress is shown only when the reporting message is on
                // the current page.
                if (messages.get(i) == msg) {
                    srcImageButton.setVisibility(View.VISIBLE);
                    srcImageButton.setText(((RFImageMessage) msg).progress + "%");
                }
            }
        }

        @Override
        public void onDownSuccess(RFBaseMessage msg, int navigateType) {
            if (msg instanceof RFImageMessage) {
                int i = viewPager.getCurrentItem();
                RFBaseMessage baseMessage = messages.get(i);
                // Matched by uuid here rather than by reference. A match hides the spinner, and
                // the page is then looked up by the uuid tag.
                if (baseMessage.uuid.equals(msg.uuid)) {
                    progressBar.setVisibility(View.GONE);
                    View item = viewPager.findViewWithTag(msg.uuid);
                    if (item != null) {

                    }
                }
            }

        }

        @Override
        public void onDownFailed(RFBaseMessage msg, int navigateType) {
            if (msg instanceof RFImageMessage) {
                int position = viewPager.getCurrentItem();
                RFBaseMessage baseMessage = messages.get(position);
                if (baseMessage.uuid.equals(msg.uuid)) {
                    RFImageMessage imgMsg = (RFImageMessage) msg;
                }

            }
        }
    }

}
