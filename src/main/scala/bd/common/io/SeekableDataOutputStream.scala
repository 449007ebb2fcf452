package bd.common.io

import java.io.DataOutputStream
import java.io.File
import java.io.OutputStream

class SeekableDataOutputStream(underlying : BufferedRandomAccessOutputStream) 
		extends OutputStream with SeekableDataOutput {

	def this(f : File) = this(new BufferedRandomAccessOutputStream(f))
    
    // DataOutputStream passes bytes straight to underlying, so currentPosition reflects every
    // write.
    val out = new DataOutputStream(underlying)
    
	def writeUTF(p1 : String) { out writeUTF p1 }
	
	def writeShort(p1 : Int) { out writeShort p1 }
	
	def writeLong(p1 : Long) { out writeLong p1 }
	
	def writeInt(p1 : Int) { out writeInt p1 }
	
	def writeFloat(p1 : Float) { out writeFloat p1 }
	
	def writeDouble(p1 : Double) { out writeDouble p1 }
	
	def writeChars(p1 : String) { out writeChars p1 }
	
	def writeChar(p1 : Int) { out writeChar p1 }
	
	def writeBytes(p1 : String) { out writeBytes p1 }
	
	def writeByte(p1 : Int) { out writeByte p1 }
	
	def writeBoolean(p1 : Boolean) { out writeBoolean p1 }
	
    def write(p1 : Int) { out write p1 }
    
    override def write(p1 : Array[Byte], off : Int, len : Int) { out.write(p1, off, len) }
    
    override def write(p1 : Array[Byte]) { out write p1 }
    
    override def close() { underlying close }
    
    // out holds nothing of its own to flush.
    override def flush() { underlying flush }
    
    def moveTo(newPosition : Long) { underlying seek(newPosition) }
    
    def currentPosition = underlying getPosition
}
