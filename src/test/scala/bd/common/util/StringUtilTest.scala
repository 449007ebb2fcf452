/*
 * Exercises StringUtil's static helpers one group per test: joining, splitting and picking fields,
 * case maps, lenient number and date parsing, key=value text round trips, HTML stripping and a
 * file round trip. Small literal inputs pin exact outputs, including the empty, null and
 * out-of-range cases.
 */
package bd.common.util

import java.io.File
import java.nio.file.Files
import java.util.{Arrays, LinkedHashMap}

import scala.collection.JavaConverters._

import org.junit.Assert._
import org.junit.Test

class StringUtilTest {

  @Test def separateJoinsWithTheSeparatorBetweenValuesOnly(): Unit = {
    assertEquals("1, 2, 3", StringUtil.separate(Arrays.asList(1, 2, 3), ", "))
    assertEquals("<a>|<b>", StringUtil.separate(Arrays.asList("a", "b"), "|", new Fun[String, String] {
      override def eval(v: String) = "<" + v + ">"
    }))
    // An empty array joins to the empty string.
    assertEquals("", StringUtil.separate(Array[String](), ","))
  }

  @Test def splittingAndFields(): Unit = {
    // split keeps empty fields and untrimmed text, so "a,,b " gives three parts.
    assertEquals(List("a", "", "b "), StringUtil.split("a,,b ", ',').toList)
    assertEquals(List("a", "b"), StringUtil.splitNoCopy(" a , b", ',', true).toList)
    assertEquals(0, StringUtil.splitNoCopy(null, ',').length)
    // Both copy modes must agree; the index 7, past the last field, yields an empty string, and a
    // repeated index repeats its field.
    for (copy <- Seq(true, false))
      assertEquals(List("a", "", "d", "d", ""),
        StringUtil.selectedFieldsOnly("a\tb\t\td", '\t', Array(0, 2, 3, 3, 7), copy).toList)
    assertEquals("c", StringUtil.getNth("a,b,c", ',', 2))
    assertNull(StringUtil.getNth("a,b", ',', 5))
    // Only values quoted at both ends lose their quotes; y" keeps its lone quote.
    assertEquals(List("x", "y\""), StringUtil.stripQuotes(Array("\"x\"", "y\"")).toList)
    assertEquals((1, -1), (StringUtil.find(Array("a", "b"), "b"), StringUtil.find(Array("a"), "c")))
    val names = Arrays.asList("Alpha", "Beta")
    assertEquals("Beta", StringUtil.caseInsensitiveMatch(names, "bETA"))
    assertNull(StringUtil.caseInsensitiveMatch(names, "gamma"))
    assertEquals(Map("alpha" -> "Alpha", "beta" -> "Beta"), StringUtil.lowerToMixedCase(names).asScala)
    assertEquals(Map("Alpha" -> "alpha", "Beta" -> "beta"), StringUtil.mixedToLowerCase(names).asScala)
    assertEquals(Set("alpha"), StringUtil.toLower(Set("ALPHA", "Alpha").asJava).asScala)
  }

  @Test def numbersAndDatesGiveNaNZeroOrNullOnBadInput(): Unit = {
    assertTrue(StringUtil.isNum("-1.5e3"))
    assertFalse(StringUtil.isNum("1,5") || StringUtil.isNum(null))
    assertEquals(2.5, StringUtil.toDouble("2.5"), 0)
    // Bad or null text gives NaN for doubles and floats but 0 for ints, and "1.5" counts as bad
    // for ints.
    assertTrue(StringUtil.toDouble("x").isNaN && StringUtil.toDouble(null).isNaN)
    assertEquals(0.5f, StringUtil.toFloat("0.5"), 0)
    assertTrue(StringUtil.toFloat("x").isNaN && StringUtil.toFloat(null).isNaN)
    assertEquals((12, 0, 0), (StringUtil.toInt("12"), StringUtil.toInt("1.5"), StringUtil.toInt(null)))
    // The zone in the pattern ties the text to UTC, so the result is 31 days of 86400000 ms after
    // the base, whatever the machine's zone.
    assertEquals(1577836800000L + 86400000L * 31,
      StringUtil.toDate("2020-02-01 UTC", "yyyy-MM-dd zzz").getTime)
    assertNull(StringUtil.toDate("Feb 1", "yyyy-MM-dd"))
    assertTrue(StringUtil.allDigits("0123"))
    assertFalse(StringUtil.allDigits("12a"))
    // Width comes from the digit count of the limit: 250 gives three digits, 10 gives two, and
    // longer numbers stay as they are.
    assertEquals(("007", "1234"), (StringUtil.padInt(7, 250), StringUtil.padInt(1234, 250)))
    assertEquals(("007", "07"), (StringUtil.padInt(7, 100), StringUtil.padInt(7, 10)))
    assertEquals(List("1.5KB", "2.5MB", "3.0GB", "999.0"),
      List(1500L, 2500000L, 3000000000L, 999L).map(StringUtil.getAbbreviatedLongString))
  }

  @Test def keyValueTextRoundTrips(): Unit = {
    val map = new LinkedHashMap[String, String]
    map.put("a", "x\"y")
    map.put("b", "c\\d,e")
    val text = StringUtil.mapToString(map)
    // Quotes and backslashes are escaped inside double-quoted values, so the comma in c\d,e does
    // not split pairs.
    assertEquals("a=\"x\\\"y\",b=\"c\\\\d,e\"", text)
    assertEquals(map, StringUtil.stringToMap(text))
    assertEquals("a=x\"y\nb=c\\d,e", StringUtil.formatKeyValueString(text, false))
    assertEquals("<html>a=x\"y<br>b=c\\d,e</html>", StringUtil.formatKeyValueString(text, true))
  }

  @Test def joiningAndText(): Unit = {
    assertEquals("a,b", StringUtil.concatenate(Arrays.asList("", "a", "b"), ","))
    assertEquals("ababab", StringUtil.repeat("ab", 3))
    assertEquals("0FFF10", StringUtil.bytesToHex(Array[Byte](15, -1, 16)))
    // Only * is a wildcard; dots and parentheses match literally and case is ignored.
    val p = StringUtil.patternWithWildcards("a.b*(c)")
    assertTrue(p.matcher("A.Bxyz(C)").matches)
    assertFalse(p.matcher("axb(c)").matches)
    assertEquals("hi there", StringUtil.stripHtmlTags("<b>hi</b> <i a='1'>there</i>"))
    assertFalse(StringUtil.htmlContainsContentBetweenTags("<p><br/></p>"))
    assertTrue(StringUtil.htmlContainsContentBetweenTags("<p>x</p>"))
    // Whitespace runs holding a tab or line break shrink to one space, but the plain double space
    // survives.
    assertEquals("a b c  d", StringUtil.stripIllegalReportWhitespace(" a\tb \r\n c  d \n"))
    val f = new File(Files.createTempDirectory("text").toFile, "t.txt")
    StringUtil.toFile(f, "line1\nline2")
    assertEquals("line1\nline2", StringUtil.loadFile(f))
  }
}
