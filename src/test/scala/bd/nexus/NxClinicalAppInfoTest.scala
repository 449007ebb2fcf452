/*
 * Checks that, outside a jar, the build number is 999999 and follows the version after an
 * underscore.
 */
package bd.nexus

import org.junit.Assert._
import org.junit.Test

class NxClinicalAppInfoTest {

  @Test def outsideAJarTheBuildIsTheDevelopmentVersion(): Unit = {
    val info = NxClinicalAppInfo.getInstance()
    assertEquals(999999, info.buildVersion())
    assertEquals("7.2_999999", info.versionBuildString())
  }
}
