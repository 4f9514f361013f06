package com.cylalix.activity.capture.common;

/**
 * A point of a code found in a picture (a corner or a finder pattern), as zxing gives it.
 */
public class ResultPoint extends com.google.zxing.ResultPoint {

	public ResultPoint(float x, float y) {
		super(x, y);
	}
}
