/*
 * Tests Streamable sources: a whole file with progress and close callbacks, a file segment, a
 * plain input stream, a string, and an Outputable turned into a piped stream. A 100-byte file
 * holding the bytes 0 to 99 is written whenever the test class is instantiated.
 */
package bd.common.io

import java.io.{ByteArrayInputStream, File, OutputStream}
import java.nio.file.Files

import scala.collection.mutable.ArrayBuffer

import org.junit.Assert._
import org.junit.Test

class StreamableTest {
  private val dir = Files.createTempDirectory("streamable").toFile
  private val f = new File(dir, "hundred")
  IOUtil.writeFile(new ByteArrayInputStream((0 until 100).map(_.toByte).toArray), f)

  @Test def fileStreamableReportsProgressAndClose(): Unit = {
    val progress = ArrayBuffer[Int]()
    var closed = false
    // Four 25-byte reads report 25, 50, 75 and 100, and the final empty read reports 100 again.
    // Closing the stream runs the close callback.
    val fs = new FileStreamable(f, progress += (_: Int), () => { closed = true; true })
    assertEquals(100, fs.dataLength)
    val in = fs.inputStream
    val buf = new Array[Byte](25)
    while (in.read(buf) > 0) {}
    in.close()
    assertEquals(List(25, 50, 75, 100, 100), progress.toList)
    assertTrue(closed)
  }

  @Test def fileSegmentStreamableReadsItsSegment(): Unit = {
    val seg = new FileSegmentStreamable(f, 10, 20)
    assertEquals(20, seg.dataLength)
    val in = seg.toDataInputStream
    val buf = new Array[Byte](20)
    in.readFully(buf)
    assertArrayEquals((10 until 30).map(_.toByte).toArray, buf)
    assertEquals(-1, in.read())
    // A segment reaching past the end is cut to the 10 bytes left, and one that starts past the
    // end reports -1.
    assertEquals(10, new FileSegmentStreamable(f, 90, 50).dataLength)
    assertEquals(-1, new FileSegmentStreamable(f, 200, 10).dataLength)

    // A length of -1 means reading to the end of the file, which is 90 bytes from offset 10.
    val rest = new FileSegmentStreamable(f, 10, -1).inputStream
    var n = 0
    while (rest.read() >= 0) n += 1
    assertEquals(90, n)
    assertEquals(-1, rest.read())
  }

  /**
   * The timeout stops a stalled piped read from hanging the run.
   */
  @Test(timeout = 10000) def otherStreamablesWriteTheirData(): Unit = {
    val progress = ArrayBuffer[Int]()
    val iss = new InputStreamStreamable(new ByteArrayInputStream("abcd".getBytes), 4)
    iss.attachProgress(progress += _)
    assertEquals("abcd", IOUtil.contents(iss.inputStream))
    // For a 4-byte stream the last progress value is 100, which makes it a percentage.
    assertEquals(100, progress.last)

    val text = new File(dir, "text")
    val ss = new StringStreamable(12.5)
    ss.writeTo(text)
    assertEquals("12.5", IOUtil.contents(text))
    // Calling toStreamable on a StringStreamable returns the same object.
    assertSame(ss, ss.toStreamable())
    assertEquals("12.5", ss.reader.readLine)

    val op = new Outputable {
      def writeTo(out: OutputStream): Unit = out.write("piped".getBytes)
    }
    // An Outputable that can only write becomes a PipedStreamable, whose input stream delivers
    // what writeTo writes.
    val piped = op.toStreamable()
    assertTrue(piped.isInstanceOf[PipedStreamable])
    assertEquals("piped", IOUtil.contents(piped.inputStream))
  }
}
