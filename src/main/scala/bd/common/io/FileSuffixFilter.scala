/*
 * Filename filter that accepts names ending with the suffix, compared case-sensitively.
 */
package bd.common.io

import java.io.File
import java.io.FilenameFilter

class FileSuffixFilter(val suffix: String) extends FilenameFilter {
  override def accept(dir: File, name: String): Boolean = {
    name.endsWith(suffix)
  }
}
