/*
 * Checks that Timing.show reports an INFO record through java.util.logging by adding a capturing
 * handler to the package logger and counting records.
 */
package bd.common.util

import java.util.logging.{Handler, Level, LogRecord, Logger}

import scala.collection.mutable.ArrayBuffer

import org.junit.Assert._
import org.junit.Test

class TimingTest {

  @Test def showLogsTheElapsedTimeToThePackageLogger(): Unit = {
    val records = ArrayBuffer[LogRecord]()
    val handler = new Handler {
      def publish(r: LogRecord): Unit = records += r
      def flush(): Unit = {}
      def close(): Unit = {}
    }
    val logger = Logger.getLogger("bd.common.util")
    logger.addHandler(handler)
    try {
      val timing = new Timing(classOf[StringUtil])
      timing.show("step")
      assertEquals(1, records.size)
      assertEquals(Level.INFO, records(0).getLevel)
      assertTrue(records(0).getMessage, records(0).getMessage.matches("(?s)Time for step: [0-9.]+ \\w+seconds.*"))
      // A null class or null logger logs nothing, so the count stays at one.
      new Timing(null: Class[_]).show("none")
      new Timing(null: Logger).show("none")
      assertEquals(1, records.size)
    } finally logger.removeHandler(handler)
  }
}
