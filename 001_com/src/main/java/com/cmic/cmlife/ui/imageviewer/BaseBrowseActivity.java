/*
 * Full-screen pager that shows a list of image URLs, one per page, loaded with Glide into zoomable
 * PhotoViews. onCreate reads the list and start index from the intent and finishes at once when
 * the list is missing or empty. It then builds the content through the overridable
 * createContentView, which must set viewPager, and attaches the adapter. A tap on a page closes
 * the activity. The activity registers itself with ActivityStack on creation and asks it to finish
 * the activity on destroy.
 */
package com.cmic.cmlife.ui.imageviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.cmic.cmlife.common.adapter.HackyViewPager;
import com.cmic.cmlife.common.util.imageutil.GlideImageUtil;
import com.cmic.common.app.ActivityStack;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.OnViewTapListener;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;

/**
 * 图片查看器
 */
public class BaseBrowseActivity extends Activity {
    /**
     * Assigned by createContentView. onCreate uses it right after setContentView, so any override
     * must set it.
     */
    protected HackyViewPager viewPager = null;
    /**
     * Holds the intent's string list typed as Object. Only String entries get a photo view.
     */
    protected ArrayList<Object> imageList = null;
    /**
     * Starts at the intent's "current_item". Values outside the list fall back to 0.
     */
    protected int currentItem = 0;

    /**
     * Both extras use the keys that onCreate reads back, and the list is stored as a serializable
     * ArrayList.
     */
    public static Intent createIntent(Context context, ArrayList<String> images, int currentItem) {
        Intent albumIntent = new Intent(context, BaseBrowseActivity.class);
        albumIntent.putStringArrayListExtra("image_list", images);
        albumIntent.putExtra("current_item", currentItem);
        return albumIntent;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        imageList = (ArrayList<Object>) intent.getSerializableExtra("image_list");
        if (imageList == null || imageList.isEmpty()) {
            finish();
        } else {
            currentItem = intent.getIntExtra("current_item", 0);
            // Clamping keeps setCurrentItem in range. For example, index 5 with 3 images becomes
            // 0, and index -1 becomes 0 as well.
            if (currentItem < 0 || currentItem >= imageList.size()) {
                currentItem = 0;
            }
            // createContentView runs after currentItem is final, so subclasses can use it to draw
            // an initial state.
            setContentView(createContentView());
            pagerAdapter = new PhotoPagerAdapter();
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(currentItem);
            // Keeps one page on each side of the current page alive, so adjacent images stay
            // loaded while swiping.
            viewPager.setOffscreenPageLimit(1);
            // Pushed only when the viewer actually opens; the early finish path skips
            // registration.
            ActivityStack.getInstance().push(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().finishActivity(this);
    }

    protected PhotoPagerAdapter pagerAdapter;

    protected View createContentView() {
        viewPager = new HackyViewPager(this);
        viewPager.setBackgroundResource(R.color.black);
        return viewPager;
    }

    private class PhotoPagerAdapter extends PagerAdapter implements OnPhotoTapListener, OnViewTapListener {
        private boolean mediumScaleReached = false;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, position);
        }

        @Override
        public int getCount() {
            return imageList == null ? 0 : imageList.size();
        }

        public View createPage(ViewGroup container, int position) {
            View contentView = null;
            Object item = imageList.get(position);
            if (item instanceof String) {
                String image = (String) item;
                contentView = createPhotoView(container.getContext(), image);
            }
            container.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return contentView;
        }

        private View createPhotoView(Context context, String image) {
            PhotoView photoView = new PhotoView(context);
            // Images load through GlideImageUtil using its roundedOptions4 options.
            GlideImageUtil.display(BaseBrowseActivity.this, image, photoView, GlideImageUtil.roundedOptions4);
            // This lets the pager take over the swipe when a zoomed image reaches its edge, so
            // paging still works while zoomed.
            photoView.setAllowParentInterceptOnEdge(true);
            photoView.setOnViewTapListener(this);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager recreate every page whenever the data set
            // changes, instead of reusing existing pages.
            return POSITION_NONE;
        }

        @Override
        public void onViewTap(View view, float x, float y) {
            // Any tap on the photo view closes the viewer.
            finish();
        }

        // Cycles through medium, maximum and minimum zoom; a second tap below medium scale closes the viewer
        @Override
        public void onPhotoTap(ImageView view, float x, float y) {
            try {
                PhotoView photoView = (PhotoView) view;
                float scale = photoView.getScale();
                if (scale < photoView.getMediumScale()) {
                    if (mediumScaleReached) {
                        finish();
                    } else {
                        photoView.setScale(photoView.getMediumScale(), true);
                        mediumScaleReached = true;
                    }
                } else if (scale >= photoView.getMediumScale() && scale < photoView.getMaximumScale()) {
                    photoView.setScale(photoView.getMaximumScale(), true);
                } else {
                    photoView.setScale(photoView.getMinimumScale(), true);
                }
            } catch (Exception ex) {
                // ignore
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

}
