/*
 * Reads from a stream up to a stop sequence, then reports end of stream, consuming the sequence
 * but never returning it.
 */
package bd.common.io

import java.io.InputStream

import scala.collection.mutable.Queue

class ReadUntilInputStream(in : InputStream, stop : Seq[Byte]) extends InputStream {
	
	var queue = new Queue[Byte]
	var eof = false
	
	override def read() : Int = {
		fillQueue
		
		if (queue isEmpty) {
			-1
		}else {
			queue.dequeue & 0xff
		}
	}
	
	private def fillQueue { 
	    if (!eof) {	    	
	    	// Keeping stop.size bytes queued lets the marker be matched before its first byte is
	    	// handed out.
	    	while (!eof && queue.size < stop.size) {
	    		val r = in read;
	    		
		    	if (r == -1) {
	    			eof = true
		    	}else {
	    			queue += r.toByte
	    		}
		    }
		
		    if (queue startsWith stop) {
	    		queue clear;
		    	eof = true
		    }
		}
	}	
}
