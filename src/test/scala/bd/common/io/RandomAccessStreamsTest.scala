/*
 * Writes and reads one file through buffered random-access streams whose buffers are small, so
 * seeks land both inside and outside the buffered window. It then checks the positions of the
 * seekable data streams after typed writes and a move back.
 */
package bd.common.io

import java.io.File
import java.nio.file.Files

import org.junit.Assert._
import org.junit.Test

class RandomAccessStreamsTest {
  private val dir = Files.createTempDirectory("ra").toFile

  @Test def bufferedStreamsWriteSeekAndReadWithinAndOutsideTheBuffer(): Unit = {
    val f = new File(dir, "bytes")
    // An 8-byte buffer is far smaller than the 100 bytes written, which forces flushes during the
    // write.
    val out = new BufferedRandomAccessOutputStream(f, 8)
    out.write((0 until 100).map(_.toByte).toArray)
    assertEquals(100, out.getPosition)
    // Overwriting one byte after seeking back must leave the length at 100.
    out.seek(10)
    out.write(200)
    assertEquals(11, out.getPosition)
    out.close()
    assertEquals(100, f.length)

    val in = new BufferedRandomAccessInputStream(f, 16)
    assertEquals(0, in.read())
    in.seek(10)
    // 200 reads back as 200, because read() returns the byte unsigned.
    assertEquals(200, in.read())
    assertEquals(11, in.getFilePointer)
    // Offset 90 lies beyond the 16-byte buffer filled from offset 10, and offset 3 lies before it,
    // so both seeks need a refill.
    in.seek(90)
    assertEquals(90, in.read())
    in.seek(3)
    assertEquals(3, in.read())
    val buf = new Array[Byte](200)
    in.seek(0)
    assertEquals(100, in.read(buf, 0, 200))
    // A bulk read asking for more than is left returns the 100 available bytes; the next read
    // returns -1.
    assertEquals(-1, in.read(buf, 0, 200))
    assertEquals(-1, in.read())
    assertEquals(100, in.getFilePointer)
    in.close()
  }

  @Test def seekableDataStreamsMoveAndSkip(): Unit = {
    val f = new File(dir, "data")
    val out = new SeekableDataOutputStream(f)
    out.writeInt(1); out.writeLong(2L); out.writeUTF("x"); out.writeDouble(1.5)
    // 4 + 8 + (2 + 1) + 8 = 23: an int, a long, writeUTF's two-byte length plus one byte, and a
    // double.
    assertEquals(23, out.currentPosition)
    out.moveTo(0)
    out.writeInt(7)
    out.close()

    val in = new SeekableDataInputStream(f)
    assertEquals(7, in.readInt)
    // Skipping 8 bytes passes the long and reaches the string.
    assertEquals(8, in.skipBytes(8))
    assertEquals("x", in.readUTF)
    assertEquals(1.5, in.readDouble, 0)
    in.moveTo(4)
    assertEquals(2L, in.readLong)
    // The long read from position 4 ends at 4 + 8 = 12.
    assertEquals(12, in.currentPosition)
    in.close()
  }
}
