/*
 * Checks the keys made by KeyCreator, the counting of a Counter, and nested runs on a
 * Synchronizer.
 */
package bd.common.util

import org.junit.Assert._
import org.junit.Test

class KeysAndCountersTest {

  @Test def keysAreOrderedAndSkipThoseThatExist(): Unit = {
    val creator = new KeyCreator
    // A key is two base-36 numbers joined by an underscore, and the first of them is near the
    // current time in milliseconds.
    def parts(key: String) = key.split('_').map(java.lang.Long.parseLong(_, 36)) match { case Array(t, o) => (t, o) }
    val keys = List.fill(50)(creator.createKey).map(parts)
    // Over 50 calls the keys increase and are all distinct.
    assertEquals(keys.sorted, keys)
    assertEquals(50, keys.distinct.size)
    assertTrue(math.abs(keys.head._1 - System.currentTimeMillis) < 60000)
    var asked = List[String]()
    // The predicate says whether a key already exists. It rejects the first candidate, so a second
    // candidate is tried and returned.
    val key = creator.createKey { k => asked ::= k; asked.size == 1 }
    assertEquals(2, asked.size)
    assertEquals(asked.head, key)
    assertNotEquals(asked.last, key)
  }

  @Test def counterAndSynchronizer(): Unit = {
    val counter = new Counter(5)
    counter.inc()
    counter.inc()
    assertEquals(7, counter.currentCount())
    val sync = new Synchronizer
    // Nested run calls on one Synchronizer complete, and each returns its block's value.
    assertEquals(42, sync.run(sync.run(41) + 1))
  }
}
