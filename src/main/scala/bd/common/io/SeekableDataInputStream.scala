package bd.common.io

import java.io.DataInputStream
import java.io.File
import java.io.InputStream
import java.io.PushbackInputStream

class SeekableDataInputStream(underlying : BufferedRandomAccessInputStream) extends 
		InputStream with SeekableDataInput {
	
	def this(f : File) = this(new BufferedRandomAccessInputStream(f))
    
    // A new wrapper is built on every call, so it carries no state from one call to the next; the byte
    // that readLine reads past a lone carriage return is given back by seeking one byte back.
    def in = new DataInputStream(new PushbackInputStream(underlying) {
      override def unread(b : Int) { underlying seek (underlying.getFilePointer - 1) }
    })
    
	def currentPosition : Long = underlying getFilePointer
	
	def moveTo(newPosition : Long) { underlying seek(newPosition) }
	    
	def read() : Int = in read
	
	def readBoolean() = in readBoolean
	
	def readByte() = in readByte
	
	def readChar() = in readChar
	
	def readDouble() = in readDouble
	
	def readFloat() = in readFloat
	
    def readFully(b : Array[Byte]) { in readFully b }
    
    def readFully(b : Array[Byte], off : Int, len : Int) { in readFully(b, off, len) }
    
    def readInt() = in readInt
    
    def readLine() = in readLine
    
    def readLong() = in readLong
    
    def readShort() = in readShort
    
    def readUnsignedByte() = in readUnsignedByte
    
    def readUnsignedShort() = in readUnsignedShort
    
    def readUTF() = in readUTF
    
    // Skips by seeking and always returns n as the count skipped.
    def skipBytes(n : Int) = {
    	val position = underlying getFilePointer;
    	underlying seek (position + n)
    	n
    }
    
    override def close() { underlying close }
}
