/*
 * Presents a buffered random-access file output as a seekable binary stream: every primitive,
 * string and byte write is encoded by one DataOutputStream layered on the underlying stream.
 * Seeking and position queries go straight to that underlying stream, so callers can move to an
 * offset and later writes start there.
 */
package bd.common.io

import java.io.DataOutputStream
import java.io.File
import java.io.OutputStream

class SeekableDataOutputStream(underlying : BufferedRandomAccessOutputStream) 
		extends OutputStream with SeekableDataOutput {

	/**
	 * Builds the underlying buffered stream over the given file.
	 */
	def this(f : File) = this(new BufferedRandomAccessOutputStream(f))
    
    // DataOutputStream passes bytes straight to underlying, so currentPosition reflects every
    // write.
    val out = new DataOutputStream(underlying)
    
	def writeUTF(s : String) { out writeUTF s }
	
	def writeShort(v : Int) { out writeShort v }
	
	def writeLong(v : Long) { out writeLong v }
	
	def writeInt(v : Int) { out writeInt v }
	
	def writeFloat(v : Float) { out writeFloat v }
	
	def writeDouble(v : Double) { out writeDouble v }
	
	def writeChars(s : String) { out writeChars s }
	
	def writeChar(v : Int) { out writeChar v }
	
	def writeBytes(s : String) { out writeBytes s }
	
	def writeByte(v : Int) { out writeByte v }
	
	def writeBoolean(v : Boolean) { out writeBoolean v }
	
    def write(b : Int) { out write b }
    
    override def write(b : Array[Byte], off : Int, len : Int) { out.write(b, off, len) }
    
    override def write(b : Array[Byte]) { out write b }
    
    // Closes the underlying stream directly; out wraps nothing else, so no other layer needs
    // closing.
    override def close() { underlying close }
    
    // out holds nothing of its own to flush.
    override def flush() { underlying flush }
    
    // Later writes through any method, including the DataOutput ones, land from newPosition
    // onward.
    def moveTo(newPosition : Long) { underlying seek(newPosition) }
    
    def currentPosition = underlying getPosition
}
