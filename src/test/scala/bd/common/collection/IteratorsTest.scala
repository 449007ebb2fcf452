/*
 * Checks IterUtils.groupWith, which splits input into runs of consecutive equal elements, and the
 * LookAheadIterator and SingleValueIterator bases.
 */
package bd.common.collection

import org.junit.Assert._
import org.junit.Test

class IteratorsTest {

  @Test def groupWithGroupsConsecutiveRuns(): Unit = {
    val same = (a: Int, b: Int) => a == b
    // The final 1 starts a group of its own, because only neighbouring elements are joined.
    assertEquals(List(List(1, 1), List(2), List(3, 3), List(1)), IterUtils.groupWith(Seq(1, 1, 2, 3, 3, 1), same).map(_.toList).toList)
    val groups = IterUtils.groupWith(Iterator(1, 1, 2), same)
    // The first group is skipped without being read, yet the next call still yields the group for
    // 2.
    groups.next()
    assertEquals(List(2), groups.next().toList)
    assertFalse(groups.hasNext)
  }

  @Test def lookAheadAndSingleValueIterators(): Unit = {
    var fetched = 0
    val counting = new LookAheadIterator[Int] {
      def getNextValue = { fetched += 1; if (fetched <= 2) Some(fetched) else None }
    }
    assertEquals(1, counting.head)
    assertEquals(1, counting.head)
    // head peeks and caches, so two head calls fetch only one value.
    assertEquals(1, fetched)
    assertEquals(List(1, 2), counting.toList)
    // Once getNextValue returns None, head throws NoSuchElementException.
    assertThrows(classOf[NoSuchElementException], () => counting.head)
    assertEquals(List("only"), new SingleValueIterator[String] { def getValue = "only" }.toList)
  }
}
