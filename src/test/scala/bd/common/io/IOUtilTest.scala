package bd.common.io

import java.io.File
import java.nio.file.Files

import org.junit.Assert._
import org.junit.Test

class IOUtilTest {
  private val dir = Files.createTempDirectory("ioutil").toFile

  @Test def openDataOutputWritesTypedValuesThatOpenDataInputReads(): Unit = {
    val f = new File(dir, "data")
    val out = IOUtil.openDataOutput(f)
    out.writeInt(42); out.writeUTF("text"); out.writeDouble(2.5); out.writeBoolean(true)
    out.close()
    val in = IOUtil.openDataInput(f)
    try {
      assertEquals(42, in.readInt)
      assertEquals("text", in.readUTF)
      assertEquals(2.5, in.readDouble, 0)
      assertTrue(in.readBoolean)
      assertEquals(-1, in.read())
    } finally in.close()
  }
}
