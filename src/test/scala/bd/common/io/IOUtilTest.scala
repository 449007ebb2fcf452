/*
 * Round-trips data through IOUtil helpers in a temporary directory. It covers typed data output
 * and input, text writing and reading, tab-split line processing, copy, move, tee, digest while
 * saving, recursive delete and a stream of exactly n bytes.
 */
package bd.common.io

import java.io.{ByteArrayInputStream, ByteArrayOutputStream, EOFException, File}
import java.nio.file.Files

import org.junit.Assert._
import org.junit.Test

class IOUtilTest {
  private val dir = Files.createTempDirectory("ioutil").toFile

  @Test def openDataOutputWritesTypedValuesThatOpenDataInputReads(): Unit = {
    val f = new File(dir, "data")
    val out = IOUtil.openDataOutput(f)
    // Values have to be read back in the same order of types, because writeUTF stores a length
    // prefix ahead of the text.
    out.writeInt(42); out.writeUTF("text"); out.writeDouble(2.5); out.writeBoolean(true)
    out.close()
    val in = IOUtil.openDataInput(f)
    try {
      assertEquals(42, in.readInt)
      assertEquals("text", in.readUTF)
      assertEquals(2.5, in.readDouble, 0)
      assertTrue(in.readBoolean)
      // A read of -1 shows that nothing beyond the four values was written.
      assertEquals(-1, in.read())
    } finally in.close()
  }

  @Test def fileHelpersWriteCopyMoveAndDelete(): Unit = {
    val sub = new File(dir, "a")
    // file only joins the path parts under the base; the directory is created on the next line.
    val f = IOUtil.file(dir, Seq("a", "b.txt"))
    assertEquals(new File(sub, "b.txt"), f)
    sub.mkdir()
    IOUtil.writeFile("x\ty\nz\tw\n", f)
    assertEquals("x\ty\nz\tw\n", IOUtil.contents(f))
    // processTabbedLines passes the function an iterator of lines, each split at tabs, and returns
    // the function's result.
    assertEquals(Some("x+y,z+w"), IOUtil.processTabbedLines(f)(lines => Some(lines.map(_.mkString("+")).mkString(","))))
    // Taking only the first line still works, so the iterator may be left unfinished.
    assertEquals(Some("x+y"), IOUtil.processTabbedLines(f)(lines => if (lines.hasNext) Some(lines.take(1).map(_.mkString("+")).mkString) else None))

    val copy = new File(dir, "copy")
    IOUtil.copyFile(f, copy)
    val moved = new File(dir, "moved")
    IOUtil.move(copy, moved)
    assertFalse(copy.exists)
    assertEquals("x\ty\nz\tw\n", IOUtil.contents(IOUtil.openInputStream(moved)))

    val w = IOUtil.openWriter(copy)
    w.write("hi")
    w.close()
    assertEquals("hi", IOUtil.openReader(copy).readLine)
    val (o1, o2) = (new ByteArrayOutputStream, new ByteArrayOutputStream)
    IOUtil.writeTee(new ByteArrayInputStream("tee".getBytes), o1, o2)
    assertEquals(("tee", "tee"), (o1.toString, o2.toString))

    // The stream is saved to the file, and the digest named by the algorithm string comes back as
    // upper-case hex.
    assertEquals("900150983CD24FB0D6963F7D28E17F72",
      IOUtil.saveToFileAndDigest(new ByteArrayInputStream("abc".getBytes), copy, "MD5"))
    assertEquals("abc", IOUtil.contents(copy))

    // Several files can be deleted in one call, directories together with their contents, while
    // other files are left alone.
    IOUtil.deleteAll(sub, moved)
    assertFalse(sub.exists || moved.exists)
    assertTrue(copy.exists)
  }

  @Test def createByteInputStreamTakesExactlyLengthBytes(): Unit = {
    val in = new ByteArrayInputStream("abcdef".getBytes)
    // Exactly the length given is read, which leaves the source positioned right after it.
    assertEquals("abc", IOUtil.contents(IOUtil.createByteInputStream(in, 3)))
    assertEquals('d', in.read())
    // Only two bytes remain, so asking for five throws EOFException when the stream is created.
    assertThrows(classOf[EOFException], () => IOUtil.createByteInputStream(in, 5))
  }
}
