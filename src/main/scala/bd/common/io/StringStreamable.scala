/*
 * Streams any value's toString as UTF-8 bytes, built fresh on each call.
 */
package bd.common.io

import java.io.ByteArrayInputStream

class StringStreamable(val idata : Any) extends Streamable {
	def inputStream : ByteArrayInputStream = new ByteArrayInputStream(idata.toString.getBytes("UTF-8"))
}
