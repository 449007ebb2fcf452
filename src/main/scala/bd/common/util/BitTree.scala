package bd.common.util

/**
 * A special type of tree where nodes are represented by integers that follow the same
 * pattern as a traversal of the tree.
 */
final class BitTree(val size: Int) {

  /**
   * Floor of log2 for positive x, and -1 for zero. For example, log2(10) = 3.
   */
  private def log2(x: Int): Int = {

    if (x == 0) {
      -1
    } else {
      var n = x
      var pos = 0
      if (n >= (1 << 16)) { n = n >> 16; pos += 16 }
      if (n >= (1 << 8)) { n = n >> 8; pos += 8 }
      if (n >= (1 << 4)) { n = n >> 4; pos += 4 }
      if (n >= (1 << 2)) { n = n >> 2; pos += 2 }
      if (n >= (1 << 1)) { pos += 1 }
      pos
    }
  }

  /**
   * Half the lowest set bit of node+1. It is zero for even nodes, which are leaves. Node 5 gives
   * 1, so its children are 4 and 6.
   */
  private def childOffset(node: Int): Int = {

    val v = node + 1
    (v & -v) >> 1
  }

  /**
   * Size 10 gives root 7.
   */
  val root: Int = {

    if (size > 0) {
      (1 << log2(size)) - 1
    } else if (size == 0) {
      -1
    } else {
      throw new IllegalArgumentException
    }
  }

  def left(node: Int): Int = {

    val offset = childOffset(node)
    if (offset == 0) -1 else node - offset
  }

  def right(node: Int): Int = {

    var offset = childOffset(node)
    var x = node + offset
    // Shrinks the offset until the child falls below size.
    while (x >= size) {
      offset = offset >> 1
      x = node + offset
    }
    if (x == node) -1 else x
  }
}
