/*
 * Flattens nested RecursiveEntry values into one buffered iterator, depth-first, using a stack
 * that starts with the base entry. head, hasNext and next share a one-element lookahead that
 * ensureActual fills from findNext only when it is empty, and next clears it so the following call
 * searches again.
 */
package bd.common.util

import scala.collection.mutable.Stack
import scala.collection.BufferedIterator

class RecursiveIterator[T](private val base: RecursiveEntry[T]) extends BufferedIterator[T] {
  
  private val stack: Stack[RecursiveEntry[T]] = {
    val stack = new Stack[RecursiveEntry[T]]()
    stack.push(base)
    stack
  }
  
  // null means the next element has not been looked up yet
  private var nextActual: Option[T] = null
  
  // Depth-first walk: nested entries are pushed, exhausted ones are popped
  private def findNext: Option[T] = {
    var result: Option[T] = None
    // The loop stops at the first value found or when the stack empties. A None result then marks
    // the walk as finished for good, because ensureActual does not search again while the
    // lookahead is not null.
    while (!stack.isEmpty && result.isEmpty) {
      if (stack.top.hasNext) {
        stack.top.next() match {
          case Left(iter) => stack.push(iter)
          case Right(v) => result = Some(v)
        }
      } else {
        stack.pop()
      }
    }
    result
  }
  
  private def ensureActual: Unit = {
    if (nextActual == null)
      nextActual = findNext
  }
  
  def head: T = {
    ensureActual
    nextActual match {
      case Some(x) => x
      case None => throw new NoSuchElementException()
    }
  }
  
  def hasNext: Boolean = {
    ensureActual
    nextActual.isDefined
  }
  
  def next(): T = {
    ensureActual
    val result = nextActual.getOrElse(throw new NoSuchElementException())
    nextActual = null
    result
  }
  
}
