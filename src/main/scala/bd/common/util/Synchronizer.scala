/*
 * Runs a block while holding a private lock and returns its result.
 */
package bd.common.util

class Synchronizer {
  
  private val lock = new Object()
  
  def run[T](f: => T): T = lock.synchronized(f)
  
}
