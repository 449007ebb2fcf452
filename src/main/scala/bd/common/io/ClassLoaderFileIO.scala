/*
 * Maps slash-separated resource paths to files under the directory that the class loader of
 * baseObject resolves as its root.
 */
package bd.common.io

import java.io.File
import java.nio.file.Paths

trait ClassLoaderFileIO {
  def baseObject: AnyRef

  val baseUrl = baseObject.getClass().getClassLoader().getResource("")
  val base = Paths.get(baseUrl.toURI()).toFile()

  def resourceFile(res: String) = {
    // An empty path gives the root itself; otherwise each segment is appended in turn, so "a/b"
    // becomes base/a/b.
    if (res.isEmpty()) base
    else res.split('/').foldLeft(base) {
      case (d, s) => new File(d, s)
    }
  }
}
