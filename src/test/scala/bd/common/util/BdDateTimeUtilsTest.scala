/*
 * Checks parsing of ISO dates read as UTC and of local dates, cutting a timestamp to its day, and
 * comparing dates by day only.
 */
package bd.common.util

import java.util.{Calendar, Date, GregorianCalendar}

import org.junit.Assert._
import org.junit.Test

class BdDateTimeUtilsTest {
  /**
   * Used as midnight UTC of 2020-01-02 in epoch milliseconds, which is what the ISO date-only
   * parse must return.
   */
  private val jan2Utc = 1577923200000L

  @Test def parsingAndDayComparison(): Unit = {
    val local = new GregorianCalendar(2020, Calendar.JANUARY, 2).getTime
    // 01:02:03 adds 3600000 + 120000 + 3000 = 3723000 ms to midnight.
    assertEquals(Some(new Date(jan2Utc + 3723000)), BdDateTimeUtils.parseISOOrLocal("2020-01-02T01:02:03Z"))
    // A date with no time part is read as local midnight.
    assertEquals(Some(local), BdDateTimeUtils.parseISOOrLocal("2020-01-02"))
    assertEquals(Some(new Date(jan2Utc)), BdDateTimeUtils.parseISODateOnly("2020-01-02"))
    assertEquals(Some(local), BdDateTimeUtils.parseLocalDateOnly("2020-01-02"))
    // parseISODate needs a time part, so a bare date gives None.
    assertEquals(None, BdDateTimeUtils.parseISODate("2020-01-02"))
    // An impossible day or hour gives None rather than rolling over to a later date.
    assertEquals(None, BdDateTimeUtils.parseISOOrLocal("2020-02-30"))
    assertEquals(None, BdDateTimeUtils.parseISODate("2020-01-02T25:00:00Z"))
    // 5000000 ms is under 1.4 hours, so the day is unchanged and its local midnight comes back.
    assertEquals(local.getTime, BdDateTimeUtils.getDateOnly(local.getTime + 5000000))

    val byDay = BdDateTimeUtils.dateComparator
    // Time of day is ignored, so one hour later compares as equal.
    assertEquals(0, byDay.compare(local, new Date(local.getTime + 3600000)))
    assertTrue(byDay.compare(local, new GregorianCalendar(2020, Calendar.FEBRUARY, 1).getTime) < 0)
    assertTrue(byDay.compare(local, new GregorianCalendar(2019, Calendar.DECEMBER, 31).getTime) > 0)
  }
}
