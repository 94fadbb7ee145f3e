/*
 * Does double arithmetic through BigDecimal.valueOf, which starts from each double's shortest
 * decimal text.
 */
package cn.draritro.commonsdk.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money arithmetic without binary rounding errors, e.g. 0.1 * 3 gives 0.3.
 */
public class MathUtil {

	/** Rounded half up to two decimals. */
	public static double divide(double a, double b) {
		// E.g. divide(2, 3) gives 0.67 and divide(1, 3) gives 0.33; a zero b throws
		// ArithmeticException.
		return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), 2, RoundingMode.HALF_UP).doubleValue();
	}

	public static double multiply(double a, double b) {
		return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
	}
}
