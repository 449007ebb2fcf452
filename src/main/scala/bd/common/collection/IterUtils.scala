/*
 * Splits a buffered stream into consecutive runs, where each element matches the run's first
 * element under sameGroup. All runs read one shared source, so each new run first drains the
 * previous one.
 */
package bd.common.collection

object IterUtils {
  def groupWith[T](it: Iterable[T], sameGroup: (T, T) => Boolean): Iterator[BufferedIterator[T]] = groupWith(it.iterator, sameGroup)
  def groupWith[T](iter: Iterator[T], sameGroup: (T, T) => Boolean): Iterator[BufferedIterator[T]] = new GroupWithIterator[T](iter.buffered, sameGroup)

  class GroupWithIterator[T](underlying: BufferedIterator[T], sameGroup: (T, T) => Boolean) extends LookAheadIterator[BufferedIterator[T]] {
    private var cached: Option[BufferedIterator[T]] = None

    override def getNextValue: Option[BufferedIterator[T]] = {
      // Without this draining, the next run would start inside the old one.
      if (cached.isDefined) {
        val currentIter = cached.get
        // Consume iterator before advancing
        while (currentIter.hasNext) currentIter.next()
      }
      cached = if (underlying.hasNext) {
        val t = underlying.head
        // Each element is compared with the run's first element: for b - a < 2, input 1,2,3 gives
        // runs 1,2 and 3.
        val currentIter = new WhileIterator[T](underlying, sameGroup(t,_))
        Some(currentIter)
      } else None
      cached
    }
  }

  class WhileIterator[T](underlying: BufferedIterator[T], include: T => Boolean) extends LookAheadIterator[T] {
    /**
     * Peeking with head leaves the first mismatch in the source for the next run.
     */
    override def getNextValue: Option[T] = if (underlying.hasNext && include(underlying.head)) Some(underlying.next()) else None
  }
}
