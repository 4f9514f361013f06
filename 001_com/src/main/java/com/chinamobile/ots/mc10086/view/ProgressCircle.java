/*
 * Draws an animated circular gauge: a ring of 36 coloured dots, a ring of 100 radial bars sized
 * from sample values, a 270-degree arc filled in proportion to the current value, and a needle and
 * knob marking that value. setProgress stores the value and samples and starts a one-second
 * ValueAnimator. The animator's listener rewrites value on each frame and posts a redraw. onDraw
 * computes geometry from the smaller view side on its first sized draw, moves the origin to the
 * center and paints each layer, wrapping every rotation in save and restore.
 */
package com.chinamobile.ots.mc10086.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ProgressCircle extends View {

  private Paint progressPaint;
  private Paint trackPaint;
  private Paint progressArcPaint;
  private Paint backgroundArcPaint;
  private Paint tickPaint;
  private Paint needlePaint;
  private Paint ringPaint;
  private Paint knobPaint;

  /**
   * Written directly by ProgressCircleUpdateListener on each frame. displayedValue is where the
   * next animation starts.
   */
  float value;
  float displayedValue;
  private float viewWidth = 0;
  private float viewHeight = 0;
  private float radius;
  private float tickLength;
  private float dotY;
  private float outerY;
  private float innerY;
  private int strokeWidth;
  private float progressLength;
  /**
   * Value at which the arc is full and the needle reaches its end; it also scales the bar lengths.
   */
  private float Y_SPEED_MAX;
  private int arcStrokeWidth;
  private RectF arcRect;
  private Path arcPath;
  private int arcInset;
  private float knobRadius;
  private List<String> dataValues = new ArrayList<>();

  public ProgressCircle(final Context context, final AttributeSet attributeSet, final int defStyle) {
    super(context, attributeSet, defStyle);


    // radius is still 0 here, so these derived lengths are 0 until onDraw recomputes them.
    outerY = -radius;
    tickLength = radius * 0.1F;
    innerY = -radius - tickLength;
    dotY = -radius - radius * 0.2F;
    Y_SPEED_MAX = 50;
    progressLength = 0.0F;
    strokeWidth = (int) radius / 2;
    arcStrokeWidth = (int) radius / 2;
    arcRect = null;
    arcInset = 45;

    progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    progressPaint.setStrokeWidth(8);
    progressPaint.setStyle(Paint.Style.FILL);
    progressPaint.setColor(Color.rgb(207, 96, 190));

    trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    trackPaint.setStrokeWidth(8);
    trackPaint.setStyle(Paint.Style.FILL);
    trackPaint.setColor(Color.LTGRAY);
    // The second color overrides the first.
    trackPaint.setColor(Color.rgb(240, 240, 240));

    progressArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    progressArcPaint.setAntiAlias(true);
    progressArcPaint.setColor(Color.rgb(225, 90, 190));
    progressArcPaint.setStrokeWidth(strokeWidth);
    progressArcPaint.setStyle(Paint.Style.STROKE);
    progressArcPaint.setStrokeCap(Paint.Cap.ROUND);

    backgroundArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    backgroundArcPaint.setAntiAlias(true);
    backgroundArcPaint.setColor(Color.rgb(249, 233, 246));
    backgroundArcPaint.setStrokeWidth(strokeWidth);
    backgroundArcPaint.setStyle(Paint.Style.STROKE);
    backgroundArcPaint.setStrokeCap(Paint.Cap.ROUND);

    tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    tickPaint.setAntiAlias(true);
    tickPaint.setColor(Color.rgb(252, 109, 169));
    tickPaint.setStrokeWidth(20);
    tickPaint.setStyle(Paint.Style.STROKE);

    needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    needlePaint.setAntiAlias(true);
    needlePaint.setColor(Color.rgb(249, 233, 246));
    needlePaint.setStrokeWidth(20);
    needlePaint.setStyle(Paint.Style.FILL);

    ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    ringPaint.setAntiAlias(true);
    ringPaint.setColor(Color.rgb(249, 233, 246));
    ringPaint.setStrokeWidth(strokeWidth);
    ringPaint.setStyle(Paint.Style.STROKE);

    knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    knobPaint.setAntiAlias(true);
    knobPaint.setColor(Color.rgb(255, 255, 255));
    knobPaint.setStrokeWidth(1);
    knobPaint.setStyle(Paint.Style.FILL);
  }

  public ProgressCircle(final Context context, final AttributeSet attributeSet) {
    this(context, attributeSet, 0);
  }

  /**
   * Draws one dot every 10 degrees at dotY, rotating the canvas after each. A radius of 1 with a
   * 20 px stroke makes each dot about 21 px across.
   */
  private void drawTicks(Canvas canvas) {
    canvas.save();
    for (int i = 0; i < 36; i++) {
      if (i <= 9) {
        this.tickPaint.setColor(Color.rgb(206, 105, 221));
      } else if (i <= 18) {
        this.tickPaint.setColor(Color.rgb(186, 85, 211));
      } else if (i <= 27) {
        this.tickPaint.setColor(Color.rgb(206, 105, 221));
      } else {
        this.tickPaint.setColor(Color.rgb(218, 112, 214));
      }
      canvas.drawCircle(0.0F, this.dotY, 1.0F, this.tickPaint);
      canvas.rotate(10.0F, 0.0F, 0.0F);
    }

    canvas.restore();
  }

  /**
   * Draws 100 bars 3.6 degrees apart. The part outward from outerY is tickLength * sample /
   * Y_SPEED_MAX long, and the rest up to innerY uses the track color. Example: radius 120 gives
   * tickLength 18, so a sample of 25 with maximum 50 colours 9 px. Missing samples count as 0, and
   * samples past index 99 are not drawn.
   */
  private void drawProgressTicks(Canvas canvas) {
    canvas.save();
    for (int i = 0; i < 100; ++i) {
      float dataValue;
      if (i < dataValues.size()) {
        dataValue = Float.parseFloat(dataValues.get(i));
      } else {
        dataValue = 0f;
      }
      progressLength = dataValue * tickLength / Y_SPEED_MAX;
      canvas.drawLine(0F, outerY, 0F, outerY - progressLength, progressPaint);
      canvas.drawLine(0F, outerY - progressLength, 0F, innerY, trackPaint);
      canvas.rotate(360.0F / 100, 0.0F, 0.0F);
    }
    canvas.restore();
  }

  /**
   * progress is appended to the samples, but a non-null controlDataValues then replaces the whole
   * list. The animator overwrites value on each frame, running from displayedValue to the new
   * value over 1000 ms.
   */
  public final void setProgress(float progress, List<String> controlDataValues) {
    value = progress;
    dataValues.add(String.valueOf(progress));
    if (controlDataValues != null) {
      dataValues.clear();
      dataValues.addAll(controlDataValues);
    }
    ValueAnimator animator = ValueAnimator.ofFloat(displayedValue, value);
    animator.addUpdateListener(new ProgressCircleUpdateListener(this));
    animator.setDuration(1000);
    animator.start();
    // Kept in the view tag, which onDetachedFromWindow reads back to cancel a running animation.
    setTag(animator);
  }

  public float getY_SPEED_MAX() {
    return Y_SPEED_MAX;
  }

  public void setY_SPEED_MAX(float speedMax) {
    Y_SPEED_MAX = speedMax;
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    ValueAnimator animator = (ValueAnimator) getTag();
    if (animator != null && animator.isRunning()) {
      animator.cancel();
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Uses the smaller side so the gauge fits either way. Example: a 500 x 400 view gives radius
    // 120, tickLength 18, innerY -138, dotY -162 and arc stroke and inset 24. arcRect then spans
    // -96 to 96, and knobRadius is 96.
    if (viewWidth == 0.0F || viewHeight == 0.0F) {
      viewWidth = this.getWidth();
      viewHeight = this.getHeight();
      float minSide;
      if (viewWidth < viewHeight) {
        minSide = viewWidth;
      } else {
        minSide = viewHeight;
      }

      radius = 0.3F * minSide;
      outerY = -radius;
      tickLength = radius * 0.15F;
      innerY = -radius - tickLength;
      dotY = -radius - radius * 0.35F;
      strokeWidth = (int) radius / 4;
      arcStrokeWidth = (int) radius / 5;
      progressArcPaint.setStrokeWidth(arcStrokeWidth);
      backgroundArcPaint.setStrokeWidth(arcStrokeWidth);
      needlePaint.setStrokeWidth(arcStrokeWidth);
      ringPaint.setStrokeWidth(arcStrokeWidth);
      arcInset = (int) radius / 5;
      arcRect = new RectF();
      arcRect.left = -radius + arcInset;
      arcRect.top = -radius + arcInset;
      arcRect.right = radius - arcInset;
      arcRect.bottom = radius - arcInset;
      knobRadius = (arcRect.bottom - arcRect.top) / 2;
      // The needle is a 25 px circle plus a triangle whose tip is at y = -arcRect.top -
      // arcStrokeWidth, which is 72 in the example. Positive y is down, so the unrotated needle
      // points straight down.
      arcPath = new Path();
      arcPath.addCircle(arcRect.centerX(), arcRect.centerY(), 25, Path.Direction.CCW);
      arcPath.moveTo(-25, 0.0F);
      arcPath.lineTo(0.0F, -arcRect.top - arcStrokeWidth);
      arcPath.lineTo(25, 0.0F);
    }

    canvas.save();
    canvas.translate(viewWidth / 2.0F, viewHeight / 2.0F);
    canvas.drawColor(Color.TRANSPARENT);
    this.drawTicks(canvas);
    this.drawProgressTicks(canvas);
    canvas.save();
    // Gradient colours are spread around the full circle from the 3 o'clock direction, so the
    // colour at a point depends on its angle, not on the arc length.
    SweepGradient gradient = new SweepGradient(this.arcRect.centerX(), this.arcRect.centerY(),
        new int[]{
            Color.rgb(134, 39, 186),
            Color.rgb(255, 50, 225),
            Color.rgb(255, 50, 225),
            Color.rgb(134, 39, 186),
            Color.rgb(134, 39, 186)},
        null);
    progressArcPaint.setShader(gradient);
    // Arcs start at 135 degrees (lower left) and sweep clockwise; the background arc is drawn at
    // the full 270.
    canvas.drawArc(arcRect, 135.0F, 270.0F, false, backgroundArcPaint);
    if (value > Y_SPEED_MAX) {
      canvas.drawArc(arcRect, 135.0F, 270.0F, false, progressArcPaint);
    } else {
      float ratio = value / Y_SPEED_MAX;
      canvas.drawArc(arcRect, 135.0F, ratio * 270.0F, false, progressArcPaint);
    }
    canvas.restore();
    canvas.save();
    // Rotating the downward needle 45 degrees aims it at the arc start, and 315 degrees aims it at
    // the arc end. Example: value 25 of 50 gives 45 + 135 = 180, pointing straight up.
    if (value == 0) {
      canvas.rotate(45.0F, 0.0F, 0.0F);
    } else if(value >= Y_SPEED_MAX) {
      canvas.rotate(315.0F, 0.0F, 0.0F);
    } else {
      canvas.rotate(45.0F + value / Y_SPEED_MAX * 270.0F, 0.0F, 0.0F);
    }
    canvas.drawPath(this.arcPath, needlePaint);
    canvas.restore();
    canvas.save();
    // With the canvas turned -45 degrees, knob angle 0 puts the point (-knobRadius, 0) at 135
    // degrees, the arc start. Each degree of knobAngle then moves the knob clockwise along the
    // arc's center line.
    canvas.rotate(-45.0F, 0.0F, 0.0F);
    double knobAngle;
    if (value == 0) {
      knobAngle = 0;
    } else if(value >= Y_SPEED_MAX) {
      knobAngle = 270;
    } else {
      knobAngle = value / Y_SPEED_MAX * 270.0F;
    }


    double knobRadians = Math.toRadians(knobAngle);
    float knobOffsetX = (float) ((double) knobRadius * Math.cos(knobRadians));
    float knobOffsetY = (float) ((double) knobRadius * Math.sin(knobRadians));
    // The knob radius is half the arc stroke by integer division (12 px in the example), so it
    // sits within the stroke.
    canvas.drawCircle(arcRect.centerX() - knobOffsetX, arcRect.centerY() - knobOffsetY, arcStrokeWidth / 2, knobPaint);
    canvas.restore();
    canvas.restore();
  }
}
