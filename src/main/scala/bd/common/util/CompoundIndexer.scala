package bd.common.util

import java.util.Arrays

/**
 * Converts an index to a pair identifying a group and an offset in that group.
 * @param sizes The size of each group accessible by the indexer.
 */
class CompoundIndexer(val sizes: Seq[Int]) {
  /**
   * Holds group starts plus the total. Sizes (3, 2) give [0, 3, 5], so index 4 maps to (1, 1).
   */
  private val boundaries = sizes.scanLeft(0)(_ + _).toArray
  val length = sizes.length

  def compoundIndex(ind: Int): (Int, Int) = {
    if (ind < 0 || ind >= boundaries.last) {
      throw new IndexOutOfBoundsException
    } else {
      var group = Arrays.binarySearch(boundaries, ind)
      if (group < 0) {
        // not a group start: the group is the one before the insertion point
        group = -group - 2
      }
      // empty groups share their start with the next group, which is the one that holds the index
      while (boundaries(group + 1) == ind) group += 1
      val offset = ind - boundaries(group)
      (group, offset)
    }
  }

  /**
   * Inverse of compoundIndex. The arguments are not range-checked here.
   */
  def singleIndex(group: Int, ind: Int): Int = {
    boundaries(group) + ind
  }

}
