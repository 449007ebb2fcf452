/*
 * Splits a byte stream at a marker: MultipartStream hands out successive parts, and
 * ReadUntilInputStream stops at a single marker.
 */
package bd.common.io

import java.io.ByteArrayInputStream

import org.junit.Assert._
import org.junit.Test

class SplittingStreamsTest {

  @Test def multipartStreamReadsPartsInSequenceAndTheLastToTheEnd(): Unit = {
    val in = new ByteArrayInputStream("one--two--three".getBytes)
    val parts = new MultipartStream(in)
    // Only one byte of the first part is read, yet the next until call still starts at "two".
    assertEquals('o', parts.until("--".getBytes).read())
    assertEquals("two", IOUtil.contents(parts.until("--".getBytes)))
    // No marker follows "three", so the last part runs to the end of the stream.
    assertEquals("three", IOUtil.contents(parts.until("--".getBytes)))
  }

  @Test def readUntilStopsAtTheMarkerAndLeavesTheRest(): Unit = {
    val in = new ByteArrayInputStream("ab--c".getBytes)
    assertEquals("ab", IOUtil.contents(new ReadUntilInputStream(in, "--".getBytes)))
    // The marker itself is consumed, and the source continues at c.
    assertEquals('c', in.read())
  }
}
