/*
 * Forwards every InputStream call to a wrapped stream held in a protected var, which subclasses
 * can reassign or clear.
 */
package bd.common.io

import java.io.InputStream

class WrapperInputStream(protected var underlying : InputStream) extends InputStream {
	override def available() = underlying available

	override def close() { underlying close }

	override def mark(readLimit : Int) { underlying mark readLimit }

    override def markSupported() = underlying markSupported

    override def read() = underlying read

    override def read(b : Array[Byte]) = underlying read b

    // Passing bulk reads through whole avoids InputStream's default byte-by-byte loop.
    override def read(b : Array[Byte], off : Int, len : Int) = underlying read(b, off, len)

    override def reset() { underlying reset }

    override def skip(n : Long) = underlying skip n
}
