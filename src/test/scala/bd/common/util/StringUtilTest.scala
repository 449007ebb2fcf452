package bd.common.util

import java.util.Arrays

import org.junit.Assert._
import org.junit.Test

class StringUtilTest {

  @Test def separateJoinsWithTheSeparatorBetweenValuesOnly(): Unit = {
    assertEquals("1, 2, 3", StringUtil.separate(Arrays.asList(1, 2, 3), ", "))
    assertEquals("<a>|<b>", StringUtil.separate(Arrays.asList("a", "b"), "|", new Fun[String, String] {
      override def eval(v: String) = "<" + v + ">"
    }))
    assertEquals("", StringUtil.separate(Array[String](), ","))
  }
}
