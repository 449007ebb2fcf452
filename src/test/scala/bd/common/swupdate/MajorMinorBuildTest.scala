/*
 * Parses version strings of the form v, major, dot, minor, optional tag, underscore, build, and
 * checks their ordering and successors.
 */
package bd.common.swupdate

import org.junit.Assert._
import org.junit.Test

class MajorMinorBuildTest {

  @Test def versionPartsOrderAndSuccessors(): Unit = {
    val beta = new MajorMinorBuild("v2.13beta_407")
    assertEquals((2, 13, "beta", 407), (beta.major, beta.minor, beta.alphaBeta, beta.build))
    assertEquals(("v2.13", "407"), (beta.versionString, beta.buildString))
    val plain = new MajorMinorBuild("v2.13_408")
    assertEquals("", plain.alphaBeta)
    // With the same major and minor, untagged build 408 is higher than beta 407, and no version is
    // higher than itself.
    assertTrue(plain.higherThan(beta))
    assertFalse(beta.higherThan(plain))
    assertFalse(beta.higherThan(beta))
    assertTrue(new MajorMinorBuild("v2.14_1").higherThan(plain))
    assertTrue(new MajorMinorBuild("v3.0_1").higherThan(plain))
    // nextSubversion adds one to the minor, and nextVersion adds one to the major and resets the
    // minor to 0. Both keep the build and drop the tag.
    assertEquals("v2.14_407", beta.nextSubversion.stringValue)
    assertEquals("v3.0_407", beta.nextVersion.stringValue)
    // A string without the leading v, and an empty string, are both rejected.
    assertThrows(classOf[IllegalArgumentException], () => new MajorMinorBuild("2.13_407"))
    assertThrows(classOf[IllegalArgumentException], () => new MajorMinorBuild(""))
  }
}
