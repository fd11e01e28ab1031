/*
 * Does decimal arithmetic on doubles through BigDecimal, built from each value's text form; div
 * throws ArithmeticException when v2 is zero.
 */
package com.toolkit.utils

import java.math.BigDecimal
import java.math.RoundingMode

object CalcUtils {
    /**
     * v1 / v2 rounded half up to scale decimals.
     */
    fun div(v1: Double, v2: Double, scale: Int): Double =
        BigDecimal(v1.toString()).divide(BigDecimal(v2.toString()), scale, RoundingMode.HALF_UP).toDouble()

    /**
     * Going through toString() keeps the short decimal form: sub(0.3, 0.1) gives 0.2, where plain
     * subtraction gives 0.19999999999999998.
     */
    fun sub(v1: Double, v2: Double): Double =
        BigDecimal(v1.toString()).subtract(BigDecimal(v2.toString())).toDouble()
}
