/*
 * Runs a LoggingProxy between a client socket and a one-shot server on loopback. It checks the
 * reply and the request and response logs kept for each connection, then checks that terminate
 * stops the proxy accepting connections.
 */
package bd.common.io

import java.io.File
import java.net.{ConnectException, InetAddress, ServerSocket, Socket}
import java.nio.file.Files

import org.junit.Assert._
import org.junit.Test

class LoggingProxyTest {

  @Test def proxyForwardsAConnectionAndLogsBothDirections(): Unit = {
    val dir = Files.createTempDirectory("proxy").toFile
    val server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress)
    new Thread(() => {
      val s = server.accept()
      // The server reads until the client half-closes, answers once with " pong" added, then
      // closes.
      val line = Iterator.continually(s.getInputStream.read).takeWhile(_ != -1).map(_.toChar).mkString.trim
      s.getOutputStream.write((line + " pong\n").getBytes)
      s.close()
    }).start()
    // Binding port 0 and closing the socket again yields a currently free port for the proxy to
    // listen on.
    val free = new ServerSocket(0)
    val port = free.getLocalPort
    free.close()

    val proxy = new LoggingProxy(port, "localhost", server.getLocalPort, dir)
    val client = new Socket("localhost", port)
    client.setSoTimeout(5000)
    client.getOutputStream.write("ping\n".getBytes)
    // shutdownOutput sends end-of-stream through the proxy, which is what ends the server's read
    // loop.
    client.shutdownOutput()
    assertEquals("ping pong\n", IOUtil.contents(client.getInputStream))
    client.close()
    // Log files are numbered per connection, starting at 1.
    val request = new File(dir, "request.1")
    (1 to 50).exists { _ => request.length == "ping\n".length || { Thread.sleep(20); false } }
    assertEquals("ping\n", IOUtil.contents(request))
    assertEquals("ping pong\n", IOUtil.contents(new File(dir, "response.1")))

    proxy.terminate()
    server.close()
    def refused = try { new Socket("localhost", port).close(); false } catch { case _: ConnectException => true }
    // Shutdown may not take effect at once, so this waits up to about a second for connections to
    // be refused.
    assertTrue((1 to 50).exists { _ => Thread.sleep(20); refused })
  }
}
