package bd.common.io

import java.io.File
import java.io.FileOutputStream
import java.io.FilterInputStream
import java.net.ServerSocket
import java.net.Socket

/**
 * Listens on localPort and forwards each accepted connection to host:serverPort. Each direction's
 * bytes are logged to outputDir as request.N and response.N, with N counting up from 1.
 */
class LoggingProxy(val localPort : Int, val host : String, val serverPort : Int, outputDir : File) {

    /**
     * The port is bound in the constructor, so construction throws if the port cannot be bound.
     */
    private val serverSocket = new ServerSocket(localPort);

	@volatile private var accepting = true;

	private val mainThread = new Thread(new Runnable() {
		override def run {
			logCommunications()
		}
	})

	// Accepting begins as soon as the object is constructed.
	mainThread.start

	def terminate() {
		accepting = false
		try {
			mainThread.interrupt
		} catch {
		case ex : Exception => ex.printStackTrace
		}
		// Interrupting does not wake a blocked accept. Closing the socket makes accept throw, and
		// that exception ends the loop.
		serverSocket.close
	}

	private def logCommunications() {

		var requestID = 0
	    try {
			while (accepting) {
				// The counter is incremented before accept, so the first connection gets 1.
				requestID += 1

				val fromClientSocket = serverSocket.accept
				System.err.println("connection accepted")
				handleConnection(fromClientSocket, requestID)
			}
	    } catch {
	    case ex : InterruptedException =>
	    case ex : Exception => ex.printStackTrace
	    }
		System.err.println("exiting main thread")
	}

	/**
	 * The server connection is opened on its own thread, so a slow server does not hold up
	 * accepting.
	 */
	private def handleConnection(fromClient : Socket, requestID : Int) {
		val handlerRunnable = new Runnable() {
			override def run {
				System.err.println("starting handleConnection")
				try {
					val toServer = new Socket(host, serverPort)
					// Both tees run on their own threads, so data flows in both directions at once; the
					// sockets are closed once both have ended.
					val request = tee(fromClient, toServer, new File(outputDir, "request." + requestID))
					val response = tee(toServer, fromClient, new File(outputDir, "response." + requestID))
					request.join
					response.join
					toServer.close
				} finally fromClient.close
				System.err.println("ending handleConnection")
			}
		}
		(new Thread(handlerRunnable)).start
	}

	// Copies from to to on a separate thread, logging everything into file; returns that thread
	private def tee(from : Socket, to : Socket, file : File) = {
		val runnable = new Runnable() {
			override def run {
				System.err.println("starting tee " + file.getName)
				val fout = new FileOutputStream(file)
				// Closing a socket's stream closes the whole socket, so each tee shuts down only its
				// own direction and the other direction goes on.
				val in = new FilterInputStream(from.getInputStream) { override def close { from.shutdownInput } }
				try IOUtil.writeTee(in, to.getOutputStream, fout)
				finally {
					fout.close
					// Passes end of stream on to the peer once the source has ended.
					to.shutdownOutput
				}
				System.err.println("ending tee " + file.getName)
			}
		}

		val thread = new Thread(runnable)
		thread.start
		thread
	}
}
