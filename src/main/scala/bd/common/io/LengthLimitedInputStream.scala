/*
 * Stream that caps reads at length bytes and returns -1 after that; closing it closes the
 * underlying stream.
 */
package bd.common.io

import java.io.InputStream

class LengthLimitedInputStream(underlying: InputStream, val length: Long) extends InputStream {
  private var current = 0L

  override def read() = {
    if (current < length) {
      current += 1
      underlying.read()
    } else -1
  }

  override def close() {
    underlying.close
  }
}
