/*
 * An Animation that turns the view about the Y axis from startAngle to endAngle around a fixed
 * center while it moves along Z by a share of depth. Moving away grows from 0 to depth when
 * reverse is set; otherwise it shrinks from depth to 0.
 */
package com.cmic.cmlife.common.widget.flip;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Flip3DAnimation extends Animation {
  private final float startAngle;
  private final float endAngle;
  private final float centerX;
  private final float centerY;
  private final float depth;
  private final boolean reverse;
  private Camera camera;
  public Flip3DAnimation(float startAngle, float endAngle, float centerX, float centerY, float depth, boolean reverse) {
    this.startAngle = startAngle;
    this.endAngle = endAngle;
    this.centerX = centerX;
    this.centerY = centerY;
    this.depth = depth;
    this.reverse = reverse;
  }

  @Override
  public void initialize(int width, int height, int parentWidth, int parentHeight) {
    super.initialize(width, height, parentWidth, parentHeight);
    // The Camera is created here, so applyTransformation depends on initialize having run first,
    // which the animation framework does before the first frame.
    camera = new Camera();
  }

  /**
   * 绕 (centerX, centerY) 沿 Y 轴旋转，并按 depth 沿 Z 轴平移。
   * preTranslate 先把中心移到原点，postTranslate 在变换后再移回。
   */
  @Override
  protected void applyTransformation(float interpolatedTime, Transformation t) {
    final float fromDegrees = startAngle;
    // Linear in interpolatedTime: from 90 to 0 at 0.25 gives 90 + (0 - 90) × 0.25 = 67.5 degrees.
    float degrees = fromDegrees + ((endAngle - fromDegrees) * interpolatedTime);

    final float centerX = this.centerX;
    final float centerY = this.centerY;
    final Camera camera = this.camera;

    final Matrix matrix = t.getMatrix();

    // save and restore wrap each frame so the translate and rotate do not pile up on the shared
    // Camera from frame to frame.
    camera.save();
    if (reverse) {
      // Reverse: z = depth × t, so with depth 310 the view is at z 0 at the start and at 310 at
      // the end.
      camera.translate(0.0f, 0.0f, (depth * interpolatedTime));
    } else {
      camera.translate(0.0f, 0.0f, (depth * (1.0f - interpolatedTime)));
    }

    camera.rotateY(degrees);

    // Writes the camera's combined transform into the Transformation's own matrix, which the
    // translates below then adjust.
    camera.getMatrix(matrix);
    camera.restore();

    matrix.preTranslate(-centerX, -centerY);
    matrix.postTranslate(centerX, centerY);
  }
}
