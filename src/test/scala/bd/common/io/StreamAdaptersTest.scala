/*
 * Checks small stream adapters: an input stream over byte-array chunks, a length limit, a char
 * iterator over a Reader, a file that hands out streams at offsets, and an output wrapper whose
 * close leaves the wrapped stream open.
 */
package bd.common.io

import java.io.{BufferedOutputStream, ByteArrayInputStream, ByteArrayOutputStream, File, StringReader}
import java.nio.file.Files

import org.junit.Assert._
import org.junit.Test

class StreamAdaptersTest {

  @Test def iteratorLengthAndCharAdapters(): Unit = {
    // The leading array is read before the iterator's chunks. Empty chunks are skipped, and bytes
    // come back unsigned, so -1 reads as 255.
    val in = new IteratorInputStream(Array[Byte](1), Iterator(Array[Byte](), Array[Byte](-1, 2), Array[Byte](), Array[Byte](3)))
    assertEquals(List(1, 255, 2, 3, -1), List.fill(5)(in.read()))
    // When every chunk is empty, the stream is at its end at once.
    assertEquals(-1, new IteratorInputStream(Iterator(Array[Byte]())).read())

    val limited = new LengthLimitedInputStream(new ByteArrayInputStream("abcdef".getBytes), 3)
    assertEquals("abc", IOUtil.contents(limited))

    val chars = new CharIterator(new StringReader("xy"))
    // head peeks without consuming, so mkString still yields both chars.
    assertEquals('x', chars.head)
    assertEquals("xy", chars.mkString)
  }

  @Test def seekableFileSeversThePreviousStream(): Unit = {
    val f = new File(Files.createTempDirectory("seekable").toFile, "digits")
    IOUtil.writeFile("0123456789", f)
    val sf = new SeekableFile(f)
    // Each stream from SeekableFile starts at the offset given.
    val first = sf.inputStreamAt(2)
    assertEquals('2', first.read())
    val second = sf.dataInputStreamAt(5)
    assertEquals('5', second.read())
    // Opening the second stream severs the first, so its next read throws NullPointerException.
    assertThrows(classOf[NullPointerException], () => first.read())
    sf.close
  }

  @Test def severableOutputStreamFlushesOnCloseAndLeavesTheStreamOpen(): Unit = {
    var closed = false
    val target = new ByteArrayOutputStream { override def close(): Unit = closed = true }
    val buffered = new BufferedOutputStream(target)
    val s = new SeverableOutputStream(buffered)
    s.write("ab".getBytes)
    // close flushes the BufferedOutputStream so the bytes reach target, but target's own close is
    // not called.
    s.close()
    assertEquals("ab", target.toString)
    assertFalse(closed)
  }
}
