/*
 * Iterator that yields getValue exactly once, computed lazily on first access.
 */
package bd.common.collection

trait SingleValueIterator[T] extends LookAheadIterator[T]{
  private var available = true
  final protected def getNextValue = {
    if (available) {
      available = false
      Some(getValue)
    } else None
  }

  protected def getValue: T
}
