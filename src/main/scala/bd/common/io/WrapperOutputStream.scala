/*
 * Forwards every OutputStream call to a wrapped stream that subclasses may reassign.
 */
package bd.common.io

import java.io.OutputStream

class WrapperOutputStream(protected var underlying : OutputStream) extends OutputStream {
    override def write(byte : Int) { underlying write byte }

override def write(bytes : Array[Byte]) { underlying write bytes }

    // Passing bulk writes through whole avoids OutputStream's default byte-by-byte loop.
    override def write(bytes : Array[Byte], off : Int, len : Int) { underlying.write(bytes, off, len) }

	override def flush() { underlying flush }

	override def close() { underlying close }
}
