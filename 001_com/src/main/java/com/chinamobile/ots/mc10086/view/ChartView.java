/*
 * Draws up to three series of numeric strings as smooth curves across the view, each scaled
 * against its own maximum. Setters copy a series and schedule a redraw. On the first draw with a
 * nonzero size, onDraw sets up the chart geometry; after that, drawSeries walks each series by a
 * horizontal step, converts neighbouring samples to y pixels with toPixelY and joins each valid
 * pair with drawCurve. Colors and maxima are read only at draw time.
 */
package com.chinamobile.ots.mc10086.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ChartView extends View {

  private Paint paint;
  private float viewWidth = 0;
  private float viewHeight = 0;

  private List<String> downloadData;
  private List<String> webData;
  private List<String> videoData;
  private int downloadStep;
  private int webStep;
  private int videoStep;
  private int chartWidth;

  private int downloadColor;
  private int webColor;
  private int videoColor;

  private int leftMargin;

  private int download_speed_max = 50;

  private int web_speed_max = 2000;

  private int video_speed_max = 50;

  public ChartView(final Context context, final AttributeSet attributeSet,
      final int defStyle) {
    super(context, attributeSet, defStyle);
  }

  public ChartView(final Context context, final AttributeSet attributeSet) {
    this(context, attributeSet, 0);
  }

  /**
   * Maps a sample to a y pixel with 0 at the top. The value is parsed and truncated to int, then
   * max minus value * max / Y_SPEED_MAX is returned, where max is the view height less 2. Example:
   * height 202 and maximum 50 give max 200, and "25.7" becomes 25, so the result is 200 - 25 * 200
   * / 50 = 100. An unparseable string returns -999.
   */
  private int toPixelY(String rawValue, int Y_SPEED_MAX) {
    int invalidPixel = -999;
    int margin = 2;
    int max = getHeight() - margin;
    int severSideHeight = max;
    int deviceHeight = max;

    int value = invalidPixel;
    try {
      value = (int) Float.parseFloat(rawValue);
    } catch (Exception e) {
      // parse errors mark the sample invalid
      return invalidPixel;
    }

    try {
      // Multiplying before dividing keeps integer precision. A zero maximum throws
      // ArithmeticException, which is caught, so the truncated raw value is returned unscaled.
      value = deviceHeight - value * severSideHeight / Y_SPEED_MAX;
    } catch (Exception e) {
      // a zero maximum leaves the value unscaled
    }

    return value;
  }

  /**
   * Each series is drawn as segments from sample count-1 to sample count at x = leftMargin + step
   * * index. Index 0 has no predecessor, and a segment is skipped if either end failed to parse.
   * Indexes past the end of the list throw and are swallowed, so a short series just stops.
   */
  private void drawSeries(Canvas canvas) {
    // With more than 30 samples the step shrinks so that all of them fit: width 600 with 60
    // samples gives step 10. Otherwise the step keeps its previous value, which onDraw first sets
    // to width / 30.
    if ( downloadData != null && downloadData.size() > 30 ) {
      downloadStep = Math.max(1, (int) (viewWidth / downloadData.size()));
    }
    int downloadStepCount = 0;
    while ( (downloadStep * downloadStepCount) < chartWidth ) {
      try {
        paint.setColor(downloadColor);
        if ( downloadData != null && !downloadData.isEmpty() && (downloadStepCount > 0)
            && (toPixelY(downloadData.get(downloadStepCount - 1), download_speed_max) != -999)
            && (toPixelY(downloadData.get(downloadStepCount), download_speed_max) != -999) ) {
          drawCurve(canvas, leftMargin + (downloadStep * (downloadStepCount - 1)),
              toPixelY(downloadData.get(downloadStepCount - 1), download_speed_max),
              leftMargin + (downloadStep * downloadStepCount),
              toPixelY(downloadData.get(downloadStepCount), download_speed_max), paint);
        }
      } catch (Exception e) {
        // points beyond the data are skipped
      }
      downloadStepCount++;
    }

    if ( webData != null && webData.size() > 30 ) {
      webStep = Math.max(1, (int) (viewWidth / webData.size()));
    }
    int WebStepCount = 0;
    while ( (webStep * WebStepCount) < chartWidth ) {
      try {
        paint.setColor(webColor);
        if ( webData != null && !webData.isEmpty() && WebStepCount > 0 ) {
          if ( (toPixelY(webData.get(WebStepCount - 1), web_speed_max) != -999)
              && (toPixelY(webData.get(WebStepCount), web_speed_max) != -999) ) {
            drawCurve(canvas, leftMargin + (webStep * (WebStepCount - 1)),
                toPixelY(webData.get(WebStepCount - 1), web_speed_max),
                leftMargin + (webStep * WebStepCount),
                toPixelY(webData.get(WebStepCount), web_speed_max), paint);
          }
        }
      } catch (Exception e) {
        // points beyond the data are skipped
      }
      WebStepCount++;
    }

    if ( videoData != null && videoData.size() > 30 ) {
      videoStep = Math.max(1, (int) (viewWidth / videoData.size()));
    }
    int videoStepCount = 0;
    while ( (videoStep * videoStepCount) < chartWidth ) {
      try {
        paint.setColor(videoColor);
        if ( videoData != null && !videoData.isEmpty() && videoStepCount > 0 ) {
          if ( (toPixelY(videoData.get(videoStepCount - 1), video_speed_max) != -999)
              && (toPixelY(videoData.get(videoStepCount), video_speed_max) != -999) ) {
            drawCurve(canvas, leftMargin + (videoStep * (videoStepCount - 1)),
                toPixelY(videoData.get(videoStepCount - 1), video_speed_max),
                leftMargin + (videoStep * videoStepCount),
                toPixelY(videoData.get(videoStepCount), video_speed_max), paint);
          }
        }
      } catch (Exception e) {
        // points beyond the data are skipped
      }
      videoStepCount++;
    }
  }

  /**
   * Uses a cubic Bezier whose control points share the midpoint x and take the start and end y.
   * The curve therefore leaves and arrives horizontally, so adjoining segments meet without a
   * corner.
   */
  private static void drawCurve(Canvas canvas, float preX, float preY, float currentX,
      float currentY, Paint pen) {
    float controlX = (preX + currentX) / 2;
    float controlY1 = preY;
    float controlY2 = currentY;
    Path path = new Path();
    path.moveTo(preX, preY);
    path.cubicTo(controlX, controlY1, controlX, controlY2, currentX, currentY);
    canvas.drawPath(path, pen);
  }

  public final void setDownloadColor(int downloadColor) {
    this.downloadColor = downloadColor;
  }

  public final void setWebColor(int webColor) {
    this.webColor = webColor;
  }

  public final void setVideoColor(int videoColor) {
    this.videoColor = videoColor;
  }

  public int getDownload_speed_max() {
    return download_speed_max;
  }

  public int getVideo_speed_max() {
    return video_speed_max;
  }

  public int getWeb_speed_max() {
    return web_speed_max;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Sizes and the paint are set up only on the first draw that sees a nonzero size. Later size
    // changes keep the cached values.
    if ( viewWidth == 0 || viewHeight == 0 ) {
      viewWidth = this.getWidth();
      viewHeight = this.getHeight();
      leftMargin = 5;
      chartWidth = (int) (viewWidth);
      // Spreads 30 samples across the width; for example, 600 px gives 20 px per sample.
      downloadStep = chartWidth / 30;
      webStep = chartWidth / 30;
      videoStep = chartWidth / 30;

      paint = new Paint();
      paint.setStyle(Paint.Style.STROKE);
      paint.setAntiAlias(true);
      paint.setDither(true);
      paint.setStrokeWidth(5);
    }
    // A step of 0 would keep the drawSeries loop condition true forever. All three steps start
    // equal, so this check stops drawing on a view under 30 px wide.
    if ( downloadStep == 0 ) {
      return;
    }

    drawSeries(canvas);
  }

  /**
   * The list is copied, so later edits by the caller do not change the chart. postInvalidate
   * requests a redraw from any thread.
   */
  public void setDownloadData(List<String> downloadData) {
    this.downloadData = new ArrayList<>(downloadData);
    postInvalidate();
  }

  public void setDownload_speed_max(int download_speed_max) {
    this.download_speed_max = download_speed_max;
  }

  public void setVideoData(List<String> videoData) {
    this.videoData = new ArrayList<>(videoData);
    postInvalidate();
  }

  public void setVideo_speed_max(int video_speed_max) {
    this.video_speed_max = video_speed_max;
  }

  public void setWebData(List<String> webData) {
    this.webData = new ArrayList<>(webData);
    postInvalidate();
  }


  public void setWeb_speed_max(int web_speed_max) {
    this.web_speed_max = web_speed_max;
  }
}
