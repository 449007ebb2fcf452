/*
 * Adds reading and setting of a byte position to DataOutput.
 */
package bd.common.io

import java.io.DataOutput

trait SeekableDataOutput extends DataOutput {
	def currentPosition : Long
	
	def moveTo(newPosition : Long) 
}
