/*
 * Adds reading and setting of a byte position to DataInput.
 */
package bd.common.io

import java.io.DataInput

trait SeekableDataInput extends DataInput {
	def currentPosition : Long
	
	def moveTo(newPosition : Long)
}
