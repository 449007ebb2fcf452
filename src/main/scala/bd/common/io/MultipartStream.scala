/*
 * Splits one stream into consecutive parts; each until call first drains the previous part past
 * its marker.
 */
package bd.common.io

import java.io.InputStream

class MultipartStream(in : InputStream) {
	var outstanding : Option[ReadUntilInputStream] = None
	
	def until(stop : Array[Byte]) : InputStream = {
		outstanding.map(o => {
			while (!o.eof) {
				o.read
			}
		})
		val result = new ReadUntilInputStream(in, stop)
		outstanding = Some(result)
		result
	}
}
