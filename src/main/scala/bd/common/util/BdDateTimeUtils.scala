/*
 * Parses strings into java.util.Date, either as a full UTC timestamp or as a bare year-month-day,
 * and truncates or compares instants by calendar day. Each parse builds its own non-lenient
 * SimpleDateFormat and turns a ParseException into None.
 */
package bd.common.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Comparator
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone
import java.util.{ Date => JDate }

object BdDateTimeUtils {

  val ISO_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'"

  /**
   * The timestamp form is tried first, so a string with no time part falls through to date-only
   * parsing in the JVM default zone.
   */
  def parseISOOrLocal(stringValue: String): Option[JDate] = {

    val asISO = parseISODate(stringValue)
    if (asISO.isDefined) asISO
    else parseLocalDateOnly(stringValue)
  }

  def parseISODateOnly(isoDateString: String): Option[JDate] = {

    parseDateOnlyWithZone(isoDateString, Some(TimeZone.getTimeZone("UTC")))
  }

  def parseLocalDateOnly(isoDateString: String): Option[JDate] = {

    parseDateOnlyWithZone(isoDateString, None)
  }

  /**
   * With zone None the formatter keeps the default zone, so one string gives different instants on
   * machines set to different zones.
   */
  def parseDateOnlyWithZone(isoDateString: String, zone: Option[TimeZone]): Option[JDate] = {

    val df = new SimpleDateFormat("yyyy-MM-dd")
    df.setLenient(false)
    if (zone.isDefined) df.setTimeZone(zone.get)
    try {
      Some(df.parse(isoDateString))
    } catch {
      case _: java.text.ParseException => None
    }
  }

  def parseISODate(likelyISO: String): Option[Date] = {

    val df = new SimpleDateFormat(ISO_FORMAT)
    df.setLenient(false)
    df.setTimeZone(TimeZone.getTimeZone("UTC"))
    try {
      Some(df.parse(likelyISO))
    } catch {
      case _: java.text.ParseException => None
    }
  }

  /**
   * Midnight is taken in the default zone, and the new GregorianCalendar has milliseconds zero.
   */
  def getDateOnly(dateTime: Long): Long = {

    val fullCalendar = Calendar.getInstance
    fullCalendar.setTimeInMillis(dateTime)
    val day = fullCalendar.get(Calendar.DAY_OF_MONTH)
    val month = fullCalendar.get(Calendar.MONTH)
    val year = fullCalendar.get(Calendar.YEAR)
    val dateOnly = new GregorianCalendar(year, month, day, 0, 0, 0)

    dateOnly.getTimeInMillis
  }

  /**
   * Each call builds a new comparator that compares only year, month and day in the default zone,
   * so two times on the same day return 0.
   */
  def dateComparator = new Comparator[Date] {
    val c1 = Calendar.getInstance
    val c2 = Calendar.getInstance

    override def compare(d1: Date, d2: Date): Int = {
      c1.setTime(d1)
      c2.setTime(d2)
      if (c1.get(Calendar.YEAR) != c2.get(Calendar.YEAR)) {
        return c1.get(Calendar.YEAR) - c2.get(Calendar.YEAR)
      }
      if (c1.get(Calendar.MONTH) != c2.get(Calendar.MONTH)) {
        return c1.get(Calendar.MONTH) - c2.get(Calendar.MONTH)
      }
      c1.get(Calendar.DAY_OF_MONTH) - c2.get(Calendar.DAY_OF_MONTH)
    }
  }

}
