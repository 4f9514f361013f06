/*
 * Shows a download status icon in one of three drawing modes. In NORMAL_STATE it draws whatever
 * image the ImageView holds, which the success and failure setters replace; in DOWNLOADING and
 * PAUSED it ignores that image and paints an arrow bitmap and a downloading bitmap centered in the
 * view, with the arrow's top at offsetY while downloading. Each state setter stops any running
 * animator before switching modes, and setDownloadingState starts a new repeating animator whose
 * update listener is built with this view and the arrow height. Width and height come from measure
 * and size-change callbacks and feed every drawing calculation.
 */
package com.zendarel.bizz_v2.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.zendarel.bizz_v2.R;

import animation.ArrowOffsetUpdateListener;

public class DownLoadStateView extends AppCompatImageView {
    /**
     * The states are the consecutive ints 0, 1 and 2; onDraw compares state against them, and any
     * other value draws nothing.
     */
    private static final int NORMAL_STATE = 0;
    private static final int DOWNLOADING = NORMAL_STATE +1;
    private static final int PAUSED = NORMAL_STATE +2;
    /**
     * offsetY is the arrow's top edge while downloading; this class never writes it after its
     * initial 0, so it changes only through the public field.
     */
    public int height,width,offsetY = 0;
    public Paint paint;
    public Context context;
    public ValueAnimator animator;
    /**
     * Public and starting at 0, which is NORMAL_STATE; writing it directly skips the animator
     * handling in the state setters.
     */
    public int state;
    public DownLoadStateView(Context context) {
        super(context);
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public DownLoadStateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public DownLoadStateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    private void setState(int state) {
        this.state = state;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Only this branch calls super.onDraw, so the image set by setImageResource appears only
        // in NORMAL_STATE.
        if (state == NORMAL_STATE) {
            super.onDraw(canvas);
        } else if (state == DOWNLOADING) {
            Bitmap arrowBitmap = getArrowBitmap();
            int arrowWidth = arrowBitmap.getWidth();
            int arrowHeight = arrowBitmap.getHeight();
            // Each bitmap is capped at the view size but never enlarged: a 48-pixel arrow in a
            // 36-pixel view is drawn 36 wide at left 0, and in a 60-pixel view 48 wide at left 6.
            // Width and height are capped separately, so a 40x20 bitmap in a 30x30 view is
            // squeezed to 30x20.
            int scaleArrowWidth = Math.min(arrowWidth, width);
            int scaleArrowHeight = Math.min(arrowHeight, height);

            // The cast requires both icons to be bitmap drawables; a resource of another Drawable
            // type throws ClassCastException on the first draw in this state.
            Bitmap bitmap = ((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.my_icon_downloading_v7)).getBitmap();
            int downloadingWidth = bitmap.getWidth();
            int downloadingHeight = bitmap.getHeight();
            int scaledownloadingWidth = Math.min(downloadingWidth, width);
            int scaledownloadingHeight = Math.min(downloadingHeight, height);
            int dleft = (width - scaledownloadingWidth)/2;
            int aleft = (width - scaleArrowWidth)/2;
            int dtop = (height - scaledownloadingHeight)/2;
            int atop = (height - scaleArrowHeight)/2;
            canvas.drawBitmap(arrowBitmap,new Rect(0,0,arrowWidth,arrowHeight),
                    new Rect(aleft,offsetY,scaleArrowWidth+aleft,offsetY+scaleArrowHeight),paint);
            // SRC_OVER matches the usual paint compositing, and the mode stays on the shared paint
            // for every later draw in every state.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            canvas.drawBitmap(bitmap,new Rect(0,0,downloadingWidth,downloadingHeight),
                    new Rect(dleft,dtop,scaledownloadingWidth+dleft,scaledownloadingHeight+dtop),paint);
        } else if (state == PAUSED) {
            Bitmap arrowBitmap = getArrowBitmap();
            int arrowWidth = arrowBitmap.getWidth();
            int arrowHeight = arrowBitmap.getHeight();
            int scaleArrowWidth = Math.min(arrowWidth, width);
            int scaleArrowHeight = Math.min(arrowHeight, height);

            Bitmap bitmap = ((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.my_icon_downloading_v7)).getBitmap();
            int downloadingWidth = bitmap.getWidth();
            int downloadingHeight = bitmap.getHeight();
            int scaledownloadingWidth = Math.min(downloadingWidth, width);
            int scaledownloadingHeight = Math.min(downloadingHeight, height);
            int dleft = (width - scaledownloadingWidth)/2;
            int aleft = (width - scaleArrowWidth)/2;
            int dtop = (height - scaledownloadingHeight)/2;
            int atop = (height - scaleArrowHeight)/2;
            // While paused the arrow is centered vertically instead of placed at offsetY.
            canvas.drawBitmap(arrowBitmap,new Rect(0,0,arrowWidth,arrowHeight),
                    new Rect(aleft,atop,scaleArrowWidth+aleft,scaleArrowHeight+atop),paint);
            canvas.drawBitmap(bitmap,new Rect(0,0,downloadingWidth,downloadingHeight),
                    new Rect(dleft,dtop,scaledownloadingWidth+dleft,scaledownloadingHeight+dtop),paint);
        }
    }

    public final Bitmap getArrowBitmap() {
        BitmapDrawable arrowDrawable = (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.my_icon_download_arrow_v7);
        return arrowDrawable.getBitmap();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Before measure or a size change runs, width and height are 0 and every drawing rectangle
        // is empty; onSizeChanged later replaces these with the laid-out size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        height = getMeasuredHeight();
        width = getMeasuredWidth();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
    }

    public void setSuccessState() {
        this.setVisibility(VISIBLE);
        setState(NORMAL_STATE);
        stopAnimation();
        setImageResource(R.drawable.my_icon_download_finish_v7);
    }

    public void setFaildState() {
        this.setVisibility(VISIBLE);
        setState(NORMAL_STATE);
        stopAnimation();
        setImageResource(R.drawable.my_icon_download_fail_v7);
    }

    public void setPauseState() {
        setState(PAUSED);
        stopAnimation();
        this.setVisibility(VISIBLE);
    }

    public void setDownloadingState() {
        setState(DOWNLOADING);
        // Cancelling first keeps an earlier animator from running on after its reference is
        // overwritten below.
        stopAnimation();
        this.setVisibility(VISIBLE);
        // The listener gets the unscaled bitmap height, even when onDraw caps the arrow to a
        // smaller view.
        Bitmap arrowBitmap = getArrowBitmap();
        int arrowHeight = arrowBitmap.getHeight();
        // Runs from 0 to 1 every 1200 ms, linearly, repeating without end. The listener
        // receives the arrow height.
        animator = ValueAnimator.ofFloat(0,1);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ArrowOffsetUpdateListener(this, arrowHeight));
        animator.start();
    }

    public void setNormalState() {
        setState(NORMAL_STATE);
        stopAnimation();
        // GONE also gives up the view's layout space, unlike the other setters, which make it
        // visible.
        this.setVisibility(GONE);
    }

    /**
     * Only a started animator is cancelled; the reference is kept afterwards.
     */
    public final void stopAnimation() {
        if (animator != null && animator.isStarted()) {
            animator.cancel();
        }
    }
}
