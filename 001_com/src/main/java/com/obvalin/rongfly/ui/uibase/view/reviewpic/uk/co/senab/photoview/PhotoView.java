package com.obvalin.rongfly.ui.uibase.view.reviewpic.uk.co.senab.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

/**
 * The image previews' zoomable page: shows a picture given by URI ("file://" path or "res:///" id),
 * decoded down to the size asked for, zooms up to the maximum scale set, and reports taps on the
 * picture and beside it (PhotoViewAttacher's listeners).
 */
public class PhotoView extends com.github.chrisbanes.photoview.PhotoView {
    private float maximumScale = 3.0f;
    /** Which copy of the picture is shown: 3 original, 1 compressed, 2 thumbnail. */
    private int overLengthType;
    private PhotoViewAttacher.OnPhotoTapListener photoTapListener;
    private PhotoViewAttacher.OnViewTapListener viewTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnViewTapListener(new com.github.chrisbanes.photoview.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                onTap(x, y);
            }
        });
    }

    private void onTap(float x, float y) {
        Drawable drawable = getDrawable();
        if (photoTapListener != null && drawable != null) {
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            Matrix matrix = getImageMatrix();
            matrix.mapRect(rect);
            if (rect.contains(x, y)) {
                photoTapListener.onPhotoTap(this, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
                return;
            }
        }
        if (viewTapListener != null) {
            viewTapListener.onViewTap(this, x, y);
        }
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        viewTapListener = listener;
    }

    public void setMaximumScale(float maximumScale) {
        this.maximumScale = maximumScale;
    }

    @Override
    public float getMaximumScale() {
        return Math.max(maximumScale, getMinimumScale());
    }

    public void setOverLengthToView(int type) {
        overLengthType = type;
    }

    public void setImageUri(String uri) {
        setImageUri(uri, 0, 0);
    }

    /** Decodes the picture at uri, sampled down while both sides stay at least width x height (0: full size). */
    public void setImageUri(String uri, int width, int height) {
        Uri parsed = Uri.parse(uri);
        if ("res".equals(parsed.getScheme())) {
            setImageResource(Integer.parseInt(parsed.getLastPathSegment()));
            return;
        }
        String path = "file".equals(parsed.getScheme()) ? parsed.getPath() : uri;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (width > 0 && height > 0
                && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        setImageBitmap(bitmap);
    }
}
