/*
 * Passes each possible result point found during decoding straight to the viewfinder view through
 * addPossibleResultPoint.
 */
package com.cylalix.activity.capture;

import com.cylalix.activity.capture.common.ResultPoint;

final class ViewfinderResultPointCallback implements ResultPointCallback {

  private final ViewfinderNewView viewfinderView;

  ViewfinderResultPointCallback(ViewfinderNewView viewfinderView) {
    this.viewfinderView = viewfinderView;
  }

  @Override
  public void foundPossibleResultPoint(ResultPoint point) {
    viewfinderView.addPossibleResultPoint(point);
  }

}
