package com.cylalix.util;

import java.math.BigDecimal;

/**
 * Exact division for the date differences of DateTimeUtils.
 */
public class MathUtils {

	/** v1 / v2, rounded half up to scale decimals. */
	public static double div(double v1, double v2, int scale) {
		return new BigDecimal(Double.toString(v1))
				.divide(new BigDecimal(Double.toString(v2)), scale, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
	}
}
