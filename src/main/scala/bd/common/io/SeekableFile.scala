/*
 * Opens read-only streams at any offset of a file through one shared FileChannel. Each new stream
 * severs the one before it, so only the latest stream still reads from the channel. The channel
 * and its RandomAccessFile are reopened lazily whenever the channel is missing or closed.
 */
package bd.common.io

import bd.common.util.Synchronizer
import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.File
import java.io.InputStream
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.Channels

class SeekableFile(f : File) {
	val file = f
	private var channel : FileChannel = null
	private var rf : RandomAccessFile = null
	private var currentStream : SeverableInputStream = null
	private val lock = new Synchronizer
	
	def inputStreamAt(position : Long) : InputStream = {
		if (currentStream != null) {
			// The earlier stream shares this channel, whose position is about to move, so it is
			// cut off first.
			currentStream sever
		}
		
		getChannel
        
        // The new stream starts reading wherever the channel's position is set here.
        channel position position

        currentStream = new SeverableInputStream(Channels.newInputStream(channel))
        currentStream
	}
	
	def dataInputStreamAt(position : Long) : DataInputStream = new DataInputStream(new BufferedInputStream(inputStreamAt(position)))
	
	def close = {channel close; rf close; currentStream.close}
	
	private def getChannel = lock run {
		if (channel == null || !channel.isOpen) {
			rf = new RandomAccessFile(file, "r")
			channel = rf getChannel;
			
			if (!channel.isOpen) {
				throw new IllegalStateException("evil")
			}
		}
		
		channel
	}
}

class SeverableInputStream(initialStream : InputStream) extends WrapperInputStream(initialStream) {
	/**
	 * Drops the wrapped stream without closing it, so the shared channel stays open.
	 */
	def sever = underlying = null;

	override def close() {if (underlying != null) underlying close}
}
