/*
 * Mutable count starting at the given value, raised by one per inc.
 */
package bd.common.util

/**
 * Convenience class.
 */
class Counter(initialCount: Int) {
  private var count = initialCount
  def inc() { count += 1 }
  def currentCount() = count
}
