/*
 * Finds runs and index orderings over collections. breakpoints and boundaries mark where runs of
 * equal neighbours start, building on findIndices, while sortedInds sorts the identity index array
 * in place with quickSort and exposes it read-only.
 */
package bd.common.collection

import java.util.Comparator

object CommonCollections {
  /**
   * True when no keys are given, since forall over an empty list holds.
   */
  def definesAll[T](m: Map[T, _], keys: T*): Boolean = keys.forall(m.isDefinedAt(_))

  // Extractor matching maps that define every given key, yielding their values in key order
  def mapValues[K](keys: K*) = new {
    def unapplySeq[V](m: Map[K, V]): Option[Seq[V]] = {
      if (definesAll(m, keys: _*)) {
        Some(keys.map(m(_)))
      } else {
        None
      }
    }
  }

  def findIndices[T](entries: Iterable[T], predicate: (T) => Boolean): Iterable[Int] = for {
    (k, i) <- entries.view.zipWithIndex
    if predicate(k)
  } yield i

  // Indices of entries that differ from their predecessor
  def breakpoints[T](entries: Iterable[T]): Iterable[Int] =
    if (entries.isEmpty) Seq().view
    else {
      def pred(x: (T, T)) = x._1 != x._2
      // Each element is paired with its successor, so adding one points at the changed element:
      // for A,A,B,B,C the differing pairs 1 and 3 give 2 and 4.
      findIndices(entries.view.zip(entries.tail), pred(_: (T, T))).map(_ + 1)
    }

  def boundaries[T](entries: Iterable[T]): Iterable[Int] =
    if (entries.isEmpty) Seq()
    else Seq(0).view ++ breakpoints(entries) ++ Seq(entries.size)

  /**
   * comp receives indices, not values, so it must look up whatever data those indices refer to.
   */
  def sortedInds(len: Int, comp: Comparator[Int]): collection.immutable.IndexedSeq[Int] = {
    val inds = new Array[Int](len)
    for (i <- 0 until len) {
      inds(i) = i
    }
    quickSort(inds, comp)
    new collection.immutable.IndexedSeq[Int] {
      override def length = inds.length
      override def apply(idx: Int) = inds(idx)
    }
  }

  def sort(data: Array[Int], comparator: Comparator[Int]) {
    for (i <- 0 until data.length) {
      var j = i
      // Swaps only on strictly greater, so equal elements keep their relative order.
      while (j > 0 && comparator.compare(data(j-1), data(j)) > 0) {
        val t = data(j)
        data(j) = data(j - 1)
        data(j - 1) = t
        j -= 1
      }
    }
  }

  def quickSort(data: Array[Int], comparator: Comparator[Int]) {
    def sortRange(lo: Int, r: Int) {
      var l = lo
      var done = false
      while (!done) {
        // Partitions around the middle element, recursing on the left part and leaving the right
        // part to the next loop pass.
        val pivot = data((l + r) / 2)
        var i: Int = l
        var j: Int = r
        while (i <= j) {
          while (comparator.compare(data(i), pivot) < 0) i += 1
          while (comparator.compare(data(j), pivot) > 0) j -= 1
          if (i <= j) {
            def swap(i: Int, j: Int) {
              val t = data(i)
              data(i) = data(j)
              data(j) = t
            }
            swap(i, j)
            i += 1
            j -= 1
          }
        }
        if (l < j) sortRange(l, j)
        if (j >= r) {
          done = true
        } else {
          l = i
        }
      }
    }
    if (data.length > 0) {
      sortRange(0, data.length - 1)
    }
  }
}
