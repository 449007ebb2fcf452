package bd.common.util

import java.math.BigInteger

/**
 *  Creates unique strings based on the System.currentTimeMillis() method plus an offset.
 *  The generated strings will be in numeric order based upon creation time assuming creation
 *  does not occur when the system clock is reset or wraps.
 */
class KeyCreator {
  
  private var currentTime = 0L
  private var currentOffset = 0L
  
  private var lock = new Synchronizer
  
  private def encodeNumber(num: Long) = new BigInteger(num.toString).toString(36)
  
  private def fullKey(base: String, offset: Long) = base + "_" + encodeNumber(offset)
  
  /**
   * A key is the base-36 time, "_", then a base-36 offset. The offset resets each new millisecond.
   * For example, time 1000 gives "rs_0". exists runs under the lock, so taken keys are skipped
   * consistently.
   */
  def createKey(exists: (String) => Boolean): String = {   
    
    lock.run {
      
      val time = System.currentTimeMillis
      
      if (time == currentTime) {
        currentOffset += 1
      }
      else {
        currentTime = time
        currentOffset = 0L
      }      
      
      val base = encodeNumber(currentTime)
      var key = fullKey(base, currentOffset)
      while (exists(key)) {
        currentOffset += 1
        key = fullKey(base, currentOffset)
      }
      
      key            
    }   
  }
  
  /**
   * Does no collision check.
   */
  def createKey: String = createKey { _ => false }
  
}
