/*
 * Checks rounding to significant digits, including values near both ends of the double range, and
 * Options helpers that turn a thrown exception or a failed cast into None.
 */
package bd.common.util

import org.junit.Assert._
import org.junit.Test

class NumbersAndOptionsTest {

  @Test def roundingToSignificantDigits(): Unit = {
    def round(x: Double, n: Int) = NumberUtils.roundToNumberOfSignificantDigits(x, n)
    assertEquals(0.0, round(0, 3), 0)
    assertEquals(0.012, round(0.012345, 2), 1e-15)
    assertEquals(-123000.0, round(-123456, 3), 0)
    // 1.2345e-320 is a subnormal double, and 1.234e308 is near the largest double.
    assertEquals(1.2e-320, round(1.2345e-320, 2), 1e-322)
    assertEquals(1.23e300, round(1.23456e300, 3), 1e286)
    assertEquals(1.2e308, round(1.234e308, 2), 1e294)
    // A Double comes back as rounded text, while a String passes through unchanged.
    assertEquals("3.142", NumberUtils.roundIfDouble(java.lang.Double.valueOf(3.14159)))
    assertEquals("3.14159", NumberUtils.roundIfDouble("3.14159"))
  }

  @Test def attemptAndAsType(): Unit = {
    assertEquals(Some(12), Options.attempt("12".toInt))
    // The argument is evaluated inside attempt, so the NumberFormatException becomes None instead
    // of escaping.
    assertEquals(None, Options.attempt("x".toInt))
    assertEquals(Some("s"), Options.asType[String]("s"))
    assertEquals(None, Options.asType[String](1))
    // null is an instance of no type, so asType gives None.
    assertEquals(None, Options.asType[String](null))
  }
}
