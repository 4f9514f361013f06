/*
 * Pager adapter for previewing picked media. Each page is inflated from one layout holding a photo
 * view, a GIF view and a video thumbnail, and only the one matching the item is left visible.
 * Videos show a thumbnail that opens a player, and GIFs play through a Fresco controller. Other
 * pictures go to a zoomable PhotoView, loaded at full size or scaled so the longer side is 800 px,
 * depending on aspect, shorter side and file size. Taps on photos and GIFs go to tapListener,
 * which is read at tap time, so it may be set after pages exist.
 */
package com.obvalin.rongfly.ui.select.picker.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.net.Uri;
import androidx.viewpager.widget.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.ui.common.ScreenSize;
import com.obvalin.rongfly.ui.select.picker.ImagePickerConfig;
import com.obvalin.rongfly.ui.select.picker.bean.ImageItem;
import com.obvalin.rongfly.ui.uibase.view.reviewpic.uk.co.senab.photoview.PhotoView;
import com.obvalin.rongfly.utils.Scheme;
import com.obvalin.rongfly.utils.bitmap.BitmapUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.FrescoUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;

import java.io.File;
import java.util.ArrayList;

public class ImagePageAdapter extends PagerAdapter
{


    private static final String TAG = ImagePageAdapter.class.getSimpleName();
    public OnViewTapListener tapListener;
    private ArrayList<ImageItem> items = new ArrayList<>();
    public OnPageSelectedListener pageListener;
    private Activity activity;
    public int screenWidth;
    public int screenHeight;
    private ImagePickerConfig selectManager;

    public ImagePageAdapter(Activity activity, ArrayList<ImageItem> images)
    {
        this.activity = activity;
        // The caller's list is kept, not copied, so changes to it show up after
        // notifyDataSetChanged.
        this.items = images;
        selectManager = ImagePickerConfig.getInstance();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen size is also written to the ScreenSize statics, and each new adapter overwrites
        // them.
        ScreenSize.screenWidth = dm.widthPixels;
        this.screenWidth = dm.widthPixels;
        ScreenSize.screenHeight = dm.heightPixels;
        this.screenHeight = dm.heightPixels;
    }

