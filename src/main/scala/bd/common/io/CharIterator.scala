package bd.common.io

import bd.common.collection.LookAheadIterator
import java.io.Reader

/**
 * Wraps a <code>Reader</code> instance to make it an iterator which allows to look ahead.
 */
class CharIterator(in: Reader) extends LookAheadIterator[Char] {
  protected def getNextValue: Option[Char] = {
    in.read() match {
      // Reader.read returns -1 at end of stream, which ends iteration.
      case x if x < 0 => None
      case c          => Some(c.asInstanceOf[Char])
    }
  }
}
