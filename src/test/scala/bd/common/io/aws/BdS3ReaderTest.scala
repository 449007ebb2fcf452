/*
 * Runs BdS3Reader against an S3Mock server that holds one bucket and is started once for the
 * class. The reader finds its endpoint through the bd.s3.endpoint property, which is set before
 * each reader is built and cleared after each test. The tests cover key listing with and without
 * the prefix, item lookup, ETag maps, download with digest, listings longer than one page, and the
 * messages of failures.
 */
package bd.common.io.aws

import java.io.File
import java.net.ServerSocket
import java.nio.file.Files

import scala.collection.JavaConverters._

import bd.common.io.IOUtil
import bd.common.util.MD5
import com.adobe.testing.s3mock.junit4.S3MockRule
import org.junit.Assert._
import org.junit.{After, ClassRule, Test}

object BdS3ReaderTest {
  /**
   * The mock runs silent, and "bucket" exists before any test starts.
   */
  private val mock = S3MockRule.builder().silent().withInitialBuckets("bucket").build()

  @ClassRule def s3Mock: S3MockRule = mock
}

class BdS3ReaderTest {
  import BdS3ReaderTest.mock

  private val file = new File(Files.createTempDirectory("s3").toFile, "object")

  private def reader(port: Int, attempts: Int) = {
    System.setProperty("bd.s3.endpoint", "http://localhost:" + port)
    new BdS3Reader("bucket", attempts, "us-east-1")
  }

  @After def clearEndpoint(): Unit = System.clearProperty("bd.s3.endpoint")

  @Test def readsKeysEtagsAndObjects(): Unit = {
    val client = mock.createS3Client()
    Seq("dir/a.txt" -> "alpha", "dir/b.txt" -> "beta", "dir/empty" -> "", "other/c.txt" -> "c")
      .foreach { case (key, text) => client.putObject("bucket", key, text) }
    val s3 = reader(mock.getHttpPort, 1)
    // With true the "dir/" prefix is stripped from keys, with false full keys are kept; "other/"
    // keys never appear.
    assertEquals(Set("a.txt", "b.txt", "empty"), s3.pathIterator("dir", true).asScala.toSet)
    assertEquals(Set("dir/a.txt", "dir/b.txt", "dir/empty"), s3.pathIterator("dir", false).asScala.toSet)
    assertTrue(s3.containsItem("dir", "b.txt"))
    assertFalse(s3.containsItem("dir", "c.txt"))
    // The empty object is missing from the ETag map, and each ETag equals the lower-case MD5 of
    // its content.
    assertEquals(Map("a.txt" -> MD5.hash("alpha"), "b.txt" -> MD5.hash("beta")), s3.pathToEtagMap("dir").asScala)
    // writeToFile returns the upper-case MD5 of what it stored.
    assertEquals(MD5.hash("alpha").toUpperCase, s3.writeToFile("dir/a.txt", file))
    assertEquals("alpha", IOUtil.contents(file))
  }

  @Test def listsKeysPastOnePage(): Unit = {
    val client = mock.createS3Client()
    (1 to 1003).foreach(i => client.putObject("bucket", "big/" + i, "x"))
    val s3 = reader(mock.getHttpPort, 1)
    assertEquals((1 to 1003).map(_.toString).toSet, s3.pathIterator("big", true).asScala.toSet)
    assertEquals(1003, s3.pathToEtagMap("big").size)
  }

  @Test def failuresNameTheOperation(): Unit = {
    // A missing key fails with PersistentS3Exception once the three attempts are spent, and the
    // message names the operation and the key.
    val missing = assertThrows(classOf[PersistentS3Exception], () => reader(mock.getHttpPort, 3).writeToFile("dir/missing", file))
    assertTrue(missing.getMessage, missing.getMessage.contains("during storing dir/missing"))
    // A port that was bound and released has no listener, so every attempt fails to connect.
    val free = new ServerSocket(0)
    val closedPort = free.getLocalPort
    free.close()
    val unreachable = assertThrows(classOf[PersistentS3Exception], () => reader(closedPort, 2).pathIterator("dir", true))
    assertTrue(unreachable.getMessage, unreachable.getMessage.contains("during Iterating dir"))
    // An unknown region name is rejected at construction with IllegalArgumentException.
    assertThrows(classOf[IllegalArgumentException], () => new BdS3Reader("bucket", "nowhere-1"))
  }
}
