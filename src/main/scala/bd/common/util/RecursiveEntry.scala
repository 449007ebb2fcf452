package bd.common.util

/**
 * Recursive data structure used for providing iterators.
 */
trait RecursiveEntry[T] extends Iterator[Either[RecursiveEntry[T], T]] {

  /**
   * Left is a nested entry to descend into. Right is a value.
   */
  type RType = Either[RecursiveEntry[T], T]

}
