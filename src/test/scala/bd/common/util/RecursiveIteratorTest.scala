/*
 * Flattens nested RecursiveEntry values, depth first, into one iterator.
 */
package bd.common.util

import org.junit.Assert._
import org.junit.Test

class RecursiveIteratorTest {

  /**
   * Right holds a value, and Left holds a nested entry to descend into.
   */
  private def entry(items: Either[RecursiveEntry[Int], Int]*): RecursiveEntry[Int] = new RecursiveEntry[Int] {
    private val it = items.iterator
    def hasNext = it.hasNext
    def next() = it.next()
  }

  @Test def walksNestedEntriesDepthFirst(): Unit = {
    // The empty nested entry contributes nothing to the walk.
    val walk = new RecursiveIterator(entry(Right(1), Left(entry(Right(2), Left(entry()), Right(3))), Right(4)))
    // head peeks without consuming, so toList still starts at 1.
    assertEquals(1, walk.head)
    assertTrue(walk.hasNext)
    assertEquals(List(1, 2, 3, 4), walk.toList)
    assertFalse(walk.hasNext)
    assertThrows(classOf[NoSuchElementException], () => walk.next())
  }
}
