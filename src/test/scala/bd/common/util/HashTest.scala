/*
 * Checks hex digests from MD5, SHA1 and SHA_256 for strings, bytes, files and streams, all over
 * the same content "abc".
 */
package bd.common.util

import java.io.{ByteArrayInputStream, File}
import java.nio.file.Files

import org.junit.Assert._
import org.junit.Test

class HashTest {

  @Test def hashesOfTextBytesFileAndStream(): Unit = {
    val md5 = "900150983cd24fb0d6963f7d28e17f72"
    val f = new File(Files.createTempDirectory("hash").toFile, "abc")
    // The file is written through StringUtil, so the file and stream hashes see the same bytes as
    // the string hash.
    StringUtil.toFile(f, "abc")
    assertEquals(md5, MD5.hash("abc"))
    assertEquals(md5, MD5.hash("abc".getBytes))
    assertEquals(md5, MD5.hash(f))
    assertEquals(md5, MD5.hash(new ByteArrayInputStream("abc".getBytes)))
    assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", SHA1.hash("abc"))
    assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", SHA_256.hash(f))
    // The expected digest starts with two zero digits, so this checks that leading zeros survive
    // the hex conversion.
    assertEquals("00411460f7c92d2124a67ea0f4cb5f85", MD5.hash("363"))
  }
}
