/*
 * Builds the body of a mixed picture-and-text chat message as child views appended in call order.
 * Each addTextViewData call appends a styled TextView, and each addImageViewData call appends a
 * frame holding an image view and a spinner. Set the context, the message, the long-click listener
 * and the ChatViewBuilder before adding image parts, because those paths use them; the context is
 * also cast to RFChatMainActivity for its screen width. An image is first sized by
 * setImageLayoutParams, then shown from a local crop, compressed or thumbnail file, or fetched
 * through RFDownRichMessageMgr. Download callbacks draw only while the view's tag still equals the
 * image's imageid, so a view whose tag has since changed keeps what it shows.
 */
package com.obvalin.rongfly.ui.session.view;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvalin.androidbase.system.SystemUtils;
import com.obvalin.androidbase.utils.file.FileUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.message.RFImageMessage;
import com.obvalin.rongfly.core.modules.session.message.RFMixPicTextMessage;
import com.obvalin.rongfly.network.RFDownRichMessageMgr;
import com.obvalin.rongfly.ui.util.AtSpannableHelper;
import com.obvalin.rongfly.ui.util.TextLinkMovement;
import com.obvalin.rongfly.ui.session.activity.RFChatMainActivity;
import com.obvalin.rongfly.ui.session.activity.RFSessionImagePreviewActivity;
import com.obvalin.rongfly.ui.session.adapter.ChatViewBuilder;
import com.obvalin.rongfly.utils.NoDoubleClickListener;
import com.obvalin.rongfly.utils.Scheme;
import com.obvalin.rongfly.utils.bitmap.BitmapUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.FrescoUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MixpictextViewLinearLayout extends LinearLayout{
    static final String TAG=MixpictextViewLinearLayout.class.getSimpleName();
    /**
     * Context for every view built here; it is also cast to RFChatMainActivity when an image is
     * sized.
     */
    Context mContent;
    BaseAdapter adapter;
    /**
     * Message that the parts belong to; it is passed along with each image download request.
     */
    private RFMixPicTextMessage mixPicTextMsg;
    private View.OnLongClickListener mLongClick;
    /**
     * Supplies the session for downloads and for the image preview.
     */
    ChatViewBuilder mChatViewBuilder;

    public MixpictextViewLinearLayout(Context context) {
        super(context);
    }

    public MixpictextViewLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MixpictextViewLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public void setContext(Context context) {
        mContent=context;
    }
    public void setAdapter(BaseAdapter adapter) {
        this.adapter=adapter;
    }
    public void setTargetData(RFMixPicTextMessage mixPicTextMsg) {
        this.mixPicTextMsg=mixPicTextMsg;
    }
    public void setOnLongClick(View.OnLongClickListener longClick){
        mLongClick = longClick;
    }
    public void setChatViewBuilder(ChatViewBuilder chatViewBuilder){
        mChatViewBuilder = chatViewBuilder;
    }
    /**
     * setTextSize(16) uses scaled pixels. AtSpannableHelper builds the spans from the raw content,
     * and TextLinkMovement is set as the movement method before the text.
     */
    public void addTextViewData(RFImageMessage data){
        String text=data.content;
        TextView view=new TextView(mContent);
        view.setTextSize(16);
        view.setTextColor(getResources().getColor(R.color.rf_chat_text_color));
        Spannable spannable = AtSpannableHelper.buildSpannable(mContent, view, text);
        view.setMovementMethod(TextLinkMovement.getInstance());
        view.setText(spannable);
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        addView(view);
    }

    public void addImageViewData(RFImageMessage data) {
        //添加imageView
        FrameLayout fl = new FrameLayout(mContent);

        FrameLayout.LayoutParams fl_flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fl_flp.gravity = Gravity.CENTER;
        fl.setLayoutParams(fl_flp);

        // setImageLayoutParams reads and resizes this same params object, so the params must be
        // set before that call.
        InstrumentedDraweeView iv = new InstrumentedDraweeView(mContent);
        FrameLayout.LayoutParams iv_flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iv.setLayoutParams(iv_flp);
        iv.setOnClickListener(new ImageClickListener(MixpictextViewLinearLayout.this, data));

        ProgressBar progressbar = new ProgressBar(mContent);
        // The spinner is a fixed square, 24 passed through SystemUtils.dip2px for each side,
        // centred over the image.
        FrameLayout.LayoutParams pb_flp = new FrameLayout.LayoutParams(SystemUtils.dip2px(mContent, 24), SystemUtils.dip2px(mContent, 24));
        progressbar.setIndeterminateDrawable(mContent.getResources().getDrawable(R.drawable.progress_small_holo_inverse));
        progressbar.setIndeterminate(true);
        pb_flp.gravity = Gravity.CENTER;
        progressbar.setLayoutParams(pb_flp);

        // Sizing also starts loading, which may show or hide the spinner before either view is
        // added to the frame.
        setImageLayoutParams(iv, data, progressbar);
        fl.addView(iv);
        fl.addView(progressbar);
        addView(fl);

        iv.setOnLongClickListener(mLongClick);
    }

    private void setImageLayoutParams(InstrumentedDraweeView view, RFImageMessage data, ProgressBar progressbar) {
        //       width:height  = 100:33 33:100
        int maxWidth = (((RFChatMainActivity) mContent).mScreenWidth*2 / 3);
        int maxThreeHeight = maxWidth * 4 / 5;
        int minThreeHeight = maxWidth / 4;

        ViewGroup.LayoutParams fls = view.getLayoutParams();

        int width = data.width;
        int height = data.height;
        float rate;
        // If either side is unknown (0), the image gets a square of maxThreeHeight / 3, which is
        // 192 px in the example. These values also go to setMixImage as the load size, and testing
        // first keeps rate from dividing by a zero height.
        if (width == 0 || height == 0){
            int size = maxThreeHeight /3;
            fls.width = size;
            fls.height = size;
            width = size;
            height = size;
        }else{
            rate =(float) width/height;

            // Only images whose type is not vemoticon are fitted, and a null or empty type counts
            // as not vemoticon. vemoticon images get a 0 by 0 size.
            if(TextUtils.isEmpty(data.type) || (!TextUtils.isEmpty(data.type) && !data.type.equals("vemoticon"))) {
                // For a square image: a side under 192 becomes the 180 square, 192 to 576 stays as
                // it is, and above 576 is capped at 576. So 100 by 100 gives 180 by 180, and 1000
                // by 1000 gives 576 by 576.
                if (rate == 1) {
                    //宽高是正方形
                    if (width < (maxThreeHeight / 3)){
                        width = minThreeHeight;
                        height = minThreeHeight;
                    } else if (width >= (maxThreeHeight / 3) && width <= maxThreeHeight){
                        height = width;
                    } else if (width > maxThreeHeight) {
                        width = maxThreeHeight;
                        height = maxThreeHeight;
                    } else {
                        width = 0;
                        height = 0;
                    }
                    LogObvalin.d(TAG, "setImage 正方形图  width = " + width + " height = " + height);
                } else if (rate < 1 && rate >= 1 / 3f) {
                    //边界内竖图宽高
                    if (height > maxThreeHeight) {
                        // For a tall image up to three times as high as wide, a height over 576 is
                        // capped at 576 and the width scaled by rate, so 600 by 1200 (rate 0.5)
                        // becomes 288 by 576. Heights from 192 to 576 keep their proportions, and
                        // heights below 192 use the 180 square.
                        height = maxThreeHeight;
                        width = (int) (height * rate);
                    } else if (height >= maxThreeHeight / 3 && height <= maxThreeHeight) {
                        width = (int) (rate * height);
                    } else if (height < maxThreeHeight / 3) {
                        width = minThreeHeight;
                        height = minThreeHeight;
                    } else {
                        width = 0;
                        height = 0;
                    }
                    LogObvalin.d(TAG, "setImage 边境内竖图  width = " + width + " height = " + height);
                } else if (rate < 1 / 3f) {
                    //边界外竖图
                    if (height < maxThreeHeight / 3) {
                        // For an image taller than three to one: below 192 high it uses the 180
                        // square, otherwise a fixed 192 by 576 strip. So 300 by 1200 becomes 192
                        // by 576.
                        width = minThreeHeight;
                        height = minThreeHeight;
                    } else if (height >= maxThreeHeight / 3) {
                        width = maxThreeHeight / 3;
                        height = maxThreeHeight;
                    } else {
                        height = 0;
                    }
                    LogObvalin.e(TAG, "setImage 边界外竖图 width = " + width + " height = " + height);

                } else if (1 < rate && rate <= 3) {
                    //边界内横图
                    if (width > maxThreeHeight) {
                        // For a wide image up to three to one, a width over 576 is capped and the
                        // height divided by rate, so 1200 by 600 (rate 2) becomes 576 by 288.
                        // Widths from 192 to 576 keep their proportions, and narrower ones use the
                        // 180 square.
                        width = maxThreeHeight;
                        height = (int) (width / rate);
                    } else if (width >= maxThreeHeight / 3 && width <= maxThreeHeight) {
                        height = (int) (width / rate);
                    } else if (width < maxThreeHeight / 3) {
                        width = minThreeHeight;
                        height = minThreeHeight;
                    } else {
                        width = 0;
                        height = 0;
                    }

                    LogObvalin.d(TAG, "setImage 边界内横图  width = " + width + " height = " + height);

                } else if (rate > 3) {
                    //边界外横图
                    if (width < maxThreeHeight / 3) {
                        // For an image wider than three to one: under 192 wide it uses the 180
                        // square, otherwise a fixed 576 by 192 strip. So 2000 by 500 becomes 576
                        // by 192.
                        width = minThreeHeight;
                        height = minThreeHeight;
                    } else if (width >= maxThreeHeight / 3) {
                        width = maxThreeHeight;
                        height = maxThreeHeight / 3;
                    } else {
                        width = 0;
                        height = 0;
                    }
                    LogObvalin.d(TAG, "setImage  边界外横图 width = " + width + " height = " + height);

                } else {
                    width = 0;
                    height = 0;
                }
            }else {
                width = 0;
                height = 0;
            }
            fls.width = width;
            fls.height = height;
        }
        LogObvalin.e(TAG, "setImageLayoutParams "+" outWidth = " + width + " height = " + height);
        // Reapplying the params makes the view request a new layout with the changed size. The
        // fitted width and height then go on as the load size.
        view.setLayoutParams(fls);

        view.setTag(mixPicTextMsg);
        setMixImage(view, data, width, height, progressbar);
    }

    //显示图文混排的图片
    private void setMixImage(InstrumentedDraweeView view, RFImageMessage img, int width, int height, ProgressBar progressbar) {
        // The view's tag becomes the imageid here, and the checks below and in the download
        // callbacks compare against it.
        view.setTag(img.imageid);
        String imgPath = "";
        // downloadstatus 1 shows the spinner and any other value hides it. The same value 1 also
        // stops another download request from starting below.
        if (img.downloadstatus == 1) {
            progressbar.setVisibility(View.VISIBLE);
        } else {
            progressbar.setVisibility(View.GONE);
        }

        // Without a crop or compressed path there are three outcomes. Either a local thumbnail is
        // shown and the compressed image requested, or a CE image is downloaded whole, or the
        // thumbnail is downloaded first and ImageDownloadCallback then chains the compressed
        // download.
        if (TextUtils.isEmpty(img.imgpath) && TextUtils.isEmpty(img.croppath)) {
            //可能是压缩图没有，可能是在下载中，也可能是下载完成了压缩图，但是还没任手动刷进来
            if (!TextUtils.isEmpty(img.thumbnailpath)) {
                progressbar.setVisibility(View.GONE);
                LogObvalin.e(TAG, "有缩略图");
                //缩略图不为空
                if (img.imgType.equals("image/gif")){
                    FrescoUtils.setGifImag(view, Scheme.FILE.wrap(img.thumbnailpath), "");
                }else {
                    FrescoUtils.setMultUri(view, Scheme.FILE.wrap(img.thumbnailpath), "", width, height);
                }

                // The thumbnail stays on screen while downMixImage fetches the compressed image;
                // no request is sent while downloadstatus is 1.
                if (TextUtils.isEmpty(img.imgpath) && img.downloadstatus != 1) {
                    LogObvalin.e(TAG, " 不在下载中，无压缩图 去下载压缩图");
                    downMixImage(img,view,width,height,progressbar);
                }
            } else {
                //定位到缩略图显示
                progressbar.setVisibility(View.VISIBLE);
                // Holds the imageid just set on the view, which ImageDownloadCallback keeps to
                // compare with the view's tag when the download returns.
                String imgTag= (String) view.getTag();
                // CE images skip the thumbnail step and go through downCEImage.
                if(img.type.equalsIgnoreCase("CE")){
                    downCEImage(img, view, width, height, progressbar);
                }else{
                    // Needs a download URL and a downloadstatus other than 1. Otherwise nothing is
                    // requested and the spinner stays visible.
                    if (!TextUtils.isEmpty(img.imgdownloadurl) && img.downloadstatus!=1) {
                        //去下载 缩略图
                        LogObvalin.e(TAG, "没有压缩图和缩略图 下载缩略图");
                        // Uses request type 2 here, while downMixImage uses type 1.
                        RFDownRichMessageMgr.getInstance().downImage(mChatViewBuilder.getSession(), mixPicTextMsg, img, 2, new ImageDownloadCallback(MixpictextViewLinearLayout.this,progressbar,img,imgTag,view, width, height));
                    }
                }
            }
        } else {
            // A local file is known, so pick which one to show. Images wider than three to one, or
            // with a rate below 1/3 (written 3/9.0), use the crop when it exists. So 2000 by 500
            // (rate 4) prefers croppath, while 800 by 600 always uses imgpath.
            float rate = (float) img.width / img.height;
            if(rate>3 || rate<3/9.0){
                if(!TextUtils.isEmpty(img.croppath)){
                    //裁剪图
                    imgPath = img.croppath;
                } else{
                    //原图
                    imgPath = img.imgpath;
                }
            }else {
                imgPath = img.imgpath;
            }
            //有压缩图
            progressbar.setVisibility(View.GONE);
            String tag = (String) view.getTag();
            // A missing file falls back to the thumbnail alone, and no download is started from
            // here.
            if (FileUtil.isExists(imgPath)) {
                //压缩图文件存在
                if (img.imageid.equals(tag)) {
                    // Whether the image is a GIF is read from the file itself through BitmapUtils,
                    // not from imgType. The thumbnail and the chosen file are then passed to
                    // FrescoUtils together.
                    String type = BitmapUtils.getImageType(imgPath);
                    if (type.equals("image/gif")) {
                        //文件存在,直接上屏
                        FrescoUtils.setGifImag(view, Scheme.FILE.wrap(img.thumbnailpath), Scheme.FILE.wrap(imgPath));
                    } else {
                        FrescoUtils.setMultUri(view, Scheme.FILE.wrap(img.thumbnailpath),  Scheme.FILE.wrap(imgPath), width, height);
                    }
                }
            } else {
                FrescoUtils.setMultUri(view, Scheme.FILE.wrap(img.thumbnailpath), null, width, height);
            }
        }
    }

    /**
     * Both download helpers get the target width and height: the parameters named maxThreeHeight
     * and maxThreeWidth receive width first and height second, and these fill the callback's width
     * and height.
     */
    public void downCEImage(RFImageMessage img, InstrumentedDraweeView view, int maxThreeHeight, int maxThreeWidth, ProgressBar progressbar) {
        RFDownRichMessageMgr.getInstance().downCEImage(mChatViewBuilder.getSession(),mixPicTextMsg, img, 1, new CEImageDownloadCallback(MixpictextViewLinearLayout.this, progressbar, view, img, maxThreeHeight, maxThreeWidth));
    }
    public void downMixImage(RFImageMessage img, InstrumentedDraweeView view, int maxThreeHeight, int maxThreeWidth, ProgressBar progressbar) {
        // Request type 1 fetches the compressed image, which MixImageDownloadCallback shows
        // together with the thumbnail.
        RFDownRichMessageMgr.getInstance().downImage(mChatViewBuilder.getSession(),mixPicTextMsg, img, 1, new MixImageDownloadCallback(MixpictextViewLinearLayout.this, progressbar, view, img, maxThreeHeight, maxThreeWidth));
    }

    //统计[/开头的/Hold /OK /微笑]的字符个数
    public int defaltExpressonCount(String messageBody) {
        // Counts matches of /Hold, /OK, or a slash followed by one or more CJK ideographs from
        // U+4E00 to U+9FA5. For example, "hi /OK /Hold" gives 2, and a run of ideographs after one
        // slash counts once. The pattern is compiled on every call, and a null body throws from
        // matcher.
        int count = 0;
        String pat = "((/Hold)|(/OK)|(/[\\u4e00-\\u9fa5]+))";
        Pattern p = Pattern.compile(pat);
        Matcher matcher = p.matcher(messageBody);
        while (matcher.find()) {
            count++;
        }
        return count;
    }

    /** An image of the message tapped: the session's image preview opens at its place. */
    static class ImageClickListener extends NoDoubleClickListener {
        final MixpictextViewLinearLayout layout;
        final RFImageMessage msg;

        ImageClickListener(MixpictextViewLinearLayout layout, RFImageMessage msg) {
            this.layout = layout;
            this.msg = msg;
        }

        @Override
        public void onNoDoubleClick(View view) {
            // Nothing opens when the session's image list is null or empty. The index passed is
            // this image's place in that list, or -1 from indexOf if it is absent. The builder's
            // refresh flag is cleared before the activity starts.
            List<RFBaseMessage> msgList = layout.mChatViewBuilder.getSession().getImageMsgList();
            if (msgList != null && msgList.size() > 0) {
                layout.mChatViewBuilder.refresh = false;
                Intent intent = new Intent(layout.mContent, RFSessionImagePreviewActivity.class);
                intent.putExtra("open_current_index", msgList.indexOf(msg));
                layout.mContent.startActivity(intent);
            }
        }
    }

    /**
     * The thumbnail's download: it shows while the view still holds this image, and the compressed
     * image is fetched next, after a failure too.
     */
    static class ImageDownloadCallback implements RFDownRichMessageMgr.ImageDownloadListener {
        final MixpictextViewLinearLayout layout;
        final ProgressBar progressbar;
        final RFImageMessage img;
        final String tag;
        final InstrumentedDraweeView view;
        final int width;
        final int height;

        ImageDownloadCallback(MixpictextViewLinearLayout layout, ProgressBar progressbar, RFImageMessage img, String tag,
                InstrumentedDraweeView view, int width, int height) {
            this.layout = layout;
            this.progressbar = progressbar;
            this.img = img;
            this.tag = tag;
            this.view = view;
            this.width = width;
            this.height = height;
        }

        @Override
        public void onGetImgSuccess(String filePath, int downImagePathType) {
            progressbar.setVisibility(View.GONE);
            // Draws only if the captured imageid still equals the view's current tag; either way
            // downNext runs afterwards.
            if (img.imageid.equals(tag) && tag.equals(view.getTag())) {
                if ("image/gif".equals(img.imgType)) {
                    FrescoUtils.setGifImag(view, Scheme.FILE.wrap(filePath), null);
                } else {
                    FrescoUtils.setMultUri(view, Scheme.FILE.wrap(filePath), null, width, height);
                }
            }
            downNext();
        }

        @Override
        public void onGetImgFailure(int downImagePathType) {
            downNext();
        }

        private void downNext() {
            // Reads imgpath and downloadstatus at callback time. If the compressed image has
            // arrived, or downloadstatus is 1 by then, no new request goes out.
            if (TextUtils.isEmpty(img.imgpath) && img.downloadstatus != 1) {
                layout.downMixImage(img, view, width, height, progressbar);
            }
        }
    }

    /** The compressed image's download: shown over the thumbnail, or the thumbnail alone on failure. */
    static class MixImageDownloadCallback implements RFDownRichMessageMgr.ImageDownloadListener {
        final MixpictextViewLinearLayout layout;
        final ProgressBar progressbar;
        final InstrumentedDraweeView view;
        final RFImageMessage img;
        final int width;
        final int height;

        MixImageDownloadCallback(MixpictextViewLinearLayout layout, ProgressBar progressbar, InstrumentedDraweeView view,
                RFImageMessage img, int width, int height) {
            this.layout = layout;
            this.progressbar = progressbar;
            this.view = view;
            this.img = img;
            this.width = width;
            this.height = height;
        }

        @Override
        public void onGetImgSuccess(String filePath, int downImagePathType) {
            show(Scheme.FILE.wrap(filePath));
        }

        @Override
        public void onGetImgFailure(int downImagePathType) {
            show(null);
        }

        void show(String uri) {
            // Used on both success and failure, and the spinner is hidden first either way. On
            // failure uri is null, so only the thumbnail URI is passed, and that is null too when
            // thumbnailpath is empty.
            progressbar.setVisibility(View.GONE);
            if (img.imageid.equals(view.getTag())) {
                String thumbnail = TextUtils.isEmpty(img.thumbnailpath) ? null : Scheme.FILE.wrap(img.thumbnailpath);
                if ("image/gif".equals(img.imgType)) {
                    FrescoUtils.setGifImag(view, thumbnail, uri);
                } else {
                    FrescoUtils.setMultUri(view, thumbnail, uri, width, height);
                }
            }
        }
    }

    /** A CE image (no thumbnail): the downloaded image alone. */
    static class CEImageDownloadCallback extends MixImageDownloadCallback {
        CEImageDownloadCallback(MixpictextViewLinearLayout layout, ProgressBar progressbar, InstrumentedDraweeView view,
                RFImageMessage img, int width, int height) {
            super(layout, progressbar, view, img, width, height);
        }

        @Override
        void show(String uri) {
            // Unlike the parent class, a failure draws nothing here. On success the downloaded
            // file is the only URI, and no thumbnail is used.
            progressbar.setVisibility(View.GONE);
            if (uri != null && img.imageid.equals(view.getTag())) {
                FrescoUtils.setMultUri(view, uri, null, width, height);
            }
        }
    }
}
