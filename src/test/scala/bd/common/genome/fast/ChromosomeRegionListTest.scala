/*
 * Tests region list builders that take (start, end) pairs, refuse pairs whose end is below their
 * start and extract lists sorted by start. The same is checked for the int, float, two-float and
 * object-valued variants and for genome builders holding one list per chromosome. Each list's
 * iterator has ahead(), which peeks at the next region without moving and gives null past the end.
 * Values stay attached to their regions through the sort.
 */
package bd.common.genome.fast

import org.junit.Assert._
import org.junit.Test

class ChromosomeRegionListTest {

  /**
   * Drains an iterator into (start, end) pairs by calling next until hasNext is false.
   */
  private def regions(it: AheadIterator[_ <: ChromosomeRegion]) =
    Iterator.continually(it).takeWhile(_.hasNext).map { i => val r = i.next(); (r.start, r.end) }.toList

  @Test def regionsAddedInAnyOrderComeOutSorted(): Unit = {
    val b = new ChromosomeRegionListBuilder(2)
    assertTrue(b.add(50, 60))
    assertTrue(b.add(10, 20))
    // An end below the start is refused with false, so the list keeps three regions.
    assertFalse(b.add(40, 30))
    assertTrue(b.add(30, 35))
    val list = b.extract()
    assertEquals(3, list.size)
    assertEquals(List(10, 30, 50), (0 until 3).map(list.start).toList)
    assertEquals(List(20, 35, 60), (0 until 3).map(list.end).toList)
    val it = list.iterator()
    assertEquals(10, it.next().start)
    // ahead() does not consume, so two more next() calls still reach the end.
    assertEquals(30, it.ahead().start)
    it.next(); it.next()
    // Past the last region, ahead() gives null instead of throwing.
    assertNull(it.ahead())
    assertFalse(it.hasNext)
  }

  @Test def regionsPastHalfOfIntegerMaxKeepTheirOrder(): Unit = {
    def sorted(added: (Int, Int)*) = {
      val b = new ChromosomeRegionListBuilder(2)
      added.foreach { case (s, e) => b.add(s, e) }
      regions(b.extract().iterator())
    }
    // Starts of 1.5 and 2 billion exceed Integer.MAX_VALUE / 2, so the sum of two such values
    // would overflow an Int. The expected lists check that they still come out last, after the
    // small starts.
    assertEquals(List((100, 200), (2000000000, 2000000010)), sorted((2000000000, 2000000010), (100, 200)))
    assertEquals(List((100, 200), (1000, 2000), (1500000000, 1500000010)),
      sorted((100, 200), (1500000000, 1500000010), (1000, 2000)))
  }

  @Test def regionsAddedInOrderTakeTheUnsortedPath(): Unit = {
    val b = new ChromosomeRegionListBuilder(2)
    Seq((1, 2), (3, 4), (5, 9)).foreach { case (s, e) => b.add(s, e) }
    // Regions added already in order leave the order slot null, and the start and end arrays keep
    // the input order.
    val sei = b.extractStartEndOrder()
    assertNull(sei(ChromosomeRegionListBuilder.ORDER_IND))
    assertArrayEquals(Array(1, 3, 5), sei(ChromosomeRegionListBuilder.START_IND))
    assertArrayEquals(Array(2, 4, 9), sei(ChromosomeRegionListBuilder.END_IND))
  }

  @Test def valuesStayWithTheirRegionsAfterSorting(): Unit = {
    val ib = new IntValRegionListBuilder(2)
    // The middle add has end 1 below start 5, so it is dropped together with its value 99.
    ib.add(20, 30, 2); ib.add(5, 1, 99); ib.add(0, 10, 1)
    val il = ib.extract()
    val iit = il.iterator()
    // regions() drains its own iterator, so iit still stands before the first region.
    assertEquals(List((0, 10), (20, 30)), regions(il.iterator()))
    assertEquals(1, iit.next().value)
    assertEquals(2, iit.ahead().value)
    assertEquals(2, iit.next().value)

    val fb = new FloatValRegionListBuilder(2)
    fb.add(20, 30, 2f); fb.add(5, 1, 99f); fb.add(0, 10, 1f)
    val fl = fb.extract()
    // value(i) reads by sorted index, and index 0 is the region starting at 0.
    assertEquals(1f, fl.value(0), 0)
    val fit = fl.iterator()
    assertEquals(1f, fit.next().value, 0)
    assertEquals(2f, fit.ahead().value, 0)

    val tb = new TwoFloatValRegionListBuilder(2)
    tb.add(20, 30, 2f, 20f); tb.add(5, 1, 99f, 99f); tb.add(0, 10, 1f, 10f)
    val tit = tb.extract().iterator()
    val t = tit.next()
    assertEquals((0, 1f, 10f), (t.start, t.value1, t.value2))
    assertEquals((2f, 20f), (tit.ahead().value1, tit.ahead().value2))

    val ob = new ObjectValuedRegionListBuilder[String](2)
    ob.add(20, 30, "b"); ob.add(5, 1, "x"); ob.add(0, 10, "a")
    val oit = ob.extract().iterator()
    assertEquals("a", oit.next().value)
    assertEquals("b", oit.ahead().value)
    assertEquals("b", oit.next().value)
    assertNull(oit.ahead())

    // This list is built straight from arrays of starts, ends, channels and values, with one
    // region per index.
    val cl = new IntAndFloatValRegionList(Array(1, 5), Array(3, 8), Array(7, 9), Array(0.5f, 1.5f))
    val cit = cl.iterator()
    val c = cit.next()
    assertEquals((1, 3, 7, 0.5f), (c.start, c.end, c.channel, c.value))
    assertEquals((9, 1.5f), (cit.ahead().channel, cit.ahead().value))
    assertEquals(5, cit.next().start)
    assertFalse(cit.hasNext)
  }

  @Test def genomeBuildersGiveOneListPerChromosome(): Unit = {
    val ig = ValuedGenomeBuilder.createIntegerRegionsBuilder(2, 4)
    ig.chr(1).add(9, 12, 3); ig.chr(1).add(1, 2, 4)
    val genome = ig.extract()
    // The first builder argument is the chromosome count; a chromosome that was never added to
    // still gets an empty list.
    assertEquals(2, genome.chromosmeCnt)
    assertEquals(0, genome.chr(0).size)
    val chr1 = genome.chr(1).asInstanceOf[IntValRegionList]
    // Chromosome 1's two regions come out sorted, so index 0 is the region starting at 1, carrying
    // value 4.
    assertEquals((1, 4), (chr1.start(0), chr1.iterator().next().value))

    val fg = ValuedGenomeBuilder.createFloatRegionsBuilder(1, 4)
    fg.chr(0).add(1, 2, 0.5f)
    assertEquals(0.5f, fg.extract().chr(0).asInstanceOf[FloatValRegionList].value(0), 0)

    val tg = ValuedGenomeBuilder.createTwoFloatRegionsBuilder(1, 4)
    tg.chr(0).add(1, 2, 0.5f, 1.5f)
    assertEquals(1.5f, tg.extract().chr(0).asInstanceOf[TwoFloatValRegionList].iterator().next().value2, 0)

    val og = ValuedGenomeBuilder.createObjectRegionsBuilder[String](1, 4)
    og.chr(0).add(1, 2, "v")
    assertEquals("v", og.extract().chr(0).asInstanceOf[ObjectValuedRegionList[String]].iterator().next().value)
  }
}
