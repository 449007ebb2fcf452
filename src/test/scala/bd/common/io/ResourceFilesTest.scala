/*
 * Resolves class-path paths to files through ClassLoaderFileIO and filters directory entries by
 * name suffix with FileSuffixFilter.
 */
package bd.common.io

import java.io.File

import org.junit.Assert._
import org.junit.Test

class ResourceFilesTest {

  @Test def resourceFileFindsFilesOnTheClassPathAndTheFilterPicksSuffixes(): Unit = {
    val io = new ClassLoaderFileIO { def baseObject = this }
    // The empty path gives the base directory itself, and each slash in a path becomes one nested
    // directory.
    assertEquals(io.base, io.resourceFile(""))
    val pkg = io.resourceFile("bd/common/io")
    assertEquals(new File(new File(new File(io.base, "bd"), "common"), "io"), pkg)
    assertTrue(new File(pkg, "ResourceFilesTest.class").isFile)
    // Only names ending in the suffix pass, which here is just this test's class file.
    val names = pkg.list(new FileSuffixFilter("FilesTest.class"))
    assertEquals(List("ResourceFilesTest.class"), names.toList)
  }
}
