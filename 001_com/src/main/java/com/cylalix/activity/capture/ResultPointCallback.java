package com.cylalix.activity.capture;

import com.cylalix.activity.capture.common.ResultPoint;

/**
 * Callback which is invoked when a possible result point (significant
 * point in the barcode image such as a corner) is found.
 *
 */
public interface ResultPointCallback {
  /**
   * Receives each candidate point as the decoder finds it.
   */
  void foundPossibleResultPoint(ResultPoint point);
}
