/*
 * Checks the CommonCollections helpers: a map extractor, index finders over a predicate and over
 * runs, index sorting, a stable sort and an in-place quick sort.
 */
package bd.common.collection

import scala.language.reflectiveCalls
import scala.util.Random

import org.junit.Assert._
import org.junit.Test

class CommonCollectionsTest {
  import CommonCollections._

  @Test def extractorIndicesAndBoundaries(): Unit = {
    val AB = mapValues("a", "b")
    // AB pulls out the values of keys "a" and "b", in that order. Extra keys are ignored, and a
    // missing key makes the match fail.
    val matched = Map("a" -> 1, "b" -> 2, "c" -> 3) match { case AB(x, y) => (x, y) }
    assertEquals((1, 2), matched)
    assertFalse(Map("a" -> 1) match { case AB(_*) => true; case _ => false })
    assertEquals(List(1, 3), findIndices(Seq(1, 2, 3, 4), (x: Int) => x % 2 == 0).toList)
    // Breakpoints are the indices where a run of equal elements changes, 2 and 4 for "aabbc";
    // boundaries add 0 and the length 5.
    assertEquals(List(2, 4), breakpoints("aabbc").toList)
    assertEquals(List(0, 2, 4, 5), boundaries("aabbc").toList)
    assertTrue(breakpoints(Nil).isEmpty && boundaries(Nil).isEmpty)
  }

  @Test def sorting(): Unit = {
    val values = Array(30, 10, 20, 5)
    // The indices 0 to 3 are ordered by the value each one points at: 5, 10, 20 and 30 sit at 3,
    // 1, 2 and 0.
    assertEquals(List(3, 1, 2, 0), sortedInds(4, Ordering.by(values(_: Int))).toList)
    assertTrue(sortedInds(0, Ordering.Int).isEmpty)
    val byTens = Ordering.by((_: Int) / 10)
    val stable = Array(25, 11, 21, 15)
    sort(stable, byTens)
    // Keyed by tens, 11 and 15 tie, as do 25 and 21. Both pairs keep their input order, which
    // shows the sort is stable.
    assertEquals(List(11, 15, 25, 21), stable.toList)
    val random = new Random(7)
    // Sizes 0, 1, 2 and 200 cover empty, trivial and general input, each checked against the
    // library sort with a reversed ordering.
    for (n <- Seq(0, 1, 2, 200)) {
      val data = Array.fill(n)(random.nextInt(50))
      val expected = data.sorted(Ordering.Int.reverse).toList
      quickSort(data, Ordering.Int.reverse)
      assertEquals(expected, data.toList)
    }
  }
}
