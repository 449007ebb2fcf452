/*
 * Rounds numeric values to a set number of significant digits for display. roundIfDouble sends
 * boxed doubles through roundToNumberOfSignificantDigits with four digits and turns anything else
 * into a string unchanged.
 */
package bd.common.util

object NumberUtils {
  
  def roundIfDouble(toFormat: AnyRef): String =
    toFormat match {
      case d: java.lang.Double => roundToNumberOfSignificantDigits(d, 4).toString
      case rest => rest.toString
    }

  def roundToNumberOfSignificantDigits(num: Double, n: Int): Double = {
    val maxPowerOfTen = math.floor(math.log10(Double.MaxValue))
    // Zero is handled apart because log10(0) is negative infinity.
    if (num == 0) {
      0.0
    } else {
      val d = math.ceil(math.log10(if (num < 0) -num else num))
      // For example, num 0.012345 with n 4 gives d -1 and power 5; the scaled value 1234.5 rounds
      // to 1235, which yields 0.01235.
      val power = n - d.toInt

      // Split the scaling into two factors so that neither overflows to infinity
      var firstMagnitudeFactor: Double = 1.0
      var secondMagnitudeFactor: Double = 1.0
      if (power > maxPowerOfTen) {
        firstMagnitudeFactor = math.pow(10, maxPowerOfTen)
        secondMagnitudeFactor = math.pow(10, power - maxPowerOfTen)
      } else {
        firstMagnitudeFactor = math.pow(10, power)
      }

      var toBeRounded = num * firstMagnitudeFactor
      toBeRounded *= secondMagnitudeFactor
      val shifted = toBeRounded.round
      var rounded = shifted.toDouble
      rounded /= firstMagnitudeFactor
      rounded /= secondMagnitudeFactor
      rounded
    }
  }
  
}
