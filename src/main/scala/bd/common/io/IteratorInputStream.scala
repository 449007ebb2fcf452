/*
 * Presents byte chunks as one InputStream: it reads the prelim array first, then each iterator
 * chunk in turn, and returns -1 once all are drained.
 */
package bd.common.io

import java.io.InputStream

class IteratorInputStream(prelim: Array[Byte], iter: Iterator[Array[Byte]]) extends InputStream {
  private var buffer: Array[Byte] = prelim
  private var nextInd = 0
  
  def this(it: Iterator[Array[Byte]]) {
    this(new Array[Byte](0), it)
  }

  override def read(): Int = {
    if (nextInd < buffer.length) 
      nextValueFromBuffer else {
      updateBuffer
      if (buffer.length == 0) -1 else nextValueFromBuffer
    }
  }
  
  private def nextValueFromBuffer = {
    // Masking maps the signed byte to 0..255, keeping -1 free for end of stream.
    val result = 0xff & buffer(nextInd)
    nextInd += 1
    result
  }
  
  // skips empty chunks; an empty buffer afterwards means the iterator is exhausted
  private def updateBuffer {
    nextInd = 0 
    if (iter.hasNext) {
      buffer = iter.next
      while(buffer.length == 0 && iter.hasNext) {
        buffer = iter.next
      }
    } else {
      buffer = new Array[Byte](0)
    }
    
  }

}
