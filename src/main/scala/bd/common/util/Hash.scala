/*
 * Turns strings, byte arrays, files or streams into lowercase hex digests. Subclasses choose the
 * algorithm in newDigest, which runs once per hash, so each call gets its own MessageDigest.
 */
package bd.common.util

import java.io.File
import java.io.InputStream
import java.math.BigInteger
import java.security.MessageDigest

import bd.common.io.IOUtil

/**
 * Generic class for working with various one-way hash algorithms.
 */
abstract class Hash {

  def hash(text: String): String = hash(text.getBytes("UTF-8"))

  def hash(bytes: Array[Byte]): String = toOutput(digest(bytes))

  private def digest(bytes: Array[Byte]): Array[Byte] = {

    val md = newDigest
    md.update(bytes)
    md.digest
  }

  def hash(file: File): String = hash(IOUtil.openInputStream(file))

  /**
   * Reads one byte at a time until read returns -1, and closes the stream even if reading throws.
   */
  def hash(in: InputStream): String = try {

    val md = newDigest
    var done = false
    while (!done) {
      val x = in.read
      if (x < 0) done = true else md.update(x.toByte)
    }
    toOutput(md.digest)
  } finally {
    in.close
  }

  private def toOutput(hash: Array[Byte]): String = {

    // Pads to two hex digits per byte so leading zero bytes survive the BigInteger; a 16-byte
    // digest uses "%032x".
    val format = "%0" + (2 * hash.length)  + "x"
    String.format(format, new BigInteger(1, hash))
  }

  protected def newDigest: MessageDigest
}

object MD5 extends Hash {
  override protected def newDigest = MessageDigest.getInstance("MD5")
}

object SHA1 extends Hash {
  override protected def newDigest = MessageDigest.getInstance("SHA1")
}

object SHA_256 extends Hash {

  override protected def newDigest = MessageDigest.getInstance("SHA-256")
}
