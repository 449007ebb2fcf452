/*
 * Checks BitTree, which lays a binary search tree over the indices 0 until size, and
 * CompoundIndexer, which maps a flat index to a group and offset pair and back.
 */
package bd.common.util

import org.junit.Assert._
import org.junit.Test

class IndexStructuresTest {

  @Test def bitTreeWalksItsNodesInOrder(): Unit = {
    val tree = new BitTree(10)
    // With 10 nodes the root is 7, and its children are 3 and 9.
    assertEquals((7, 3, 9), (tree.root, tree.left(7), tree.right(7)))
    for (size <- 1 to 17) {
      val t = new BitTree(size)
      // -1 marks a missing child, and an in-order walk must give 0 until size for every size from
      // 1 to 17.
      def inOrder(n: Int): List[Int] = if (n < 0) Nil else inOrder(t.left(n)) ::: n :: inOrder(t.right(n))
      assertEquals((0 until size).toList, inOrder(t.root))
    }
    assertEquals(-1, new BitTree(0).root)
    assertThrows(classOf[IllegalArgumentException], () => new BitTree(-1))
  }

  @Test def compoundIndexerMapsBothWays(): Unit = {
    val indexer = new CompoundIndexer(Seq(3, 2))
    // With groups of sizes 3 and 2, flat indices 0 to 2 fall in group 0 and 3 and 4 in group 1.
    assertEquals(List((0, 0), (0, 2), (1, 0), (1, 1)), List(0, 2, 3, 4).map(indexer.compoundIndex))
    assertEquals(4, indexer.singleIndex(1, 1))
    // The group of size 0 holds nothing, so flat index 2 passes over group 1 and lands at offset 0
    // of group 2.
    assertEquals((2, 0), new CompoundIndexer(Seq(2, 0, 3)).compoundIndex(2))
    for (outside <- Seq(-1, 5))
      // -1 and 5, just outside 0 to 4, both throw.
      assertThrows(classOf[IndexOutOfBoundsException], () => indexer.compoundIndex(outside))
  }
}
