/*
 * Buffered iterator that fetches one value ahead through getNextValue and caches it until next()
 * consumes it; None ends iteration.
 */
package bd.common.collection

trait LookAheadIterator[T] extends BufferedIterator[T] {

  // null means the next value has not been fetched yet
  private var nextValue: Option[T] = null

  def hasNext = {
    ensureNext
    nextValue.isDefined
  }

  private def ensureNext = {
    if (null == nextValue) {
      nextValue = getNextValue
    }
  }

  protected def getNextValue: Option[T]

  def head = {
    ensureNext

    nextValue match {
      case None => throw new NoSuchElementException()
      case Some(t) => t
    }

  }

  def next() = {
    val result = head
    // Clearing the cache makes the following hasNext or head fetch again.
    nextValue = null
    result
  }
}
