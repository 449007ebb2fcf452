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
	
    def readFully(p1 : Array[Byte]) { in readFully p1 }
    
    def readFully(p1 : Array[Byte], p2 : Int, p3 : Int) { in readFully(p1, p2, p3) }
    
    def readInt() = in readInt
    
    def readLine() = in readLine
    
    def readLong() = in readLong
    
    def readShort() = in readShort
    
    def readUnsignedByte() = in readUnsignedByte
    
    def readUnsignedShort() = in readUnsignedShort
    
    def readUTF() = in readUTF
    
    // Skips by seeking and always returns p1 as the count skipped.
    def skipBytes(p1 : Int) = {
    	val position = underlying getFilePointer;
    	underlying seek (position + p1)
    	p1
    }
    
    override def close() { underlying close }
}