    public void setOnViewTapListener(OnViewTapListener listener)
    {
        this.tapListener = listener;
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener)
    {
        this.pageListener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // Inflated without a parent and added to the container at the end; the returned view
        // itself is the page key checked by isViewFromObject.
        View itemView = activity.getLayoutInflater().inflate(R.layout.rf_session_select_item_viewpager_photoview_layout, null);
        PhotoView photoView = (PhotoView) itemView.findViewById(R.id.item_iv_image);  //PhotoView实现的图片布局
        RelativeLayout photoViewLayout = (RelativeLayout) itemView.findViewById(R.id.layout_iv_image);
        InstrumentedDraweeView gifImage = (InstrumentedDraweeView) itemView.findViewById(R.id.item_iv_gif);
        RelativeLayout gifImageLayout = (RelativeLayout) itemView.findViewById(R.id.layout_iv_gif);
        InstrumentedDraweeView videoThumbImage = (InstrumentedDraweeView) itemView.findViewById(R.id.item_iv_video_thumb);
        FrameLayout videoImageLayout = (FrameLayout) itemView.findViewById(R.id.layout_iv_video);
        // The list must not shrink without notifyDataSetChanged, or this lookup throws for a stale
        // position.
        ImageItem imageItem = items.get(position);
        String imageUrl = imageItem.path;

        // Type 1 is handled as a video; every other type goes through the picture branch.
        if (imageItem.type == 1) {
            photoViewLayout.setVisibility(View.GONE);
            gifImageLayout.setVisibility(View.GONE);
            videoImageLayout.setVisibility(View.VISIBLE);

            FrescoUtils.setImageUrl(videoThumbImage, Scheme.FILE.wrap(imageItem.thumbnailPath));
            // The listener keeps only the position and reads the item when clicked, so it opens
            // whatever item sits at that position then.
            videoImageLayout.setOnClickListener(new VideoClickListener(this, position));
        } else {
            boolean isGifImage = BitmapUtils.isGif(imageUrl);
            LogObvalin.d(TAG, " imagePath = " + imageUrl + "isGif = " + isGifImage);
            videoImageLayout.setVisibility(View.GONE);
            if (isGifImage) {
                gifImageLayout.setVisibility(View.VISIBLE);
                photoViewLayout.setVisibility(View.GONE);
                PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
                // File paths are wrapped in the file scheme for Fresco; the animation starts on
                // load, and a failed load can be retried by tapping.
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(Scheme.FILE.wrap(imageUrl))).setAutoRotateEnabled(true).build();
                DraweeController gifImageController = controller.setOldController(gifImage.getController()).setImageRequest(request).setAutoPlayAnimations(true).setTapToRetryEnabled(true).build();
                gifImage.setController(gifImageController);
                gifImage.setOnClickListener(new GifClickListener(this));
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // Reads only the header for the dimensions, so no bitmap is allocated.
                BitmapFactory.decodeFile(imageUrl, options);
                int imgWidth = options.outWidth;
                int imgHeight = options.outHeight;
                options.requestCancelDecode();

                // Width over height: above 1 is landscape, below 1 portrait.
                float ratio = (float) imgWidth / (float) imgHeight;
                LogObvalin.d(TAG, "width = " + imgWidth + " height = " + imgHeight);
                gifImageLayout.setVisibility(View.GONE);
                photoViewLayout.setVisibility(View.VISIBLE);
                photoView.setOverLengthToView(3);

                // Pictures at least three times as long as they are wide, either way, count as
                // long images and are scaled only when the shorter side exceeds 1280 px. Others
                // are scaled when the file is over 1 MiB or the shorter side exceeds 2048 px.
                if (ratio >= 3.f || ratio <= 1 / 3.f) {
                    //短边的阈值为1280px，超过的话压缩加载
                    if (Math.min(imgWidth, imgHeight) > 1280) {
                        int outWidth, outHeight;
                        // The longer side becomes 800 px and the other keeps the ratio, truncated:
                        // a 1600x6400 picture has ratio 0.25, so it loads at 200x800.
                        if (ratio > 1.0f) {
                            outWidth = 800;
                            outHeight = (int) (800 / ratio);
                        } else if (ratio < 1.0f) {
                            outHeight = 800;
                            outWidth = (int) (800 * ratio);
                        } else {
                            outWidth = 800;
                            outHeight = 800;
                        }

                        LogObvalin.d(TAG, " 超长图 url = " + imageUrl + "outWidth = " + outWidth + "outHeight = " + outHeight);
                        photoView.setImageUri(Scheme.FILE.wrap(imageUrl), outWidth, outHeight);
                    } else {
                        LogObvalin.d(TAG, "超长图 = ");
                        photoView.setImageUri(Scheme.FILE.wrap(imageUrl));
                    }
                } else {
                    //图片文件的阈值为1M，文件过大的话进行压缩加载
                    File imageFile = new File(imageUrl);
                    long length = imageFile.length();

                    //短边的阈值为2048px，超过的话压缩加载
                    if (length > 1 * 1024 * 1024 || Math.min(imgWidth, imgHeight) > 2048) {
                        //压缩加载
                        int outWidth, outHeight;
                        // Same scaling as for long images: a 4000x2000 picture of 3 MiB has ratio
                        // 2.0 and loads at 800x400.
                        if (ratio > 1.0f) {
                            outWidth = 800;
                            outHeight = (int) (800 / ratio);
                        } else if (ratio < 1.0f) {
                            outHeight = 800;
                            outWidth = (int) (800 * ratio);
                        } else {
                            outWidth = 800;
                            outHeight = 800;
                        }

                        LogObvalin.d(TAG, "图片大于10M url = " + imageUrl + "outWidth = " + outWidth + "outHeight = " + outHeight);
                        photoView.setImageUri(Scheme.FILE.wrap(imageUrl), outWidth, outHeight);
                    } else {
                        //直接加载原图
                        LogObvalin.d(TAG, "图片小于 ");
                        photoView.setImageUri(Scheme.FILE.wrap(imageUrl));
                    }
                }
            }
            // Set for long and normal pictures alike; GIFs use a click listener instead, since
            // PhotoView taps carry coordinates.
            photoView.setOnPhotoTapListener(new PhotoTapListener(this));
        }
        container.addView(itemView);
        return itemView;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // Removes the page view; views are not kept, so a page that returns is inflated and loaded
        // again.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object)
    {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged instead of
        // keeping existing ones.
        return POSITION_NONE;
    }

    public interface OnPageSelectedListener
    {
        void onPageSelected(int position);
    }

    public interface OnViewTapListener
    {
        void onViewTap(View view, float x, float y);
    }



    /** A video's page: the video plays in the player. */
    static class VideoClickListener implements View.OnClickListener {
        private final ImagePageAdapter adapter;
        private final int position;

        VideoClickListener(ImagePageAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            ImageItem item = adapter.items.get(position);
            android.content.Intent intent = new android.content.Intent(adapter.activity, com.obvalin.rongfly.ui.video.VideoPlayerActivity.class);
            // The player receives the video path and its thumbnail path as the "path" and
            // "thumbnail" extras.
            intent.putExtra("path", item.path);
            intent.putExtra("thumbnail", item.thumbnailPath);
            adapter.activity.startActivity(intent);
        }
    }

    /** A tap on a GIF goes to the tap listener, as a tap on a picture does. */
    static class GifClickListener implements View.OnClickListener {
        private final ImagePageAdapter adapter;

        GifClickListener(ImagePageAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            if (adapter.tapListener != null) {
                // A click carries no tap position, so 0,0 is passed as the coordinates.
                adapter.tapListener.onViewTap(v, 0, 0);
            }
        }
    }

    static class PhotoTapListener implements com.obvalin.rongfly.ui.uibase.view.reviewpic.uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {
        private final ImagePageAdapter adapter;

        PhotoTapListener(ImagePageAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onPhotoTap(View view, float x, float y) {
            // Forwards the PhotoView's tap coordinates unchanged; with no listener set, the tap is
            // ignored.
            if (adapter.tapListener != null) {
                adapter.tapListener.onViewTap(view, x, y);
            }
        }
    }
}
