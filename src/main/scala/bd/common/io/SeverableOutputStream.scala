/*
 * Wraps an output stream whose close flushes and then detaches it, leaving the wrapped stream
 * open.
 */
package bd.common.io

import java.io.OutputStream

class SeverableOutputStream(original : OutputStream) extends WrapperOutputStream(original) {

	override def close() {
        if (underlying != null) {
            underlying flush
        }
        sever
	}
	
	def sever = underlying = null
}
