/*
 * Division helpers that round half-up to a fixed scale, 10 places by default, so a non-terminating
 * quotient such as 1/3 gives 0.3333333333 rather than throwing; a zero divisor still throws
 * ArithmeticException.
 */
package com.velterio.libcommon.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确运算
 */
public class BigDecimalUtils {

    private static final int DEF_DIV_SCALE = 10;

    /**
     * 除法，保留 10 位小数，四舍五入
     */
    public static BigDecimal div(BigDecimal v1, BigDecimal v2) {
        return v1.divide(v2, DEF_DIV_SCALE, RoundingMode.HALF_UP);
    }

    /**
     * 除法，保留 scale 位小数，四舍五入
     */
    public static BigDecimal div(BigDecimal v1, BigDecimal v2, int scale) {
        return v1.divide(v2, scale, RoundingMode.HALF_UP);
    }
}
