package com.obvalin.rongfly.ui.select.picker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shows a picture under a crop frame (a rectangle or a circle) in the middle of the view; the
 * picture is dragged under the frame, and saveBitmapToFile cuts out what the frame shows,
 * scaled to the output size, into a JPEG in the folder given.
 */
public class CropImageView extends ImageView {

    public enum Style { RECTANGLE, CIRCLE }

    public interface OnBitmapSaveCompleteListener {
        void onBitmapSaveSuccess(File saveFile);

        void onBitmapSaveError(File saveFile);
    }

    private Style style = Style.RECTANGLE;
    private int focusWidth = 250;
    private int focusHeight = 250;
    private final RectF focusRect = new RectF();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final PointF last = new PointF();
    private OnBitmapSaveCompleteListener listener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        maskPaint.setColor(0xAF000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
    }

    public void setFocusStyle(Style style) {
        this.style = style;
        invalidate();
    }

    public void setFocusWidth(int width) {
        focusWidth = width;
        invalidate();
    }

    public void setFocusHeight(int height) {
        focusHeight = height;
        invalidate();
    }

    public void setOnBitmapSaveCompleteListener(OnBitmapSaveCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitToFocus();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitToFocus();
    }

    /** Scales the picture so that it covers the frame, centred on it. */
    private void fitToFocus() {
        Drawable d = getDrawable();
        float left = (getWidth() - focusWidth) / 2f;
        float top = (getHeight() - focusHeight) / 2f;
        focusRect.set(left, top, left + focusWidth, top + focusHeight);
        if (d == null || d.getIntrinsicWidth() <= 0 || getWidth() == 0) {
            return;
        }
        float scale = Math.max(focusWidth / (float) d.getIntrinsicWidth(), focusHeight / (float) d.getIntrinsicHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(focusRect.centerX() - d.getIntrinsicWidth() * scale / 2,
                focusRect.centerY() - d.getIntrinsicHeight() * scale / 2);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                last.set(event.getX(), event.getY());
                setImageMatrix(matrix);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path frame = new Path();
        if (style == Style.CIRCLE) {
            frame.addCircle(focusRect.centerX(), focusRect.centerY(), Math.min(focusWidth, focusHeight) / 2f, Path.Direction.CCW);
        } else {
            frame.addRect(focusRect, Path.Direction.CCW);
        }
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight());
        canvas.clipPath(frame, android.graphics.Region.Op.DIFFERENCE);
        canvas.drawColor(maskPaint.getColor());
        canvas.restore();
        canvas.drawPath(frame, borderPaint);
    }

    /**
     * Cuts what the frame shows out of the picture, scaled to expectWidth by expectHeight (or the
     * frame's own shape when isSaveRectangle is false), and writes it to a new JPEG in folder.
     */
    public void saveBitmapToFile(File folder, int expectWidth, int expectHeight, boolean isSaveRectangle) {
        Bitmap out = Bitmap.createBitmap(focusWidth, focusHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.translate(-focusRect.left, -focusRect.top);
        canvas.concat(matrix);
        if (getDrawable() != null) {
            getDrawable().draw(canvas);
        }
        if (isSaveRectangle && expectWidth > 0 && expectHeight > 0) {
            out = Bitmap.createScaledBitmap(out, expectWidth, expectHeight, true);
        }
        folder.mkdirs();
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            OutputStream os = new FileOutputStream(file);
            try {
                out.compress(Bitmap.CompressFormat.JPEG, 90, os);
            } finally {
                os.close();
            }
            if (listener != null) {
                listener.onBitmapSaveSuccess(file);
            }
        } catch (IOException e) {
            if (listener != null) {
                listener.onBitmapSaveError(file);
            }
        }
    }
}
