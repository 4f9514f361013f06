/*
 * Draws a filled arrow pointing down that fills the bounds: a shaft from the top edge down to a
 * head whose tip sits at the bottom center. The path is rebuilt only when the bounds size changes
 * and is then filled with the inherited paint.
 */
package app.drawable;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.NonNull;

public class ArrowDrawable extends graphics.BaseDrawable {
    private final Path FILL;
    /**
     * Both start at 0, so empty bounds never build the path and nothing visible is drawn.
     */
    private int                       cachedWidth  = 0;
    private int                       cachedHeight = 0;

    public ArrowDrawable() {
        FILL = new Path();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {

        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();

        if (cachedWidth != width || cachedHeight != height) {

            // Integer division sets the shaft width; for a width of 225 it is 30, and for widths
            // under 8 it is 0.
            int adjustedHorizontalSpace = width * 30 / 225;

            FILL.reset();
            float actuallyAdjustedHorizontalSpace = adjustedHorizontalSpace;
            float adjustedVerticalSpace = actuallyAdjustedHorizontalSpace * 0.70710677F;
            float verticalToHorizontalRation = actuallyAdjustedHorizontalSpace / 0.70710677F;
            float actuallyWidth = width;
            float actuallyHeight = height;
            // For bounds of 225 by 225 the points are: tip (112.5, 225), head corners (0, 112.5)
            // and (225, 112.5), inner head edges (21.2, 91.3) and (203.8, 91.3). The shaft runs
            // from 97.5 to 127.5 across and from 0 down to 167.6.
            FILL.moveTo(actuallyWidth / 2, actuallyHeight);
            FILL.lineTo(0, actuallyHeight / 2);
            FILL.lineTo(adjustedVerticalSpace, actuallyHeight / 2 - adjustedVerticalSpace);
            FILL.lineTo(actuallyWidth/2 - actuallyAdjustedHorizontalSpace / 2,
                        actuallyHeight - verticalToHorizontalRation - actuallyAdjustedHorizontalSpace / 2);
            FILL.lineTo(actuallyWidth/2 - actuallyAdjustedHorizontalSpace / 2,
                        0);
            FILL.lineTo(actuallyWidth/2 + actuallyAdjustedHorizontalSpace / 2,
                        0);
            FILL.lineTo(actuallyWidth/2 + actuallyAdjustedHorizontalSpace / 2,
                        actuallyHeight - verticalToHorizontalRation - actuallyAdjustedHorizontalSpace / 2);
            FILL.lineTo(actuallyWidth - adjustedVerticalSpace, actuallyHeight / 2 - adjustedVerticalSpace);
            FILL.lineTo(actuallyWidth, actuallyHeight / 2);
            FILL.close();

            // Recording the size keeps later draws at the same size from rebuilding the path.
            cachedWidth = width;
            cachedHeight = height;
        }

        canvas.drawPath(FILL, paint);
    }
}
