/*
 * Contract for drawing a bitmap onto a canvas, within a bounds rectangle set beforehand.
 */
package app.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public interface ImageRenderer {
    //绘制区域设定
    void setBounds(Rect bounds);
    //预绘制当前帧需要的图片
    void drawBitmap(Canvas canvas, Paint paint, Bitmap bitmap);
}
