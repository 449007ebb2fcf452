/*
 * Exercises the file logger of BdRemoteLogManager, the Mailer and the MailingFilter against a
 * GreenMail SMTP server. Each test gets a fresh server, and its port is published through the
 * mail.smtp.port system property. Teardown stops the server, clears that property and resets the
 * level of the "bd" logger, so later tests start from the default. Log output is checked by
 * flushing the manager and then reading a file in a temporary directory named after the logger's
 * base name.
 */
package bd.common

import java.io.File
import java.nio.file.Files
import java.util.Arrays
import java.util.logging.{Level, Logger}
import javax.mail.internet.AddressException

import bd.common.io.IOUtil
import com.icegreen.greenmail.util.{GreenMail, GreenMailUtil, ServerSetupTest}
import org.junit.Assert._
import org.junit.{After, Before, Test}

class LogAndMailTest {
  /**
   * dynamicPort lets the system choose a free port; startSmtp reads the chosen port back after
   * start.
   */
  private val smtp = new GreenMail(ServerSetupTest.SMTP.dynamicPort())
  private val dir = Files.createTempDirectory("log").toFile
  private val log = Logger.getLogger("bd.job")

  @Before def startSmtp(): Unit = {
    // This account matches the credentials passed to Mailer.getAuthenticator and
    // setMailIngCridentais below, so authenticated sends succeed.
    smtp.setUser("sender@localhost", "sender@localhost", "secret")
    smtp.start()
    System.setProperty("mail.smtp.port", smtp.getSmtp.getPort.toString)
  }

  @After def stopSmtp(): Unit = {
    smtp.stop()
    System.clearProperty("mail.smtp.port")
    // A null level makes the "bd" logger inherit its level again, which undoes the setLevel calls
    // a test made.
    Logger.getLogger("bd").setLevel(null)
  }

  private def startLog(name: String) = assertTrue(BdRemoteLogManager.startFileLogger(new File(dir, name).getPath))

  private def logText(name: String) = {
    BdRemoteLogManager.flush()
    // The test expects the log text under the base name with ".0" appended, and flushes first so
    // buffered records are on disk.
    IOUtil.contents(new File(dir, name + ".0"))
  }

  @Test def fileLoggerWritesBdRecordsAtItsLevel(): Unit = {
    // A path inside a directory that doesn't exist makes startFileLogger return false rather than
    // throw.
    assertFalse(BdRemoteLogManager.startFileLogger(new File(dir, "missing/server.log").getPath))
    BdRemoteLogManager.flush()
    startLog("server.log")
    assertTrue(BdRemoteLogManager.isInitialized)
    BdRemoteLogManager.setLevel("info")
    log.info("first")
    // A record from a logger outside "bd" must not reach the file, which is one reason only four
    // lines are expected.
    Logger.getLogger("other").info("elsewhere")
    BdRemoteLogManager.setLevel("warning")
    log.info("hidden")
    // An unknown level name leaves the warning level in place, so "still hidden" is dropped as
    // well.
    BdRemoteLogManager.setLevel("nonsense")
    log.info("still hidden")
    BdRemoteLogManager.setShortClassNames(true)
    log.warning("second")
    BdRemoteLogManager.setShortClassNames(false)
    // Each kept record takes two lines: a header and then "LEVEL: message". Two kept records give
    // four lines. With short class names on, the header ends in the simple class name followed by
    // a space.
    val lines = logText("server.log").split("\r?\n").toList
    assertEquals(4, lines.size)
    assertTrue(lines(0), lines(0).endsWith(" bd.common.LogAndMailTest fileLoggerWritesBdRecordsAtItsLevel"))
    assertEquals("INFO: first", lines(1))
    assertTrue(lines(2), lines(2).endsWith(" LogAndMailTest "))
    assertEquals("WARNING: second", lines(3))
    assertTrue(BdRemoteLogManager.startConsoleLogger())
  }

  @Test def mailerSendsWithAndWithoutAuthenticator(): Unit = {
    val mailer = new Mailer("localhost", "sender@localhost", Mailer.getAuthenticator("sender@localhost", "secret"))
    // The spaces around the second recipient are trimmed, as the recipient list check shows.
    mailer.send(Array("a@localhost", " b@localhost "), "Subject", "Body text")
    new Mailer("localhost", "sender@localhost", null).send("c@localhost", "Plain", "No auth")
    val mails = smtp.getReceivedMessages.groupBy(_.getSubject)
    assertEquals(2, mails("Subject").length)
    assertEquals("Body text", GreenMailUtil.getBody(mails("Subject")(0)))
    assertEquals(List("a@localhost", "b@localhost"), mails("Subject")(0).getAllRecipients.map(_.toString).toList)
    assertEquals(List("c@localhost"), mails("Plain")(0).getAllRecipients.map(_.toString).toList)
    // An unparsable recipient surfaces from send as AddressException.
    assertThrows(classOf[AddressException], () => mailer.send("not an address", "Subject", "text"))
  }

  @Test def mailingFilterMailsWarningsAndKeepsLogging(): Unit = {
    startLog("mail.log")
    BdRemoteLogManager.setLevel("ALL")
    val filter = new MailingFilter("SN-1")
    filter.addEmails(Arrays.asList("ops@localhost", "dev@localhost"))
    filter.setMailIngCridentais("localhost", "sender@localhost", "secret")
    BdRemoteLogManager.setFilter(filter)
    log.info("routine")
    // Exactly two recipients arrive in total. So neither the routine info record nor this record
    // from "bd.mail" produces mail; only the severe record carrying an exception does.
    Logger.getLogger("bd.mail").severe("own")
    log.log(Level.SEVERE, "disk full", new IllegalStateException("no space"))
    val mails = smtp.getReceivedMessages
    assertEquals(List("dev@localhost", "ops@localhost"), mails.flatMap(_.getAllRecipients).map(_.toString).toList.sorted)
    val body = GreenMailUtil.getBody(mails(0))
    // The body carries the host, the serial given to the filter, the message and the exception's
    // stack trace, in that order.
    assertTrue(body, body.matches("(?s)From host .*Serial # SN-1\\s+Message: disk full\\s+java.lang.IllegalStateException: no space\\s+at .*"))

    // With the server stopped, mailing the next warning fails. The filter logs "Failed to Mail"
    // and still lets the record through to the file.
    smtp.stop()
    log.warning("unsent")
    val text = logText("mail.log")
    for (message <- Seq("routine", "own", "disk full", "Failed to Mail", "unsent"))
      assertTrue(message, text.contains(message))
  }
}
